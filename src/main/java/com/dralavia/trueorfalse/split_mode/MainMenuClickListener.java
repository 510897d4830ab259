package com.dralavia.trueorfalse.split_mode;

import android.content.Intent;
import android.view.View;

import com.dralavia.trueorfalse.GameModesMenuActivity;

/**
 * Records MAIN_MENU, then either shows the interstitial or goes straight to the menu.
 */
class MainMenuClickListener implements View.OnClickListener{
	final SplitModeGameOver gameOver;
	MainMenuClickListener(SplitModeGameOver gameOver) {
		this.gameOver = gameOver;
	}
	@Override
	public void onClick(View v) {
		// Set first, because GameOverAdListener.onAdClosed() reads it to choose where to go.
		gameOver.gameOverOption = SplitModeGameOver.GameOverOption.MAIN_MENU;
		if(gameOver.adView.isLoaded()) gameOver.adView.show();
		else {
			// Same navigation as the MAIN_MENU branch in GameOverAdListener.
			Intent intent = new Intent(gameOver.getApplicationContext(), GameModesMenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			gameOver.startActivity(intent);
			gameOver.finish();
		}
	}
}
