/*
 * Dismisses the dialog that delivered the click, whichever button index arrives in which.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.content.DialogInterface;

/**
 * Listener to dismiss a dialog
 */
class DialogDismissListener implements DialogInterface.OnClickListener{

    /**
     * Gameplay
     */
    final SurvivalModeGameplay gameplay;

    DialogDismissListener(SurvivalModeGameplay gameplay) {
        this.gameplay = gameplay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
