/*
 * Checks how showGameAd chooses from AdConfig.adPriorityList. The highest loaded entry wins and
 * unloaded entries are passed over. When no listed network is loaded, the house ad or the cached
 * splash shows, as ngs_ctrl selfstyle says. Outcomes are read from "Full" log counts and from the
 * latest dialog.
 */
package ads.manager;

import static ads.manager.GameAdTest.count;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.evnetia.crazyplane.GameTestSupport;
import com.evnetia.crazyplane.UnityPlayerNativeActivity;
import com.evnetia.star.GameApplication;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GameAdRulesTest extends GameTestSupport {

    /**
     * Pairs alternate name and weight, so list("admob", 60) gives one AdPriority. An odd count
     * fails on the last name, and a non-Integer weight throws ClassCastException.
     */
    private static List<AdPriority> list(Object... pairs) {
        List<AdPriority> list = new ArrayList<AdPriority>();
        for (int i = 0; i < pairs.length; i += 2) {
            list.add(new AdPriority((String) pairs[i], (Integer) pairs[i + 1]));
        }
        return list;
    }

    /**
     * Dismissing the dialog makes it stop showing, so a later call returns "none" unless a new
     * dialog opened.
     */
    private static String shown() {
        Dialog dialog = latestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "none";
        }
        dialog.dismiss();
        return findText(dialog.getWindow().getDecorView(), "Install Now") != null ? "house" : "splash";
    }

    @Test
    public void tiesHouseAdAndSelfstyle() {
        AdRequest.fill = true;
        AdView.fill = true;
        UnityPlayerNativeActivity activity = startGame();
        run(2000);
        // Equal weights with both networks filling: Facebook, listed first, is expected to show.
        AdConfig.adPriorityList = list("facebook", 60, "admob", 60);
        AdManager.showGameAd(activity);
        run(100);
        assertEquals(1, count("Full", "Facebook Displayed"));
        assertEquals(0, count("Full", "Admob Opened"));
        // first pick not loaded: the next one by pickHighestAd
        AdConfig.adPriorityList = list("inmobi", 70, "admob", 60, "facebook", 60);
        AdManager.showGameAd(activity);
        run(100);
        assertEquals(1, count("Full", "Admob Opened"));
        assertEquals(1, count("Full", "Facebook Displayed"));
        // a candidate not loaded (MQ) is passed over for a lower one that is
        AdConfig.adPriorityList = list("inmobi", 80, "mq", 70, "admob", 60);
        AdManager.showGameAd(activity);
        run(400);
        assertEquals(2, count("Full", "Admob Opened"));

        // the listed network is not loaded: the house ad; ngs_ctrl selfstyle picks it or the cached splash
        AdConfig.adPriorityList = list("inmobi", 70, "self", 10);
        // Styles and outcomes match by index: no parameter gives the house ad, "1|0" the cached
        // splash, "0|1" the house ad.
        String[] styles = {null, "1|0", "0|1"};
        String[] expected = {"house", "splash", "house"};
        for (int i = 0; i < 3; i++) {
            onlineParam("ngs_ctrl", styles[i] == null ? "" : "{\"selfstyle\":\"" + styles[i] + "\"}");
            AdManager.showGameAd(activity);
            assertEquals(expected[i], shown());
        }
        onlineParam("ngs_ctrl", "{\"selfstyle\":\"1|0\"}");
        // With no cached splash, "1|0" has nothing to show.
        GameApplication.getInstance().setSplash(null);
        AdManager.showGameAd(activity);
        assertEquals("none", shown());
        onlineParam("ngs_ctrl", "");
        // With self ads disabled, even the "self" entry yields no dialog.
        AdConfig.selfEnabled = false;
        AdManager.showGameAd(activity);
        assertEquals("none", shown());
    }
}
