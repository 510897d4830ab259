package com.dralavia.trueorfalse.survival_mode;

/**
 * Holds its parent listener; no callback methods are overridden in this class.
 */
class ShareResultCallback implements com.facebook.o<Object> {

    final SurvivalShareClickListener parent;

    ShareResultCallback(SurvivalShareClickListener parent) {
        this.parent = parent;
    }
}
