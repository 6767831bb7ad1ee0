package com.evnetia.star;

import android.app.Application;

import ads.manager.AdConfig;
import ads.manager.AdPriority;
import ads.manager.Configuration;

import com.umeng.analytics.game.UMGameAgent;

import java.util.List;

/**
 * Base of the game's application: holds the ad configuration state and picks the current ad
 * networks from the priority lists of AdConfig.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance = null;

    public Configuration configuration = new Configuration();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate runs, getInstance returns null; AdSize falls back to system resources
        // then.
        instance = this;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void initUmeng(BaseApplication application) {
        UMGameAgent.init(application);
    }

    /**
     * @return name of the highest-priority interstitial network, null when the list is empty
     */
    public String currentGameAd() {
        return highest(AdConfig.adPriorityList);
    }

    public List<AdPriority> getBannerAdList() {
        return AdConfig.bannerPriorityList;
    }

    /**
     * @return name of the highest-priority banner network, null when the list is empty
     */
    public String currentBannerAd() {
        return highest(getBannerAdList());
    }

    // On equal priority the earlier entry wins, as in AdManager.pickHighestAd.
    private static String highest(List<AdPriority> list) {
        AdPriority best = null;
        for (AdPriority ad : list) {
            if (best == null || ad.priority > best.priority) {
                best = ad;
            }
        }
        return best == null ? null : best.name;
    }
}
