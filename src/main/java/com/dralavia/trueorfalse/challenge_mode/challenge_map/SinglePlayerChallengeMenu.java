/*
 * Activity that shows the challenge maps in a ViewPager. On creation it first reads the manager's
 * all-completed flag. If that flag is set, it unlocks the next map and resets challenge progress,
 * persisting each change. It then opens the pager on the current map. It also acts as the pager's
 * page transformer, shrinking and fading pages as they scroll.
 */
package com.dralavia.trueorfalse.challenge_mode.challenge_map;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.challenge_mode.model.ChallengeManager;

public class SinglePlayerChallengeMenu extends FragmentActivity implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager viewPager;
    private ChallengeMapPagerAdapter pagerAdapter;

    private ChallengeManager challengeManager;

    @Override
    public void transformPage(View page, float position) {
        // Position is relative to the centre: 0 is the shown page, -1 is one page to the left and
        // 1 is one page to the right.
        int pageWidth = page.getWidth();
        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            // A page leaving to the left keeps full opacity and shrinks. Its scale goes from 1 at
            // position 0 to 0.5 at -1.
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(0.5f + (1 - Math.abs(position)) * 0.5f);
            page.setScaleY(0.5f + (1 - Math.abs(position)) * 0.5f);
        } else if (position <= 1) {
            page.setAlpha(1 - position);
            // The negative translation cancels the slide, so the incoming right page stays in
            // place while it fades in and grows. At 0.5 it has alpha 0.5, scale 0.75 and is
            // shifted back by half a width.
            page.setTranslationX(pageWidth * -position);
            page.setScaleX(0.5f + (1 - Math.abs(position)) * 0.5f);
            page.setScaleY(0.5f + (1 - Math.abs(position)) * 0.5f);
        } else {
            page.setAlpha(0);
        }
    }



    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_map);
        challengeManager = ChallengeManager.getInstance(this);
        // Unlocking stops at 10, the adapter's page count. With max map 3, the player moves to map
        // 4 with challenge 1 as both current and furthest.
        if (challengeManager.isAllCompleted() && challengeManager.getMaxMapNumber() < 10) {

            // Each setter is followed by its save call so the new progress is persisted.
            challengeManager.setAllCompleted(false);
            challengeManager.saveAllCompleted();

            challengeManager.setMaxMapNumber(challengeManager.getMaxMapNumber() + 1);
            challengeManager.saveMaxMapNumber();

            challengeManager.setCurrentMapNumber(challengeManager.getMaxMapNumber());
            challengeManager.saveCurrentMapNumber();

            challengeManager.setMaxChallengeNumber(1);
            challengeManager.saveMaxChallengeNumber();

            challengeManager.setCurrentChallengeNumber(1);
            challengeManager.saveCurrentChallengeNumber();
        }
        Log.d("CHALLENGE", "mChallengeManager.getMaximalMapNumber() " + challengeManager.getMaxMapNumber());
        Log.d("CHALLENGE", "mChallengeManager.getMaximalChallengeNumber() = " + challengeManager.getMaxChallengeNumber());
        Log.d("CHALLENGE", "mChallengeManager.getCurrentChallengeNumber() = " + challengeManager.getCurrentChallengeNumber());
        Log.d("CHALLENGE", "mChallengeManager.getCurrentMapNumber() = " + challengeManager.getCurrentMapNumber());

        viewPager = (ViewPager) findViewById(R.id.challenge_map_fragment);
        pagerAdapter = new ChallengeMapPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        viewPager.setAdapter(pagerAdapter);
        // The manager's map number is one-based and the pager position zero-based. Zero or no
        // progress opens the first page.
        int item = 0;
        if(challengeManager.getCurrentMapNumber()>0)
            item = challengeManager.getCurrentMapNumber() - 1;
        viewPager.setCurrentItem(item);
        // Passing true asks the pager to draw pages in reverse order while the transformer is
        // applied.
        viewPager.setPageTransformer(true, this);
        viewPager.addOnPageChangeListener(this);
    }
}
