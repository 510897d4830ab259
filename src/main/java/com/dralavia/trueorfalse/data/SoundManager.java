/*
 * Process-wide holder of a SoundPool that loads six game sounds once and plays them on request.
 * Loads finish asynchronously, and each successful one reaches onSoundLoaded through
 * SoundLoadListener. Only after all six have loaded does ready turn true, and until then every
 * play call does nothing.
 */
package com.dralavia.trueorfalse.data;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dralavia.trueorfalse.R;

public class SoundManager {
	private static SoundManager instance;
	private static SoundPool soundPool;
	/**
	 * This count must match the number of load calls in the constructor. If any load fails,
	 * loadedCount never reaches it and no sound plays.
	 */
	private final int soundCount = 6;
	private int gameOverResId = R.raw.gameover;
	private int newLifeResId = R.raw.newlife;
	private int rightResId = R.raw.right;
	private int wrongResId = R.raw.wrong;
	private int timerResId = R.raw.timer;
	private int winningResId = R.raw.winning;
	
	private int gameOverSoundId;
	private int newLifeSoundId;
	private int rightSoundId;
	private int wrongSoundId;
	private int timerSoundId;
	private int winningSoundId;
	
	private int loadedCount = 0;
	private boolean ready = false;

	private SoundManager(Context context) {
		// At most three streams can play at the same time, all on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		gameOverSoundId = soundPool.load(context, gameOverResId, 1);
		newLifeSoundId = soundPool.load(context, newLifeResId, 1);
		rightSoundId = soundPool.load(context, rightResId, 1);
		wrongSoundId = soundPool.load(context, wrongResId, 1);
		timerSoundId = soundPool.load(context, timerResId, 1);
		winningSoundId = soundPool.load(context, winningResId, 1);
	}

	final void onSoundLoaded() {
		loadedCount++;
		if (loadedCount == soundCount) {
			ready = true;
		}
	}

	public void playGameOver() {
		if (soundPool != null && ready)
			soundPool.play(gameOverSoundId, 1, 1, 1, 0, 1f);
	}

	public void playNewLife() {
		if (soundPool != null && ready)
			soundPool.play(newLifeSoundId, 1, 1, 1, 0, 1f);
	}

	public void playRight() {
		if (soundPool != null && ready)
			soundPool.play(rightSoundId, 1, 1, 1, 0, 1f);
	}

	public void playWinning() {
		if (soundPool != null && ready)
			soundPool.play(winningSoundId, 1, 1, 1, 0, 1f);
	}

	public void playWrong() {
		if (soundPool != null && ready)
			soundPool.play(wrongSoundId, 1, 1, 1, 0, 1f);
	}

	public void playTimer() {
		if (soundPool != null && ready)
			soundPool.play(timerSoundId, 1, 1, 1, 0, 1f);
	}
	

	/**
	 * Creates the single instance lazily on the first call that passes a non-null context. Later
	 * calls ignore their context, and a first call with null returns null.
	 */
	public static SoundManager getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new SoundManager(context);
		}
		return instance;
	}

	public void pause() {
		soundPool.autoPause();
	}
}
