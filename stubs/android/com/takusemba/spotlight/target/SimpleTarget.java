/*
 * Stand-in for Spotlight's titled target (com.takusemba.spotlight.target.SimpleTarget), which
 * Maven Central does not serve. The stand-in Spotlight draws nothing, so the builder keeps only
 * the target's listener; point, shape, title, description and overlay point are accepted and
 * not kept.
 */
package com.takusemba.spotlight.target;

import android.app.Activity;

import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.shape.Circle;

public class SimpleTarget {

    private final OnTargetStateChangedListener<SimpleTarget> listener;

    private SimpleTarget(OnTargetStateChangedListener<SimpleTarget> listener) {
        this.listener = listener;
    }

    public OnTargetStateChangedListener<SimpleTarget> getListener() {
        return listener;
    }

    public static class Builder {

        private OnTargetStateChangedListener<SimpleTarget> listener;

        public Builder(Activity activity) {
        }

        public Builder setPoint(float x, float y) {
            return this;
        }

        public Builder setShape(Circle shape) {
            return this;
        }

        public Builder setTitle(CharSequence title) {
            return this;
        }

        public Builder setDescription(CharSequence description) {
            return this;
        }

        public Builder setOverlayPoint(float x, float y) {
            return this;
        }

        public Builder setOnSpotlightStartedListener(OnTargetStateChangedListener<SimpleTarget> listener) {
            this.listener = listener;
            return this;
        }

        public SimpleTarget build() {
            return new SimpleTarget(listener);
        }
    }
}
