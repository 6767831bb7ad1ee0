package ads.manager;

import android.app.Activity;

import com.vungle.publisher.VunglePub;

/**
 * Video ads through Vungle; one instance per process.
 */
public class VideoAdManager {
    private static VideoAdManager instance = null;
    private boolean started = false;

    private VideoAdManager() {
    }

    /**
     * Synchronized, so two threads calling first never create two instances.
     */
    public static synchronized VideoAdManager getInstance() {
        if (instance == null) {
            instance = new VideoAdManager();
        }
        return instance;
    }

    /**
     * Starts Vungle with AdConfig.vungleAppId; later calls do nothing.
     */
    public void init(Activity activity) {
        if (!started) {
            // Marked before the SDK call, so a throwing init is never attempted again.
            started = true;
            VunglePub.getInstance().init(activity, AdConfig.vungleAppId);
            LogUtil.log("init appId=" + AdConfig.vungleAppId, "Vungle");
        }
    }

    boolean isStarted() {
        return started;
    }

    /**
     * @return true when a video is cached and can play now
     */
    public boolean isCached() {
        // Before init, Vungle is not queried and the answer is false.
        return started && VunglePub.getInstance().isAdPlayable();
    }

    public void playAd() {
        // Without a cached video nothing plays and nothing is logged.
        if (isCached()) {
            EventLogger.log("Vungle playAd", "Video");
            VunglePub.getInstance().playAd();
        }
    }
}
