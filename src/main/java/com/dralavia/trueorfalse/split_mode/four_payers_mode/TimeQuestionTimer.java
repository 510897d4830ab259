/*
 * Times one question in four-player time mode, storing the remaining milliseconds in
 * questionTimeLeft. On expiry it closes the question and ends the game or continues.
 */
package com.dralavia.trueorfalse.split_mode.four_payers_mode;

import android.os.CountDownTimer;

import com.dralavia.trueorfalse.split_mode.common.QuestionState;

class TimeQuestionTimer extends CountDownTimer
{
    final FourPlayersTimeMode mode;

    TimeQuestionTimer(FourPlayersTimeMode mode, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
    }

    @Override
    public void onFinish()
    {
        mode.gameState = QuestionState.OUT_OF_QUESTION;
        // A 0 is appended to answers for the expired question.
        mode.answers.add((byte) 0);

        // totalTimeLeft becomes 0 only in TimeCountdownTimer.onFinish, so the game ends here only
        // if the overall clock has already run out. Otherwise the next question text is animated.
        // Both paths then show the answer images.
        if (mode.totalTimeLeft == 0)
        {
            mode.gameState = QuestionState.GAME_OVER;
            mode.showAnswerImages();
        }
        else
        {
            mode.animateQuestionText();
            mode.showAnswerImages();
        }
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        mode.questionTimeLeft = (int) millisUntilFinished;
    }
}
