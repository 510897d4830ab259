/*
 * Runs the knockout mode's margin adjustment once the view tree has been laid out, then
 * unregisters itself so it runs a single time.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

import android.os.Build;
import android.view.ViewTreeObserver;

class KnockoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ThreePlayersKnockoutMode mode;

    KnockoutLayoutListener(ThreePlayersKnockoutMode threePlayersKnockoutMode) {
        mode = threePlayersKnockoutMode;
    }

    @Override
    public void onGlobalLayout() {
        mode.adjustLayoutMargins();
        // Only needed once, after the first layout pass
        if (Build.VERSION.SDK_INT < 16) {
            mode.firstPlayerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            mode.firstPlayerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
