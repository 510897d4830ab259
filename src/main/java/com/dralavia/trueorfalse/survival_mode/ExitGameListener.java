/*
 * Finishes the gameplay activity when any dialog button wired to it is pressed; onClick does not
 * dismiss the dialog itself.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.content.DialogInterface;

/**
 * Listener to finish the activity
 */
class ExitGameListener implements DialogInterface.OnClickListener{

    /**
     * Gameplay
     */
    final SurvivalModeGameplay gameplay;

    ExitGameListener(SurvivalModeGameplay gameplay) {
        this.gameplay = gameplay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.gameplay.finish();
    }
}
