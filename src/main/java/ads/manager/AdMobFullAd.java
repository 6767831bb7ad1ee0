/*
 * Adapts one AdMob InterstitialAd to BannerAd. loadAd clears adLoaded and sends a request. The
 * AdListener installed by setListener turns AdMob's load, failure and close callbacks into
 * BannerListener calls and keeps adLoaded in step. show then displays a loaded ad once. With no
 * listener set, results are never reported; passing null leaves any earlier AdListener in place.
 */
package ads.manager;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob interstitial; errors carry AdMob's own error code.
 */
public class AdMobFullAd implements BannerAd {
    private InterstitialAd interstitialAd;
    private boolean adLoaded = false;

    public AdMobFullAd(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        // The id is read only here, so a later change to admobFullId does not reach this instance.
        interstitialAd.setAdUnitId(AdConfig.admobFullId);
    }

    @Override
    public void loadAd() {
        EventLogger.log("Admob loadAd", "Full");
        // Cleared first, so show does nothing while the new request is still pending.
        adLoaded = false;
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void destroy(Activity activity) {
        // Only the flag is reset; the InterstitialAd is kept, so loadAd can run again on this
        // instance.
        adLoaded = false;
    }

    @Override
    public void setListener(final BannerListener listener) {
        if (listener != null) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    listener.onDismissScreen(AdMobFullAd.this);
                    EventLogger.log("Admob Closed", "Full");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adLoaded = false;
                    // AdMob gives only a numeric code, so the message stays null.
                    listener.onFailedToReceiveAd(AdMobFullAd.this, new BannerError(null, errorCode));
                    EventLogger.log("Admob Load error=" + errorCode, "Full");
                }

                @Override
                public void onAdLoaded() {
                    // Set before onReceiveAd, so a listener that calls show from inside the
                    // callback finds the ad ready.
                    adLoaded = true;
                    listener.onReceiveAd(AdMobFullAd.this);
                    EventLogger.log("Admob onAdLoaded", "Full");
                }

                @Override
                public void onAdOpened() {
                    EventLogger.log("Admob Opened", "Full");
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
            interstitialAd.show();
        }
    }
}
