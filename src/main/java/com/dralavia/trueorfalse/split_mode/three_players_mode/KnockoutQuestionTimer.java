/*
 * Times a single knockout question. Each tick stores the milliseconds left in the mode. On expiry
 * it closes the question, records a 0 answer, ranks the players and ends the round.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

import android.os.CountDownTimer;

import com.dralavia.trueorfalse.split_mode.common.QuestionState;

class KnockoutQuestionTimer extends CountDownTimer {
    final ThreePlayersKnockoutMode mode;

    KnockoutQuestionTimer(ThreePlayersKnockoutMode threePlayersKnockoutMode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mode = threePlayersKnockoutMode;
    }

    @Override
    public void onFinish() {
        mode.gameState = QuestionState.OUT_OF_QUESTION;
        // A byte 0 is appended as the answer for a question that ran out.
        mode.answers.add(Byte.valueOf((byte) 0));
        mode.questionTimeLeft = 0;
        // The state, the zero answer and the zeroed time are all set before rankPlayers and
        // handleRoundEnd run, so both calls see a closed question.
        mode.rankPlayers();
        mode.handleRoundEnd();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mode.questionTimeLeft = (int) millisUntilFinished;
    }
}
