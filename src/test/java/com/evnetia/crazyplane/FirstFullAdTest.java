/*
 * Calls openFirstFullAd after startup and expects a house ad dialog with "Install Now" to be
 * showing. It also expects the banner container to sit in a root layout attached to the activity's
 * decor view, aligned to the bottom and centred horizontally.
 */
package com.evnetia.crazyplane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import ads.manager.AdManager;

import org.junit.Test;

public class FirstFullAdTest extends GameTestSupport {

    @Test
    public void opensHouseAdAndPlacesBannerAtBottomCentre() {
        UnityPlayerNativeActivity activity = startGame();
        UnityPlayerNativeActivity.openFirstFullAd();

        assertTrue(latestDialog().isShowing());
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "Install Now"));
        assertEquals(activity.getWindow().getDecorView(), AdManager.bannerRootLayout.getParent());
        assertEquals(AdManager.bannerRootLayout, AdManager.bannerContainer.getParent());
        // getRules holds one slot per verb, and RelativeLayout.TRUE marks a verb that is set.
        int[] rules = ((RelativeLayout.LayoutParams) AdManager.bannerContainer.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
    }
}
