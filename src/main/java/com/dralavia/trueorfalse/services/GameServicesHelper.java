package com.dralavia.trueorfalse.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Shared Play Games sign-in helpers: error dialogs and resolution of a failed connection.
 */
public class GameServicesHelper {

    /**
     * Shows the message of msgRes after a sign-in activity returned without success.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int resultCode, int msgRes) {
        // requestCode and resultCode do not change the message. Only the text of msgRes is shown.
        showAlert(activity, activity.getString(msgRes));
    }

    /**
     * Starts the resolution of a failed connection and returns true if it was started. If it
     * cannot be sent, connects again; without a resolution, shows fallback. Both return false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode, String fallback) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution intent could not be sent, so the connection is tried again
                // instead.
                client.connect();
                return false;
            }
        }
        // With no resolution, no activity starts and only the fallback text is shown.
        showAlert(activity, fallback);
        return false;
    }

    private static void showAlert(Activity activity, String message) {
        // The OK button has no listener. It only closes the alert.
        new AlertDialog.Builder(activity).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create().show();
    }
}
