/*
 * Runs the overall game clock for four-player time mode, keeping the remaining milliseconds in
 * totalTimeLeft and showing whole seconds on all four players' common time texts.
 * TimeQuestionTimer reads totalTimeLeft to decide whether the game is over.
 */
package com.dralavia.trueorfalse.split_mode.four_payers_mode;

import android.os.CountDownTimer;

class TimeCountdownTimer extends CountDownTimer
{
    final FourPlayersTimeMode mode;

    TimeCountdownTimer(FourPlayersTimeMode mode, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
    }

    @Override
    public void onFinish()
    {
        // Setting totalTimeLeft to exactly 0 is what lets TimeQuestionTimer.onFinish end the game.
        mode.totalTimeLeft = 0;
        mode.onePlayerCommonTime.setText(String.format("%s%d", mode.timeLabel,0));
        mode.twoPlayerCommonTime.setText(String.format("%s%d", mode.timeLabel,0));
        mode.threePlayerCommonTime.setText(String.format("%s%d", mode.timeLabel,0));
        mode.fourPlayerCommonTime.setText(String.format("%s%d", mode.timeLabel,0));
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        mode.totalTimeLeft = (int) millisUntilFinished;
        // The integer division truncates, so 12750 ms left shows as 12.
        long secondsLeft = mode.totalTimeLeft / 1000;
        mode.onePlayerCommonTime.setText(String.format("%s%d", mode.timeLabel, secondsLeft));
        mode.twoPlayerCommonTime.setText(String.format("%s%d", mode.timeLabel, secondsLeft));
        mode.threePlayerCommonTime.setText(String.format("%s%d", mode.timeLabel, secondsLeft));
        mode.fourPlayerCommonTime.setText(String.format("%s%d", mode.timeLabel, secondsLeft));
    }
}
