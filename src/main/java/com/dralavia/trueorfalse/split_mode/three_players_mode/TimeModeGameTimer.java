/*
 * Times one question in the time mode, storing its milliseconds left in currentQuestionTime. On
 * expiry it records a 0 answer, then ends the game if the overall clock has hit zero, or animates
 * the next question otherwise.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

import android.os.CountDownTimer;

import com.dralavia.trueorfalse.split_mode.common.QuestionState;

class TimeModeGameTimer extends CountDownTimer {
    final ThreePlayersTimeMode mode;

    TimeModeGameTimer(ThreePlayersTimeMode threePlayersTimeMode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mode = threePlayersTimeMode;
    }

    @Override
    public void onFinish() {
        mode.gameState = QuestionState.OUT_OF_QUESTION;
        mode.playedAnswers.add(Byte.valueOf((byte) 0));
        // remainingTime belongs to TimeModeClockTimer, which sets it to 0 on finishing, so this
        // question timer ends the game only after the overall clock has run out.
        if (mode.remainingTime == 0) {
            mode.gameState = QuestionState.GAME_OVER;
            mode.showAnswerImages();
        } else {
            mode.animateQuestionText();
            mode.showAnswerImages();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mode.currentQuestionTime = (int) millisUntilFinished;
    }
}
