/*
 * Per-question countdown for the two-player score mode, writing into the shared
 * TwoPlayersScoreMode. Each tick stores the remaining milliseconds. On expiry it records a 0 in
 * answerHistory, marks the question over, and then either ends the game or moves on.
 */
package com.dralavia.trueorfalse.split_mode.two_players_mode;

import android.os.CountDownTimer;

import com.dralavia.trueorfalse.split_mode.common.QuestionState;

class QuestionCountDownTimer extends CountDownTimer
{
    final TwoPlayersScoreMode scoreMode;
    QuestionCountDownTimer(TwoPlayersScoreMode scoreMode, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.scoreMode = scoreMode;
    }

    @Override
    public void onFinish()
    {
        scoreMode.gameState = QuestionState.OUT_OF_QUESTION;
        scoreMode.answerHistory.add(Byte.valueOf((byte) 0));
        // After the last question the game ends instead of animating a next question. Both
        // branches show the round result.
        if (scoreMode.questionIndex == TwoPlayersScoreMode.totalQuestions)
        {
            scoreMode.gameState = QuestionState.GAME_OVER;
            scoreMode.showRoundResult();
        }
        else
        {
            scoreMode.animateQuestions();
            scoreMode.showRoundResult();
        }
    }

    @Override
    public void onTick(long millis)
    {
        scoreMode.remainingTime = (int) millis;
    }
}
