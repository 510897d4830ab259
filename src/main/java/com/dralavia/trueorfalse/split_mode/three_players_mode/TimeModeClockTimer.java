/*
 * Runs the overall clock of the time mode. It stores the milliseconds left in remainingTime and
 * prints whole seconds, prefixed with timeLabel, on all three players' time views.
 * TimeModeGameTimer reads remainingTime to decide when the game ends.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

import android.os.CountDownTimer;

class TimeModeClockTimer extends CountDownTimer {
    final ThreePlayersTimeMode mode;

    TimeModeClockTimer(ThreePlayersTimeMode threePlayersTimeMode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mode = threePlayersTimeMode;
    }

    @Override
    public void onFinish() {
        mode.remainingTime = 0;
        // Zero is written explicitly because the last tick may still show 1, and remainingTime of
        // 0 is what marks the game as over.
        mode.onePlayerCommonTime.setText(String.format("%s%d", new Object[]{mode.timeLabel, Integer.valueOf(0)}));
        mode.twoPlayerCommonTime.setText(String.format("%s%d", new Object[]{mode.timeLabel, Integer.valueOf(0)}));
        mode.threePlayerCommonTime.setText(String.format("%s%d", new Object[]{mode.timeLabel, Integer.valueOf(0)}));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mode.remainingTime = (int) millisUntilFinished;
        // Integer division drops the fraction, so 7800 ms gives 7 and the label reads timeLabel
        // followed by 7.
        long seconds = mode.remainingTime / 1000;
        mode.onePlayerCommonTime.setText(String.format("%s%d", new Object[]{mode.timeLabel, Long.valueOf(seconds)}));
        mode.twoPlayerCommonTime.setText(String.format("%s%d", new Object[]{mode.timeLabel, Long.valueOf(seconds)}));
        mode.threePlayerCommonTime.setText(String.format("%s%d", new Object[]{mode.timeLabel, Long.valueOf(seconds)}));
    }
}
