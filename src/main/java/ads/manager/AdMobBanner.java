/*
 * Wraps an AdMob AdView in a RelativeLayout so callers can drive it through the BannerAd calls
 * loadAd, setListener and destroy. The ad view is created only when the configured SDK version is
 * at least 9. Otherwise every load is reported to the listener as a failure. Load results flow
 * from the SDK's AdListener into adLoaded and the registered BannerListener. setListener should
 * therefore be called before loadAd, or no result reaches the caller.
 */
package ads.manager;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evnetia.star.BaseApplication;

public class AdMobBanner extends RelativeLayout implements BannerAd {
    /**
     * Stays null when the SDK version check fails, so each method checks it before use.
     */
    private AdView adView = null;
    private boolean adLoaded = false;
    private BannerListener listener = null;

    public AdMobBanner(final Activity activity) {
        super(activity);

        if (BaseApplication.getInstance().getConfiguration().getSdkVersion() >= 9) {
            adView = new AdView(activity);
            adView.setAdUnitId(AdConfig.admobBannerId);
            // AdConfig.smartBanner selects the width-adaptive size. Otherwise the fixed standard
            // banner size is used.
            if (AdConfig.smartBanner) {
                adView.setAdSize(AdSize.SMART_BANNER);
            } else {
                adView.setAdSize(AdSize.BANNER);
            }
            addView(adView);
        }
    }

    @Override
    public void loadAd() {
        EventLogger.log("Admob loadAd", "Banner");

        if (adView != null) {
            // Cleared on every request and set again only by the onAdLoaded callback.
            adLoaded = false;
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else if (listener != null) {
            listener.onFailedToReceiveAd(this, null);
        }
    }

    @Override
    public void destroy(Activity activity) {
        if (adView != null) {
            adView.destroy();
        }
        removeAllViews();
    }

    @Override
    public void setListener(final BannerListener listener) {
        // A null listener is ignored, which keeps any earlier one. Without an ad view the listener
        // is only stored, for the failure path in loadAd.
        if (listener != null) {
            this.listener = listener;
            if (adView != null) {
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        listener.onDismissScreen(AdMobBanner.this);
                        EventLogger.log("Admob Closed", "Banner");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adLoaded = false;
                        // The SDK's integer error code is passed through with no message.
                        BannerError error = new BannerError(null, errorCode);
                        listener.onFailedToReceiveAd(AdMobBanner.this, error);
                        EventLogger.log("Admob Load error=" + errorCode, "Banner");
                    }

                    @Override
                    public void onAdLoaded() {
                        adLoaded = true;
                        listener.onReceiveAd(AdMobBanner.this);
                        EventLogger.log("Admob onAdLoaded", "Banner");
                    }
                });
            }
        }
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }
}
