// Stand-in for AdMob's RewardedVideoAdListener: onRewardedVideoAdClosed(), onRewardedVideoAdOpened(),
// onRewarded(RewardItem); the others are not called here.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdOpened();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoStarted();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoCompleted();
}
