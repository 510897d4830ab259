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
		if (show) {
			FragmentManager fm = owner.activity.getFragmentManager();
			owner.updateDialog.show(fm, "Update dialog");
		} else {
			owner.updateDialog.dismiss();
		}
	}
}
