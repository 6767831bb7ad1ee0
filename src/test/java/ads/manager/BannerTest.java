/*
 * Drives the banner path with the AdMob banner filling. After startup and the ad timer, it lays
 * the banner out at the bottom centre and refreshes it. It then expects the AdMob banner view as
 * the container's first child, the container visible and the house banner layout gone.
 */
package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.evnetia.crazyplane.GameTestSupport;
import com.evnetia.star.ads.AdBannerType;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;

public class BannerTest extends GameTestSupport {

    @Test
    public void refreshShowsTheLoadedNetworkBanner() {
        // Cached before startGame, so the parameter is on the device before the game starts.
        onlineParam("banner_ctrl", "{\"exe\":\"on\",\"self\":\"1\"}");
        AdRequest.fill = true;
        Activity activity = startGame();
        // 1.5 s of game time lets the ad timer start, which the mqBanner check relies on.
        run(1500);
        assertNotNull(AdManager.mqBanner);
        AdManager.initBannerLayout(activity, AdBannerType.CENTER_BOTTOM);
        AdConfig.bannerTimeoutMillis = 0;
        AdManager.refreshBanner(activity);
        assertSame(AdManager.admobBanner, AdManager.bannerContainer.getChildAt(0));
        assertEquals(View.VISIBLE, AdManager.bannerContainer.getVisibility());
        assertEquals(View.GONE, AdManager.selfBannerLayout.getVisibility());
    }
}
