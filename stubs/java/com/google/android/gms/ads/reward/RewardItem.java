// Stand-in for AdMob's RewardItem: carries nothing.
package com.google.android.gms.ads.reward;

public class RewardItem {

    public RewardItem() {
    }
}
