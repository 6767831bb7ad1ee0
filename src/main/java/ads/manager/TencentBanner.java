/*
 * Hosts a com.qq.e.ads AdView of the standard banner size behind the BannerAd interface. loadAd
 * fetches an ad using AdConfig's refresh setting. The listener installed by setListener sets
 * adLoaded and forwards received and no-fill results to the caller.
 */
package ads.manager;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class TencentBanner extends RelativeLayout implements BannerAd {
    private AdView adView = null;
    private boolean adLoaded = false;

    public TencentBanner(final Activity activity) {
        super(activity);
        adView = new AdView(activity, AdSize.BANNER, AdConfig.tencentAppId, AdConfig.mqBannerId);
        // Before AdManager is started, the view takes default layout params. Afterwards it gets an
        // explicit 320x50 box scaled by density, for example 960 by 150 pixels at density 3.0.
        if (!AdManager.isStarted()) {
            addView(adView);
        } else {
            addView(adView, new RelativeLayout.LayoutParams(
                    (int) (320 * com.evnetia.star.ads.AdSize.getDensity()),
                    (int) (50 * com.evnetia.star.ads.AdSize.getDensity())));
        }
    }

    @Override
    public void loadAd() {
        EventLogger.log("MQ loadAd", "Banner");
        // Cleared before each request and set only by onAdReceiv.
        adLoaded = false;
        if (adView != null) {
            AdRequest request = new AdRequest();
            request.setRefresh(AdConfig.mqRefresh);
            adView.fetchAd(request);
        }
    }

    @Override
    public void destroy(Activity activity) {
        removeAllViews();
    }

    @Override
    public void setListener(final BannerListener listener) {
        // A null listener, or a missing view, is ignored. The listener is captured by the callback
        // rather than stored in a field.
        if (adView != null && listener != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdExposure() {
                }

                @Override
                public void onAdReceiv() {
                    adLoaded = true;
                    EventLogger.log("MQ ad received!", "Banner");
                    listener.onReceiveAd(TencentBanner.this);
                }

                @Override
                public void onBannerClosed() {
                }

                @Override
                public void onNoAd() {
                    EventLogger.log("MQ no ad filled!", "Banner");
                    // No-fill is reported with a null error, so callers receive no code or
                    // message.
                    listener.onFailedToReceiveAd(TencentBanner.this, null);
                }
            });
        }
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }
}
