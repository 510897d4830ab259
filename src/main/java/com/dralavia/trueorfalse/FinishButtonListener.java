/*
 * Click listener that closes the held submit-questions activity through finish() whenever the
 * clicked view is tapped.
 */
package com.dralavia.trueorfalse;

import android.view.View;

class FinishButtonListener implements View.OnClickListener {
    final SubmitQuestionsScreenActivity activity;

    FinishButtonListener(SubmitQuestionsScreenActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
