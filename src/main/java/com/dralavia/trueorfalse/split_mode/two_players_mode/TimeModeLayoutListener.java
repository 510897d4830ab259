/*
 * Resizes the two-player time mode's views once the view tree has been laid out, by calling
 * resizeViews on TwoPlayersTimeMode. It then removes itself from secondAdditionalLayout's tree
 * observer, so later layout passes do not call it again.
 */
package com.dralavia.trueorfalse.split_mode.two_players_mode;

import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

class TimeModeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final TwoPlayersTimeMode timeMode;

    TimeModeLayoutListener(TwoPlayersTimeMode timeMode)
    {
        this.timeMode = timeMode;
    }

    @Override
    public void onGlobalLayout()
    {
        Log.d("DES", "Started");
        timeMode.resizeViews();
        // The older removal method is the only one before API 16; removeOnGlobalLayoutListener
        // arrived with Jelly Bean.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            timeMode.secondAdditionalLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        else
        {
            timeMode.secondAdditionalLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
