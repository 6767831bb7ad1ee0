/*
 * Adapts an InMobi IMInterstitial to BannerAd. The constructor first starts InMobi through
 * InMobiBanner with the banner id, then builds the interstitial with the full-screen id. loadAd
 * requests an interstitial. The IMInterstitialListener from setListener maps loaded, failed and
 * dismissed screens to BannerListener calls and keeps adLoaded current. show displays a loaded ad
 * once.
 */
package ads.manager;

import android.app.Activity;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

/**
 * InMobi interstitial; as with the banner, an error has code -1 and the InMobi error name as its
 * message.
 */
public class InMobiFullAd implements BannerAd {
    private IMInterstitial interstitial;
    private boolean adLoaded = false;

    public InMobiFullAd(Activity activity) {
        // Both inmobiBannerId and inmobiFullId must be set before construction: the first starts
        // InMobi, the second names this interstitial.
        InMobiBanner.initInMobi(activity, AdConfig.inmobiBannerId);
        interstitial = new IMInterstitial(activity, AdConfig.inmobiFullId);
    }

    @Override
    public void loadAd() {
        EventLogger.log("Inmobi loadAd", "Full");
        adLoaded = false;
        // adLoaded was cleared just above, so show does nothing until onInterstitialLoaded fires.
        interstitial.loadInterstitial();
    }

    @Override
    public void destroy(Activity activity) {
        // Only the flag is reset; the IMInterstitial is kept for later loads.
        adLoaded = false;
    }

    @Override
    public void setListener(final BannerListener listener) {
        if (listener != null) {
            interstitial.setIMInterstitialListener(new IMInterstitialListener() {
                @Override
                public void onInterstitialLoaded(IMInterstitial ad) {
                    // Set before onReceiveAd, so show works if it is called from inside the
                    // callback.
                    adLoaded = true;
                    EventLogger.log("Inmobi adRequest Success!", "Full");
                    listener.onReceiveAd(InMobiFullAd.this);
                }

                @Override
                public void onInterstitialFailed(IMInterstitial ad, IMErrorCode errorCode) {
                    adLoaded = false;
                    BannerError inmobiError = new BannerError(null, -1);
                    if (errorCode != null) {
                        // The message stays null when InMobi passes no code, and the log then
                        // reads "error=null".
                        inmobiError.message = errorCode.toString();
                    }
                    EventLogger.log("Inmobi load Failed! error=" + inmobiError.message, "Full");
                    listener.onFailedToReceiveAd(InMobiFullAd.this, inmobiError);
                }

                @Override
                public void onShowInterstitialScreen(IMInterstitial ad) {
                    EventLogger.log("Inmobi show!", "Full");
                }

                @Override
                public void onDismissInterstitialScreen(IMInterstitial ad) {
                    EventLogger.log("Inmobi close!", "Full");
                    // Nothing here resets adLoaded on dismissal, because show already cleared it.
                    listener.onDismissScreen(InMobiFullAd.this);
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
            interstitial.show();
        }
    }
}
