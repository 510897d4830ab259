package com.dralavia.trueorfalse.housing_ad;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades a page out as it moves away from the centre.
 */
class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Position 0 is opaque, ±0.5 is half transparent, and ±1 or beyond is invisible.
        page.setAlpha(Math.max(0f, 1 - Math.abs(position)));
    }
}
