package com.dralavia.trueorfalse.challenge_mode;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Timer of one question. When it runs out the round is over: the explanation is shown and Next
 * then fails the challenge.
 */
class GameCountDownTimer extends CountDownTimer {

    final ChallengeGamePlayScreen activity;

    GameCountDownTimer(ChallengeGamePlayScreen activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left, rounded down: 4999 ms left shows 4.
        activity.timeTextView.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // The state is set before the buttons are hidden, so Next then sees GAME_OVER.
        activity.gameState = ChallengeGamePlayScreen.GameState.GAME_OVER;
        activity.buttonsLayout.setVisibility(View.GONE);
        activity.showCommentButtons();
    }
}
