/*
 * Stand-in for the Tencent ad SDK's interstitial listener (no ad server here): see AdRequest.
 */
package com.qq.e.ads;

public interface InterstitialAdListener {
    void onAdReceive();

    void onNoAd();

    void onAdExposure();

    void onAdClosed();
}
