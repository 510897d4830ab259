/*
 * One listener serves three buttons of a question's claim form, told apart by view id: dislike
 * opens the form, submit sends the claim and returns to the comment row, and x closes the form.
 * Dislike registers this same instance on submit and x, so those two cases can run only after the
 * form has been opened once. The centring rule added here stays on the shareParams the caller
 * passed in.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.share.widget.ShareButton;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.question.Question;

/**
 * Claim form of a question: dislike opens it, submit sends the claim, x closes it.
 */
class ClaimButtonListener implements View.OnClickListener {

    final ChallengeGamePlayScreen activity;
    final Question question;
    final RelativeLayout.LayoutParams shareParams;
    final ShareButton shareButton;

    ClaimButtonListener(ChallengeGamePlayScreen activity, Question question,
                        RelativeLayout.LayoutParams shareParams, ShareButton shareButton) {
        this.activity = activity;
        this.question = question;
        this.shareParams = shareParams;
        this.shareButton = shareButton;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dislikeBtn:
                // The submit button is looked up inside submitLayout and stored on the activity
                // for later use.
                activity.submitClaimButton = (Button) activity.submitLayout.findViewById(R.id.submitClaimBtn);
                activity.claimTextField.setVisibility(View.VISIBLE);
                activity.submitClaimButton.setVisibility(View.VISIBLE);
                activity.submitLayout.setVisibility(View.VISIBLE);
                activity.commentLayout.setVisibility(View.GONE);
                activity.submitClaimButton.setOnClickListener(this);
                activity.findViewById(R.id.x).setOnClickListener(this);
                break;
            case R.id.submitClaimBtn:
                // The field is cleared only after submitClaim returns, so any read of it during
                // that call still sees the typed text.
                activity.submitClaim(question.getQuestionNumber());
                activity.claimTextField.setText("");
                activity.submitLayout.setVisibility(View.GONE);
                // Hiding both like and dislike means this question's form cannot be reopened from
                // its row.
                activity.likeButton.setVisibility(View.GONE);
                activity.dislikeButton.setVisibility(View.GONE);
                // With like and dislike hidden, the share button is centred in its row.
                shareParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                shareButton.setLayoutParams(shareParams);
                activity.commentLayout.setVisibility(View.VISIBLE);
                // hide the soft keyboard
                View focus = activity.getCurrentFocus();
                // With no focused view there is no window token, so the keyboard is left alone.
                if (focus != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                break;
            case R.id.x:
                // Closing clears the typed text and shows the comment row again without sending
                // anything.
                activity.submitLayout.setVisibility(View.GONE);
                activity.commentLayout.setVisibility(View.VISIBLE);
                shareParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                shareButton.setLayoutParams(shareParams);
                activity.claimTextField.setText("");
                break;
        }
    }
}
