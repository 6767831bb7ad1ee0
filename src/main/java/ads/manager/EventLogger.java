package ads.manager;

import android.util.Log;

/**
 * Log of ad network events (load, fail, close); the tag may be null, then a default tag is used.
 */
public class EventLogger {
    private static final String DEFAULT_TAG = "AdEvent";

    public static void log(String event, String tag) {
        // Callers pass "Full" for interstitial events, so those get their own tag.
        Log.d(tag == null ? DEFAULT_TAG : tag, event);
    }
}
