package com.dralavia.trueorfalse.survival_mode;

import com.dralavia.trueorfalse.ConsentManager;
import com.dralavia.trueorfalse.R;

class VideoAdListener implements com.google.android.gms.ads.f.d_2 {

    /**
     * A one-element array, so the flag is shared with whoever created this listener and keeps its
     * value between callbacks.
     */
    final boolean[] rewarded;

    final SurvivalModeGameplay gameplay;

    VideoAdListener(SurvivalModeGameplay gameplay, boolean[] rewarded) {
        this.gameplay = gameplay;
        this.rewarded = rewarded;
    }

    @Override
    public void T() {
        // Only moves on to the interstitial or finish when no reward was granted. Either way
        // another video ad is requested for the next use.
        if(!rewarded[0]) {
            this.gameplay.showInterstitialOrFinish();
        }
        this.gameplay.videoAd.loadAd(this.gameplay.getString(R.string.video_ad_id),
                ConsentManager.buildAdRequest(this.gameplay));
    }

    @Override
    public void U() {
        rewarded[0] = false;
    }

    @Override
    public void a(com.google.android.gms.ads.f.b_2 reward) {
        // Marks the reward before refreshing, so the UI and the later check both see it granted.
        rewarded[0] = true;
        this.gameplay.refreshUi();
    }

    @Override
    public void O() {
    }

    @Override
    public void X() {
    }

    @Override
    public void e(int i) {
    }

    @Override
    public void q() {
    }

    @Override
    public void r() {
    }
}
