/*
 * On a click, passes the number of the question it was built for to the gameplay screen's
 * submitResult. The question is fixed at construction, so each question needs its own listener.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.view.View;

import com.dralavia.trueorfalse.question.Question;

/**
 * Like: sends a positive rating of the question.
 */
class AnswerClickListener implements View.OnClickListener {

    final ChallengeGamePlayScreen activity;
    final Question question;

    AnswerClickListener(ChallengeGamePlayScreen activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        activity.submitResult(question.getQuestionNumber());
    }
}
