package com.dralavia.trueorfalse;

import android.view.ViewTreeObserver;

class GlobalScoresLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GlobalScores scores;

    GlobalScoresLayoutListener(GlobalScores scores) {
        this.scores = scores;
    }

    /**
     * setupLayout waits for the first layout pass, when view sizes have been measured.
     */
    @Override
    public void onGlobalLayout() {
        this.scores.setupLayout();
        // Removed after the first pass so setupLayout runs once here, not on every later layout
        // change.
        this.scores.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
