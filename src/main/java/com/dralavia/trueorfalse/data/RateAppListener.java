/*
 * Click handler for the rate button. It first records in private preferences that the app was
 * rated. If a network is available, it sends an Analytics event, opens the app's store page and
 * closes the dialog. When offline, it only shows a toast and leaves the dialog open.
 */
package com.dralavia.trueorfalse.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dralavia.trueorfalse.AnalyticsApplication;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.helpers.ConnectionChecker;

final class RateAppListener implements View.OnClickListener {
	final Activity activity;
	final Dialog dialog;

	RateAppListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences prefs = activity.getSharedPreferences(
				"com.dralavia.trueorfalse.survival_mode.RATE_NAME", Context.MODE_PRIVATE);
		// The rated flag is written before the connection check, so it is set even when the device
		// is offline and the store page never opens.
		prefs.edit()
		.putBoolean("com.dralavia.trueorfalse.survival_mode.APP_RATED", true)
		.apply();
		Tracker t = ((AnalyticsApplication) activity.getApplication())
				.getTracker();
		if (ConnectionChecker.isNetworkAvailable(activity.getApplicationContext())) {
			String packageName = activity.getApplicationContext()
					.getPackageName();
			// Send event to Analytics.
			HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
			eventBuilder.setCategory("Rate");
			eventBuilder.setValue(1L);
			t.send(eventBuilder.build());
			// Start marketplace activity.
			try {
				// The market link names this app's own package. If no installed app handles it,
				// the exception is swallowed and the dialog below still closes.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + packageName)));
			} catch (ActivityNotFoundException ignored) {
				// No application can open the market link; nothing to do.
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(),
					activity.getApplicationContext()
					.getString(R.string.no_internet_connection),
					Toast.LENGTH_LONG).show();
		}
	}
}
