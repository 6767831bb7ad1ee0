/*
 * Stand-in for the MobileCore plugin for AdMob mediation (no ad server here): it only starts the
 * MobileCore stand-in.
 */
package com.common.plugin;

import android.app.Activity;

import com.ironsource.mobilcore.MobileCore;

public final class MCAdMobPlugin {
    private MCAdMobPlugin() {
    }

    public static void init(Activity activity, String devHash, MobileCore.LOG_TYPE logType,
                            MobileCore.AD_UNITS... adUnits) {
        MobileCore.init(activity, devHash, logType, adUnits);
    }
}
