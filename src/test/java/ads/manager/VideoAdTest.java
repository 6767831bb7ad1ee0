package ads.manager;

import static org.junit.Assert.*;

import com.evnetia.crazyplane.GameTestSupport;
import com.evnetia.crazyplane.UnityPlayerNativeActivity;
import com.vungle.publisher.VunglePub;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class VideoAdTest extends GameTestSupport {

    @Test
    public void adTimerStartsVungleAndVideosPlayWhereTheShowOrderSaysVungle() {
        VunglePub.fill = true;
        UnityPlayerNativeActivity activity = startGame();
        // Not ready until the ad timer has started Vungle.
        assertFalse(AdManager.isSdkReady());

        run(1500); // the ad timer starts Vungle
        assertTrue(AdManager.isSdkReady());
        assertTrue(AdManager.isVideoAdReady());
        AdManager.playVideoAd();
        // Vungle log entry 1 is the play call; entry 0 is logged earlier.
        assertEquals("playAd", ShadowLog.getLogsForTag("Vungle").get(1).msg);
        run(50); // the next video is cached

        // ngsOrder has 20 entries, "vungle" at 1, 4, ..., 19; game ad n reads entry n - 1, the 21st wraps to entry 0
        for (int i = 1; i <= 21; i++) {
            AdManager.showGameAd(activity);
            run(50);
        }
        // 1 from playVideoAd plus 7 game ads: entries 1, 4, ..., 19 are seven, and call 21 reads
        // entry 0, which is not vungle.
        assertEquals(1 + 7, GameAdTest.count("Vungle", "playAd"));
    }
}
