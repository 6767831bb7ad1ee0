/*
 * Wraps a com.facebook.ads AdView in a RelativeLayout behind the BannerAd interface. The banner
 * height is chosen once, from the app's computed banner size, and the view becomes the only child.
 * loadAd starts a request. The SDK's AdListener then reports the result, updating adLoaded and
 * forwarding it to the BannerListener given to setListener.
 */
package ads.manager;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.evnetia.star.ads.AdSize;

public class FacebookBanner extends RelativeLayout implements BannerAd {
    private AdView adView;
    private boolean adLoaded = false;
    private BannerListener listener = null;

    public FacebookBanner(final Activity activity) {
        super(activity);

        // The 728 size unit gets the 90-high banner. Every other unit, including 468, gets the
        // 50-high one.
        if (AdSize.getBannerSize() == AdSize.AdBannerSize.ADSIZE_UNIT_728) {
            adView = new AdView(activity, AdConfig.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        } else {
            adView = new AdView(activity, AdConfig.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        }
        addView(adView);
    }

    @Override
    public void loadAd() {
        EventLogger.log("FB loadAd", "Banner");

        if (adView != null) {
            // Cleared before each request so isAdLoaded reflects only the outcome of this load.
            adLoaded = false;
            // Exceptions thrown while starting the request are swallowed. The outcome then arrives
            // only through the listener callbacks, if one is set.
            try {
                adView.loadAd();
            } catch (Exception e) {
            }
        } else if (listener != null) {
            listener.onFailedToReceiveAd(this, null);
        }
    }

    @Override
    public void destroy(Activity activity) {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void setListener(final BannerListener listener) {
        // A null listener is ignored, so the previously set one stays in place.
        if (listener != null) {
            this.listener = listener;
            if (adView != null) {
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {
                        EventLogger.log("Facebook onAdClicked", "Banner");
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        adLoaded = true;
                        FacebookBanner.this.listener.onReceiveAd(FacebookBanner.this);

                        EventLogger.log("Facebook onAdLoaded", "Banner");
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        adLoaded = false;
                        // The code starts at -1 and is replaced by the SDK's code when an AdError
                        // is supplied. The message stays null.
                        BannerError facebookError = new BannerError(null, -1);
                        if (error != null) {
                            facebookError.errorCode = error.getErrorCode();
                        }
                        FacebookBanner.this.listener.onFailedToReceiveAd(FacebookBanner.this, facebookError);
                        // Logging sits in its own try block, and the failure has already been
                        // reported to the listener above it.
                        try {
                            EventLogger.log("Facebook load failed error=" + error.getErrorCode(), "Banner");
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * True only between a successful onAdLoaded callback and the next loadAd or onError.
     */
    public boolean isAdLoaded() {
        return adLoaded;
    }
}
