/*
 * Puts SurvivalModeGameplay back into play with a single life. It marks the interstitial as shown,
 * restores the first heart, and moves the share button to the left edge. It then hides the
 * comment, question-image, submit and comment-button layouts and shows the answer buttons and
 * gradient. Finally it resets the streak, flashes the last life, and starts a new 21-second
 * question.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.share.widget.ShareButton;
import com.dralavia.trueorfalse.R;

class GameplayStartRunnable implements Runnable
{
    final SurvivalModeGameplay gameplay;

    GameplayStartRunnable(SurvivalModeGameplay gameplay)
    {
        this.gameplay = gameplay;
    }

    @Override
    public void run()
    {
        gameplay.interstitialShown = true;
        gameplay.lifeImages[0].setImageResource(R.drawable.heart);
        // lives is 1, so HeartAnimationListener, which indexes lifeImages[lives - 1], works on
        // lifeImages[0], the heart just restored.
        gameplay.lives = 1;
        ShareButton fbButton = (ShareButton) gameplay.commentLayout.findViewById(R.id.viewButtonShareFacebook);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                fbButton.getLayoutParams();
        // The rules are added to the button's existing params, and setLayoutParams applies them to
        // the layout.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        fbButton.setLayoutParams(params);
        gameplay.commentLayout.setVisibility(View.GONE);
        gameplay.questionImageLayout.setVisibility(View.GONE);
        gameplay.answerStateImage.setVisibility(View.VISIBLE);
        gameplay.submitLayout.setVisibility(View.GONE);
        gameplay.commentButtonsLayout.setVisibility(View.GONE);
        gameplay.buttonsLayout.setVisibility(View.VISIBLE);
        gameplay.gradientLayout.setVisibility(View.VISIBLE);
        if (gameplay.questionImageLayout != null)
        {
            gameplay.questionImageLayout.clearAnimation();
        }
        gameplay.questionLayout.setBackgroundResource(R.drawable.text_area);
        gameplay.trueButton.setVisibility(View.VISIBLE);
        gameplay.falseButton.setVisibility(View.VISIBLE);
        // The streak restarts from zero, and the extra-points view is refreshed with the new life
        // count.
        gameplay.streak = 0;
        gameplay.showExtraPointsView(gameplay.lives);
        gameplay.flashLastLife();
        gameplay.state = SurvivalModeGameplay.QuestionState.IN_QUESTION;
        // The remaining time is reset to 21 seconds before the timer starts.
        gameplay.timeRemainingMs = 21000;
        // currentQuestion is replaced before startTimer because GameplayCountDownTimer.onFinish
        // reads it when time runs out.
        gameplay.currentQuestion = gameplay.questionManager.nextQuestion();
        System.out.println("QUESTIONANSWER = " + gameplay.currentQuestion.isCorrect());
        gameplay.startTimer();
    }
}
