/*
 * Stand-in for the Tencent ad SDK (no ad server here).
 * Test switch: AdRequest.fill (default false), for banners and interstitials alike. While it is
 * false every load answers onNoAd (Tencent's no-fill callback, it carries no code); when a test
 * sets it true, loads call onAdReceiv / onAdReceive (the banner turns purple) and an
 * interstitial's show() reports onAdExposure then onAdClosed. All callbacks are posted on the
 * main looper.
 */
package com.qq.e.ads;

public class AdRequest {
    /** Set only by a test: loads succeed instead of answering no fill. */
    public static boolean fill = false;

    /** Kept only: nothing refreshes by itself here. */
    public void setRefresh(int seconds) {
    }
}
