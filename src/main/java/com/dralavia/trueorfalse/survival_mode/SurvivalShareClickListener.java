/*
 * Shares the current question's text as a Facebook link post from the gameplay screen. When a
 * network is available it first sends a Share/Facebook/Question analytics event; then, if the
 * share dialog can show link content, it builds that content through ShareContent and shows a
 * ShareDialog with a ShareResultCallback registered. Without a network it only shows a toast.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dralavia.trueorfalse.helpers.ConnectionChecker;
import com.dralavia.trueorfalse.helpers.ShareContent;

class SurvivalShareClickListener implements View.OnClickListener {

    final SurvivalModeGameplay gameplay;
    final ShareContent shareData;

    SurvivalShareClickListener(SurvivalModeGameplay parent, ShareContent shareData) {
        this.gameplay = parent;
        this.shareData = shareData;
    }

    @Override
    public void onClick(View v) {

        if (ConnectionChecker.isNetworkAvailable(gameplay.getBaseContext())) {

                    // The event is sent before checking whether the dialog can show, so a tap is
                    // counted even when no dialog opens.
                    Tracker tracker = gameplay.analytics;
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                    eventBuilder.setCategory("Share");
                    eventBuilder.setAction("Facebook");
                    eventBuilder.setLabel("Question");
                    eventBuilder.setValue(1L);
                    tracker.send(eventBuilder.build());

                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent content = shareData.buildFactShare(gameplay.currentQuestion.getText());
                        ShareDialog shareDialog = new ShareDialog(gameplay);
                        // A new CallbackManager is created on each tap, only to register this
                        // dialog's callback.
                        CallbackManager callbackManager = CallbackManager.Factory.create();
                        shareDialog.registerCallback(callbackManager, new ShareResultCallback(this));
                        shareDialog.show(content);
                    }

        } else {
            Toast.makeText(gameplay.getBaseContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
