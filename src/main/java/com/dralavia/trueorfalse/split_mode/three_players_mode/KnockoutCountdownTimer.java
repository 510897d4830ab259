/*
 * Drives the shared round clock of the knockout mode, writing the remaining milliseconds into the
 * mode and showing them on all three players' time labels. Each tick and the final callback write
 * straight into fields of the mode.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

import android.os.CountDownTimer;

class KnockoutCountdownTimer extends CountDownTimer {
    final ThreePlayersKnockoutMode mode;

    KnockoutCountdownTimer(ThreePlayersKnockoutMode threePlayersKnockoutMode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mode = threePlayersKnockoutMode;
    }

    @Override
    public void onFinish() {
        mode.roundTimeLeft = 0;
        // The final callback writes a literal 0 rather than dividing, because ticks can stop short
        // of zero; all three labels end on "Time: 0".
        mode.firstRoundTimeText.setText("Time: " + mode.roundTimeLeft);
        mode.secondRoundTimeText.setText("Time: " + mode.roundTimeLeft);
        mode.thirdRoundTimeText.setText("Time: " + mode.roundTimeLeft);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mode.roundTimeLeft = (int) millisUntilFinished;
        // Integer division truncates to whole seconds, so 4500 ms left shows as "Time: 4".
        String timeText = "Time: " + mode.roundTimeLeft / 1000;
        mode.firstRoundTimeText.setText(timeText);
        mode.secondRoundTimeText.setText(timeText);
        mode.thirdRoundTimeText.setText(timeText);
    }
}
