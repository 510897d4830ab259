/*
 * Runs one UI-thread tick of the ExtraLifeDialog countdown. It decrements countdown and writes the
 * new value into the watch-video button. When countdown reaches zero it cancels the dialog's timer
 * and asks SurvivalModeGameplay to show an interstitial or finish.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.widget.TextView;

import com.dralavia.trueorfalse.R;

class DelayTickRunnable implements Runnable
{
    final DelayTask task;
    DelayTickRunnable(DelayTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        --task.dialog.countdown;
        // It returns at zero without updating the button, so the last number shown is 1. The host
        // activity must be a SurvivalModeGameplay, or the cast throws.
        if (task.dialog.countdown == 0)
        {
            if (task.dialog.timer != null)
            {
                task.dialog.timer.cancel();
            }
            ((SurvivalModeGameplay) task.dialog.getActivity()).showInterstitialOrFinish();
            return;
        }
        TextView adButton = (TextView) task.dialog.dialog.findViewById(R.id.watch_video_button);
        adButton.setText(String.valueOf(task.dialog.countdown));
        System.out.println("DELAY__ " + task.dialog.countdown);
    }
}
