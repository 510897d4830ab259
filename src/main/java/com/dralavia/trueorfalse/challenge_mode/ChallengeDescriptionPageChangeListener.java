/*
 * Mirrors the pager's selected page into the description screen's currentPosition. Scroll
 * callbacks are ignored, so the field changes only when a new page becomes selected; swiping from
 * page 0 to page 1 sets it to 1.
 */
package com.dralavia.trueorfalse.challenge_mode;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the description screen's currentPosition on the page shown, for Start.
 */
class ChallengeDescriptionPageChangeListener implements ViewPager.OnPageChangeListener {
	final ChallengeDescriptionScreen activity;

	ChallengeDescriptionPageChangeListener(ChallengeDescriptionScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
