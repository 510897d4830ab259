/*
 * Counts down a knockout round and shows the remaining seconds on all four players' time texts,
 * storing the raw remaining milliseconds in the mode's roundTimeLeft.
 */
package com.dralavia.trueorfalse.split_mode.four_payers_mode;

import android.os.CountDownTimer;

class KnockoutCountdownTimer extends CountDownTimer
{
    final FourPlayersKnockoutMode mode;

    KnockoutCountdownTimer(FourPlayersKnockoutMode mode, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
    }

    @Override
    public void onFinish()
    {
        // At the end, roundTimeLeft is zeroed and all four texts show the label followed by 0.
        mode.roundTimeLeft = 0;
        mode.oneTimeText.setText(mode.timeLabel + mode.roundTimeLeft);
        mode.twoTimeText.setText(mode.timeLabel + mode.roundTimeLeft);
        mode.threeTimeText.setText(mode.timeLabel + mode.roundTimeLeft);
        mode.fourTimeText.setText(mode.timeLabel + mode.roundTimeLeft);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // roundTimeLeft holds milliseconds here, and the integer division below truncates, so 4999
        // ms shows as 4.
        mode.roundTimeLeft = (int) millisUntilFinished;
        final String timeText = mode.timeLabel + (mode.roundTimeLeft / 1000);
        mode.oneTimeText.setText(timeText);
        mode.twoTimeText.setText(timeText);
        mode.threeTimeText.setText(timeText);
        mode.fourTimeText.setText(timeText);
    }
}
