/*
 * Expects the house ad on every second pauseAd call and every third submitScore call, counted as
 * dialogs shown.
 */
package com.evnetia.crazyplane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameAdsTest extends GameTestSupport {

    /**
     * Runs the call, lets 500 ms of game time pass for posted work, and returns the growth of
     * Robolectric's shown-dialog list.
     */
    private static int shownAfter(Runnable call) {
        int before = ShadowDialog.getShownDialogs().size();
        call.run();
        run(500);
        return ShadowDialog.getShownDialogs().size() - before;
    }

    @Test
    public void everySecondPauseAndThirdScoreShowsTheHouseAd() {
        startGame();
        assertEquals(0, shownAfter(UnityPlayerNativeActivity::pauseAd));
        assertEquals(1, shownAfter(UnityPlayerNativeActivity::pauseAd));
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "Install Now"));
        latestDialog().dismiss();
        assertEquals(0, shownAfter(UnityPlayerNativeActivity::submitScore));
        assertEquals(0, shownAfter(UnityPlayerNativeActivity::submitScore));
        assertEquals(1, shownAfter(UnityPlayerNativeActivity::submitScore));
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "Install Now"));
    }
}
