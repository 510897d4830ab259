/*
 * Keeps the menu's selectedScore in step with the score spinner by mapping the selected position
 * to the same index in the static scoreOptions list.
 */
package com.dralavia.trueorfalse.split_mode;

import android.view.View;
import android.widget.AdapterView;

class ScoreSpinnerListener implements AdapterView.OnItemSelectedListener{
	final SplitScreenMainMenu menu;

	ScoreSpinnerListener(SplitScreenMainMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The position must be valid in scoreOptions, so the spinner's items need the same order
		// and count.
		menu.selectedScore = SplitScreenMainMenu.scoreOptions.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//Default chosen is the first option
		menu.selectedScore = SplitScreenMainMenu.scoreOptions.get(0);
	}
}
