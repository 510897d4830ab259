/*
 * Runs the gameplay's screen layout once the first global layout pass has measured the views. It
 * then unregisters itself from the buttons layout's observer, so later layout passes do not run it
 * again.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SurvivalModeGameplay gameplay;

    LayoutReadyListener(SurvivalModeGameplay gameplay) {
        this.gameplay = gameplay;
    }

    @Override
    public void onGlobalLayout() {
        this.gameplay.applyScreenLayout();
        this.gameplay.buttonsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
