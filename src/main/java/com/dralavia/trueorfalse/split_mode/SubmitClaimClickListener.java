/*
 * Submits the claim form: it takes the owner and question from the DislikeClickListener that
 * attached it and calls submitClaim with the question's number.
 */
package com.dralavia.trueorfalse.split_mode;

import android.view.View;

class SubmitClaimClickListener implements View.OnClickListener{
	final DislikeClickListener listener;

	SubmitClaimClickListener(DislikeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.owner.submitClaim(listener.question.getQuestionNumber());
	}
}
