/*
 * Checks that showGameAd shows the highest loaded full-screen network. With only Facebook filling,
 * the Facebook ad is displayed instead of AdMob and no house dialog opens. After it closes, a
 * second Facebook load is logged.
 */
package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evnetia.crazyplane.GameTestSupport;
import com.evnetia.crazyplane.UnityPlayerNativeActivity;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameAdTest extends GameTestSupport {

    /**
     * Counts entries under the tag whose message equals msg exactly; other test classes reuse it.
     */
    static int count(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += msg.equals(item.msg) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void showsTheBestLoadedNetworkAndReloadsItAfterClose() {
        AdView.fill = true; // Facebook fills; AdMob, higher in the list, does not
        UnityPlayerNativeActivity activity = startGame();
        run(2000);
        AdManager.showGameAd(activity);
        run(100);
        assertEquals(1, count("Full", "Facebook Displayed"));
        assertEquals(0, count("Full", "Admob Opened"));
        assertNull(latestDialog());
        // closed: message 119 loads again
        assertEquals(2, count("Full", "FB loadAd"));
    }
}
