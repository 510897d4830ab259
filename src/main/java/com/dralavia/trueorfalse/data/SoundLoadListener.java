/*
 * SoundPool load-complete callback that reports each load with status 0 to its SoundManager.
 * Failed loads are not reported, so they are never counted.
 */
package com.dralavia.trueorfalse.data;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	final SoundManager sounds;

	SoundLoadListener(SoundManager sounds) {
		this.sounds = sounds;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		if (status == 0) {
			sounds.onSoundLoaded();
		}
	}
}
