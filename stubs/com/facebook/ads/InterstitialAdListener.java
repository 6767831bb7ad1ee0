/*
 * Stand-in for the Facebook Audience Network SDK's interstitial listener (no ad server here).
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
