/*
 * Stand-in for Spotlight's listener of one target
 * (com.takusemba.spotlight.OnTargetStateChangedListener), which Maven Central does not serve.
 */
package com.takusemba.spotlight;

public interface OnTargetStateChangedListener<T> {

    void onStarted(T target);

    void onEnded(T target);
}
