/*
 * Adapts a Tencent interstitial, built from the app id and the full-screen id, to BannerAd. loadAd
 * requests an ad. The listener installed by setListener maps received, no-ad and closed to
 * BannerListener calls and keeps adLoaded current; exposure is only logged. show displays a loaded
 * ad once.
 */
package ads.manager;

import android.app.Activity;

import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;

/**
 * Tencent (MQ) interstitial; as with the banner, no fill is reported with a null error.
 */
public class MqFullAd implements BannerAd {
    private InterstitialAd interstitialAd;
    private boolean adLoaded = false;

    public MqFullAd(Activity activity) {
        // tencentAppId and mqFullId are read only here, so both must be set first.
        interstitialAd = new InterstitialAd(activity, AdConfig.tencentAppId, AdConfig.mqFullId);
    }

    @Override
    public void loadAd() {
        EventLogger.log("MQ loadAd", "Full");
        adLoaded = false;
        interstitialAd.loadAd();
    }

    @Override
    public void destroy(Activity activity) {
        // Only the flag is reset; nothing in the SDK is released.
        adLoaded = false;
    }

    @Override
    public void setListener(final BannerListener listener) {
        if (listener != null) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdReceive() {
                    adLoaded = true;
                    EventLogger.log("MQ ad received!", "Full");
                    listener.onReceiveAd(MqFullAd.this);
                }

                @Override
                public void onNoAd() {
                    adLoaded = false;
                    EventLogger.log("MQ no ad filled!", "Full");
                    // No BannerError is built here, so whatever handles onFailedToReceiveAd must
                    // accept a null error.
                    listener.onFailedToReceiveAd(MqFullAd.this, null);
                }

                @Override
                public void onAdExposure() {
                    EventLogger.log("MQ exposure", "Full");
                }

                @Override
                public void onAdClosed() {
                    EventLogger.log("MQ closed", "Full");
                    // Nothing here resets adLoaded on close, because show already cleared it.
                    listener.onDismissScreen(MqFullAd.this);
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
