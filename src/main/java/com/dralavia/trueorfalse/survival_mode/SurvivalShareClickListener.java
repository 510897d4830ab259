package com.dralavia.trueorfalse.survival_mode;

import android.view.View;
import android.widget.Toast;

import com.dralavia.trueorfalse.util.ConnectionChecker;
import com.dralavia.trueorfalse.util.ShareContentBuilder;

class SurvivalShareClickListener implements View.OnClickListener {

    final SurvivalModeGameplay gameplay;
    final ShareContentBuilder shareData;

    SurvivalShareClickListener(SurvivalModeGameplay parent, ShareContentBuilder shareData) {
        this.gameplay = parent;
        this.shareData = shareData;
    }

    @Override
    public void onClick(View v) {

        // The share event is logged for analytics before checking whether the dialog type can be
        // shown, so a share that never appears is still counted.
        if (ConnectionChecker.isConnected(gameplay.getBaseContext())) {

                    com.google.android.gms.analytics.j tracker = gameplay.analytics;
                    com.google.android.gms.analytics.e_2 eventBuilder = new com.google.android.gms.analytics.e_2();
                    eventBuilder.b("Share");
                    eventBuilder.a("Facebook");
                    eventBuilder.c("Question");
                    eventBuilder.a(1L);
                    tracker.a(eventBuilder.a());

                    // Only proceeds when the share dialog supports this content class; otherwise
                    // nothing happens and no message is shown.
                    if (com.facebook.share.widget.e_2.c(com.facebook.share.b.E.class)) {
                        com.facebook.share.b.k content = shareData.buildQuestionContent(gameplay.currentQuestion.getText());
                        com.facebook.internal.q<com.facebook.share.b.g, Object> shareDialog = new com.facebook.share.widget.e_2(gameplay);
                        com.facebook.j callbackManager = com.facebook.j.a_2.a();
                        com.facebook.share.widget.e_2.a(gameplay, content);
                        // The callback is registered on a separate dialog instance after the
                        // static show call has already run.
                        shareDialog.a(callbackManager, new ShareResultCallback(this));
                    }

        } else {
            Toast.makeText(gameplay.getBaseContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
