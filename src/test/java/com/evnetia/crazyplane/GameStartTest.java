/*
 * Starts the launcher activity and expects the UnityPlayer as the first content child, the ad
 * session started, "admob" as the current game ad and six distinct app data entries. After 1.5 s,
 * the ad timer is expected to be running and the AdMob full ad to exist.
 */
package com.evnetia.crazyplane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import ads.manager.AdConfig;
import ads.manager.AdManager;

import com.evnetia.star.GameApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class GameStartTest extends GameTestSupport {

    @Test
    public void startShowsUnityAndStartsTheAdLibrary() {
        UnityPlayerNativeActivity activity = startGame();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(AdConfig.sessionStarted);
        assertEquals("admob", GameApplication.getInstance().currentGameAd());
        assertEquals(6, GameApplication.getInstance().getDistinctAppDataList().size());

        // message 121 starts Umeng and, a second later, the ad timer, which loads the full ads
        run(1500);
        assertTrue(AdManager.adTimerStarted);
        assertNotNull(AdManager.admobFullAd);
    }
}
