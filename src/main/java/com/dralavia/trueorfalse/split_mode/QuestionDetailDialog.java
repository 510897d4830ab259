/*
 * Shows a played question's explanation in a dialog where the player can like the question or file
 * a claim about it. onCreateDialog inflates the layout and takes the selected question from the
 * hosting PlayedQuestionsDescription. It then wires the back, like and dislike listeners, sizes
 * the window to 80% by 50% of the visible frame, and scales the buttons and margins. The
 * package-visible view fields are shared with those listeners, which switch between the
 * description and the claim form. submitLike and submitClaim check the network first, then run
 * SubmitTask, which sends the feedback off the UI thread and resets the views when it finishes.
 */
package com.dralavia.trueorfalse.split_mode;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.data.FeedbackSender;
import com.dralavia.trueorfalse.data.GameMode;
import com.dralavia.trueorfalse.helpers.ConnectionChecker;
import com.dralavia.trueorfalse.question.Question;

public class QuestionDetailDialog extends DialogFragment {
	private Button backButton;
	
	/**
	 * These view fields are read and toggled directly by BackButtonClickListener,
	 * DislikeClickListener and SubmitTask, so they must be set before any of those run.
	 */
	TextView descriptionView;
	Button likeButton;
	Button dislikeButton;
	Button submitButton;
	EditText messageEdit;


