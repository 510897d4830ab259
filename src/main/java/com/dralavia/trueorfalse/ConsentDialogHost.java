/*
 * Lets the main menu reopen the consent question on a click, whatever consent status is already
 * stored.
 */
package com.dralavia.trueorfalse;

import android.view.View;

class ConsentDialogHost implements View.OnClickListener {

    final MainMenu menu;

    ConsentDialogHost(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        new ConsentManager(menu).askConsent();
    }
}
