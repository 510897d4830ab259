/*
 * Times one score-mode question, storing the milliseconds left on each tick. On expiry it records
 * a 0 answer and either ends the game or animates in the next question; the result images are
 * refreshed in both cases.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

import android.os.CountDownTimer;

import com.dralavia.trueorfalse.split_mode.common.QuestionState;

class ScoreModeRoundTimer extends CountDownTimer {
    final ThreePlayersScoreMode mode;

    ScoreModeRoundTimer(ThreePlayersScoreMode threePlayersScoreMode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mode = threePlayersScoreMode;
    }

    @Override
    public void onFinish() {
        mode.state = QuestionState.OUT_OF_QUESTION;
        mode.playedAnswers.add(Byte.valueOf((byte) 0));
        // Once questionIndex equals the static totalQuestions, the game is over, and the state is
        // overwritten to GAME_OVER before the images update.
        if (mode.questionIndex == ThreePlayersScoreMode.totalQuestions) {
            mode.state = QuestionState.GAME_OVER;
            mode.updateResultImages();
        } else {
            mode.animateQuestionTexts();
            mode.updateResultImages();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mode.remainingTime = (int) millisUntilFinished;
    }
}
