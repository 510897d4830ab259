// Stand-in for Play Games' Games: no server; achievements unlocked and scores submitted are kept in
// memory, readable by tests.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps unlocked achievement ids and submitted scores in public in-memory collections and logs
 * each call, sending nothing to Play Games.
 */
public final class Games {

    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope("games");
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }

    /** Sign out, which disconnects. */
    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    public static final class Achievements {

        /** Ids of the achievements unlocked. */
        public final Set<String> unlocked = new LinkedHashSet<>();

        private Achievements() {
        }

        public void unlock(GoogleApiClient client, String achievementId) {
            unlocked.add(achievementId);
            Log.d("Games", "unlock " + achievementId);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final class Leaderboards {

        /** Last score submitted, by leaderboard id. */
        public final Map<String, Long> scores = new LinkedHashMap<>();

        private Leaderboards() {
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // Each submission replaces the stored score, even a lower one, unlike Play Games
            // leaderboards, which keep the best score.
            scores.put(leaderboardId, score);
            Log.d("Games", "submit " + leaderboardId + " " + score);
        }

        /** The leaderboard screen's Intent. */
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                    .putExtra("leaderboardId", leaderboardId);
        }
    }
}
