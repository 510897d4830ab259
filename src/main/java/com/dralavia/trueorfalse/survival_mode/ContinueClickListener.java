/*
 * On tap, reports success for the question currently shown on the held gameplay screen by passing
 * that question's number to postSuccess.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {

    final SurvivalModeGameplay gameplay;

    ContinueClickListener(SurvivalModeGameplay gameplay) {
        this.gameplay = gameplay;
    }

    @Override
    public void onClick(View v) {
        gameplay.postSuccess(gameplay.currentQuestion.getQuestionNumber());
    }
}
