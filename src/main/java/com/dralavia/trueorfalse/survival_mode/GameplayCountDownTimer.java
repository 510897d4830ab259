/*
 * Survival-mode question countdown. Ticks store the remaining milliseconds in timeRemainingMs. On
 * expiry the question ends, the answer buttons are hidden and the answer views are shown.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.os.CountDownTimer;
import android.view.View;

class GameplayCountDownTimer extends CountDownTimer
{
    final SurvivalModeGameplay gameplay;
    GameplayCountDownTimer(SurvivalModeGameplay gameplay, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.gameplay = gameplay;
    }

    @Override
    public void onFinish()
    {
        gameplay.state = SurvivalModeGameplay.QuestionState.OUT_OF_QUESTION;
        // Running out of time counts as a wrong answer: userAnswer is set to the opposite of the
        // correct one.
        gameplay.userAnswer = !gameplay.currentQuestion.isCorrect();
        gameplay.buttonsLayout.setVisibility(View.GONE);
        gameplay.showAnswerViews();
    }

    @Override
    public void onTick(long untilMillis)
    {
        gameplay.timeRemainingMs = untilMillis;
    }
}
