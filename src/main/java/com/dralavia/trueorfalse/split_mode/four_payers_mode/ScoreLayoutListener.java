/*
 * Once, after the first layout pass of oneLayout, lets score mode size its views, then stops
 * listening.
 */
package com.dralavia.trueorfalse.split_mode.four_payers_mode;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * Calls adjustLayout once, after the first layout pass, and then removes itself.
 */
class ScoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final FourPlayersScoreMode mode;

    ScoreLayoutListener(FourPlayersScoreMode mode)
    {
        this.mode = mode;
    }

    @Override
    public void onGlobalLayout()
    {
        mode.adjustLayout();

        // removeOnGlobalLayoutListener exists only from API 16, so older devices use the older
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT < 16)
        {
            mode.oneLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        else
        {
            mode.oneLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
