/*
 * Closes the housing ad dialog on a click, with no other action.
 */
package com.dralavia.trueorfalse.housing_ad;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final HousingAdDialog dialog;

    CloseClickListener(HousingAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
