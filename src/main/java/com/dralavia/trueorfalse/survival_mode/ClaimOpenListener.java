/*
 * Opens the claim-entry panel when clicked. It looks up the claim field and submit button inside
 * the gameplay's submit layout, and one more button from the whole activity, and stores all three
 * on the gameplay. It then shows the field, button and submit layout and hides the comment layout.
 * Finally it gives the submit button and the extra button new listeners that both hold this
 * object. The layout params and share button are kept only for ClaimResetListener.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.facebook.share.widget.ShareButton;
import com.dralavia.trueorfalse.R;

/**
 * Claim initiator listener
 */

class ClaimOpenListener implements View.OnClickListener{

    /**
     * Gameplay
     */
    final SurvivalModeGameplay gameplay;

    final RelativeLayout.LayoutParams layoutParams;

    final ShareButton shareButton;

    ClaimOpenListener(SurvivalModeGameplay gameplay, RelativeLayout.LayoutParams layoutParams, ShareButton shareButton) {
        this.gameplay = gameplay;
        this.layoutParams = layoutParams;
        this.shareButton = shareButton;
    }

    @Override
    public void onClick(View v) {
        // The views are looked up again on every click and written onto the gameplay.
        // ClaimResetListener reads claimField from the gameplay and can only run after this method
        // has set it.
        this.gameplay.claimField=(EditText) this.gameplay.submitLayout.findViewById(R.id.claimTextField);
        this.gameplay.submitButton=(Button) this.gameplay.submitLayout.findViewById(R.id.submitClaimBtn);
        this.gameplay.extraButton = (Button)this.gameplay.findViewById(R.id.x);
        this.gameplay.claimField.setVisibility(View.VISIBLE);
        this.gameplay.submitButton.setVisibility(View.VISIBLE);
        this.gameplay.commentLayout.setVisibility(View.GONE);

        this.gameplay.submitLayout.setVisibility(View.VISIBLE);
        // Each click builds fresh listeners and replaces the previously set ones, so repeated
        // opens do not stack handlers.
        this.gameplay.submitButton.setOnClickListener(new ClearInputClickListener(this));
        this.gameplay.extraButton.setOnClickListener(new ClaimResetListener(this));
    }
}
