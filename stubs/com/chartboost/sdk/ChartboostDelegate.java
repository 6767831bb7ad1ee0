/*
 * Stand-in for the Chartboost SDK's delegate (no ad server here): see Chartboost.
 */
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public void didCacheInterstitial() {
    }

    public void didFailToLoadInterstitial(Chartboost.CBImpressionError error) {
    }

    public void didDisplayInterstitial() {
    }

    public void didDismissInterstitial() {
    }
}
