/*
 * Jumps the dialog's pager to the page of the dot this listener was made for.
 */
package com.dralavia.trueorfalse.housing_ad;

import android.view.View;

class RadioClickListener implements View.OnClickListener {

    final HousingAdDialog dialog;
    final int index;

    RadioClickListener(HousingAdDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The index is fixed when the listener is built, one listener per dot.
        dialog.viewPager.setCurrentItem(index);
    }
}
