/*
 * Click handler for the submit screen: blocks submission while the question field is empty, then
 * starts the activity's SubmitTask only when a network connection is available, showing a short
 * toast in each refused case.
 */
package com.dralavia.trueorfalse;

import android.view.View;
import android.widget.Toast;

import com.dralavia.trueorfalse.helpers.ConnectionChecker;

class SubmitButtonListener implements View.OnClickListener {
    final SubmitQuestionsScreenActivity activity;

    SubmitButtonListener(SubmitQuestionsScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.questionEditText.getText().toString().isEmpty()) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.fill_the_required_fields), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ConnectionChecker.isNetworkAvailable(activity.getApplicationContext())) {
            // Inner task instance bound to the activity, started with an empty argument array.
            activity.new SubmitTask().execute(new Void[0]);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
