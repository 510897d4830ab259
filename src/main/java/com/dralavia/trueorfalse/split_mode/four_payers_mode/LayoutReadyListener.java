package com.dralavia.trueorfalse.split_mode.four_payers_mode;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * Sizes the time mode views once, after the first layout pass, and then removes itself.
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final FourPlayersTimeMode mode;

    LayoutReadyListener(FourPlayersTimeMode mode)
    {
        this.mode = mode;
    }

    @Override
    public void onGlobalLayout()
    {
        // Runs once sizes are measured. The listener then removes itself, so resizing happens once
        // and not on every later layout.
        mode.resizeViews();

        // Before API 16, only the older removeGlobalOnLayoutListener method exists.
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
