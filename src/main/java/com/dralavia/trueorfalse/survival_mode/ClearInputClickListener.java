/*
 * Submits the claim for the current question on tap and resets the claim input. It posts the
 * claim, empties the field, swaps the submit layout for the comment layout, hides the like and
 * dislike buttons, re-centres the share button and closes the soft keyboard, all through the
 * holder's gameplay and layout fields.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

class ClearInputClickListener implements View.OnClickListener {

    final ClaimOpenListener holder;

    ClearInputClickListener(ClaimOpenListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.gameplay.postClaim(holder.gameplay.currentQuestion.getQuestionNumber());
        holder.gameplay.claimField.setText("");
        holder.gameplay.submitLayout.setVisibility(View.GONE);
        holder.gameplay.commentLayout.setVisibility(View.VISIBLE);
        holder.gameplay.likeButton.setVisibility(View.GONE);
        holder.gameplay.dislikeButton.setVisibility(View.GONE);
        holder.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.shareButton.setLayoutParams(holder.layoutParams);

        // hide the soft keyboard
        View view = holder.gameplay.getCurrentFocus();
        // getCurrentFocus returns null when no view holds focus; there is then no window token, so
        // the keyboard step is skipped.
        if (view != null) {
            InputMethodManager imm;
            imm = (InputMethodManager) holder.gameplay.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
