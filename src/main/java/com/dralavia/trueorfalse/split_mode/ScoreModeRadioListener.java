package com.dralavia.trueorfalse.split_mode;

import android.view.View;

/**
 * Exactly one of the three mode panels is visible after any panel click.
 */
class ScoreModeRadioListener implements View.OnClickListener {

	/**
	 * All three mode panels of this menu must be set before any click.
	 */
	final SplitScreenMainMenu menu;

	ScoreModeRadioListener(SplitScreenMainMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		// Show the score mode options and hide the others
		menu.scoreModeLayout.setVisibility(View.VISIBLE);
		menu.timeModeLayout.setVisibility(View.GONE);
		menu.knockoutModeLayout.setVisibility(View.GONE);
	}
}
