/*
 * Keeps the sliding view and calls its resetState when any animation it is attached to ends; start
 * and repeat events are ignored.
 */
package com.dordador.fake.call.nxt;

import android.view.animation.Animation;

/**
 * Resets the slider once its animation ends.
 */
class SlidingAnimationListener implements Animation.AnimationListener {
    final FCNSlidingView view;

    SlidingAnimationListener(FCNSlidingView slidingView) {
        view = slidingView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.resetState();
    }
}
