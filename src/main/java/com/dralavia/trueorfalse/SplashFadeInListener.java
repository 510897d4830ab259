/*
 * Chains the splash animations: when the fade-in ends, it starts the logo point animation and the
 * name animation together, so neither begins before the fade-in is over.
 */
package com.dralavia.trueorfalse;

import android.view.animation.Animation;

class SplashFadeInListener implements Animation.AnimationListener {

    final ScreenSplash splash;

    SplashFadeInListener(ScreenSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splash.logoPointView.startAnimation(splash.pointAnimation);
        splash.animateCompanyName();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
