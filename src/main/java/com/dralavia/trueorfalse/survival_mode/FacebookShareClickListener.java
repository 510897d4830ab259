package com.dralavia.trueorfalse.survival_mode;

import android.view.View;
import android.widget.Toast;

import com.dralavia.trueorfalse.util.ConnectionChecker;
import com.dralavia.trueorfalse.util.ShareContentBuilder;

class FacebookShareClickListener implements View.OnClickListener {

    final GameOverActivity activity;
    final ShareContentBuilder shareData;

    FacebookShareClickListener(GameOverActivity activity, ShareContentBuilder shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }


    @Override
    public void onClick(View v) {
        // Sharing is attempted only with a connection; otherwise a short toast is shown.
        if (ConnectionChecker.isConnected(activity.getBaseContext())) {
            com.facebook.share.b.k content = shareData.buildScoreContent(activity.score);
            com.facebook.share.widget.e_2.a(activity, content);
        } else {
            Toast.makeText(activity.getBaseContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
