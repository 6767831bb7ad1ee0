/*
 * Stand-in for the Tencent ad SDK's banner view (no ad server here): a plain 320x50 dp view that
 * turns purple when an ad "arrives". Loads answer onNoAd unless AdRequest.fill is set.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Activity activity, AdSize adSize, String appId, String posId) {
        super(activity);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void fetchAd(AdRequest request) {
        final boolean filled = AdRequest.fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (filled) {
                    setBackgroundColor(Color.rgb(130, 60, 170));
                }
                if (adListener == null) {
                    return;
                }
                if (filled) {
                    adListener.onAdReceiv();
                } else {
                    adListener.onNoAd();
                }
            }
        });
    }
}
