/*
 * One pager page built in code. newInstance stores the description in the fragment's arguments,
 * and onCreateView shows it as centred white text in a single TextView.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One page of the description pager: the rule text of one challenge.
 */
public class ChallengeDescriptionPageFragment extends Fragment {

	/**
	 * Argument key; arguments survive fragment recreation, unlike constructor parameters, so the
	 * text travels this way.
	 */
	private static final String DESCRIPTION = "com.dralavia.trueorfalse.challenge_mode.DESCRIPTION";

	/**
	 * The empty public constructor is required so the framework can recreate the fragment.
	 */
	public ChallengeDescriptionPageFragment() {
	}

	public static Fragment newInstance(String description) {
		ChallengeDescriptionPageFragment fragment = new ChallengeDescriptionPageFragment();
		Bundle args = new Bundle();
		args.putString(DESCRIPTION, description);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		textView.setText(getArguments().getString(DESCRIPTION));
		textView.setTextColor(Color.WHITE);
		// The size is 20 in the default unit, scaled pixels.
		textView.setTextSize(20);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}
}
