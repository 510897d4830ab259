/*
 * On tap, shows the gameplay screen's video ad through the heart-loss listener it holds, but only
 * when isVideoAdReady reports an ad is ready; otherwise the tap does nothing.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;

class ExtraLifeWatchClickListener implements View.OnClickListener {

    final HeartLossAnimationListener parent;

    ExtraLifeWatchClickListener(HeartLossAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.gameplay.isVideoAdReady()) parent.gameplay.showVideoAd();
    }
}
