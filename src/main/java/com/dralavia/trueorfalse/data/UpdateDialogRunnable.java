package com.dralavia.trueorfalse.data;

import android.app.FragmentManager;

/**
 * Shows or dismisses the owner's update dialog on the main thread, where fragments and dialogs
 * belong, while the owner runs on its own thread.
 */
class UpdateDialogRunnable implements Runnable {
	final UpdateChecker owner;
	final boolean show;

	UpdateDialogRunnable(UpdateChecker owner, boolean show) {
		this.owner = owner;
		this.show = show;
	}

	@Override
	public void run() {
		try {
			if (show) {
				FragmentManager fm = owner.activity.getFragmentManager();
				owner.updateDialog.show(fm, "Update dialog");
			} else if (owner.updateDialog.getFragmentManager() != null) {
				// Dismiss is skipped when the dialog was never added to a fragment manager. State
				// loss is allowed because the menu may already have saved its state.
				owner.updateDialog.dismissAllowingStateLoss();
			}
		} catch (IllegalStateException e) {
			// The menu has saved its state or is gone, and its dialog with it: the update goes on.
		}
	}
}
