package com.dralavia.trueorfalse.housing_ad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the entry on the current page.
 */
class InstallClickListener implements View.OnClickListener {

    final HousingAdDialog dialog;

    InstallClickListener(HousingAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String marketUrl = HousingAdDialog.candidates.get(dialog.viewPager.getCurrentItem()).marketUrl;
        try {
            dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
