/*
 * Times one knockout question, storing the remaining milliseconds in questionTimeLeft. When time
 * runs out it closes the question and moves on.
 */
package com.dralavia.trueorfalse.split_mode.four_payers_mode;

import android.os.CountDownTimer;

import com.dralavia.trueorfalse.split_mode.common.QuestionState;

class KnockoutQuestionTimer extends CountDownTimer
{
    final FourPlayersKnockoutMode mode;

    KnockoutQuestionTimer(FourPlayersKnockoutMode mode, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
    }

    @Override
    public void onFinish()
    {
        mode.gameState = QuestionState.OUT_OF_QUESTION;
        // A 0 is appended to answers for the expired question. rankPlayers runs before
        // advanceQuestion, so the ranking sees that answer.
        mode.answers.add((byte) 0);
        mode.questionTimeLeft = 0;
        mode.rankPlayers();
        mode.advanceQuestion();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        mode.questionTimeLeft = (int) millisUntilFinished;
    }
}
