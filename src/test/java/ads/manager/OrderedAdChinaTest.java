/*
 * With the default locale set to China before startup, showOrderedAd is expected to show only for
 * order 0. Orders 1, 1, 2 show nothing, and two order-0 calls show two.
 */
package ads.manager;

import static ads.manager.OrderedAdTest.shows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evnetia.crazyplane.GameTestSupport;

import org.junit.Test;

import java.util.Locale;

public class OrderedAdChinaTest extends GameTestSupport {

    @Test
    public void onlyOrderZeroShowsInChina() {
        Locale.setDefault(Locale.CHINA);
        onlineParam("ad_ctrl", "{\"ngsorder\":\"after:9|0:1\"}");
        Activity activity = startGame();
        assertEquals(0, shows(activity, 1, 1, 2));
        assertEquals(2, shows(activity, 0, 0));
    }
}
