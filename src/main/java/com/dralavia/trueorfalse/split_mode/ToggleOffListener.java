/*
 * When tapped, passes false for this menu to SplitScreenMainMenu.setAllCategoriesFor, switching
 * the categories off.
 */
package com.dralavia.trueorfalse.split_mode;

import android.view.View;

class ToggleOffListener implements View.OnClickListener {
	final SplitScreenMainMenu menu;

	ToggleOffListener(SplitScreenMainMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		SplitScreenMainMenu.setAllCategoriesFor(menu, false);
	}
}
