package com.evnetia.star;

import ads.manager.PromoApp;
import ads.manager.SplashInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The game's application: holds the house promos and splash that StartupHelper reads from the data
 * file.
 */
public class GameApplication extends BaseApplication {
    /**
     * Volatile because StartupHelper replaces these from one thread while its image thread reads
     * them.
     */
    private volatile Map<String, List<PromoApp>> appData = new LinkedHashMap<String, List<PromoApp>>();
    private volatile SplashInfo splash = null;

    /**
     * The cast assumes the running application is a GameApplication. Before onCreate the result is
     * null.
     */
    public static GameApplication getInstance() {
        return (GameApplication) BaseApplication.getInstance();
    }

    /**
     * @return group name to its promos, empty until the data file is read
     */
    public Map<String, List<PromoApp>> getAppData() {
        return appData;
    }

    public void setAppData(Map<String, List<PromoApp>> appData) {
        // The given map is kept as is, not copied.
        this.appData = appData;
    }

    /**
     * @return the promos of all groups, each package once
     */
    public List<PromoApp> getDistinctAppDataList() {
        List<PromoApp> result = new ArrayList<PromoApp>();
        Set<String> packages = new HashSet<String>();
        for (List<PromoApp> group : appData.values()) {
            for (PromoApp promo : group) {
                // The first promo seen for a package wins, in group order then list order. A later
                // duplicate, even with a different image, is dropped.
                if (packages.add(promo.packageName)) {
                    result.add(promo);
                }
            }
        }
        return result;
    }

    public SplashInfo currentSplash() {
        return splash;
    }

    public void setSplash(SplashInfo splash) {
        this.splash = splash;
    }
}
