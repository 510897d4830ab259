/*
 * Closes the global scores screen by finishing its activity on a click.
 */
package com.dralavia.trueorfalse;

import android.view.View;

class GlobalScoresCloseListener implements View.OnClickListener {

    final GlobalScores scores;

    GlobalScoresCloseListener(GlobalScores scores) {
        this.scores = scores;
    }

    @Override
    public void onClick(View v) {
        scores.finish();
    }
}
