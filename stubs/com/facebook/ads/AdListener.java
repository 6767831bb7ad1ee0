/*
 * Stand-in for the Facebook Audience Network SDK's AdListener (no ad server here): see AdView.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
