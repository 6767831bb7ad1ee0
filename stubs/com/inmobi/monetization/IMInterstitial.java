/*
 * Stand-in for the InMobi SDK's interstitial (no ad server here): loads answer
 * IMErrorCode.NO_FILL unless InMobi.fill is set; show() of a loaded ad reports the screen shown
 * then dismissed, all on the main looper.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.commons.InMobi;

/**
 * The activity and app id are ignored and nothing is drawn, so in this stub
 * onDismissInterstitialScreen follows onShowInterstitialScreen at once, unlike InMobi's
 * interstitial, which stays on screen until the user closes it.
 */
public class IMInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMInterstitialListener listener;
    private boolean loaded = false;

    public IMInterstitial(Activity activity, String appId) {
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadInterstitial() {
        final boolean filled = InMobi.fill;
        handler.post(new Runnable() {
            public void run() {
                loaded = filled;
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onInterstitialLoaded(IMInterstitial.this);
                } else {
                    listener.onInterstitialFailed(IMInterstitial.this, IMErrorCode.NO_FILL);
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
                if (listener != null) {
                    listener.onShowInterstitialScreen(IMInterstitial.this);
                }
            }
        });
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onDismissInterstitialScreen(IMInterstitial.this);
                }
            }
        });
    }
}
