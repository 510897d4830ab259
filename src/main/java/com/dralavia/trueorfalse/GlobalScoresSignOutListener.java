/*
 * Signs the user out of Play Games and swaps the sign-out button for the sign-in button.
 */
package com.dralavia.trueorfalse;

import android.view.View;

import com.google.android.gms.games.Games;

class GlobalScoresSignOutListener implements View.OnClickListener {

    final GlobalScores scores;

    GlobalScoresSignOutListener(GlobalScores scores) {
        this.scores = scores;
    }

    @Override
    public void onClick(View v) {
        // sign out.
        scores.signInClicked = false;
        // show sign-in button, hide the sign-out button
        if (scores.googleApiClient.isConnected()) {
            // Only a connected client is signed out and disconnected, and the buttons change only
            // in that case, while signInClicked is cleared on every click.
            Games.signOut(scores.googleApiClient);
            scores.googleApiClient.disconnect();

            scores.signInButton.setVisibility(View.VISIBLE);
            scores.signOutButton.setVisibility(View.GONE);
        }
    }
}
