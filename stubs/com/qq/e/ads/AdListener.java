/*
 * Stand-in for the Tencent ad SDK's banner listener (no ad server here): see AdRequest.
 */
package com.qq.e.ads;

public interface AdListener {
    void onAdExposure();

    void onAdReceiv();

    void onBannerClosed();

    void onNoAd();
}
