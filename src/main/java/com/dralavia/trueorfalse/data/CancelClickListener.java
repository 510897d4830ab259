/*
 * Dismisses the owning FeedbackSender's progress dialog when its Cancel button is pressed. It
 * reads the sender's package-private field, so showProgress must have run first.
 */
package com.dralavia.trueorfalse.data;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final FeedbackSender owner;

    CancelClickListener(FeedbackSender owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.progressDialog.dismiss();
    }
}
