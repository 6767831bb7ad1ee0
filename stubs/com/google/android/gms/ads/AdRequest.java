/*
 * Stand-in for the AdMob SDK (Google Mobile Ads): there is no ad server here.
 * Test switch: AdRequest.fill (default false). While it is false every banner and interstitial
 * load answers AdListener.onAdFailedToLoad(3), AdMob's no-fill code; when a test sets it true,
 * loads call onAdLoaded and an interstitial's show() reports onAdOpened then onAdClosed.
 * All callbacks are posted on the main looper.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** Set only by a test: loads succeed instead of answering no fill. */
    public static boolean fill = false;

    /** AdMob's "no fill" error code. */
    static final int NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
