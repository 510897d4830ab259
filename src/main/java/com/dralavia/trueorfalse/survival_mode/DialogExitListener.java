/*
 * Exit handler for ExtraLifeDialog. It cancels the countdown timer and dismisses the dialog, then
 * asks the host SurvivalModeGameplay to show an interstitial or finish. The cast requires that
 * host type.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;

class DialogExitListener implements View.OnClickListener
{
    final ExtraLifeDialog dialog;

    DialogExitListener(ExtraLifeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        if (dialog.timer != null)
        {
            dialog.timer.cancel();
        }
        dialog.dismiss();
        ((SurvivalModeGameplay) dialog.getActivity()).showInterstitialOrFinish();
    }
}
