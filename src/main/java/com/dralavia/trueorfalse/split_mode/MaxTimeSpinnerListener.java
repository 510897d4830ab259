/*
 * Keeps the menu's selectedMaxTime in step with the max-time spinner by mapping the selected
 * position to the same index in the static maxTimeOptions list.
 */
package com.dralavia.trueorfalse.split_mode;

import android.view.View;
import android.widget.AdapterView;

class MaxTimeSpinnerListener implements AdapterView.OnItemSelectedListener{
	final SplitScreenMainMenu menu;

	MaxTimeSpinnerListener(SplitScreenMainMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The position must be valid in maxTimeOptions, so the spinner's items need the same order
		// and count as that list.
		menu.selectedMaxTime = SplitScreenMainMenu.maxTimeOptions.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//Default chosen is the first option
		menu.selectedMaxTime = SplitScreenMainMenu.maxTimeOptions.get(0);
	}
}
