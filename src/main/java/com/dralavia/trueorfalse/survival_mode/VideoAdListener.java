/*
 * Tracks rewarded-video events for the gameplay. Opening an ad clears the shared rewarded flag,
 * and a reward sets it and refreshes the UI. Closing without a reward calls
 * showInterstitialOrFinish. Every close loads the next ad with the video ad id and a request built
 * by ConsentManager; the other callbacks do nothing.
 */
package com.dralavia.trueorfalse.survival_mode;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dralavia.trueorfalse.ConsentManager;
import com.dralavia.trueorfalse.R;

class VideoAdListener implements RewardedVideoAdListener {

    /**
     * One-element array so the flag can be read and written through a reference shared with
     * whoever created this listener.
     */
    final boolean[] rewarded;

    final SurvivalModeGameplay gameplay;

    VideoAdListener(SurvivalModeGameplay gameplay, boolean[] rewarded) {
        this.gameplay = gameplay;
        this.rewarded = rewarded;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if(!rewarded[0]) {
            this.gameplay.showInterstitialOrFinish();
        }
        // The reload runs on every close, rewarded or not, so another ad can be requested.
        this.gameplay.videoAd.loadAd(this.gameplay.getString(R.string.video_ad_id),
                ConsentManager.buildAdRequest(this.gameplay));
    }

    @Override
    public void onRewardedVideoAdOpened() {
        rewarded[0] = false;
    }

    @Override
    public void onRewarded(RewardItem reward) {
        rewarded[0] = true;
        this.gameplay.refreshUi();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
