/*
 * Moves the splash screen on to the menu when the animation it listens to ends; start and repeat
 * events are ignored.
 */
package com.dralavia.trueorfalse;

import android.view.animation.Animation;

class SplashAnimationEndListener implements Animation.AnimationListener {

    final ScreenSplash splash;

    SplashAnimationEndListener(ScreenSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splash.proceedToMenu();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
