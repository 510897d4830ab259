package com.dralavia.trueorfalse;

import android.view.View;

/**
 * Closes the split-screen dialog, and only while it is showing.
 */
class DialogDismissSafeListener implements View.OnClickListener {

    final SplitScreenMenuDialog dialog;

    DialogDismissSafeListener(SplitScreenMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after the dialog has closed are ignored, so dismiss runs only once.
        if (dialog.getDialog().isShowing()) {
            dialog.dismiss();
        }
    }
}
