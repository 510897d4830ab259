/*
 * Sizes the question views, then the buttons, after the gameplay layout's first global layout
 * pass, when its views already have measured dimensions.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.view.ViewTreeObserver;

class GamePlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChallengeGamePlayScreen activity;

    GamePlayLayoutListener(ChallengeGamePlayScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.sizeQuestionViews();
        activity.sizeButtons();
        // Removed after the first pass so the sizing runs once.
        activity.buttonsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
