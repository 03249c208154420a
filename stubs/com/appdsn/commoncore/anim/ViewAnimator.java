// Stand-in for the appdsn commoncore chained view animator: each animate/thenAnimate step plays its
// property animations together, steps play one after another, onStop runs at the end.
package com.appdsn.commoncore.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final List<AnimationBuilder> steps = new ArrayList<>();
    private AnimationListener.Stop stopListener;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().step(views);
    }

    AnimationBuilder step(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        steps.add(builder);
        return builder;
    }

    void start() {
        List<Animator> sets = new ArrayList<>();
        for (AnimationBuilder step : steps) {
            sets.add(step.build());
        }
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(sets);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        all.start();
    }

    public static class AnimationBuilder {
        private final ViewAnimator animator;
        private final View[] views;
        private final List<Animator> animations = new ArrayList<>();
        private long duration = 300;
        private Interpolator interpolator;
        private boolean dp;

        AnimationBuilder(ViewAnimator animator, View[] views) {
            this.animator = animator;
            this.views = views;
        }

        private AnimationBuilder property(String name, float... values) {
            for (View view : views) {
                animations.add(ObjectAnimator.ofFloat(view, name, values));
            }
            return this;
        }

        public AnimationBuilder scale(float... values) {
            property("scaleX", values);
            return property("scaleY", values);
        }

        public AnimationBuilder alpha(float... values) {
            return property("alpha", values);
        }

        /** Values of the following translations are in dp. */
        public AnimationBuilder dp() {
            dp = true;
            return this;
        }

        public AnimationBuilder translationY(float... values) {
            return property("translationY", toPx(values));
        }

        public AnimationBuilder translationX(float... values) {
            return property("translationX", toPx(values));
        }

        private float[] toPx(float[] values) {
            if (!dp || views.length == 0) {
                return values;
            }
            float density = views[0].getResources().getDisplayMetrics().density;
            float[] px = new float[values.length];
            for (int i = 0; i < values.length; i++) {
                px[i] = values[i] * density;
            }
            return px;
        }

        public AnimationBuilder accelerate() {
            interpolator = new AccelerateInterpolator();
            return this;
        }

        public AnimationBuilder duration(long millis) {
            duration = millis;
            return this;
        }

        public AnimationBuilder thenAnimate(View... views) {
            return animator.step(views);
        }

        public AnimationBuilder onStop(AnimationListener.Stop listener) {
            animator.stopListener = listener;
            return this;
        }

        public ViewAnimator start() {
            animator.start();
            return animator;
        }

        Animator build() {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animations);
            set.setDuration(duration);
            if (interpolator != null) {
                set.setInterpolator(interpolator);
            }
            return set;
        }
    }
}
