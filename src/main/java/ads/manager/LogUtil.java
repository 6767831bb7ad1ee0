package ads.manager;

import android.util.Log;

/**
 * Debug log of the ad manager; the tag may be null, then a default tag is used.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "AdManager";

    public static void log(String msg, String tag) {
        // Debug level only, so a log filter set above debug hides these lines.
        Log.d(tag == null ? DEFAULT_TAG : tag, msg);
    }
}
