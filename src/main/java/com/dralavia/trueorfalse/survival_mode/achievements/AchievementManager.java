/*
 * Keeps six score-tier achievements and records which ones are unlocked as boolean preferences.
 * Each preference is keyed by the achievement's title string. checkAchievements compares the
 * current score or streak against each threshold and sets the flag once. getUnlockedAchievements
 * reads the flags back from the same app preferences file. Because the key is the resolved title,
 * a change to a title string resource leaves any earlier unlock under the old key.
 */
package com.dralavia.trueorfalse.survival_mode.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dralavia.trueorfalse.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class AchievementManager {

    private Activity activity;
    /**
     * The list runs from the highest threshold down to the lowest, because initAchievements adds
     * them in that order.
     */
    private final List<Achievement> achievements = new ArrayList<>();

    public AchievementManager(Activity activity) {
        this.activity = activity;
        initAchievements();
    }

    /**
     * Current achievements lines, based currently on {@link AchievementType#CERTAIN_SCORES}
     */
    private static final AchievementType tier6Type = AchievementType.CERTAIN_SCORES;
    /**
     * Every tier is CERTAIN_SCORES, so all six are checked against the score and none against the
     * win streak.
     */
    private static final AchievementType tier5Type = tier6Type;
    private static final AchievementType tier4Type = tier5Type;
    private static final AchievementType tier3Type = tier4Type;
    private static final AchievementType tier2Type = tier3Type;
    private static final AchievementType tier1Type = tier2Type;

    /**
     * The thresholds are 5000, 2000, 1000, 500, 250 and 100. The titles come from string
     * resources, so they are resolved once, here in the constructor.
     */
    private void initAchievements() {
        achievements.add(new Achievement(tier6Type,
                activity.getResources().getString(R.string.survivalModeAchievement_6), 5000));
        achievements.add(new Achievement(tier5Type,
                activity.getResources().getString(R.string.survivalModeAchievement_5), 2000));
        achievements.add(new Achievement(tier4Type,
                activity.getResources().getString(R.string.survivalModeAchievement_4), 1000));
        achievements.add(new Achievement(tier3Type,
                activity.getResources().getString(R.string.survivalModeAchievement_3), 500));
        achievements.add(new Achievement(tier2Type,
                activity.getResources().getString(R.string.survivalModeAchievement_2), 250));
        achievements.add(new Achievement(tier1Type,
                activity.getResources().getString(R.string.survivalModeAchievement_1), 100));
    }

    /**
     * Checks every achievement on each call. For example, a score of 600 meets the 500, 250 and
     * 100 tiers, and unlockAchievement marks those three. Tiers already unlocked are skipped when
     * writing.
     */
    public void checkAchievements(int score, int winStreak) {
        int count;
        AchievementType type;
        for(Achievement achievement : achievements) {
            type = achievement.type;
            switch (type) {
                case CONSECUTIVE_RIGHT_ANSWERS:
                    count = winStreak;
                    // Streak achievements unlock only when the streak exactly equals the
                    // threshold, so a streak that skips past the value without landing on it never
                    // unlocks them.
                    if(count == achievement.threshold) {
                        unlockAchievement(achievement.title);
                    }
                    break;
                case CERTAIN_SCORES:
                    count = score;
                    // Score achievements use >=, so any score at or above the threshold unlocks
                    // the tier, even if the score jumped past it.
                    if(count >= achievement.threshold) {
                        unlockAchievement(achievement.title);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns only the titles whose flag is true, ordered from lowest tier to highest. The result
     * is empty if nothing has been unlocked yet.
     */
    public List<String> getUnlockedAchievements() {
        List<String> list = new ArrayList<>();
        SharedPreferences preferences =
                activity.getSharedPreferences(
                        activity.getString(R.string.app_preferences),
                        Context.MODE_PRIVATE);
        // Walk the list backwards so the lowest tier comes first
        ListIterator<Achievement> iterator = achievements.listIterator(achievements.size());
        while(iterator.hasPrevious()) {
            Achievement achievement = iterator.previous();
            if(preferences.getBoolean(achievement.title, false)) {
                list.add(achievement.title);
            }
        }
        return list;
    }

    private void unlockAchievement(String achievement) {
        SharedPreferences preferences =
                activity.getSharedPreferences(
                        activity.getString(R.string.app_preferences),
                        Context.MODE_PRIVATE);
        // The write happens only when the flag is not yet set, so repeated checks at the same
        // score cause no extra writes.
        if(!preferences.getBoolean(achievement, false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(achievement, true);
            editor.apply();
        }
    }

    /**
     * Immutable holder pairing a check type with its display title and its numeric threshold.
     */
    private static class Achievement {

        private AchievementType type;

        private String title;

        private int threshold;

        public Achievement(AchievementType type, String title, int threshold) {
            this.type = type;
            this.title = title;
            this.threshold = threshold;
        }
    }

    /**
     * Selects which counter checkAchievements compares with the threshold: the win streak for
     * CONSECUTIVE_RIGHT_ANSWERS, the score for CERTAIN_SCORES.
     */
    enum AchievementType {

        CONSECUTIVE_RIGHT_ANSWERS,
        CERTAIN_SCORES
    }
}
