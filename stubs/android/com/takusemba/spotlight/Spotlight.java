/*
 * Stand-in for the Spotlight walkthrough library (com.takusemba.spotlight), which Maven Central
 * does not serve. It draws no overlay: start() tells the spotlight listener it started, then goes
 * through the targets in order, telling each target's listener it started and ended, and last
 * tells the spotlight listener it ended. The colour, duration, interpolator and touch settings
 * are accepted and not kept, since nothing is drawn. Only the members the app calls are here.
 */
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;

import com.takusemba.spotlight.target.SimpleTarget;

public class Spotlight {

    private final Activity activity;
    private SimpleTarget[] targets = new SimpleTarget[0];
    private OnSpotlightStateChangedListener listener;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setOverlayColor(int overlayColorRes) {
        return this;
    }

    public Spotlight setDuration(long duration) {
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        return this;
    }

    public Spotlight setTargets(SimpleTarget... targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closedOnTouchedOutside) {
        return this;
    }

    public Spotlight setOnSpotlightStateListener(OnSpotlightStateChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Runs the walkthrough's listeners in order; nothing is shown on the activity. */
    public void start() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (listener != null) {
            listener.onStarted();
        }
        for (SimpleTarget target : targets) {
            OnTargetStateChangedListener<SimpleTarget> targetListener = target.getListener();
            if (targetListener != null) {
                targetListener.onStarted(target);
                targetListener.onEnded(target);
            }
        }
        if (listener != null) {
            listener.onEnded();
        }
    }
}
