/*
 * Shows only the knockout-mode settings panel when its radio button is tapped, and hides the score
 * and time panels of the same menu.
 */
package com.dralavia.trueorfalse.split_mode;

import android.view.View;

class KnockoutModeRadioListener implements View.OnClickListener {
	final SplitScreenMainMenu menu;

	KnockoutModeRadioListener(SplitScreenMainMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		// Show the knockout mode options and hide the others
		menu.knockoutModeLayout.setVisibility(View.VISIBLE);
		menu.scoreModeLayout.setVisibility(View.GONE);
		menu.timeModeLayout.setVisibility(View.GONE);
	}
}
