/*
 * Flips the menu's sound setting on each tap: it shows the image for the new state, inverts the
 * menu's soundOn flag and saves the new value under SOUND_ON_FLAG.
 */
package com.dralavia.trueorfalse.split_mode;

import android.content.SharedPreferences;
import android.view.View;

import com.dralavia.trueorfalse.R;

class SoundToggleListener implements View.OnClickListener {
	final SplitScreenMainMenu menu;
	final SharedPreferences preferences;

	SoundToggleListener(SplitScreenMainMenu menu, SharedPreferences preferences) {
		this.menu = menu;
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v) {
		// This tests the old value, so a button that was on shows the off image.
		if (menu.soundOn)
			menu.soundButton.setBackgroundResource(R.drawable.sound_off);
		else
			menu.soundButton.setBackgroundResource(R.drawable.sound_on);

		menu.soundOn = !menu.soundOn;

		// Change the preference accordingly
		SharedPreferences.Editor pref = preferences.edit();
		pref.putBoolean("SOUND_ON_FLAG", menu.soundOn);
		// apply writes to disk asynchronously without blocking the click.
		pref.apply();
	}

}
