/*
 * Adapts Chartboost's static interstitial API to BannerAd. The constructor starts the SDK with the
 * configured app id and signature. loadAd asks Chartboost to cache an interstitial. The delegate
 * installed by setListener turns cache, failure and dismissal into BannerListener calls and keeps
 * adLoaded current. Chartboost.setDelegate is a static call, so the delegate is process-wide and
 * not tied to this object alone.
 */
package ads.manager;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

/**
 * Chartboost interstitial; starting the SDK happens here, once per instance. An error has code -1
 * and the Chartboost error name as its message.
 */
public class ChartboostFullAd implements BannerAd {
    private boolean adLoaded = false;

    public ChartboostFullAd(Activity activity) {
        // Both chartboostAppId and chartboostAppSignature must be set before this line runs.
        Chartboost.startWithAppId(activity, AdConfig.chartboostAppId, AdConfig.chartboostAppSignature);
    }

    @Override
    public void loadAd() {
        EventLogger.log("Chartboost loadAd", "Full");
        adLoaded = false;
        Chartboost.cacheInterstitial();
    }

    @Override
    public void destroy(Activity activity) {
        // No SDK teardown happens here; AdLifecycle forwards the activity's onDestroy to
        // Chartboost separately.
        adLoaded = false;
    }

    @Override
    public void setListener(final BannerListener listener) {
        if (listener != null) {
            Chartboost.setDelegate(new ChartboostDelegate() {
                @Override
                public void didCacheInterstitial() {
                    // Set before onReceiveAd, so show works if it is called from inside the
                    // callback.
                    adLoaded = true;
                    EventLogger.log("Chartboost cached", "Full");
                    listener.onReceiveAd(ChartboostFullAd.this);
                }

                @Override
                public void didFailToLoadInterstitial(Chartboost.CBImpressionError error) {
                    adLoaded = false;
                    // The code stays -1 in every case; message stays null when Chartboost passes
                    // no error, and the log then shows "null".
                    BannerError chartboostError = new BannerError(null, -1);
                    if (error != null) {
                        chartboostError.message = error.toString();
                    }
                    EventLogger.log("Chartboost load failed error=" + chartboostError.message, "Full");
                    listener.onFailedToReceiveAd(ChartboostFullAd.this, chartboostError);
                }

                @Override
                public void didDisplayInterstitial() {
                    EventLogger.log("Chartboost displayed", "Full");
                }

                @Override
                public void didDismissInterstitial() {
                    EventLogger.log("Chartboost dismissed", "Full");
                    // Nothing here resets adLoaded on dismissal, because show already cleared it.
                    listener.onDismissScreen(ChartboostFullAd.this);
                }
            });
        }
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Shows the loaded ad; it is used up, so isAdLoaded is false until the next load.
     */
    public void show() {
        if (adLoaded) {
            adLoaded = false;
            Chartboost.showInterstitial();
        }
    }
}
