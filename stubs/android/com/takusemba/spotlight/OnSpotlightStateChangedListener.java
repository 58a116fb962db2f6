/*
 * Stand-in for Spotlight's listener of the whole walkthrough
 * (com.takusemba.spotlight.OnSpotlightStateChangedListener), which Maven Central does not serve.
 */
package com.takusemba.spotlight;

public interface OnSpotlightStateChangedListener {

    void onStarted();

    void onEnded();
}
