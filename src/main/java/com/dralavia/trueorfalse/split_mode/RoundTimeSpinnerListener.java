/*
 * Keeps the menu's selectedRoundTime in step with the round-time spinner by mapping the selected
 * position to the same index in the static roundTimeOptions list.
 */
package com.dralavia.trueorfalse.split_mode;

import android.view.View;
import android.widget.AdapterView;

class RoundTimeSpinnerListener implements AdapterView.OnItemSelectedListener{
	final SplitScreenMainMenu menu;

	RoundTimeSpinnerListener(SplitScreenMainMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The position must be valid in roundTimeOptions, so the spinner's items need the same
		// order and count.
		menu.selectedRoundTime = SplitScreenMainMenu.roundTimeOptions.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//Default chosen is the first option
		menu.selectedRoundTime = SplitScreenMainMenu.roundTimeOptions.get(0);
	}
}
