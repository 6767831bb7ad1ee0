/*
 * Stand-in for the InMobi SDK's banner view (no ad server here): a plain view that turns orange
 * when an ad "arrives". Loads answer IMErrorCode.NO_FILL unless InMobi.fill is set. Nothing refreshes
 * by itself here: only the caller's loadBanner loads.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.inmobi.commons.InMobi;

public class IMBanner extends FrameLayout {
    public static final int INMOBI_AD_UNIT_320X50 = 1;
    public static final int INMOBI_AD_UNIT_468X60 = 2;
    public static final int INMOBI_AD_UNIT_728X90 = 3;

    private IMBannerListener listener;

    /**
     * Ids and size are unused here; the real banner requests ads of that size.
     */
    public IMBanner(Activity activity, String appId, int adSize) {
        super(activity);
    }

    public void setRefreshInterval(int seconds) {
    }

    public void setIMBannerListener(IMBannerListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so no result of a load still on its way is reported. */
    public void destroy() {
        listener = null;
    }

    public void loadBanner() {
        final boolean filled = InMobi.fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (filled) {
                    setBackgroundColor(Color.rgb(240, 130, 0));
                }
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onBannerRequestSucceeded(IMBanner.this);
                } else {
                    listener.onBannerRequestFailed(IMBanner.this, IMErrorCode.NO_FILL);
                }
            }
        });
    }
}
