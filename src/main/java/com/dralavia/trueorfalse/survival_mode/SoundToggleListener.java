/*
 * Flips the gameplay's soundOn flag on each click and swaps the sound button's background to
 * match. It saves the new value under SOUND_ON_FLAG in the given preferences, so the setting
 * survives restarts.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.content.SharedPreferences;
import android.view.View;

import com.dralavia.trueorfalse.R;

/**
 * Listener to toggle sound on and off
 */
class SoundToggleListener implements View.OnClickListener{

    final SharedPreferences soundSettings;
    /**
     * Gameplay
     */
    final SurvivalModeGameplay gameplay;

    SoundToggleListener(SurvivalModeGameplay gameplay, SharedPreferences soundSettings) {
        this.gameplay = gameplay;
        this.soundSettings = soundSettings;
    }

    @Override
    public void onClick(View v) {
        // The background is picked from the value before the flip. If sound was on, the button
        // shows sound_off, and the flag then becomes false.
        if(this.gameplay.soundOn) {
            this.gameplay.soundButton.setBackgroundResource(R.drawable.sound_off);
        }else{
            this.gameplay.soundButton.setBackgroundResource(R.drawable.sound_on);
        }
        this.gameplay.soundOn=!this.gameplay.soundOn;
        SharedPreferences.Editor editor=this.soundSettings.edit();
        editor.putBoolean("SOUND_ON_FLAG", this.gameplay.soundOn);
        // apply() queues the write without blocking the click handler.
        editor.apply();
    }
}
