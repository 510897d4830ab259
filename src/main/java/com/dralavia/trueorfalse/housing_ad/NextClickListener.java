/*
 * Advances the dialog's pager one page and wraps from the last page back to the first.
 */
package com.dralavia.trueorfalse.housing_ad;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final HousingAdDialog dialog;

    NextClickListener(HousingAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With 4 candidates, page 3 gives (3 + 1) % 4 = 0.
        dialog.viewPager.setCurrentItem((dialog.viewPager.getCurrentItem() + 1) % HousingAdDialog.candidates.size());
    }
}
