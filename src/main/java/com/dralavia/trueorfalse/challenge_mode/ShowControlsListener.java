package com.dralavia.trueorfalse.challenge_mode;

import android.view.View;

/**
 * Next: leaves the explanation for the next question or the end of the round.
 */
class ShowControlsListener implements View.OnClickListener {

    final ChallengeGamePlayScreen activity;

    ShowControlsListener(ChallengeGamePlayScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // showNextStep decides what comes next.
        activity.showNextStep();
    }
}
