/*
 * OK handler for ExtraLifeDialog. It stops the countdown timer so no further ticks arrive, passes
 * the click to the dialog's clickListener if one is set, then dismisses the dialog.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;

class DialogOkClickListener implements View.OnClickListener
{
    final ExtraLifeDialog dialog;

    DialogOkClickListener(ExtraLifeDialog dialog)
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
        if (dialog.clickListener != null)
        {
            dialog.clickListener.onClick(view);
        }
        dialog.dismiss();
    }
}
