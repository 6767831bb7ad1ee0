/*
 * Exercises AdManager state: availability gated by a store install and by online params, releasing
 * and reloading ads, the session flag across a kill and the activity lifecycle, and tablet
 * detection.
 */
package ads.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.evnetia.crazyplane.GameTestSupport;
import com.evnetia.crazyplane.UnityPlayerNativeActivity;
import com.evnetia.star.ads.AdBannerType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AdStateTest extends GameTestSupport {

    @Test
    public void stateReleaseReloadAndLifecycle() {
        // Installing the Play Store package makes ads count as available.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        UnityPlayerNativeActivity activity = startGame();
        assertTrue(AdManager.hasAdsAvailable(activity));
        // The online parameter op_ctrl with selficon "0" switches availability off.
        onlineParam("op_ctrl", "{\"selficon\":\"0\"}");
        assertFalse(AdManager.hasAdsAvailable(activity));

        AdManager.initBannerLayout(activity, AdBannerType.CENTER_BOTTOM);
        run(1500); // the ad timer loads the ads
        assertNotNull(AdManager.admobBanner);
        // Release detaches the banner root and drops the AdMob ads but keeps the Facebook
        // interstitial.
        AdManager.releaseAds(activity);
        assertNull(AdManager.bannerRootLayout.getParent());
        assertNull(AdManager.admobFullAd);
        assertNull(AdManager.admobBanner);
        assertNotNull(AdManager.facebookFullAd);
        AdManager.loadAds();
        assertNotNull(AdManager.admobFullAd);
        assertNotNull(AdManager.admobBanner);

        // Killing the process clears the session flag; building a new activity sets it again, and
        // destroying that activity clears it.
        AdManager.onKillProcess();
        assertFalse(AdConfig.sessionStarted);
        ActivityController<UnityPlayerNativeActivity> game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        assertTrue(AdConfig.sessionStarted);
        int focus = ShadowLog.getLogsForTag("SDK").size();
        // One pause and resume pair adds exactly one log line under the SDK tag.
        game.pause().resume();
        assertEquals(focus + 1, ShadowLog.getLogsForTag("SDK").size());
        game.destroy();
        assertFalse(AdConfig.sessionStarted);

        assertFalse(AdManager.isTablet());
        // After switching to an 800x1280 dp screen isTablet must report a tablet, so it follows
        // the current configuration instead of an earlier result.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        assertTrue(AdManager.isTablet());
    }
}
