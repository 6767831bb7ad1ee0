package ads.manager;

import android.app.Activity;

/**
 * An ad of one network, banner or full screen.
 */
public interface BannerAd {
    /**
     * The result arrives through the listener given to setListener, not as a return value.
     */
    void loadAd();

    void destroy(Activity activity);

    void setListener(BannerListener listener);
}
