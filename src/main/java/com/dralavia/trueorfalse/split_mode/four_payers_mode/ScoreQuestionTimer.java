/*
 * Times one score-mode question, keeping the remaining milliseconds in currentQuestionTime. On
 * expiry it ends the question and either ends the game or moves on to the next question.
 */
package com.dralavia.trueorfalse.split_mode.four_payers_mode;

import android.os.CountDownTimer;

import com.dralavia.trueorfalse.split_mode.common.QuestionState;

class ScoreQuestionTimer extends CountDownTimer
{
    final FourPlayersScoreMode mode;

    ScoreQuestionTimer(FourPlayersScoreMode mode, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
    }

    @Override
    public void onFinish()
    {
        mode.state = QuestionState.OUT_OF_QUESTION;
        mode.answers.add((byte) 0);

        // The game ends when questionIndex has reached totalQuestions. Otherwise the next question
        // texts are animated in. Both paths then call updateResultImages after the state has been
        // set.
        if (mode.questionIndex == FourPlayersScoreMode.totalQuestions)
        {
            mode.state = QuestionState.GAME_OVER;
            mode.updateResultImages();
        }
        else
        {
            mode.animateQuestionTexts();
            mode.updateResultImages();
        }
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        mode.currentQuestionTime = (int) millisUntilFinished;
    }
}
