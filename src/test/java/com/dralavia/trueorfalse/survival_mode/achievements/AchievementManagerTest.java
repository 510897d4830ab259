/*
 * Checks that AchievementManager stores each of six survival-mode achievement flags in the app
 * preferences once checkAchievements sees a score at its tier, from 100 to 5000, and that a lower
 * score afterwards clears none of them.
 */
package com.dralavia.trueorfalse.survival_mode.achievements;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dralavia.trueorfalse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {

    @Test
    public void eachTierIsStoredOnceItsScoreIsReached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.app_preferences), 0);
        int[] tiers = {100, 250, 500, 1000, 2000, 5000};
        int[] names = {R.string.survivalModeAchievement_1, R.string.survivalModeAchievement_2,
                R.string.survivalModeAchievement_3, R.string.survivalModeAchievement_4,
                R.string.survivalModeAchievement_5, R.string.survivalModeAchievement_6};
        AchievementManager manager = new AchievementManager(activity);
        for (int i = 0; i < tiers.length; i++) {
            // One below, at, then again one below the tier, with 0 as the second argument
            // throughout: for i=1 the calls are 249, 250 and 249, after which the flags for 100
            // and 250 are set and those from 500 up are not.
            manager.checkAchievements(tiers[i] - 1, 0);
            manager.checkAchievements(tiers[i], 0);
            manager.checkAchievements(tiers[i] - 1, 0);
            for (int j = 0; j < tiers.length; j++) {
                assertEquals(tiers[i] + " unlocks " + tiers[j], j <= i, prefs.getBoolean(activity.getString(names[j]), false));
            }
        }
    }
}
