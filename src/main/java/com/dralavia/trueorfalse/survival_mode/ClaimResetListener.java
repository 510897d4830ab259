/*
 * Closes the claim panel. It hides the submit layout, shows the comment layout again, centres the
 * share button, and empties the claim field.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Reset listener for the claim panel opened by {@link ClaimOpenListener}
 */
class ClaimResetListener implements View.OnClickListener {

    final ClaimOpenListener owner;

    ClaimResetListener(ClaimOpenListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.gameplay.submitLayout.setVisibility(View.GONE);
        owner.gameplay.commentLayout.setVisibility(View.VISIBLE);
        // The rule is added to the params object shared with ClaimOpenListener and then reapplied,
        // because changing the params alone does not move the button.
        this.owner.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.owner.shareButton.setLayoutParams(this.owner.layoutParams);
        this.owner.gameplay.claimField.setText("");
    }
}
