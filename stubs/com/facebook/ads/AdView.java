/*
 * Stand-in for the Facebook Audience Network SDK (no ad server here).
 * Test switch: AdView.fill (default false), for banners and interstitials alike. While it is
 * false every load answers onError with AdError code 1001, Facebook's no-fill code; when a test
 * sets it true, loads call onAdLoaded (the banner turns blue) and an interstitial's show()
 * reports onInterstitialDisplayed then onInterstitialDismissed. All callbacks are posted on the
 * main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    /** Set only by a test: loads succeed instead of answering no fill. */
    public static boolean fill = false;

    private AdListener adListener;

    /**
     * The placement id is ignored here; the real view requests ads for it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (filled) {
                    setBackgroundColor(Color.rgb(60, 90, 150));
                }
                if (adListener == null) {
                    return;
                }
                if (filled) {
                    adListener.onAdLoaded(AdView.this);
                } else {
                    adListener.onError(AdView.this, new AdError(AdError.NO_FILL));
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
