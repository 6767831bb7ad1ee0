/*
 * Verifies banner placement on a 1024x768 dp tablet. For each AdBannerType, the network container
 * and the house banner layer get matching RelativeLayout rules. Repeat calls reuse the layers, and
 * the test also checks hide, show, layout updates and the online banner switch.
 */
package ads.manager;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evnetia.crazyplane.GameTestSupport;
import com.evnetia.star.ads.AdBannerType;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w1024dp-h768dp")
public class BannerLayoutTest extends GameTestSupport {

    /**
     * Encodes the parent rules that are set as letters in the order top, bottom, left, right,
     * center; for example, ALIGN_PARENT_BOTTOM plus CENTER_HORIZONTAL gives "BC".
     */
    private static String place(View layer) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layer.getLayoutParams();
        int[] verbs = {ALIGN_PARENT_TOP, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL};
        String place = "";
        for (int i = 0; i < verbs.length; i++) {
            place += params.getRule(verbs[i]) != 0 ? "TBLRC".charAt(i) : "";
        }
        return place;
    }

    @Test
    public void sixPlacesAndLayerCallsOnATablet() {
        onlineParam("banner_ctrl", "{\"exe\":\"on\"}");
        Activity activity = startGame();
        run(1500);
        assertTrue(AdManager.isTablet());
        // With banners switched on, a tablet gets the MQ banner and no InMobi banner.
        assertNotNull(AdManager.mqBanner);
        assertNull(AdManager.inmobiBanner);

        // Indexed by ordinal, following the enum order CENTER_BOTTOM, CENTER_TOP, LEFT_BOTTOM,
        // LEFT_TOP, RIGHT_BOTTOM, RIGHT_TOP.
        String[] places = {"BC", "TC", "BL", "TL", "BR", "TR"};
        for (AdBannerType type : AdBannerType.values()) {
            // Clearing the added flag and the root forces a full build for each type instead of
            // the reattach-only path.
            AdConfig.bannerLayoutAdded = false;
            AdManager.bannerRootLayout = null;
            AdManager.initBannerLayout(activity, type);
            assertEquals(places[type.ordinal()], place(AdManager.bannerContainer));
            assertEquals(places[type.ordinal()], place(AdManager.selfBannerLayout));
        }
        // later calls only put the root layer back
        RelativeLayout root = AdManager.bannerRootLayout;
        RelativeLayout container = AdManager.bannerContainer;
        ((ViewGroup) root.getParent()).removeView(root);
        // The CENTER_TOP type is not applied on this path: the container keeps the last placement
        // from the loop, RIGHT_TOP, shown as "TR".
        AdManager.initBannerLayout(activity, AdBannerType.CENTER_TOP);
        assertSame(activity.getWindow().getDecorView(), root.getParent());
        assertSame(container, AdManager.bannerContainer);
        assertEquals("TR", place(container));

        AdManager.hideBannerLayout();
        assertEquals(View.GONE, root.getVisibility());
        AdManager.showBannerLayout();
        assertEquals(View.VISIBLE, root.getVisibility());
        RelativeLayout.LayoutParams top = new RelativeLayout.LayoutParams(10, 10);
        // The new params apply to the existing container, which stays a child of the root.
        AdManager.updateBannerLayout(top);
        assertSame(top, container.getLayoutParams());
        assertSame(root, container.getParent());

        assertTrue(AdManager.isBannerEnabledByConfig());
        // Setting exe to "off" in banner_ctrl makes the config check false immediately.
        onlineParam("banner_ctrl", "{\"exe\":\"off\"}");
        assertFalse(AdManager.isBannerEnabledByConfig());
    }
}
