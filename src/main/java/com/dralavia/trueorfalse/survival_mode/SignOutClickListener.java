/*
 * Signs out of Play Games on tap, disconnects the client and shows the sign-in button again; if
 * the client is not connected, only signInClicked is cleared.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;

import com.google.android.gms.games.Games;

class SignOutClickListener implements View.OnClickListener {

    final LeaderboardDialog dialog;

    SignOutClickListener(LeaderboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // sign out.
        dialog.signInClicked = false;
        // show sign-in button, hide the sign-out button
        if (dialog.apiClient.isConnected()){
            // signOut needs a connected client, which the check above ensures.
            Games.signOut(dialog.apiClient);
            dialog.apiClient.disconnect();

            dialog.signInButton.setVisibility(View.VISIBLE);
            dialog.signOutButton.setVisibility(View.GONE);
        }
    }
}
