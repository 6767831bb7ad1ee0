package ads.manager;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.vungle.publisher.VunglePub;

/**
 * Hands the activity lifecycle on to the SDKs that need it: Chartboost and Vungle, each only
 * when it is enabled.
 */
public class AdLifecycle {

    public static void onStart(Activity activity) {
        if (AdUtils.isAdEnabled("chartboost")) {
            Chartboost.onStart(activity);
        }
    }

    /**
     * Vungle gets only resume and pause; Chartboost gets every lifecycle step.
     */
    public static void onResume(Activity activity) {
        if (AdUtils.isAdEnabled("chartboost")) {
            Chartboost.onResume(activity);
        }
        if (AdUtils.isAdEnabled("vungle")) {
            VunglePub.getInstance().onResume();
        }
    }

    public static void onPause(Activity activity) {
        if (AdUtils.isAdEnabled("chartboost")) {
            Chartboost.onPause(activity);
        }
        if (AdUtils.isAdEnabled("vungle")) {
            VunglePub.getInstance().onPause();
        }
    }

    public static void onStop(Activity activity) {
        if (AdUtils.isAdEnabled("chartboost")) {
            Chartboost.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        if (AdUtils.isAdEnabled("chartboost")) {
            Chartboost.onDestroy(activity);
        }
    }

    /**
     * @return false only while Vungle is enabled but not yet started by VideoAdManager.init
     */
    public static boolean isReady() {
        // True whenever Vungle is off, so callers never wait on it then.
        return !AdUtils.isAdEnabled("vungle") || VideoAdManager.getInstance().isStarted();
    }
}
