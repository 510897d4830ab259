/*
 * Runs the main menu's scaleLayout once, after the first layout pass of mainLayout, and then
 * unregisters itself so later layout passes do not scale again.
 */
package com.dralavia.trueorfalse.split_mode;

import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final SplitScreenMainMenu menu;

    LayoutListener(SplitScreenMainMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onGlobalLayout()
    {
        menu.scaleLayout();

        // removeOnGlobalLayoutListener exists only from API 16, so older devices use the older
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT < 16)
        {
            menu.mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        else
        {
            menu.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
