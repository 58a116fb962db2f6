/*
 * Stand-in for Spruce's default sort (com.willowtreeapps.spruce.sort.DefaultSort), which Maven
 * Central does not serve: children are taken in their own order, each one the given number of
 * milliseconds after the one before.
 */
package com.willowtreeapps.spruce.sort;

public class DefaultSort {

    private final long interObjectDelay;

    public DefaultSort(long interObjectDelay) {
        this.interObjectDelay = interObjectDelay;
    }

    /** The start delay, in milliseconds, of the child at this position. */
    public long getDelay(int position) {
        return position * interObjectDelay;
    }
}
