/*
 * Starts sign-in on tap by setting signInClicked before connecting, so LeaderboardDialog resolves
 * a failed connection even after its one automatic attempt.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;

class SignInClickListener implements View.OnClickListener {

    final LeaderboardDialog dialog;

    SignInClickListener(LeaderboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // start the asynchronous sign in flow
        dialog.signInClicked = true;
        dialog.apiClient.connect();

    }
}
