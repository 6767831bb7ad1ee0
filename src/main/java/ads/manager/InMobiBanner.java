/*
 * Hosts an InMobi IMBanner in a RelativeLayout behind the BannerAd interface. The constructor
 * picks the largest of three standard unit sizes that fits the screen width in density-independent
 * units, and sizes the view to match in pixels. It starts the SDK once per process before creating
 * the banner, and sets a refresh interval of 30. Results reach the caller through the
 * IMBannerListener installed by setListener. That listener also keeps adLoaded current.
 */
package ads.manager;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evnetia.star.ads.AdSize;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.util.Map;

public class InMobiBanner extends RelativeLayout implements BannerAd {
    private IMBanner imBanner;
    private boolean adLoaded = false;
    /**
     * Shared by all instances, so InMobi.initialize runs at most once per process when reached
     * through initInMobi.
     */
    private static boolean initialized = false;

    public InMobiBanner(Activity activity) {
        super(activity);
        // Dividing by density converts the screen width to density-independent units. For example,
        // 1080 / 3.0 gives 360, which falls in the 320 to 468 range and keeps the 320x50 unit.
        int bannerWidth = (int) (AdSize.getScreenWidth() / AdSize.getDensity());
        int bannerType = IMBanner.INMOBI_AD_UNIT_320X50;
        FrameLayout.LayoutParams layoutParams = null;
        if (bannerWidth >= 320 && bannerWidth < 468) {
            // Adding 0.5f rounds to the nearest pixel before the cast truncates. At density 3.0
            // this gives 960 by 150 pixels.
            layoutParams = new FrameLayout.LayoutParams(
                    (int) (320 * AdSize.getDensity() + 0.5f),
                    (int) (50 * AdSize.getDensity() + 0.5f));
        } else if (bannerWidth >= 468 && bannerWidth < 728) {
            layoutParams = new FrameLayout.LayoutParams(
                    (int) (468 * AdSize.getDensity() + 0.5f),
                    (int) (60 * AdSize.getDensity() + 0.5f));
            bannerType = IMBanner.INMOBI_AD_UNIT_468X60;
        } else if (bannerWidth >= 728) {
            layoutParams = new FrameLayout.LayoutParams(
                    (int) (728 * AdSize.getDensity() + 0.5f),
                    (int) (90 * AdSize.getDensity() + 0.5f));
            bannerType = IMBanner.INMOBI_AD_UNIT_728X90;
        } else {
            // Widths under 320 fall back to the 320x50 unit and size, the same as the first
            // branch.
            layoutParams = new FrameLayout.LayoutParams(
                    (int) (320 * AdSize.getDensity() + 0.5f),
                    (int) (50 * AdSize.getDensity() + 0.5f));
        }

        // The SDK is initialised before the IMBanner is created. For instances after the first,
        // this call does nothing.
        initInMobi(activity, AdConfig.inmobiBannerId);
        imBanner = new IMBanner(activity, AdConfig.inmobiBannerId, bannerType);
        imBanner.setRefreshInterval(30);
        imBanner.setLayoutParams(layoutParams);
        addView(imBanner);
    }

    /**
     * Only the first call in the process reaches InMobi.initialize. Later calls do nothing,
     * whatever account id they pass.
     */
    public static void initInMobi(Activity activity, String accountId) {
        if (!initialized) {
            initialized = true;
            InMobi.initialize(activity, accountId);
        }
    }

    @Override
    public void loadAd() {
        EventLogger.log("Inmobi loadAd", "Banner");
        // Cleared before each request and set again only by onBannerRequestSucceeded.
        adLoaded = false;
        imBanner.loadBanner();
    }

    @Override
    public void destroy(Activity activity) {
        removeAllViews();
        if (imBanner != null) {
            imBanner.destroy();
        }
    }

    @Override
    public void setListener(final BannerListener listener) {
        // The listener is not stored in a field; the anonymous callback captures it. A null
        // listener, or a missing banner, leaves any earlier callback in place.
        if (imBanner != null && listener != null) {
            imBanner.setIMBannerListener(new IMBannerListener() {
                @Override
                public void onBannerInteraction(IMBanner banner, Map<String, String> params) {
                }

                @Override
                public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {
                    adLoaded = false;
                    // Logging is wrapped separately so that an exception from it is swallowed
                    // before the failure is forwarded.
                    try {
                        EventLogger.log("Inmobi load Failed! error="
                                + errorCode.toString(), "Banner");
                    } catch (Exception e) {}

                    // The BannerError keeps -1 as its code and takes the IMErrorCode's text as its
                    // message when one is supplied.
                    BannerError inmobiError = new BannerError(null, -1);
                    if (errorCode != null) {
                        inmobiError.message = errorCode.toString();
                    }
                    listener.onFailedToReceiveAd(InMobiBanner.this, inmobiError);
                }

                @Override
                public void onBannerRequestSucceeded(IMBanner banner) {
                    adLoaded = true;
                    EventLogger.log("Inmobi adRequest Success!", "Banner");
                    listener.onReceiveAd(InMobiBanner.this);
                }

                @Override
                public void onDismissBannerScreen(IMBanner banner) {
                    EventLogger.log("Inmobi close!", "Banner");
                    listener.onDismissScreen(InMobiBanner.this);
                }

                @Override
                public void onLeaveApplication(IMBanner banner) {
                }

                @Override
                public void onShowBannerScreen(IMBanner banner) {
                }
            });
        }
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

}
