package ads.manager;

import android.util.Log;

/**
 * Debug print under one fixed tag.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void print(String msg) {
        // Every call reaches logcat; nothing here turns it off in release builds.
        Log.d(TAG, msg);
    }
}
