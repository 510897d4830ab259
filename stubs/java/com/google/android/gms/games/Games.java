// Stand-in for Play Games' Games (obfuscated member names kept): no server; achievements
// unlocked and scores submitted are kept in memory, readable by tests.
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

public final class Games {

    public static final Api f = new Api();
    public static final Scope d = new Scope("games");
    public static final Achievements j = new Achievements();
    public static final Leaderboards m = new Leaderboards();

    private Games() {
    }

    /** Sign out, which disconnects. */
    public static void a(GoogleApiClient client) {
        client.disconnect();
    }

    public static final class Achievements {

        /** Ids of the achievements unlocked. */
        public final Set<String> unlocked = new LinkedHashSet<>();

        private Achievements() {
        }

        /** Unlock. */
        public void a(GoogleApiClient client, String achievementId) {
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

        /** Submit a score. */
        public void a(GoogleApiClient client, String leaderboardId, long score) {
            scores.put(leaderboardId, score);
            Log.d("Games", "submit " + leaderboardId + " " + score);
        }

        /** The leaderboard screen's Intent. */
        public Intent a(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                    .putExtra("leaderboardId", leaderboardId);
        }
    }
}
