/*
 * Opens the list of played questions from the game-over screen and forwards the question numbers
 * and answer bytes from the game-over intent. Before starting it, the listener records
 * PLAYED_QUESTIONS as the chosen option and sets adShowing on SplitModeGameOver.
 */
package com.dralavia.trueorfalse.split_mode;

import android.content.Intent;
import android.view.View;

class PlayedQuestionsClickListener implements View.OnClickListener{
	final SplitModeGameOver gameOver;
	PlayedQuestionsClickListener(SplitModeGameOver gameOver) {
		this.gameOver = gameOver;
	}
	@Override
	public void onClick(View v) {
		gameOver.gameOverOption = SplitModeGameOver.GameOverOption.PLAYED_QUESTIONS;
		gameOver.adShowing = true;
		Intent intent = new Intent(gameOver, PlayedQuestionsDescription.class);
		// The keys are the same ones GameOverAdListener uses for this screen, so both paths hand
		// PlayedQuestionsDescription identical extras.
		intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS", gameOver.getIntent().getIntegerArrayListExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS"));
		intent.putExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS", gameOver.getIntent().getByteArrayExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS"));
		gameOver.startActivity(intent);
	}
}
