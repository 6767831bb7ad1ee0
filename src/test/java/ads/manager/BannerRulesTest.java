/*
 * Drives banner refreshes while every network fails to fill. It checks the retry count per network
 * and that each refresh falls back to the house banner as a card or a grid. It also checks that
 * installed promos are skipped and that style "0" gives no house banner content.
 */
package ads.manager;

import static ads.manager.GameAdTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.evnetia.crazyplane.GameTestSupport;

import org.junit.Test;

public class BannerRulesTest extends GameTestSupport {

    /** Refreshes with no network loaded; the house banner's content (3 parts: card, 2: grid). */
    private static ViewGroup houseBanner(Activity activity) {
        AdManager.refreshBanner(activity);
        assertSame(AdManager.ngsBanner, AdManager.selfBannerLayout.getChildAt(0));
        return (ViewGroup) AdManager.ngsBanner.getChildAt(0);
    }

    @Test
    public void retriesThenHouseBannerAsCardOrGrid() {
        onlineParam("banner_ctrl", "{\"exe\":\"on\",\"self\":\"1\"}");
        Activity activity = startGame();
        run(1500);
        // no-fill codes of AdMob (3) and Facebook (1001) are not retried; InMobi and MQ retry 3 times
        assertEquals(1, count("Banner", "Admob loadAd"));
        assertEquals(1, count("Banner", "FB loadAd"));
        assertEquals(4, count("Banner", "Inmobi loadAd"));
        assertEquals(4, count("Banner", "MQ loadAd"));

        AdManager.initBannerLayout(activity, null);
        // With a zero timeout and style "3", every refresh below must give the three-part card.
        AdConfig.bannerTimeoutMillis = 0;
        AdConfig.nativeStyle = "3";
        for (int i = 0; i < 8; i++) {
            assertEquals(3, houseBanner(activity).getChildCount());
        }
        // While the house banner shows, the network container is hidden.
        assertEquals(View.GONE, AdManager.bannerContainer.getVisibility());
        // Nine AdMob requests: the first load plus one for each of the eight refreshes.
        assertEquals(9, count("Banner", "Admob loadAd"));

        AdConfig.nativeStyle = "1";
        ViewGroup banner = houseBanner(activity);
        // Style "1" can give either layout, so the test refreshes up to 40 times until a grid
        // appears; the grid's first child holds four promo entries.
        for (int i = 0; i < 40 && banner.getChildCount() == 3; i++) {
            banner = houseBanner(activity);
        }
        assertEquals(4, ((ViewGroup) banner.getChildAt(0)).getChildCount());

        // Installing these five promo packages leaves "Color Puzzle" as a promo the house banner
        // can still show.
        for (String name : new String[] {"racing", "jumping", "shooting", "blocks", "words"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.promo." + name;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        assertNotNull(findText(houseBanner(activity), "Color Puzzle"));

        AdConfig.nativeStyle = "0";
        // Style "0" leaves the house banner layer with no content.
        assertNull(houseBanner(activity));
    }
}
