package com.app.triad.redidemo.utility;

import com.app.triad.redidemo.interfaces.completeListener;

/**
 * Reports finished work to the listener it was created for.
 */
public class ProgressGenerator {

    private final completeListener listener;

    public ProgressGenerator(completeListener listener) {
        this.listener = listener;
    }

    public void onComplete(String title, String msg) {
        if (listener != null) {
            listener.onComplete(title, msg);
        }
    }
}
