/*
 * Follows scores through Google sign-in. A score submitted before openGoogle is not kept. Once
 * signed in, the leaderboard is started for a result with RC_UNUSED and carries the last submitted
 * score.
 */
package com.evnetia.crazyplane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class LeaderboardTest extends GameTestSupport {

    @Test
    public void signInThenScoresReachTheLeaderboard() {
        UnityPlayerNativeActivity activity = startGame();
        UnityPlayerNativeActivity.score = 900;
        UnityPlayerNativeActivity.submitScore();
        UnityPlayerNativeActivity.openGoogleLeaderboard(); // not signed in: nothing opens
        // Returns null here because nothing was started for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        UnityPlayerNativeActivity.openGoogle();
        // Sign-in is expected to reach Unity as homeController.loginGoogle().
        assertTrue(unitySent().contains("homeController.loginGoogle()"));
        UnityPlayerNativeActivity.score = 700;
        UnityPlayerNativeActivity.submitScore();

        UnityPlayerNativeActivity.openGoogleLeaderboard();
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UnityPlayerNativeActivity.RC_UNUSED, board.requestCode);
        // 900 was submitted before sign-in and never arrived
        assertEquals(700L, board.intent.getLongExtra("score", -1));
    }
}
