/*
 * Per-question countdown for the two-player time mode. Ticks store the remaining milliseconds in
 * questionTime. On expiry it records a 0 answer, marks the question over, then ends the game or
 * animates in the next question.
 */
package com.dralavia.trueorfalse.split_mode.two_players_mode;

import android.os.CountDownTimer;

import com.dralavia.trueorfalse.split_mode.common.QuestionState;

class TimeModeCountDownTimer extends CountDownTimer
{
    final TwoPlayersTimeMode timeMode;
    TimeModeCountDownTimer(TwoPlayersTimeMode timeMode, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.timeMode = timeMode;
    }

    @Override
    public void onFinish()
    {
        timeMode.gameState = QuestionState.OUT_OF_QUESTION;
        timeMode.answers.add(Byte.valueOf((byte) 0));
        // TimeModeDisplayTimer.onFinish sets totalTime to 0. So a question that expires after the
        // overall clock has run out ends the game.
        if (timeMode.totalTime == 0)
        {
            timeMode.gameState = QuestionState.GAME_OVER;
            timeMode.updateResultImages();
        }
        else
        {
            timeMode.animateQuestionTexts();
            timeMode.updateResultImages();
        }
    }

    @Override
    public void onTick(long millis)
    {
        timeMode.questionTime = (int) millis;
    }
}
