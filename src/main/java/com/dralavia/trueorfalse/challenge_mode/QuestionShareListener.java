/*
 * With a network available, a click logs a Share/Facebook/Question analytics event and opens the
 * Facebook share dialog with the current question's text. Without a network it shows a toast and
 * logs nothing.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.view.View;
import android.widget.Toast;

import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.dralavia.trueorfalse.challenge_mode.model.ChallengeManager;
import com.dralavia.trueorfalse.helpers.ConnectionChecker;
import com.dralavia.trueorfalse.helpers.ShareContent;

/**
 * Shares the current question on Facebook and logs the share.
 */
class QuestionShareListener implements View.OnClickListener {

    final ChallengeGamePlayScreen activity;
    final ShareContent shareContent;

    QuestionShareListener(ChallengeGamePlayScreen activity, ShareContent shareContent) {
        this.activity = activity;
        this.shareContent = shareContent;
    }

    @Override
    public void onClick(View v) {
        // The event is sent before the dialog opens, so shares the user then cancels are counted
        // too.
        if (ConnectionChecker.isNetworkAvailable(activity.getBaseContext())) {
            activity.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Share")
                    .setAction("Facebook")
                    .setLabel("Question")
                    .setValue(1L)
                    .build());
            // The question is read at click time from the ChallengeManager singleton's round, so
            // it is whichever question the round holds at that moment.
            ShareDialog.show(activity, shareContent.buildFactShare(ChallengeManager.getInstance(activity)
                    .getRound().getCurrentQuestion().getText()));
        } else {
            Toast.makeText(activity.getBaseContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
