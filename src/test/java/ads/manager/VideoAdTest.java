package ads.manager;

import static org.junit.Assert.*;

import com.evnetia.crazyplane.GameTestSupport;
import com.vungle.publisher.VunglePub;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class VideoAdTest extends GameTestSupport {

    @Test
    public void adTimerStartsVungleAndPlayVideoAdPlaysTheCachedVideo() {
        VunglePub.fill = true;
        startGame();
        AdConfig.enabledAds.add("vungle");
        assertFalse(AdManager.isSdkReady());

        run(1500); // the ad timer starts Vungle
        assertTrue(AdManager.isSdkReady());
        assertTrue(AdManager.isVideoAdReady());
        AdManager.playVideoAd();
        assertEquals("playAd", ShadowLog.getLogsForTag("Vungle").get(1).msg);

        AdConfig.enabledAds.remove("vungle");
        assertFalse(AdManager.isVideoAdReady());
        AdManager.playVideoAd();
        assertEquals(2, ShadowLog.getLogsForTag("Vungle").size());
    }
}
