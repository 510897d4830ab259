/*
 * Shares the final survival score from the game-over screen to Facebook. When a network is
 * available it builds link content from activity.score through ShareContent and opens the share
 * dialog; otherwise it only shows a short toast.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dralavia.trueorfalse.helpers.ConnectionChecker;
import com.dralavia.trueorfalse.helpers.ShareContent;

class FacebookShareClickListener implements View.OnClickListener {

    final GameOverActivity activity;
    final ShareContent shareData;

    FacebookShareClickListener(GameOverActivity activity, ShareContent shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }


    @Override
    public void onClick(View v) {
        // The network check runs again on every tap, so a later tap can share once a connection is
        // available.
        if (ConnectionChecker.isNetworkAvailable(activity.getBaseContext())) {
            ShareLinkContent content = shareData.buildSurvivalScoreShare(activity.score);
            ShareDialog.show(activity, content);
        } else {
            Toast.makeText(activity.getBaseContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
