package com.evnetia.star.ads;

/**
 * Where the banner layer sits on the screen.
 */
public enum AdBannerType {
    /**
     * Keep this order: tests index expected placements by ordinal.
     */
    CENTER_BOTTOM, CENTER_TOP, LEFT_BOTTOM, LEFT_TOP, RIGHT_BOTTOM, RIGHT_TOP
}
