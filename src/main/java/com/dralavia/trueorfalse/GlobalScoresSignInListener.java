/*
 * Marks signInClicked so GlobalScores can tell the user asked to sign in, then begins connecting
 * its Play Games client; the outcome arrives later through the client's callbacks.
 */
package com.dralavia.trueorfalse;

import android.view.View;

class GlobalScoresSignInListener implements View.OnClickListener {

    final GlobalScores scores;

    GlobalScoresSignInListener(GlobalScores scores) {
        this.scores = scores;
    }

    @Override
    public void onClick(View v) {
        // start the asynchronous sign in flow
        scores.signInClicked = true;
        scores.googleApiClient.connect();
    }
}
