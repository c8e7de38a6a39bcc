/*
 * Built for each slide with the distance the tab moved. When the slide ends, it finds which tab
 * ran the animation and sends that tab back over the same distance, handing the return's end to
 * the view's animationListener.
 */
package com.dordador.fake.call.nxt;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Ends a tab's slide: a triggered tab stays where it ended; any other comes back, and the view
 * resets after that.
 */
class SlideAnimationListener implements Animation.AnimationListener {
    final FCNSlidingView view;
    final boolean wasTriggered;
    final int deltaX, deltaY;

    SlideAnimationListener(FCNSlidingView slidingView, boolean wasTriggered, int deltaX, int deltaY) {
        view = slidingView;
        this.wasTriggered = wasTriggered;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!wasTriggered) {
            // Tabs are told apart by the icon's current animation; anything that is not the left
            // tab's is taken as the right tab's.
            SlidingTab tab = view.leftTab.iconView.getAnimation() == animation ? view.leftTab : view.rightTab;
            // Moves from the offset back to 0 over 250 ms; with deltaX 120 the tab starts drawn
            // 120 px right and ends at its laid-out place.
            Animation back = new TranslateAnimation(deltaX, 0, deltaY, 0);
            back.setDuration(250L);
            back.setAnimationListener(view.animationListener);
            tab.startAnimations(back, back);
        }
    }
}
