/*
 * Calls the knockout mode's layoutScreen once, after the first layout pass of firstPlayerLayout,
 * and then removes itself so the layout is not redone on later passes.
 */
package com.dralavia.trueorfalse.split_mode.four_payers_mode;

import android.os.Build;
import android.view.ViewTreeObserver;

class KnockoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final FourPlayersKnockoutMode mode;

    KnockoutLayoutListener(FourPlayersKnockoutMode mode)
    {
        this.mode = mode;
    }

    @Override
    public void onGlobalLayout()
    {
        mode.layoutScreen();

        // removeOnGlobalLayoutListener exists only from API 16, so older devices call the older
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT < 16)
        {
            mode.firstPlayerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        else
        {
            mode.firstPlayerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
