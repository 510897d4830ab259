/*
 * A view click handler that closes its dialog. It checks isShowing first, so a click on a dialog
 * that is already closed does nothing.
 */
package com.dralavia.trueorfalse.data;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
