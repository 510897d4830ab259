/*
 * Ends the game-over screen with RESULT_OK and a CLICKED_BUTTON extra of 1 in the given result
 * intent, so the calling activity receives that choice.
 */
package com.dralavia.trueorfalse.split_mode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PlayAgainClickListener implements View.OnClickListener{
	final SplitModeGameOver gameOver;
	final Intent resultIntent;

	PlayAgainClickListener(SplitModeGameOver gameOver, Intent resultIntent) {
		this.gameOver = gameOver;
		this.resultIntent = resultIntent;
	}

	@Override
	public void onClick(View v) {
		gameOver.gameOverOption = SplitModeGameOver.GameOverOption.PLAY_AGAIN;
		// The extra is added before setResult so that it travels with the result.
		resultIntent.putExtra("CLICKED_BUTTON", 1);
		gameOver.setResult(Activity.RESULT_OK, resultIntent);
		gameOver.finish();
	}
}
