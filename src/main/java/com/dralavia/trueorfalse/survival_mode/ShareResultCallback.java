/*
 * Receives the result of a Facebook share started by SurvivalShareClickListener, which builds it
 * with itself as the parent and registers it on the CallbackManager it creates for that share.
 */
package com.dralavia.trueorfalse.survival_mode;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Holds its parent listener; its callbacks do nothing.
 */
class ShareResultCallback implements FacebookCallback<Sharer.Result> {

    final SurvivalShareClickListener parent;

    ShareResultCallback(SurvivalShareClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
