// Stand-in for the Umeng game analytics agent. No analytics server exists here: the session calls
// do nothing, and the online parameters are those cached on the device in the SharedPreferences
// file "umeng_online_params" (key: parameter name, value: its text). Nothing in the app fills that
// cache; runs and tests write it.
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    private static final String PREFS_NAME = "umeng_online_params";

    public static void init(Context context) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    /**
     * Fetches nothing; the real call refreshes the cached online parameters.
     */
    public static void updateOnlineConfig(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    /**
     * @return the cached online parameter, "" when absent
     */
    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
