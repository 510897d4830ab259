/*
 * Shows the challenges as swipeable pages, one per challenge, and lets the player start the one on
 * screen or go back to the challenge map. The pages come from the challenge list of the shared
 * ChallengeManager, and the pager opens on the current challenge number minus one. Starting a
 * challenge stores the shown page's index plus one as the current challenge before the gameplay
 * screen opens. resizeLayouts scales margins and heights from the visible window. onCreate
 * registers a global layout listener that is given this activity.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dralavia.trueorfalse.ConsentManager;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.SinglePlayerChallengeMenu;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.ChallengeDescriber;
import com.dralavia.trueorfalse.challenge_mode.model.Challenge;
import com.dralavia.trueorfalse.challenge_mode.model.ChallengeManager;

import java.util.ArrayList;
import java.util.List;

public class ChallengeDescriptionScreen extends FragmentActivity implements
		View.OnClickListener {
	private AdView adView;
	
	private Button startButton;
	private Button cancelButton;

	LinearLayout topDarkLayout;
	
	private LinearLayout challengeDescriptionLayout;
	private LinearLayout challengeHeadLayout;
	
	private ViewPager pager;
    
	private List<Challenge> challenges;
	private PagerAdapter pagerAdapter;
	
	/**
	 * Index of the page whose challenge the start button launches.
	 */
	int currentPosition;
	
	private ChallengeManager challengeProgress;
	
	/**
	 * Does not call super; back replaces this screen with the challenge map menu, the same way
	 * Cancel does.
	 */
	@Override
	public void onBackPressed(){
		startActivity(new Intent(this, SinglePlayerChallengeMenu.class));
		finish();
	}

	/**
	 * Package-private so that other classes in this package can call it. Every value scales a
	 * 480x800 reference by the visible frame. For example, a 720x1200 frame gives ratios of 1.5:
	 * the top overlay gets side margins of 15 and top and bottom margins of 22, the buttons get a
	 * height of 75 and the page gap is (int)37.5 = 37.
	 */
	final void resizeLayouts() {

		Rect r = new Rect();
		
		/* Calculating the size of the window as available to the application. This takes care of the 
		 * size taken by the navigation bar and the action bar */
		
		View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(r);
        
        float dpRatioWidth;
        float dpRatioHeight;
        
        RelativeLayout.LayoutParams topDarkLayoutLayoutParams = (RelativeLayout.LayoutParams) topDarkLayout.getLayoutParams();
        LinearLayout.LayoutParams challengeDescriptionLayoutParams = (LinearLayout.LayoutParams) challengeDescriptionLayout.getLayoutParams();
        LinearLayout.LayoutParams challengeHeadLayoutParams = (LinearLayout.LayoutParams) challengeHeadLayout.getLayoutParams();
        
        LinearLayout.LayoutParams startButtonLayoutParams = (LinearLayout.LayoutParams) startButton.getLayoutParams();
        LinearLayout.LayoutParams cancelButtonLayoutParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        
        LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams) pager.getLayoutParams();
        
        int screenHeight = r.height(); /* Will be of size availabe to window */
        int screenWidth = r.width();
 
        dpRatioWidth = screenWidth/480f;
        dpRatioHeight = screenHeight/800f;
        
           
        int topDarkLayoutSideMarginsValue = (int) (10*dpRatioWidth);
        int topDarkLayoutTopBottomMarginsValue =  (int) (15*dpRatioHeight);
        
        int challengeDescriptionSideMarginsValue= (int) (15*dpRatioWidth);
        // The zero factors keep these margins at 0 on every screen.
        int challengeDescriptionTopBottomMarginsValue= (int) (0*dpRatioHeight);
        
        int challengeHeadSideMarginsValue = (int) (0*dpRatioWidth);
        int challengeHeadTopBottomMarginsValue = (int) (20*dpRatioHeight);
        
        int buttonSideMarginsValue = (int) (30*dpRatioWidth);
        int buttonHeight = (int) (50*dpRatioHeight);
        
        int pagerTopMarginValue = (int) (40*dpRatioHeight);
        int pagerSideMarginValue = (int) (15*dpRatioWidth);
        int pagerPageMargin = (int) (25*dpRatioWidth);
        
        
        topDarkLayoutLayoutParams.setMargins(topDarkLayoutSideMarginsValue, topDarkLayoutTopBottomMarginsValue
        		, topDarkLayoutSideMarginsValue, topDarkLayoutTopBottomMarginsValue);
        
        challengeDescriptionLayoutParams.setMargins(challengeDescriptionSideMarginsValue, 
        		challengeDescriptionTopBottomMarginsValue, challengeDescriptionSideMarginsValue, 
        		challengeDescriptionTopBottomMarginsValue);
        
        challengeHeadLayoutParams.setMargins(challengeHeadSideMarginsValue, 
        		challengeHeadTopBottomMarginsValue, challengeHeadSideMarginsValue, 
        		challengeHeadTopBottomMarginsValue);
        

        startButtonLayoutParams.setMargins(buttonSideMarginsValue, 0, 
        		buttonSideMarginsValue, 0);
        cancelButtonLayoutParams.setMargins(buttonSideMarginsValue, 0, 
        		buttonSideMarginsValue, 0); 
        
        startButtonLayoutParams.height = buttonHeight;
        cancelButtonLayoutParams.height = buttonHeight;
        

        // The pager gets no bottom margin, and the page margin sets the gap between neighbouring
        // pages while swiping.
        pagerParams.setMargins(pagerSideMarginValue, pagerTopMarginValue, pagerSideMarginValue, 0);
        pager.setPageMargin(pagerPageMargin);
        
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.buttonCancel: {
			startActivity(new Intent(getApplicationContext(), SinglePlayerChallengeMenu.class));
			finish();
			break;
		}
		// For example, on page index 4 this stores challenge 5 before the game screen opens.
		case R.id.buttonStart:
			challengeProgress.setCurrentChallengeNumber(currentPosition + 1); /* Challenge number of challenge to be played 
																				 is one more than the position */
			startActivity(new Intent(getApplicationContext(), ChallengeGamePlayScreen.class));
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_description_screen);
		
		adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = ConsentManager.buildAdRequest(this);
		adView.loadAd(adRequest);
		
		challenges = new ArrayList<Challenge>();
		
		challengeProgress =  ChallengeManager.getInstance(getApplicationContext());
		// The pager adapter reads this list for both its page count and the content of each page.
		challenges = challengeProgress.getChallenges();
		
		
		startButton = (Button) findViewById(R.id.buttonStart);
	    cancelButton = (Button) findViewById(R.id.buttonCancel);
	   
	    startButton.setOnClickListener(this);
	    cancelButton.setOnClickListener(this);
		
	    topDarkLayout = (LinearLayout) findViewById(R.id.topDarkLayout);
	    
	    challengeDescriptionLayout = (LinearLayout) findViewById(R.id.challengeDescriptionLayout);
	    challengeHeadLayout = (LinearLayout) findViewById(R.id.challengeHeadLayout);
	    
	    currentPosition = challengeProgress.getCurrentChallengeNumber() - 1; /* Position is 0 based */
	    
	    /* Instantiating the custom page adapter to manage transition to various pages in viewpager */
	    
	    pager = (ViewPager) findViewById(R.id.pager);
	    pagerAdapter =  new ChallengePagerAdapter(getSupportFragmentManager());	      
	    pager.setAdapter(pagerAdapter);
	   
	    // ViewPager keeps the requested item within the page range, so reading it back gives the
	    // index it accepted. A current number of 0, for example, asks for -1 and ends at page 0.
	    pager.setCurrentItem(challengeProgress.getCurrentChallengeNumber() - 1);
	    currentPosition = pager.getCurrentItem();
	    
	    pager.addOnPageChangeListener(new ChallengeDescriptionPageChangeListener(this));
	    
	    /* Code to find out the displayed area of the window when the windows gets changed in size */
	    
	    topDarkLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DescriptionLayoutListener(this));
	}
	
	
	/* Class that controls the transition among different pages in the view pager. In this case
	 * the pages will be different instances of the single fragment class
	 */
	
    private class ChallengePagerAdapter extends FragmentPagerAdapter {

        public ChallengePagerAdapter(FragmentManager fm) {
            super(fm);
        }
     
		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter asks only for positions whose fragment the fragment manager
			// does not already hold, so each page's description is built once and then reused.
			return ChallengeDescriptionPageFragment.newInstance(ChallengeDescriber.describe(challenges.get(position)));
		}

	    @Override
	    public int getCount() {
	        // An empty challenge list gives a pager with no pages.
	        return challenges.size();
	    }
	    
	    @Override
	    public CharSequence getPageTitle(int position){
	    	// Titles are one-based: position 0 is Challenge 1.
	    	return "Challenge " + (position + 1);
	    }
    }


	@Override 
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}
}
