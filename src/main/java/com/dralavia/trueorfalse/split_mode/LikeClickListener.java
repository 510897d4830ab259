/*
 * Sends a like for the dialog's question: a tap passes the question's number to
 * QuestionDetailDialog.submitLike, which checks the network and posts the feedback.
 */
package com.dralavia.trueorfalse.split_mode;

import android.view.View;

import com.dralavia.trueorfalse.question.Question;

class LikeClickListener implements View.OnClickListener {
	final QuestionDetailDialog owner;
	final Question question;

	LikeClickListener(QuestionDetailDialog owner, Question question) {
		this.owner = owner;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		// The value sent is the question's number.
		owner.submitLike(question.getQuestionNumber());
	}
}
