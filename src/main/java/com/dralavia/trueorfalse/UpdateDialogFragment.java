/*
 * Builds the update dialog as an indeterminate progress dialog titled and worded from the
 * question-loading strings. The empty public constructor lets the framework recreate the fragment.
 */
package com.dralavia.trueorfalse;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Shown by UpdateChecker while the question update runs.
 */
public class UpdateDialogFragment extends DialogFragment {

    public UpdateDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(getString(R.string.loading_question_title));
        progressDialog.setMessage(getString(R.string.loading_question_message));
        return progressDialog;
    }
}
