/*
 * Stores the user's answer to the consent dialog in the app-wide ConsentInformation: the positive
 * button records personalised ads, any other button non-personalised.
 */
package com.dralavia.trueorfalse;

import android.content.DialogInterface;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentAnswerListener implements DialogInterface.OnClickListener {

    final ConsentManager manager;

    ConsentAnswerListener(ConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any value of which other than BUTTON_POSITIVE, including the negative button, falls to
        // NON_PERSONALIZED.
        ConsentInformation.getInstance(manager.activity.getApplicationContext())
                .setConsentStatus(which == DialogInterface.BUTTON_POSITIVE
                        ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
    }
}
