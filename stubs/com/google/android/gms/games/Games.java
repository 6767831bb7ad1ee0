// Stand-in for the Google Play games leaderboards. No games server exists here: scores are kept in
// memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Games {

    /**
     * Keeps the best score of each leaderboard. The leaderboard screen's intent carries the
     * leaderboard id (extra "leaderboardId") and, once a score was submitted, the best score
     * (long extra "score"). Both calls throw while the client is not connected.
     */
    public static class Leaderboards {
        private static final Map<String, Long> bestScores = new HashMap<String, Long>();

        private static void checkConnected(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }

        public static synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            checkConnected(client);
            Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD");
            intent.putExtra("leaderboardId", leaderboardId);
            Long best = bestScores.get(leaderboardId);
            if (best != null) {
                intent.putExtra("score", best.longValue());
            }
            return intent;
        }

        public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            checkConnected(client);
            Long best = bestScores.get(leaderboardId);
            // Higher always wins here; a real leaderboard may rank smaller scores first.
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
        }
    }
}
