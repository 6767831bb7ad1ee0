/*
 * Stand-in for the InMobi SDK's interstitial listener (no ad server here): see InMobi.
 */
package com.inmobi.monetization;

public interface IMInterstitialListener {
    void onInterstitialLoaded(IMInterstitial interstitial);

    void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode);

    void onShowInterstitialScreen(IMInterstitial interstitial);

    void onDismissInterstitialScreen(IMInterstitial interstitial);
}
