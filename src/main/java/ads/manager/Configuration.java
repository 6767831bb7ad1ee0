package ads.manager;

import android.os.Build;

/**
 * Session state of the ad manager, held by the application.
 */
public class Configuration {
    /**
     * Only stored and returned here; this class gives its values no meaning.
     */
    private int adOrderState = 0;
    private long bannerDismissTime = 0;

    /**
     * Starts a session. Nothing else records a banner dismissal, and refreshBanner refreshes only
     * after one, so the session start counts as the first dismissal.
     */
    public void initialize() {
        bannerDismissTime = System.currentTimeMillis();
    }

    public int getAdOrderState() {
        return adOrderState;
    }

    public void setAdOrderState(int adOrderState) {
        this.adOrderState = adOrderState;
    }

    /**
     * @return the device's Android API level
     */
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Milliseconds since the epoch, 0 until initialize is called.
     */
    public long getBannerDismissTime() {
        return bannerDismissTime;
    }
}
