package com.app.triad.redidemo.interfaces;

/**
 * Told when a piece of work reported through utility.ProgressGenerator has finished.
 */
public interface completeListener {

    void onComplete(String title, String msg);
}
