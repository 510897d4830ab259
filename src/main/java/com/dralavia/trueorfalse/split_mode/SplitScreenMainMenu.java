/*
 * Collects split-screen game settings: the game mode through three radio buttons, limits through
 * four image spinners and question categories through seven checkboxes, plus a sound toggle and a
 * start button. onCreate loads the validation messages into static fields, binds the views, fills
 * the spinners and hands each control to a listener class of this package. Those listeners reach
 * back through package-private fields and the static helper methods. onResume registers a global
 * layout observer, since scaleLayout depends on measured view heights. Sizes follow a 480x800
 * reference, and text sizes follow the screen diagonal.
 */
package com.dralavia.trueorfalse.split_mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralavia.trueorfalse.AnalyticsApplication;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.challenge_mode.model.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplitScreenMainMenu extends Activity {
	
	int playersCount;
	
	// SCORE COMPONENTS
	private Spinner scoreSpinner;
	/**
	 * Same order as the score images attached in setupSpinners: five, three, seven, ten.
	 */
	static final ArrayList<String> scoreOptions = new ArrayList<String>(Arrays.asList("5","3","7","10"));
	LinearLayout scoreModeLayout;
	RadioButton scoreModeRadio;
	
	// TIME COMPONENTS
	private Spinner timeSpinner;
	/**
	 * Same order as the time-spinner images: two, one, three and five minutes.
	 */
	static final ArrayList<String> maxTimeOptions = new ArrayList<String>(Arrays.asList("120","60","180","300"));
	LinearLayout timeModeLayout;
	RadioButton timeModeRadio;
	
	// KNOCKOUT COMPONENTS
	LinearLayout knockoutModeLayout;
	RadioButton knockoutModeRadio;
	
	// QUESTION TIME COMPONENTS
	private Spinner questionTimeSpinner;
	/**
	 * Same order as the question-time images: fifteen, ten and twenty seconds.
	 */
	static final ArrayList<String> questionTimeOptions = new ArrayList<String>(Arrays.asList("15","10","20"));
	
	// ROUND TIME COMPONENTS
	private Spinner roundTimeSpinner;
	/**
	 * Same order as the round-time images: thirty seconds, one, one and a half and two minutes.
	 */
	static final ArrayList<String> roundTimeOptions = new ArrayList<String>(Arrays.asList("30","60","90","120"));
	
	// MAIN MENU COMPONENTS
	private Button selectAllButton;
	private Button clearAllButton;
	private Button startButton;
	
	// error messages
	static String msgAtLeastOneCategory;
	/**
	 * These are filled from string resources in onCreate, so the statics hold text only after an
	 * instance has been created. Each later onCreate reloads them.
	 */
	static String msgEmptyMaxQuestion;
	/**
	 * Private, unlike the other messages; code outside this class reads it through
	 * getEmptyMaxScoreMessage.
	 */
	private static String msgEmptyMaxScore;
	static String msgEmptyMaxTime;
	static String msgEmptyMaxRoundTime;
	static String msgZeroQuestion;
	static String msgZeroMaxScore;
	static String msgZeroMaxTime;
	static String msgZeroRoundTime;
	
	/**
	 * Assigned in onCreate from the application object; trackPlayedQuestion needs it to be set.
	 */
	private com.google.android.gms.analytics.Tracker tracker;
	RelativeLayout mainLayout;
	
	// CATEGORIES COMPONENTS
	private CheckBox historyCheckBox;
	private CheckBox natureCheckBox;
	private CheckBox scienceCheckBox;
	private CheckBox cultureCheckBox;
	private CheckBox sportCheckBox;
	private CheckBox geographyCheckBox;
	private CheckBox otherCheckBox;
	
	// SOUND
	boolean soundOn;
	ImageView soundButton;
	
	/**
	 * Package-private, so listener classes in this package can read or write them; they stay null
	 * until assigned.
	 */
	String selectedScore;
	String selectedMaxTime;
	String selectedQuestionTime;
	String selectedRoundTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_split_screen_main_menu);
		
		msgAtLeastOneCategory = getString(R.string.at_leasr_one_category);
		msgEmptyMaxQuestion = getString(R.string.empty_max_question);
		msgEmptyMaxScore = getString(R.string.empty_max_score);
		msgEmptyMaxTime = getString(R.string.empty_max_time);
		msgEmptyMaxRoundTime = getString(R.string.empty_max_round_time);
		msgZeroQuestion = getString(R.string.zero_question);
		msgZeroMaxScore = getString(R.string.zero_max_score);
		msgZeroMaxTime = getString(R.string.zero_max_time);
		msgZeroRoundTime = getString(R.string.zero_round_time);
		
		// sound button
		soundButton = (ImageView) findViewById(R.id.soundOnOffImageButton);
		// Sound defaults to on when the flag was never saved. The same preferences object is
		// passed to the toggle listener.
		final SharedPreferences pref = getSharedPreferences(getString(R.string.app_preferences), Context.MODE_PRIVATE);
		soundOn = pref.getBoolean("SOUND_ON_FLAG", true);
		
		if(soundOn) {
			soundButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			soundButton.setBackgroundResource(R.drawable.sound_off);
		}
		soundButton.setOnClickListener(new SoundToggleListener(this, pref));
		
		// This cast requires the application class to be AnalyticsApplication, or onCreate fails.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		tracker = application.getTracker();
		
		// view
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		scoreModeLayout = (LinearLayout) findViewById(R.id.scoreModeLayout);
		timeModeLayout = (LinearLayout) findViewById(R.id.timeModeLayout);
		knockoutModeLayout = (LinearLayout) findViewById(R.id.knockoutModeLayout);
		scoreModeRadio = (RadioButton) findViewById(R.id.scoreModeRadioButton);
		timeModeRadio = (RadioButton) findViewById(R.id.timeModeRadioButton);
		knockoutModeRadio = (RadioButton) findViewById(R.id.knockoutModeRadioButton);
		selectAllButton = (Button) findViewById(R.id.selectAllButton);
		clearAllButton = (Button) findViewById(R.id.clearAllButton);
		startButton = (Button) findViewById(R.id.startButton);
		
		// category checkboxes
		historyCheckBox = (CheckBox) findViewById(R.id.historyCheckBox);
		natureCheckBox = (CheckBox) findViewById(R.id.natureCheckBox);
		scienceCheckBox = (CheckBox) findViewById(R.id.scienceCheckBox);
		cultureCheckBox = (CheckBox) findViewById(R.id.cultureCheckBox);
		sportCheckBox = (CheckBox) findViewById(R.id.sportCheckBox);
		geographyCheckBox = (CheckBox) findViewById(R.id.geographyCheckBox);
		otherCheckBox = (CheckBox) findViewById(R.id.otherCheckBox);
		
		scoreSpinner = (Spinner) findViewById(R.id.scoreSpinner);
		timeSpinner = (Spinner) findViewById(R.id.timeSpinner);
		questionTimeSpinner = (Spinner) findViewById(R.id.oneQuestionSpinner);
		roundTimeSpinner = (Spinner) findViewById(R.id.roundTimeSpinner);
		
		// Must run after the four spinner fields are bound, since setupSpinners sets adapters and
		// listeners on them.
		setupSpinners();
		
		// get extra
		Intent intent = getIntent();
		
		// Defaults to 2 when the extra is missing. A count of exactly 2 hides the knockout radio
		// with GONE, so it takes no space.
		playersCount = intent.getIntExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_PLAYERS_COUNT", 2);
		
		// hide when two players game selected
		if(playersCount == 2) {
			knockoutModeRadio.setVisibility(View.GONE);
		}
		// Time mode is the initial selection on every creation.
		timeModeRadio.setChecked(true);
		
		scoreModeRadio.setOnClickListener(new ScoreModeRadioListener(this));
		timeModeRadio.setOnClickListener(new TimeModeRadioListener(this));
		knockoutModeRadio.setOnClickListener(new KnockoutModeRadioListener(this));
		
		selectAllButton.setOnClickListener(new ToggleOnListener(this));
		
		clearAllButton.setOnClickListener(new ToggleOffListener(this));
		
		startButton.setOnClickListener(new StartClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new observer is added on each resume. mainLayout has no height until it has been laid
		// out, and scaleLayout needs that height.
		ViewTreeObserver viewTreeObserver = mainLayout.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new LayoutListener(this));
	}
	
	/**
	 * Resizes the settings screen against a 480x800 reference taken from the visible window frame,
	 * and sets text sizes from the diagonal. It must run after layout: rowHeight is one sixth of
	 * mainLayout's measured height, which is 0 before the first pass.
	 */
	final void scaleLayout() {
		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		Typeface entSansLightFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Copy of entsans.ttf");
		
		// The font above is created from assets on every call and applied only to the three mode
		// radios.
		scoreModeRadio.setTypeface(entSansLightFont);
		timeModeRadio.setTypeface(entSansLightFont);
		knockoutModeRadio.setTypeface(entSansLightFont);
		
		RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.mainLayout).getLayoutParams();
		RelativeLayout.LayoutParams radioGroupLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.radioGroup).getLayoutParams();
		RelativeLayout.LayoutParams spinnersLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.spinnersLayout).getLayoutParams();
		LinearLayout.LayoutParams selectionImageLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.selectionImage).getLayoutParams();
		RelativeLayout.LayoutParams categoriesSelectionLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.categoriesSelectionLayout).getLayoutParams();
		RelativeLayout.LayoutParams buttonsLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.buttonsLayout).getLayoutParams();
		RelativeLayout.LayoutParams startButtonLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.startButtonLayout).getLayoutParams();
		RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.imageLayout).getLayoutParams();
		RelativeLayout.LayoutParams startButtonParams = (RelativeLayout.LayoutParams) startButton.getLayoutParams();
		LinearLayout.LayoutParams selectAllButtonParams = (LinearLayout.LayoutParams) selectAllButton.getLayoutParams();
		LinearLayout.LayoutParams clearAllButtonParams = (LinearLayout.LayoutParams) clearAllButton.getLayoutParams();
		RelativeLayout.LayoutParams soundButtonParams = (RelativeLayout.LayoutParams) soundButton.getLayoutParams();

		int screenWidth = rect.width();
		int screenHeight = rect.height();
		float widthRatio = screenWidth/480.0f;
		float heightRatio = screenHeight/800.0f;

		// Integer arithmetic before widening: a width of 1080 gives 810, and 1001 gives 750 rather
		// than 750.75.
		float categoriesSelectionWidth = screenWidth*3/4;
		// Also integer division: a height of 1190 gives 198, not 198.33.
		float rowHeight = findViewById(R.id.mainLayout).getHeight()/6;
		
		int mainLayoutMargin = (int) (20.0f * widthRatio);
		int mainLayoutMarginY = (int) (30.0f * heightRatio);
		// Space left for the button rows. With rowHeight 200 and an 800-pixel frame, the vertical
		// margin is 30, leaving 170.
		int marginBetweenRows = (int) (rowHeight - mainLayoutMarginY);

		int buttonMargins = (int) (50.0f*widthRatio);
		int soundButtonMargin = (int)(25.0f*widthRatio);

		int buttonHeight = (int)(50.0f*heightRatio);
		int buttonWidth = (int)(150.0f*widthRatio);
		
		// Outer margins are 20 pixels across and 30 down at 480x800, each scaled by its own ratio.
		mainLayoutParams.setMargins(mainLayoutMargin, mainLayoutMarginY, mainLayoutMargin, mainLayoutMarginY);
		radioGroupLayoutParams.height = (int) rowHeight;
		spinnersLayoutParams.height = (int) rowHeight;
		selectionImageLayoutParams.width = (int) categoriesSelectionWidth;
		selectionImageLayoutParams.height = (int) (65.0f*heightRatio);
		imageLayoutParams.height = (int) rowHeight;
		imageLayoutParams.topMargin = (int) (10.0f*heightRatio);
		// The categories row is one vertical margin taller than the other rows.
		categoriesSelectionLayoutParams.height = (int) (rowHeight + mainLayoutMarginY);
		startButtonParams.height = buttonHeight;
		selectAllButtonParams.height = buttonHeight;
		clearAllButtonParams.height = buttonHeight;
		startButtonParams.width = buttonWidth;
		buttonsLayoutParams.height = marginBetweenRows;
		startButtonLayoutParams.height = marginBetweenRows;
		// Side margins are 50 pixels at width 480, and the top margin equals the vertical outer
		// margin.
		selectAllButtonParams.setMargins(buttonMargins, mainLayoutMarginY, buttonMargins, 0);
		clearAllButtonParams.setMargins(buttonMargins, mainLayoutMarginY, buttonMargins, 0);
		// The sound button is square, with its side equal to the button side margin: 50 pixels at
		// 480 width.
		soundButtonParams.width = buttonMargins;
		soundButtonParams.height = buttonMargins;
		soundButtonParams.setMargins(0, 0, soundButtonMargin, 0);
		
		
		// calculate text size
		double x = Math.pow(screenWidth / metrics.xdpi, 2);
		double y = Math.pow(screenHeight / metrics.ydpi, 2);
		float screenInches = (float) Math.sqrt(x + y);
		
		// Base of 25 at a 5.5-inch diagonal, so an 8.25-inch frame gives 37. setTextSize with a
		// plain number is read as scaled pixels.
		final int textSize = (int) (screenInches / 5.5f * 25.0f);
		((TextView) findViewById(R.id.oneQuestionText)).setTextSize(textSize);
		((TextView) findViewById(R.id.scoreModeText)).setTextSize(textSize);
		((TextView) findViewById(R.id.timeModeText)).setTextSize(textSize);
		((TextView) findViewById(R.id.knockoutModeText)).setTextSize(textSize);
		historyCheckBox.setTextSize(textSize);
		natureCheckBox.setTextSize(textSize);
		sportCheckBox.setTextSize(textSize);
		scienceCheckBox.setTextSize(textSize);
		cultureCheckBox.setTextSize(textSize);
		geographyCheckBox.setTextSize(textSize);
		otherCheckBox.setTextSize(textSize);
		scoreModeRadio.setTextSize(textSize);
		timeModeRadio.setTextSize(textSize);
		knockoutModeRadio.setTextSize(textSize);
	}
	
	/**
	 * True as soon as any one of the seven boxes is checked; false only when all seven are clear.
	 */
	final boolean isAnyCategoryChecked() {
		return historyCheckBox.isChecked() 
				|| (natureCheckBox.isChecked()) 
				|| (scienceCheckBox.isChecked()) 
				|| (cultureCheckBox.isChecked())
				|| (sportCheckBox.isChecked())
				|| (geographyCheckBox.isChecked())
				|| (otherCheckBox.isChecked());
	}
	
	/**
	 * Names are added in a fixed order, history through other, using each Category constant's
	 * toString. The list is empty when nothing is checked.
	 */
	final List<String> getSelectedCategories() {
		List<String> list = new ArrayList<String>();
		if(historyCheckBox.isChecked())
			list.add(Category.HISTORY.toString());
		if(natureCheckBox.isChecked())
			list.add(Category.NATURE.toString());
		if(scienceCheckBox.isChecked())
			list.add(Category.SCIENCE.toString());
		if(cultureCheckBox.isChecked())
			list.add(Category.CULTURE.toString());
		if(sportCheckBox.isChecked())
			list.add(Category.SPORT.toString());
		if(geographyCheckBox.isChecked())
			list.add(Category.GEOGRAPHY.toString());
		if(otherCheckBox.isChecked())
			list.add(Category.OTHER.toString());
		
		return list;
	}
	
	/**
	 * Each spinner gets two parallel lists: the resource strings as adapter data, and SpinnerItems
	 * pairing the string at index i with an image chosen here by index. The resource arrays must
	 * keep this order and have at least this many entries, or an index error is thrown.
	 */
	private void setupSpinners() {
		// init time for question spinner
		String[] timeForQuestion = getResources().getStringArray(R.array.question_time_array);
		ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>(Arrays.asList(
				new SpinnerItem(timeForQuestion[0], R.drawable.fifteen_sec),
				new SpinnerItem(timeForQuestion[1], R.drawable.ten_sec),
				new SpinnerItem(timeForQuestion[2], R.drawable.twenty_sec)
				));
		
		questionTimeSpinner.setAdapter(
				new SpinnerAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, items, new ArrayList<String>(Arrays.asList(timeForQuestion))));
		questionTimeSpinner.setOnItemSelectedListener(new QuestionTimeSpinnerListener(this));
		
		// init score spinner
		String[] scores = getResources().getStringArray(R.array.scores_array);
		items = new ArrayList<SpinnerItem>(Arrays.asList(
				new SpinnerItem(scores[0], R.drawable.five),
				new SpinnerItem(scores[1], R.drawable.three),
				new SpinnerItem(scores[2], R.drawable.seven),
				new SpinnerItem(scores[3], R.drawable.ten)
				));
		scoreSpinner.setAdapter(
				new SpinnerAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, items, new ArrayList<String>(Arrays.asList(scores))));
		scoreSpinner.setOnItemSelectedListener(new ScoreSpinnerListener(this));
		
		// init time spinner
		String[] time = getResources().getStringArray(R.array.max_time_array);
		items = new ArrayList<SpinnerItem>(Arrays.asList(
				new SpinnerItem(time[0], R.drawable.two_min),
				new SpinnerItem(time[1], R.drawable.one_min),
				new SpinnerItem(time[2], R.drawable.three_min),
				new SpinnerItem(time[3], R.drawable.five_min)
				));
		timeSpinner.setAdapter(
				new SpinnerAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, items, new ArrayList<String>(Arrays.asList(time))));
		timeSpinner.setOnItemSelectedListener(new MaxTimeSpinnerListener(this));
		
		// init spinner for round time
		String[] roundTime = getResources().getStringArray(R.array.round_time_array);
		items = new ArrayList<SpinnerItem>(Arrays.asList(
				new SpinnerItem(roundTime[0], R.drawable.thirty_sec),
				new SpinnerItem(roundTime[1], R.drawable.one_min),
				new SpinnerItem(roundTime[2], R.drawable.one_and_half_min),
				new SpinnerItem(roundTime[3], R.drawable.two_min)
				));
		roundTimeSpinner.setAdapter(
				new SpinnerAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, items, new ArrayList<String>(Arrays.asList(roundTime))));
		roundTimeSpinner.setOnItemSelectedListener(new RoundTimeSpinnerListener(this));
	}
	
	// lets the listener classes of this package reach the private tracking method
	static void trackPlayedQuestionFor(SplitScreenMainMenu menu, String gameMode) {
		menu.trackPlayedQuestion(gameMode);
	}
	
	/**
	 * Static, so listener code can fetch the message without an instance; it returns null before
	 * any onCreate has run.
	 */
	static String getEmptyMaxScoreMessage() {
		return msgEmptyMaxScore;
	}
	
	// lets the listener classes of this package reach the private category setter
	static void setAllCategoriesFor(SplitScreenMainMenu menu, boolean flag) {
		menu.setAllCategories(flag);
	}
	
	/**
	 * Sets all seven checkboxes to the same state.
	 */
	private void setAllCategories(boolean flag) {
		historyCheckBox.setChecked(flag);
		natureCheckBox.setChecked(flag);
		scienceCheckBox.setChecked(flag);
		cultureCheckBox.setChecked(flag);
		sportCheckBox.setChecked(flag);
		geographyCheckBox.setChecked(flag);
		otherCheckBox.setChecked(flag);
	}
	
	/**
	 * Sends one analytics event per call, with category QuestionType, action Played, the game mode
	 * as label and value 1, so event totals count plays per mode.
	 */
	private void trackPlayedQuestion(String gameMode) {
		com.google.android.gms.analytics.HitBuilders.EventBuilder eventBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
		eventBuilder.setCategory("QuestionType");
		eventBuilder.setAction("Played");
		eventBuilder.setLabel(gameMode);
		eventBuilder.setValue(1L);
		tracker.send(eventBuilder.build());
	}
	
	/**
	 * An inner class rather than a static one, because it calls the activity's getSystemService
	 * and getWindowManager. The closed spinner shows the label from items, while the open list
	 * shows only the image.
	 */
	private class SpinnerAdapter extends ArrayAdapter<String> {
		private ArrayList<SpinnerItem> items;
	    private LayoutInflater inflater;

	    public SpinnerAdapter(Context context, int textViewResourceId, ArrayList<SpinnerItem> items, ArrayList<String> val) {
	        super(context, textViewResourceId, val);
	        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        this.items = items;
	    }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	// Reuses a recycled row when one is given and inflates only when none exists.
	    	if (convertView == null) {
	    		convertView = inflater.inflate(R.layout.spinner_custom, parent, false);
	        }
	    	TextView textView = (TextView) convertView.findViewById(R.id.spinnerTextView);
	    	textView.setText(items.get(position).getText());
	    	
	        DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        
	        // Uses the full display size, not the visible frame that scaleLayout uses, so sizes
	        // here can differ slightly from the rest of the screen.
	        int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			
			double x = Math.pow(screenWidth / metrics.xdpi, 2);
			double y = Math.pow(screenHeight / metrics.ydpi, 2);
			float screenInches = (float) Math.sqrt(x + y);
			
			// The same rule of 20 at a 5.5-inch diagonal, recomputed on every call.
			int textSize = (int) (screenInches / 5.5f * 20.0f);
			convertView.getLayoutParams();
			textView.setTextSize(textSize);
			return convertView;
	    }
	    /**
	     * Builds each open-list row as a stretched image on a fixed background color, sized from
	     * the display against 480x800.
	     */
	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	    	if (convertView == null) {
	            convertView = inflater.inflate(R.layout.spinner_custom, parent, false);
	        }
	    	// The background is set on every call, so reused rows get it too.
	    	convertView.setBackgroundColor(Color.parseColor("#062730"));
	        TextView textView = (TextView) convertView.findViewById(R.id.spinnerTextView);
	        ImageView image = (ImageView) convertView.findViewById(R.id.spinnerImage);
	        // Drop-down rows show only the image; the label is hidden.
	        textView.setVisibility(View.GONE);
	        image.setImageResource(items.get(position).getImageResource());
	        // FIT_XY stretches the image to the size set below, ignoring its aspect ratio.
	        image.setScaleType(ImageView.ScaleType.FIT_XY);
	        
	        DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        
	        int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			
			double x = Math.pow(screenWidth / metrics.xdpi, 2);
			double y = Math.pow(screenHeight / metrics.ydpi, 2);
			float screenInches = (float) Math.sqrt(x + y);
			
			float widthRatio = screenWidth/480.0f;
			float heightRatio = screenHeight/800.0f;
			
			final int textSize = (int) (screenInches / 5.5f * 20.0f);
			// At 480x800 the image is 75 by 40 pixels. On a 1080x1920 display it becomes 168 by 96
			// after truncation.
			int imageWidth = (int) (75.0f * widthRatio);
			int imageHeight = (int) (40.0f * heightRatio);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
			image.getLayoutParams().width = imageWidth;
			layoutParams.width = imageWidth;
			layoutParams.height = imageHeight;
			textView.setTextSize(textSize);
			return convertView;
	    }
	}
	/**
	 * Pairs a spinner label with the drawable shown for it in the drop-down; both are fixed at
	 * construction.
	 */
	private static class SpinnerItem {
		private String text;
		private int imageResource;
		
		public SpinnerItem(String text, int imageResource) {
			this.text = text;
			this.imageResource = imageResource;
		}
		public int getImageResource() {
			return imageResource;
		}
		public String getText() {
			return text;
		}
	}
}
