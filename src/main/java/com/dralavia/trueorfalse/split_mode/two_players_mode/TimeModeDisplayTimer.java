/*
 * Drives the two-player time mode's overall clock. Each tick stores the remaining milliseconds in
 * totalTime and shows them as whole seconds on both players' labels.
 */
package com.dralavia.trueorfalse.split_mode.two_players_mode;

import android.os.CountDownTimer;

class TimeModeDisplayTimer extends CountDownTimer
{
    final TwoPlayersTimeMode timeMode;
    TimeModeDisplayTimer(TwoPlayersTimeMode timeMode, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.timeMode = timeMode;
    }

    @Override
    public void onFinish()
    {
        // The last tick is usually above zero, so onFinish sets 0 itself; TimeModeCountDownTimer
        // checks for that 0.
        timeMode.totalTime = 0;
        timeMode.firstMaximalTimeText. setText(timeMode.timeLabel + "0");
        timeMode.secondMaximalTimeText.setText(timeMode.timeLabel + "0");
    }

    @Override
    public void onTick(long millis)
    {
        timeMode.totalTime = (int) millis;
        // Integer division gives whole seconds, e.g. 45300 ms shows as 45 after the label.
        timeMode.firstMaximalTimeText. setText(timeMode.timeLabel + timeMode.totalTime / 1000);
        timeMode.secondMaximalTimeText.setText(timeMode.timeLabel + timeMode.totalTime / 1000);
    }
}
