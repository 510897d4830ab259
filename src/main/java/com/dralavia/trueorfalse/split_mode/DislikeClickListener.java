/*
 * Turns a dislike tap into the claim form: it hides the description and the rating buttons, shows
 * the message box and the submit button, and wires submit to send a claim about this question.
 */
package com.dralavia.trueorfalse.split_mode;

import android.view.View;

import com.dralavia.trueorfalse.question.Question;

class DislikeClickListener implements View.OnClickListener {
	final QuestionDetailDialog owner;

	final Question question;

	DislikeClickListener(QuestionDetailDialog owner, Question question) {
		this.owner = owner;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		owner.likeButton.setVisibility(View.GONE);
		owner.dislikeButton.setVisibility(View.GONE);
		owner.descriptionView.setVisibility(View.GONE);
		owner.messageEdit.setVisibility(View.VISIBLE);
		owner.submitButton.setVisibility(View.VISIBLE);
		// A new listener is attached on each tap and replaces the previous one.
		owner.submitButton.setOnClickListener(new SubmitClaimClickListener(this));
	}
}
