/*
 * Adapts one Facebook InterstitialAd to BannerAd. loadAd clears adLoaded and sends a request. The
 * InterstitialAdListener installed by setListener reports load, error and dismissal to the
 * BannerListener, and it logs clicks and displays. show displays a loaded ad once. This is the
 * only full-screen adapter here whose destroy calls the SDK's own destroy, instead of only
 * resetting the flag.
 */
package ads.manager;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook interstitial; errors carry Facebook's own error code, -1 when the SDK passes none.
 */
public class FacebookFullAd implements BannerAd {
    private InterstitialAd interstitialAd;
    private boolean adLoaded = false;

    public FacebookFullAd(Activity activity) {
        // The placement id is read once, at construction; later changes to facebookFullId reach
        // only new instances.
        interstitialAd = new InterstitialAd(activity, AdConfig.facebookFullId);
    }

    @Override
    public void loadAd() {
        EventLogger.log("FB loadAd", "Full");
        // Cleared first, so show does nothing while the request is still pending.
        adLoaded = false;
        interstitialAd.loadAd();
    }

    @Override
    public void destroy(Activity activity) {
        adLoaded = false;
        // This releases the SDK object itself, so this instance is not meant to be loaded again
        // afterwards.
        interstitialAd.destroy();
    }

    @Override
    public void setListener(final BannerListener listener) {
        if (listener != null) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    EventLogger.log("Facebook onAdClicked", "Full");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Set before onReceiveAd, so show works if it is called from inside the
                    // callback.
                    adLoaded = true;
                    listener.onReceiveAd(FacebookFullAd.this);
                    EventLogger.log("Facebook onAdLoaded", "Full");
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    adLoaded = false;
                    // -1 is kept only when error is null; otherwise Facebook's own code replaces
                    // it, and message stays null either way.
                    BannerError facebookError = new BannerError(null, -1);
                    if (error != null) {
                        facebookError.errorCode = error.getErrorCode();
                    }
                    listener.onFailedToReceiveAd(FacebookFullAd.this, facebookError);
                    EventLogger.log("Facebook load failed error=" + facebookError.errorCode, "Full");
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    EventLogger.log("Facebook Displayed", "Full");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Nothing here resets adLoaded on dismissal, because show already cleared it.
                    listener.onDismissScreen(FacebookFullAd.this);
                    EventLogger.log("Facebook Dismissed", "Full");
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
