/*
 * Decides when to ask for ad consent and shows the question. requestConsentInfo asks only when the
 * location is in the EEA or unknown and no answer is stored yet. askConsent shows the yes/no
 * dialog unconditionally and gives each button its own ConsentAnswerListener, which writes the
 * answer.
 */
package com.dralavia.trueorfalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;

/**
 * Asks a user in the EEA whether ads may be personalised; the answer is kept by
 * ConsentInformation.
 */
public class ConsentManager {

    final Activity activity;

    public ConsentManager(Activity activity) {
        this.activity = activity;
    }

    public void requestConsentInfo() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity.getApplicationContext());
        // Both conditions must hold; an answer already stored as personalised or non-personalised
        // skips the dialog.
        if (consentInformation.isRequestLocationInEeaOrUnknown() && consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN) {
            askConsent();
        }
    }

    void askConsent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.consent_question);
        builder.setPositiveButton(R.string.yes, new ConsentAnswerListener(this));
        builder.setNegativeButton(R.string.no, new ConsentAnswerListener(this));
        builder.create().show();
    }

    /**
     * Builds a request with default settings only.
     */
    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
