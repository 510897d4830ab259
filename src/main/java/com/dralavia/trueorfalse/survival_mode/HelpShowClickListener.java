/*
 * On tap, makes the gameplay screen's buttons layout visible and then calls advanceQuestion to
 * move to the next question.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;

class HelpShowClickListener implements View.OnClickListener {

    final SurvivalModeGameplay gameplay;

    HelpShowClickListener(SurvivalModeGameplay gameplay) {
        this.gameplay = gameplay;
    }

    @Override
    public void onClick(View v) {

        gameplay.buttonsLayout.setVisibility(View.VISIBLE);
        gameplay.advanceQuestion();


    }
}