	// Dialog's size
	private int dialogWidth, dialogHeight;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		// The root is null because setContentView attaches the view to the dialog below.
		View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_description_screen, null);
		
		backButton = (Button)dialogLayout.findViewById(R.id.backButton);
		backButton.setOnClickListener(new BackButtonClickListener(this));
		
		// The hosting activity must be PlayedQuestionsDescription; any other host throws
		// ClassCastException here.
		final Question question = ((PlayedQuestionsDescription)getActivity()).getSelectedQuestion();
		
		descriptionView = (TextView) dialogLayout.findViewById(R.id.descriptionTextView);
		descriptionView.setMovementMethod(new ScrollingMovementMethod());
		descriptionView.setText(question.getExplanation());

		
		likeButton = (Button)dialogLayout.findViewById(R.id.likeBtn);
		likeButton.setOnClickListener(new LikeClickListener(this, question));
		
		// submitButton gets its click listener only when a dislike opens the claim form.
		submitButton = (Button)dialogLayout.findViewById(R.id.submitClaimBtn);
		messageEdit = (EditText)dialogLayout.findViewById(R.id.submitMessageEditText);
		
		dislikeButton = (Button)dialogLayout.findViewById(R.id.dislikeBtn);
		dislikeButton.setOnClickListener(new DislikeClickListener(this, question));
		
		Dialog dialog = new Dialog(getActivity());
		// The no-title feature has to be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogLayout);

		ColorDrawable mColorDrawable = new ColorDrawable(Color.BLACK);
		// An alpha of 220 out of 255 gives a mostly opaque black backdrop.
		mColorDrawable.setAlpha(220);
		dialog.getWindow().setBackgroundDrawable(mColorDrawable);

		Rect bounds = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);
		// For example, a 1080x1920 visible frame gives a dialog of 864x960.
		dialogWidth = (int) (bounds.width() * 0.8f);
		dialogHeight = (int) (bounds.height() * 0.50f);

		dialog.getWindow().setLayout(dialogWidth, dialogHeight);

		// This must come after dialogWidth and dialogHeight are set, because the margins are
		// fractions of them.
		resizeViews();

		return dialog;
	}

	/**
	 * Scales the text, button sizes and margins to the screen, using the TEXT_SIZE argument and
	 * the visible frame.
	 */
	private void resizeViews() {

		// Resize text font
		int textSize = getArguments().getInt("TEXT_SIZE");
		// getInt returns 0 when TEXT_SIZE is missing, and in that case the layout's own text sizes
		// are kept.
		if(textSize!=0){
			descriptionView.setTextSize(textSize);
			messageEdit.setTextSize(textSize);
		}

		Rect bounds = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);
		
		// Integer division truncates each ratio first. A 1080x1920 frame gives 1920/800=2 and
		// 1080/480=2, so 75*4/2=150 px. A frame under 800 tall and 480 wide gives 0.
		int buttonRadius= (75 * (bounds.height()/800 + bounds.width()/480))/2;
		
		ViewGroup.LayoutParams likeParams = likeButton.getLayoutParams();
		// getLayoutParams returns the same object held in likeParams, so height and width land on
		// one params instance.
		likeButton.getLayoutParams().height=buttonRadius;
		likeParams.width=buttonRadius;
		ViewGroup.LayoutParams dislikeParams = dislikeButton.getLayoutParams();
		dislikeButton.getLayoutParams().height=buttonRadius;
		dislikeParams.width=buttonRadius;

		int backButtonHeight = (70 * (bounds.height()/800 + bounds.width()/480))/2;
		int backButtonWidth = (80 * (bounds.height()/800 + bounds.width()/480))/2;
		backButton.getLayoutParams().width = backButtonWidth;
		backButton.getLayoutParams().height = backButtonHeight;

		// The casts require these buttons to sit in a RelativeLayout and the description in a
		// LinearLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
		params.setMargins((int)(dialogWidth * 0.03), 0 , 0, (int)(dialogHeight * 0.03));

		RelativeLayout.LayoutParams paramsLike = (RelativeLayout.LayoutParams) likeButton.getLayoutParams();
		paramsLike.setMargins(0, 0, (int)(dialogWidth * 0.015), (int)(dialogHeight * 0.03));
		
		RelativeLayout.LayoutParams paramsDislike = (RelativeLayout.LayoutParams) dislikeButton.getLayoutParams();
		paramsDislike.setMargins(0, 0, (int)(dialogWidth * 0.03), (int)(dialogHeight * 0.03));

		// With the same 1080x1920 frame, submit becomes 240x120 px and back becomes 160x140 px.
		int submitButtonWidth = (120 * (bounds.height()/800 + bounds.width()/480))/2;
		int submitButtonHeight = (60 * (bounds.height()/800 + bounds.width()/480))/2;
		submitButton.getLayoutParams().width = submitButtonWidth;
		submitButton.getLayoutParams().height = submitButtonHeight;
		
		RelativeLayout.LayoutParams paramsSubmit =(RelativeLayout.LayoutParams) submitButton.getLayoutParams();
		paramsSubmit.setMargins(0, 0, (int)(dialogWidth * 0.03), (int)(dialogHeight * 0.03));
		
		LinearLayout.LayoutParams descriptionParams = (LinearLayout.LayoutParams) descriptionView.getLayoutParams();
		descriptionParams.setMargins((int)(dialogWidth * 0.1), 0, (int)(dialogWidth * 0.1), 0);
	}
	
	/**
	 * A like sends the success message string as its feedback text, with isPositive true.
	 */
	final void submitLike(int qID){
		if(!ConnectionChecker.isNetworkAvailable(getActivity()))
			Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
		else new SubmitTask(getString(R.string.success_message), true, qID).execute();
	}
	
	final void submitClaim(int qID){
		if(!ConnectionChecker.isNetworkAvailable(getActivity()))
			Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
		else{
			// The claim text is taken as typed, so an empty box is sent as an empty string.
			String message = messageEdit.getText().toString();
			new SubmitTask(message, false, qID).execute();
		}
	}
	
	/**
	 * Sends one like or claim: it shows progress first, sends in the background, then hides
	 * progress, restores the description, hides the rating controls and shows the result.
	 */
	class SubmitTask extends AsyncTask<Void, Void, Void>{

		public SubmitTask(String message, boolean isPositive, int qID) {
			this.message=message;
			this.isPositive=isPositive;
			// FeedbackSender is created at construction on the UI thread and bound to the hosting
			// activity and the question number.
			submitter = new FeedbackSender(getActivity(), qID);
		}

		private boolean isPositive;

		private String message;
		private FeedbackSender submitter;

		@Override
		protected Void doInBackground(Void... params) {
			// This runs on a background thread, and the feedback is always tagged
			// GameMode.SURVIVAL_MODE.
			submitter.sendFeedback(message, isPositive, GameMode.SURVIVAL_MODE);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread before doInBackground, so the progress indicator
			// appears before sending starts.
			submitter.showProgress();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			submitter.dismissProgress();
			// After either kind of submission the description comes back and both rating buttons
			// stay hidden, so the dialog offers no second rating.
			descriptionView.setVisibility(View.VISIBLE);
			likeButton.setVisibility(View.GONE);
			likeButton.setVisibility(View.GONE);
			dislikeButton.setVisibility(View.GONE);

			if(submitButton!=null){				
				messageEdit.setVisibility(View.GONE);
				submitButton.setVisibility(View.GONE);
			}

			// Show result of visual feedback
			submitter.showResult(isPositive);
		}

	}
	
}
