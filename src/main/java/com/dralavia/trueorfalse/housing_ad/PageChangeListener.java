/*
 * Drives the dialog's radio dots from the page the pager selects, the reverse direction of
 * RadioClickListener.
 */
package com.dralavia.trueorfalse.housing_ad;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the radio dot of the page shown checked.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final HousingAdDialog dialog;

    PageChangeListener(HousingAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // radioButtons is indexed by page position, so the array needs one button for every page;
        // the two scroll callbacks do nothing.
        dialog.radioButtons[position].setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
