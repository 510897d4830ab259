/*
 * Flips the gameplay screen's soundOn flag, sets the toggle's icon to match the new state, and
 * saves the state under SOUND_ON_FLAG.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.content.SharedPreferences;
import android.view.View;

import com.dralavia.trueorfalse.R;

/**
 * Toggles the sound on and off and stores the new setting.
 */
class SoundToggleListener implements View.OnClickListener {

    final ChallengeGamePlayScreen activity;
    final SharedPreferences soundSettings;

    SoundToggleListener(ChallengeGamePlayScreen activity, SharedPreferences soundSettings) {
        this.activity = activity;
        this.soundSettings = soundSettings;
    }

    @Override
    public void onClick(View v) {
        // The icon is chosen from the old value: if sound is on now, it shows the sound-off icon,
        // because the flag is flipped just after.
        if (activity.soundOn) {
            activity.soundToggleButton.setBackgroundResource(R.drawable.sound_off);
        } else {
            activity.soundToggleButton.setBackgroundResource(R.drawable.sound_on);
        }
        activity.soundOn = !activity.soundOn;
        SharedPreferences.Editor editor = soundSettings.edit();
        editor.putBoolean("SOUND_ON_FLAG", activity.soundOn);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // value.
        editor.apply();
    }
}
