/*
 * Stand-in for the Spruce animation library (com.willowtreeapps.spruce), which Maven Central does
 * not serve. It runs the given animators plainly: each animator is copied onto every child of the
 * view group, in child order, and the copies start one after another with the sort's delay
 * between children. Only the members the app calls are here.
 */
package com.willowtreeapps.spruce;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.willowtreeapps.spruce.sort.DefaultSort;

public class Spruce {

    /** Builds and starts the children's animations of one view group. */
    public static class SpruceBuilder {

        private final ViewGroup viewGroup;
        private DefaultSort sort = new DefaultSort(0);
        private Animator[] animators = new Animator[0];

        public SpruceBuilder(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }

        public SpruceBuilder sortWith(DefaultSort sort) {
            this.sort = sort;
            return this;
        }

        public SpruceBuilder animateWith(Animator... animators) {
            this.animators = animators;
            return this;
        }

        /** Starts every animator on every child; child i waits i times the sort's delay. */
        public void start() {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                for (Animator animator : animators) {
                    Animator copy = animator.clone();
                    copy.setTarget(child);
                    copy.setStartDelay(sort.getDelay(i));
                    copy.start();
                }
            }
        }
    }
}
