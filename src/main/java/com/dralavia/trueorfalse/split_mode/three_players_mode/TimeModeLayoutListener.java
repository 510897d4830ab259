package com.dralavia.trueorfalse.split_mode.three_players_mode;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * Lays out the three-player time mode views once the first layout pass has measured them, then
 * unregisters itself.
 */
class TimeModeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ThreePlayersTimeMode mode;

    TimeModeLayoutListener(ThreePlayersTimeMode threePlayersTimeMode) {
        mode = threePlayersTimeMode;
    }

    @Override
    public void onGlobalLayout() {
        // Views are laid out after the first layout pass, once sizes are measured.
        mode.layoutViews();
        // Only needed once, after the first layout pass
        if (Build.VERSION.SDK_INT < 16) {
            // Below API 16 only the older removal method exists.
            mode.oneLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            mode.oneLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
