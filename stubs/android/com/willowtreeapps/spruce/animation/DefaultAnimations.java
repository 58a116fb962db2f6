/*
 * Stand-in for Spruce's ready-made animators (com.willowtreeapps.spruce.animation
 * .DefaultAnimations), which Maven Central does not serve. shrinkAnimator scales a view down
 * from one and a half times its size to its own size over the given time.
 */
package com.willowtreeapps.spruce.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class DefaultAnimations {

    private DefaultAnimations() {
    }

    public static Animator shrinkAnimator(View view, long duration) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f))
                .setDuration(duration);
    }
}
