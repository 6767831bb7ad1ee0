/*
 * Stand-in for the Chartboost SDK (no ad server here).
 * Test switch: Chartboost.fill (default false). While it is false cacheInterstitial answers
 * didFailToLoadInterstitial with CBImpressionError.NO_AD_FOUND, Chartboost's no-fill error; when
 * a test sets it true, it answers didCacheInterstitial and showInterstitial of a cached ad reports
 * didDisplayInterstitial then didDismissInterstitial. All callbacks are posted on the main looper.
 * The lifecycle calls have nothing to attach to here and do nothing.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Chartboost {
    /** Set only by a test: loads succeed instead of answering no fill. */
    public static boolean fill = false;

    public enum CBImpressionError {
        NO_AD_FOUND
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static ChartboostDelegate delegate;
    private static boolean cached = false;

    private Chartboost() {
    }

    /**
     * Ignores both ids here; the real SDK starts its session with them.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial() {
        final boolean filled = fill;
        handler.post(new Runnable() {
            public void run() {
                cached = filled;
                if (delegate == null) {
                    return;
                }
                if (filled) {
                    delegate.didCacheInterstitial();
                } else {
                    delegate.didFailToLoadInterstitial(CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }

    public static void showInterstitial() {
        if (!cached) {
            return;
        }
        cached = false;
        handler.post(new Runnable() {
            public void run() {
                if (delegate != null) {
                    delegate.didDisplayInterstitial();
                }
            }
        });
        handler.post(new Runnable() {
            public void run() {
                if (delegate != null) {
                    delegate.didDismissInterstitial();
                }
            }
        });
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
