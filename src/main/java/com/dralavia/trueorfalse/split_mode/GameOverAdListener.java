/*
 * Runs when the game-over interstitial closes. It asks gameOver to load an ad, then carries out
 * the option the player picked before the ad showed, read from gameOver.gameOverOption. MAIN_MENU
 * returns to the modes menu and finishes the screen. PLAYED_QUESTIONS opens the played-questions
 * list with the numbers and answers copied from the game-over intent.
 */
package com.dralavia.trueorfalse.split_mode;

import android.content.Intent;

import com.dralavia.trueorfalse.GameModesMenuActivity;

class GameOverAdListener extends com.google.android.gms.ads.AdListener {
	final SplitModeGameOver gameOver;

	GameOverAdListener(SplitModeGameOver gameOver) {
		this.gameOver = gameOver;
	}

	@Override
	public void onAdClosed() {
		gameOver.loadAd();
		// Start the selected option of the game over screen
		if(gameOver.gameOverOption!=null){
			// If no option was recorded (null), only the ad load happens.
			if(gameOver.gameOverOption == SplitModeGameOver.GameOverOption.MAIN_MENU){
				Intent intent = new Intent(gameOver.getApplicationContext(), GameModesMenuActivity.class);
				// CLEAR_TOP brings back an existing menu instance and removes the activities above
				// it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				gameOver.startActivity(intent);
				gameOver.finish();
			}
			else if(gameOver.gameOverOption == SplitModeGameOver.GameOverOption.PLAYED_QUESTIONS){
				Intent intent = new Intent(gameOver, PlayedQuestionsDescription.class);
				// Both extras are forwarded under the same keys they were read from, so
				// PlayedQuestionsDescription reads them unchanged.
				intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS", gameOver.getIntent().getIntegerArrayListExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS"));
				intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS", gameOver.getIntent().getByteArrayExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS"));
				gameOver.startActivity(intent);
			}
		}
	}
}
