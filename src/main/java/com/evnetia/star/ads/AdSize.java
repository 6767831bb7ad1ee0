package com.evnetia.star.ads;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.evnetia.star.BaseApplication;

/**
 * Screen facts for laying out banners, read from the display metrics on each call.
 */
public class AdSize {

    /**
     * Banner unit by screen width in dp: under 468 the 320x50 unit, under 728 the 468x60 unit,
     * else the 728x90 unit (the bands of InMobiBanner).
     */
    public enum AdBannerSize {
        /**
         * At 1080 px and density 2.0 the width is 540 dp, which gives the 468 unit.
         */
        ADSIZE_UNIT_320, ADSIZE_UNIT_468, ADSIZE_UNIT_728
    }

    // smallest screen width of 600 dp or more
    public static boolean tablet = isTablet();

    private static DisplayMetrics metrics() {
        BaseApplication application = BaseApplication.getInstance();
        Resources resources = application != null ? application.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    /**
     * @return screen width in pixels
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static boolean isTablet() {
        DisplayMetrics dm = metrics();
        // Uses the smaller side, so rotation never changes the answer: 1080x1920 px at 3.0 gives
        // 360 dp, a phone.
        tablet = Math.min(dm.widthPixels, dm.heightPixels) / dm.density >= 600;
        return tablet;
    }

    public static AdBannerSize getBannerSize() {
        // Uses the current width, so rotating can change the unit.
        float widthDp = getScreenWidth() / getDensity();
        if (widthDp < 468) {
            return AdBannerSize.ADSIZE_UNIT_320;
        } else if (widthDp < 728) {
            return AdBannerSize.ADSIZE_UNIT_468;
        }
        return AdBannerSize.ADSIZE_UNIT_728;
    }

    /**
     * A banner keeps the unit's fixed width when the screen is wider than the unit (e.g. a 360 dp
     * phone gets a 320 dp banner); a screen no wider than the unit gets a full-width banner.
     */
    public static boolean isFixedWidth() {
        float widthDp = getScreenWidth() / getDensity();
        switch (getBannerSize()) {
            case ADSIZE_UNIT_728:
                // A screen of exactly 728 dp gets a full-width banner.
                return widthDp > 728;
            case ADSIZE_UNIT_468:
                return widthDp > 468;
            default:
                return widthDp > 320;
        }
    }
}
