/*
 * Stand-in for the Tencent ad SDK's interstitial (no ad server here): loads answer onNoAd unless
 * AdRequest.fill is set; show() of a loaded ad reports exposure then closed, all on the main
 * looper.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Activity activity, String appId, String posId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final boolean filled = AdRequest.fill;
        handler.post(new Runnable() {
            public void run() {
                loaded = filled;
                if (adListener == null) {
                    return;
                }
                if (filled) {
                    adListener.onAdReceive();
                } else {
                    adListener.onNoAd();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onAdExposure();
                }
            }
        });
        handler.post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
