/*
 * Static fields, shared by the whole process, that hold the ad settings and the run state. The
 * full-screen ad classes read their ids straight from here in their constructors. So an id must be
 * set before the ad object is made, and a later change reaches only objects made after it.
 */
package ads.manager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Ad settings read from the data file (assets/ad_config.json) by StartupHelper, and the run state
 * of the ad manager.
 */
public class AdConfig {
    // network ids
    public static String admobBannerId = "";
    /**
     * AdMobFullAd reads this once, when it builds its InterstitialAd.
     */
    public static String admobFullId = "";
    public static String facebookBannerId = "";
    public static String facebookFullId = "";
    /**
     * InMobiFullAd also uses this banner id, to start InMobi through InMobiBanner before it builds
     * its own interstitial.
     */
    public static String inmobiBannerId = "";
    public static String inmobiFullId = "";
    /**
     * MqFullAd passes this together with mqFullId when it builds the Tencent interstitial.
     */
    public static String tencentAppId = "";
    public static String mqBannerId = "";
    public static String mqFullId = "";
    /**
     * ChartboostFullAd passes this and the signature to Chartboost.startWithAppId on every
     * construction.
     */
    public static String chartboostAppId = "";
    public static String chartboostAppSignature = "";
    public static String vungleAppId = "";

    // priorities, show order and enabled networks
    public static List<AdPriority> adPriorityList = new ArrayList<AdPriority>();
    public static List<AdPriority> bannerPriorityList = new ArrayList<AdPriority>();
    public static List<String> ngsOrderList = new ArrayList<String>();
    public static Set<String> enabledAds = new HashSet<String>();

    // styles and switches
    public static boolean smartBanner = false;
    public static int mqRefresh = 30;
    public static String nativeStyle = "1";
    public static String selfAdPlacement = "1";
    public static boolean selfEnabled = true;
    public static boolean stickeezEnabled = false;
    public static int exitDialogStyle = 0;
    /**
     * 30000 ms is 30 seconds.
     */
    public static long bannerTimeoutMillis = 30000;

    // run state
    public static boolean sessionStarted = false;
    public static boolean bannerLayoutAdded = false;
    /**
     * Marked volatile, so a write on one thread is seen by reads on any other thread without
     * locking.
     */
    public static volatile boolean configLoaded = false;
    public static int ngsCounter = 0;
}
