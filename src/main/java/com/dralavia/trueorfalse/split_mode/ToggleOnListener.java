/*
 * When tapped, passes true for this menu to SplitScreenMainMenu.setAllCategoriesFor, switching the
 * categories on.
 */
package com.dralavia.trueorfalse.split_mode;

import android.view.View;

class ToggleOnListener implements View.OnClickListener {
	final SplitScreenMainMenu menu;

	ToggleOnListener(SplitScreenMainMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		SplitScreenMainMenu.setAllCategoriesFor(menu, true);
	}
}
