/*
 * A TimerTask that runs on its Timer's thread and hands each tick to the UI thread as a
 * DelayTickRunnable. The ExtraLifeDialog's views may only be changed on the UI thread.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.app.Activity;

import java.util.TimerTask;

class DelayTask extends TimerTask
{
    final Activity activity;
    final ExtraLifeDialog dialog;
    DelayTask(ExtraLifeDialog dialog, Activity activity)
    {
        super();
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity != null)
        {
            activity.runOnUiThread(new DelayTickRunnable(this));
        }
    }
}
