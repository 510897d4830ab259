package com.dralavia.trueorfalse.data;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dralavia.trueorfalse.R;

/**
 * Process-wide singleton for six short sounds. Each play method does nothing until all six have
 * finished loading.
 */
public class SoundManager {
	private static SoundManager instance;
	private static SoundPool soundPool;
	private final int soundCount = 6;
	private int gameOverResId = R.raw.gameover;
	private int newLifeResId = R.raw.newlife;
	private int rightResId = R.raw.right;
	private int wrongResId = R.raw.wrong;
	private int timerResId = R.raw.timer;
	private int winningResId = R.raw.winning;
	
	private int gameOverStreamId;
	private int newLifeStreamId;
	private int rightStreamId;
	private int wrongStreamId;
	private int timerStreamId;
	private int winningStreamId;
	
	private int loadedCount = 0;
	private boolean ready = false;

	private SoundManager(Context context) {
		// At most three sounds can play at the same time.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		gameOverStreamId = soundPool.load(context, gameOverResId, 1);
		newLifeStreamId = soundPool.load(context, newLifeResId, 1);
		rightStreamId = soundPool.load(context, rightResId, 1);
		wrongStreamId = soundPool.load(context, wrongResId, 1);
		timerStreamId = soundPool.load(context, timerResId, 1);
		winningStreamId = soundPool.load(context, winningResId, 1);
	}

	/**
	 * Called once per successful load. ready turns true when the count reaches soundCount, so
	 * soundCount has to equal the number of load calls in the constructor.
	 */
	final void onSoundLoaded() {
		loadedCount++;
		if (loadedCount == soundCount) {
			ready = true;
		}
	}

	public void playGameOver() {
		if (soundPool != null && ready)
			soundPool.play(gameOverStreamId, 1, 1, 1, 0, 1f);
	}

	public void playNewLife() {
		if (soundPool != null && ready)
			soundPool.play(newLifeStreamId, 1, 1, 1, 0, 1f);
	}

	public void playRight() {
		if (soundPool != null && ready)
			soundPool.play(rightStreamId, 1, 1, 1, 0, 1f);
	}

	public void playWinning() {
		if (soundPool != null && ready)
			soundPool.play(winningStreamId, 1, 1, 1, 0, 1f);
	}

	public void playWrong() {
		if (soundPool != null && ready)
			soundPool.play(wrongStreamId, 1, 1, 1, 0, 1f);
	}

	public void playTimer() {
		if (soundPool != null && ready)
			soundPool.play(timerStreamId, 1, 1, 1, 0, 1f);
	}
	

	/**
	 * A null context before the first instance exists returns null, so callers must check for it.
	 */
	public static SoundManager getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new SoundManager(context);
		}
		return instance;
	}

	/**
	 * This call has no null check on soundPool, unlike the play methods.
	 */
	public void pause() {
		soundPool.autoPause();
	}
}
