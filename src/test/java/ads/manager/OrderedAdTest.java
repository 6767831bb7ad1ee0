/*
 * Checks how the ad_ctrl ngsorder text decides which showOrderedAd calls show an interstitial. The
 * first test follows "before:2|0:1" over several rounds. The second test checks order 0 under
 * other texts, malformed ones included.
 */
package ads.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evnetia.crazyplane.GameTestSupport;

import org.junit.Test;

public class OrderedAdTest extends GameTestSupport {

    /** How many interstitials the calls showed (showGameAd counts each one). */
    static int shows(Activity activity, int... orders) {
        // Counts by difference, so shows from earlier calls in the same run don't affect the
        // result.
        int before = AdConfig.ngsCounter;
        for (int order : orders) {
            AdManager.showOrderedAd(activity, order);
        }
        return AdConfig.ngsCounter - before;
    }

    @Test
    public void ngsorderShowsBeforeOrAfter() {
        onlineParam("ad_ctrl", "{\"ngsorder\":\"before:2|0:1\"}");
        Activity activity = startGame();
        assertEquals(1, shows(activity, 0));
        assertEquals(0, shows(activity, 1));
        assertEquals(1, shows(activity, 0, 1));
        // two rounds done: "0:1" never shows before, so order 1 does
        assertEquals(0, shows(activity, 0));
        assertEquals(1, shows(activity, 1));
        // Orders 2 and -1 are expected to show nothing.
        assertEquals(0, shows(activity, 2, -1));
    }

    @Test
    public void ngsorderText() {
        Activity activity = startGame();
        String[] texts = {"after:99|1:0", "before:0|1:0", "before:0|0:x", "oops", "before:x"};
        // Counts match the texts by index. Only "after:99|1:0" keeps order 0 from showing; the
        // malformed texts still show once.
        int[] expected = {0, 1, 1, 1, 1};
        for (int i = 0; i < texts.length; i++) {
            onlineParam("ad_ctrl", "{\"ngsorder\":\"" + texts[i] + "\"}");
            assertEquals(texts[i], expected[i], shows(activity, 0));
        }
    }
}
