package com.dralavia.trueorfalse.split_mode;

import android.view.View;

/**
 * Exactly one of the three mode panels is visible after any panel click.
 */
class TimeModeRadioListener implements View.OnClickListener {
	/**
	 * All three mode panels of this menu must be set before any click.
	 */
	final SplitScreenMainMenu menu;
	TimeModeRadioListener(SplitScreenMainMenu menu) {
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		// Show the time mode menu options
		menu.timeModeLayout.setVisibility(View.VISIBLE);

		// Hide other menu options
		menu.scoreModeLayout.setVisibility(View.GONE);
		menu.knockoutModeLayout.setVisibility(View.GONE);
	}
}
