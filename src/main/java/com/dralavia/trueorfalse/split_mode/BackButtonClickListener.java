/*
 * Handles the detail dialog's back button in two steps: while the claim form is open it returns to
 * the description view, otherwise it closes the dialog.
 */
package com.dralavia.trueorfalse.split_mode;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener{
	final QuestionDetailDialog owner;

	BackButtonClickListener(QuestionDetailDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// A gone description means DislikeClickListener has swapped in the claim form, so this
		// undoes that swap.
		if(owner.descriptionView.getVisibility()==View.GONE){
			owner.likeButton.setVisibility(View.VISIBLE);
			owner.dislikeButton.setVisibility(View.VISIBLE);
			owner.descriptionView.setVisibility(View.VISIBLE);
			owner.messageEdit.setVisibility(View.GONE);
			owner.submitButton.setVisibility(View.GONE);
		}
		else owner.dismiss();
	}
}
