/*
 * AdManager keeps process-wide static state that loads, rotates and shows interstitial and banner
 * ads from several networks, with the app's own promo ads ("self") as the fallback. Setup runs in
 * this order: init does the one-time session work, startBannerCheck posts message 120, and
 * startAdTimer polls until the network is up, then loads interstitials and banners and starts the
 * banner refresh timer. Interstitials are shown through showOrderedAd or showGameAd, which try the
 * configured network first and then walk the other networks by priority in showNextAd until
 * something loaded is found or the self ad is shown. Banner views are swapped inside
 * bannerContainer and selfBannerLayout, so initBannerLayout must run before refreshBanner or any
 * show method, and currentBannerName stops the same view from being added twice. Timers, worker
 * threads and ad listeners send UI work back through uiHandler or currentActivity.runOnUiThread,
 * so init must set currentActivity before anything else runs.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.plugin.MCAdMobPlugin;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;
import com.evnetia.star.BaseApplication;
import com.evnetia.star.GameApplication;
import com.evnetia.star.SDK;
import com.evnetia.star.ads.AdBannerType;
import com.evnetia.star.ads.AdSize;
import com.evnetia.star.ads.dialog.listener.OnExitListener;
import com.evnetia.star.ads.dialog.listener.OnMoreListener;
import com.evnetia.star.ads.dialog.listener.OnNoListener;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every field is static, so there is one ad state per process, shared by whichever Activity last
 * called init, until releaseAds clears some of it or the process ends.
 */
public class AdManager {

    /**
     * Name of the banner last put on screen. The show*View methods compare against it to skip
     * rebuilding, and the refresh timer checks it for "self". It starts null, so the first banner
     * shown is always added.
     */
    private static String currentBannerName = null;
    /**
     * Replaced on every init call. The timers, worker threads and UI runnables all go through it,
     * so calling them before init fails.
     */
    public static Activity currentActivity = null;

    /**
     * Holds the third-party banner view, while selfBannerLayout holds the promo banner. The show
     * methods keep only one of the two visible at a time. Both are created only by the first
     * initBannerLayout call.
     */
    public static RelativeLayout bannerContainer = null;
    public static RelativeLayout selfBannerLayout = null;


    public static long lastAdTime = -1;

    public static boolean initialized = false;

    /**
     * Set once initChartboost has created the interstitial object.
     */
    public static boolean chartboostStarted = false;

    //插屏广告
    public static AdMobFullAd admobFullAd = null;//AdMob广告
    /**
     * One interstitial object per network. Each is created lazily by its init*Full method and
     * stays null when the network is disabled or has no configured id.
     */
    public static FacebookFullAd facebookFullAd = null;
    public static InMobiFullAd inmobiFullAd = null;//inmobi广告
    public static MqFullAd mqFullAd = null;//MQ广告
    public static ChartboostFullAd chartboostFullAd = null;

    /**
     * Name returned by currentGameAd on the last showGameAd call. If that call throws, the
     * previous value is kept.
     */
    private static String gameAdName = null;
    //插屏广告加载失败次数
    private static int admobFullFailCount = 0;
    /**
     * The interstitial listeners increment these counters on every failure and reload only while
     * the value before the increment is below 2. Each network therefore gets at most two automatic
     * retries, and this class never resets them.
     */
    private static int facebookFullFailCount = 0;
    private static int mqFullFailCount=0;
    private static int inmobiFullFailCount = 0;
    private static int chartboostFullFailCount = 0;

    /**
     * Set before message 120 is posted from startBannerCheck or initPlatform. initPlatform checks
     * it, so it will not start a second ad timer after startBannerCheck has already started one.
     */
    public static boolean adTimerStarted = false;
    //有banner广告的层
    public static RelativeLayout bannerRootLayout = null;
    //显示自家图标的层
    public static RelativeLayout selfIconsLayout = null;
    /**
     * Replaced on each createSelfIcons call. The running icon timer always redraws into whatever
     * this field holds when it fires.
     */
    public static RelativeLayout selfIconsContent = null;
    private static Timer selfIconsTimer = null;

    public static AdMobBanner admobBanner = null;
    public static FacebookBanner facebookBanner = null;
    public static TencentBanner mqBanner = null;
    public static InMobiBanner inmobiBanner = null;
    public static NativePromoBanner ngsBanner = null;
    /**
     * Built only in showSplash's welcome branch and consumed by message 109, which starts the
     * animation on welcomeLayout.
     */
    private static SplashAnimation splashAnimation;
    private static RelativeLayout welcomeLayout;

    private static boolean started = false;
    //AdMob Banner 加载失败次数
    private static int admobBannerFailCount = 0;
    //FB
    private static int facebookBannerFailCount = 0;
    /**
     * The banner listeners reload while the value before the increment is below 3, so each banner
     * gets up to three automatic retries over the process lifetime.
     */
    private static int mqBannerFailCount = 0;
    //Inmobi Banner 加载失败次数
    private static int inmobiBannerFailCount = 0;


    /**
     * Splash returned by currentSplash. It is cleared right after being shown, and left as is when
     * its imageUrl is empty.
     */
    public static SplashInfo pendingSplash = null;


    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * the class must first be touched on the main thread for these cases to run on the UI thread.
     * Worker threads and ad callbacks send message codes here instead of touching views directly.
     */
    public static Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by every interstitial listener on dismiss, so all networks top up their
                // cached ads after one is shown.
                case 119://重新加载插屏广告
                    loadFullAds(AdManager.currentActivity);
                    break;
                // Sent by startBannerCheck after its wait and by initPlatform after one second.
                case 120://启动广告定时器
                    startAdTimer();
                    break;
                case 121://启动友盟
                    initPlatform();
                    break;
                // welcomeLayout and splashAnimation are set by showSplash before it sends this
                // message two seconds later.
                case 109://开屏动画
                    welcomeLayout.startAnimation(splashAnimation);
                    break;
                // The loaded state is checked again because this runs about 300 ms after the
                // caller checked it. If the ad is no longer ready, the self ad is shown instead.
                case 124://显示MQ插屏广告
                    if (mqFullAd != null && mqFullAd.isAdLoaded()) {
                        mqFullAd.show();
                    } else {
                        showSelf();
                    }
                    break;
            }
        }
    };

    /**
     * 选取最终显示的广告
     *
     * @param adNameSet 所有可用的广告程序名称
     * @return adName 广告程序名称
     */
    private static String pickHighestAd(Set<String> adNameSet) {
        // A null set gives null, which ends showNextAd's loop without showing anything.
        if (adNameSet == null)
            return null;
        // "self" is returned whenever no entry in adPriorityList both appears in the set and has a
        // priority above 0, including when the set is empty. That is what makes showNextAd fall
        // back to the self ad.
        String mostAvailableAdName = "self";
        int highestPriority = 0;

        for (AdPriority adPriority : AdConfig.adPriorityList) {
            // The test is a strict greater-than, so with equal priorities the entry earlier in the
            // list wins. Example: with the set {admob, mq} and the list admob:3, mq:5, facebook:9,
            // facebook is skipped because it is not in the set, and mq is returned.
            if (adNameSet.contains(adPriority.name) && adPriority.priority > highestPriority) {
                highestPriority = adPriority.priority;
                mostAvailableAdName = adPriority.name;
            }
        }
        return mostAvailableAdName;

    }

    /**
     * 加载广告
     */
    public static void loadAds() {
        //load full
        loadFullAds(AdManager.currentActivity);
        //load banner
        initBannerAds(AdManager.currentActivity);
    }


    /**
     * Mobile core  设置stickeez的显示位置
     *
     * @param order
     */
    public static void setMobileCorePosition(int order) {
        // Has no effect when the "mobilecore" network is disabled.
        if (AdUtils.isAdEnabled("mobilecore")) {
            MobileCore.EStickeezPosition position;
            // Order 1 to 6 maps to the six screen positions, for example 4 is MIDDLE_RIGHT. Any
            // other value, including 0 or a negative, falls back to TOP_LEFT.
            switch (order) {
                case 1:
                    position = MobileCore.EStickeezPosition.TOP_LEFT;
                    break;
                case 2:
                    position = MobileCore.EStickeezPosition.TOP_RIGHT;
                    break;
                case 3:
                    position = MobileCore.EStickeezPosition.MIDDLE_LEFT;
                    break;
                case 4:
                    position = MobileCore.EStickeezPosition.MIDDLE_RIGHT;
                    break;
                case 5:
                    position = MobileCore.EStickeezPosition.BOTTOM_LEFT;
                    break;
                case 6:
                    position = MobileCore.EStickeezPosition.BOTTOM_RIGHT;
                    break;
                default:
                    position = MobileCore.EStickeezPosition.TOP_LEFT;
            }
            MobileCore.setStickeezPosition(position);
        }
    }

    /**
     * 初始化AdManager
     *
     * @param activity 实现给定功能的应用程序Activity
     */

    public static void init(Activity activity) {
        // Assigned even when the session has already started, so a second Activity calling init
        // takes over all later UI work.
        currentActivity = activity;
        // sessionStarted makes the block below run once per session. onDestroy and onKillProcess
        // clear it, so a later init repeats the setup, including startBannerCheck.
        if (!AdConfig.sessionStarted) {
            AdConfig.sessionStarted = true;

            // 友盟设置间隔
            UMGameAgent.setSessionContinueMillis(60 * 1000);
            //友盟读取在线参数
            UMGameAgent.updateOnlineConfig(activity);
            StartupHelper.init(activity);

            BaseApplication.getInstance().getConfiguration().initialize();
            // Resetting the order state to 0 means the first order-1 call in showOrderedAd shows
            // an ad unless an order-0 call has set the state to 1 first.
            BaseApplication.getInstance().getConfiguration().setAdOrderState(0);

            if (AdUtils.isAdEnabled("mobilecore")) {
                MCAdMobPlugin.init(activity, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION,
                        MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.STICKEEZ);
            }
            // Creating the Chartboost object here lets it start loading before the ad timer runs.
            // loadFullAds only reloads it afterwards, because initChartboost returns early once
            // the object exists.
            if (AdUtils.isAdEnabled("chartboost")) {
                initChartboost(activity);
            }

            //start banner
            startBannerCheck();
        }

    }

    /**
     * 在Activity的onResume中调用，同时设置MobileCore stickeez的位置
     *
     * @param activity 应用程序主Activity
     * @param order    小窗位置
     */
    public static void onResume(Activity activity, int order) {
        // Focus is cleared from the banner container on each resume, the same step isSdkReady
        // performs.
        if (bannerContainer != null) {
            bannerContainer.clearFocus();
            LogUtil.log("foucus", "SDK");
        }

        //友盟
        UMGameAgent.onResume(activity);
        // Exceptions from AdLifecycle are swallowed so that a failing network hook cannot stop the
        // host Activity's lifecycle callback. The same pattern is used in onPause, onDestroy,
        // onKillProcess and onStop.
        try {
            AdLifecycle.onResume(activity);
        } catch (Exception e) {
        }
        if (AdUtils.isAdEnabled("mobilecore")) {
            setMobileCorePosition(order);
        }

    }

    /**
     * 在Activity的onPause中调用
     *
     * @param activity 启动AdManager所在的Activity
     */
    public static void onPause(Activity activity) {
        //友盟
        UMGameAgent.onPause(activity);
        try {
            AdLifecycle.onPause(activity);
        } catch (Exception e) {
        }
    }


    /**
     * 关闭AdManager，在Activity的onDestroy中调用
     *
     * @param activity 启动AdManager所在的Activity
     */
    public static void onDestroy(Activity activity) {
        // Only the session flag and the lifecycle hook are handled here. The static ad objects and
        // views stay in place until releaseAds is called.
        AdConfig.sessionStarted = false;

        try {
            AdLifecycle.onDestroy(activity);
        } catch (Exception e) {
        }
    }

    /**
     * 进程结束时调用
     */
    public static void onKillProcess() {
        // Uses currentActivity instead of a parameter, so it refers to the Activity passed to the
        // most recent init.
        AdConfig.sessionStarted = false;
        UMGameAgent.onKillProcess(currentActivity);
        try {
            AdLifecycle.onDestroy(currentActivity);
        } catch (Exception e) {
        }
    }

    /**
     * 自定义广告位置图标
     *
     * @param activity
     * @param rightMargin 右边框间距
     * @param bottomMargin 底部间距
     */
    public static void createSelfIcons(final Activity activity, final int rightMargin, final int bottomMargin) {

        // The full-screen overlay is created and attached to the decor view only once. Later calls
        // reuse it, even if they pass a different Activity.
        if (selfIconsLayout == null) {
            selfIconsLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            ((ViewGroup) activity.getWindow().getDecorView()).addView(selfIconsLayout, layoutParam);
        }

        // A new content view is added on each call, and each call starts a timer in place of the
        // previous call's. The timer clears and redraws the icon every 6 seconds, starting after 10.
        selfIconsContent = new RelativeLayout(activity);

        // The icon box is 68 by 92 dp, pinned to the bottom-right corner. The margins are given in
        // dp and converted with the screen density.
        RelativeLayout.LayoutParams icCParam = new RelativeLayout.LayoutParams((int) (68 * AdSize.getDensity()), (int) (92 * AdSize.getDensity()));
        icCParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        icCParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (AdSize.tablet) {
            icCParam.bottomMargin = (int) (bottomMargin * AdSize.getDensity());
            icCParam.rightMargin = (int) (rightMargin * AdSize.getDensity());
        } else {
            // On phones the bottom margin is reduced by 50 dp. For example, bottomMargin 80 at
            // density 2 gives (80 - 50) * 2 = 60 px, while on a tablet it gives 160 px.
            icCParam.bottomMargin = (int) ((bottomMargin - 50) * AdSize.getDensity());
            icCParam.rightMargin = (int) (rightMargin * AdSize.getDensity());
        }
        selfIconsLayout.addView(selfIconsContent, icCParam);


        if (selfIconsTimer != null) {
            selfIconsTimer.cancel();
        }
        selfIconsTimer = new Timer();
        selfIconsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on currentActivity's UI thread, not on the thread of the Activity passed
                // in, although the new views are still built with that passed Activity.
                currentActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        final String title;
                        // The previous icon is removed before the data is checked, so the box
                        // stays empty whenever no promo data is available or the picked entry is
                        // unusable.
                        selfIconsContent.removeAllViews();
                        Map<String, List<PromoApp>> pkgAds = GameApplication.getInstance().getAppData();
                        List<PromoApp> pkgList = new ArrayList<PromoApp>();
                        // Promo apps from every group in the map are merged into one list, so each
                        // app has the same chance of being picked regardless of its group.
                        for (List<PromoApp> eachPkg : pkgAds.values()) {
                            pkgList.addAll(eachPkg);
                        }
                        if (pkgList.size() == 0) {
                            return;
                        }
                        // One random pick is retried once if it lands on a null entry. After a
                        // second null the tick is skipped and the icon stays cleared.
                        PromoApp selectedPkgAd = pkgList.get(RandomUtil.nextInt(pkgList.size()));
                        if (selectedPkgAd == null) {
                            selectedPkgAd = pkgList.get(RandomUtil.nextInt(pkgList.size()));
                            if (selectedPkgAd == null) {
                                return;
                            }
                        }

                        // An entry without a title is not drawn, because the title is what the
                        // click handler passes to openApp.
                        if (!TextUtils.isEmpty(selectedPkgAd.title)) {
                            title = selectedPkgAd.title;
                        } else {
                            return;
                        }

                        Bitmap pkgBm = null;
                        try {
                            // The cache file name is "img-" plus a hash. By default it hashes the
                            // whole URL, but when a slash occurs after index 0 it hashes only the
                            // last path segment, so ".../icons/a.png" gives "img-" +
                            // "a.png".hashCode(). Any exception leaves the bitmap null, and the
                            // icon view is still added, just without an image.
                            String fileName = "img-" + selectedPkgAd.imageUrl.hashCode();
                            int lastSlash = selectedPkgAd.imageUrl.lastIndexOf('/');
                            if (lastSlash > 0) {
                                fileName = "img-" + selectedPkgAd.imageUrl.substring(lastSlash + 1).hashCode();
                            }
                            pkgBm = AdUtils.loadBitmap(fileName);
                        } catch (Exception e) {
                        }

                        ImageView icImg = new ImageView(activity);
                        // The 60 dp icon plus margins of 4 and 4 dp horizontally and 17 and 15 dp
                        // vertically adds up to exactly the 68 by 92 dp box.
                        RelativeLayout.LayoutParams icImgCParam = new RelativeLayout.LayoutParams((int) (60 * AdSize.getDensity()), (int) (60 * AdSize.getDensity()));
                        icImgCParam.setMargins((int) (4 * AdSize.getDensity()), (int) (17 * AdSize.getDensity()), (int) (4 * AdSize.getDensity()), (int) (15 * AdSize.getDensity()));
                        selfIconsContent.addView(icImg, icImgCParam);
                        icImg.setImageBitmap(pkgBm);
                        //添加icon的点击事件
                        icImg.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                AdUtils.openApp(activity, title);
                            }
                        });

                        // Added after the icon, so RelativeLayout draws this background over the
                        // icon within the same 68 by 92 dp area.
                        ImageView icBgImg = new ImageView(activity);
                        RelativeLayout.LayoutParams icBgParam = new RelativeLayout.LayoutParams((int) (68 * AdSize.getDensity()), (int) (92 * AdSize.getDensity()));
                        icBgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        icBgParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                        icBgImg.setBackgroundResource(AdUtils.getDrawableId(activity, "evnetia_home_more_bg"));
                        selfIconsContent.addView(icBgImg, icBgParam);
                    }
                });
            }
        }, 10000, 6000);

    }


    /**
     * 为了显示各个位置的Banner，初始化bannerContainer
     *
     * @param activity
     * @param bannerParams
     */
    public static void initBannerLayout(final Activity activity, final AdBannerType bannerParams) {
        // After the first call, this branch only re-attaches the existing root layer to the new
        // Activity's decor view. addView throws if the layer still has a parent, and that
        // exception is ignored.
        if (AdConfig.bannerLayoutAdded) {
            try {
                RelativeLayout.LayoutParams requestLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(bannerRootLayout, requestLP);
            } catch (Exception e) {
            }
            return;
        }
        AdConfig.bannerLayoutAdded = true;
        //有banner广告的层
        if (bannerRootLayout == null) {
            bannerRootLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rootLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(bannerRootLayout, rootLP);
        }
        //第三方用的界面
        bannerContainer = new RelativeLayout(activity);
        //我们自己的界面
        selfBannerLayout = new RelativeLayout(activity);

        // The same placement rules are built for both layers, so the third-party banner and the
        // promo banner take the same spot on screen. Any type not listed, including null, is
        // placed like CENTER_BOTTOM.
        RelativeLayout.LayoutParams adLayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (bannerParams == AdBannerType.CENTER_BOTTOM) {
            adLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adLayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (bannerParams == AdBannerType.CENTER_TOP) {
            adLayParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adLayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (bannerParams == AdBannerType.LEFT_BOTTOM) {
            adLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adLayParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (bannerParams == AdBannerType.LEFT_TOP) {
            adLayParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adLayParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (bannerParams == AdBannerType.RIGHT_BOTTOM) {
            adLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (bannerParams == AdBannerType.RIGHT_TOP) {
            adLayParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            adLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adLayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        RelativeLayout.LayoutParams selfbannerLayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (bannerParams == AdBannerType.CENTER_BOTTOM) {
            selfbannerLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            selfbannerLayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (bannerParams == AdBannerType.CENTER_TOP) {
            selfbannerLayParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            selfbannerLayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (bannerParams == AdBannerType.LEFT_BOTTOM) {
            selfbannerLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            selfbannerLayParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (bannerParams == AdBannerType.LEFT_TOP) {
            selfbannerLayParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            selfbannerLayParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (bannerParams == AdBannerType.RIGHT_BOTTOM) {
            selfbannerLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            selfbannerLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (bannerParams == AdBannerType.RIGHT_TOP) {
            selfbannerLayParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            selfbannerLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            selfbannerLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            selfbannerLayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        // The promo layer is added last, so it draws above the third-party container when both are
        // visible.
        bannerRootLayout.addView(bannerContainer, adLayParam);
        bannerRootLayout.addView(selfBannerLayout, selfbannerLayParam);

    }

    /**
     * 显示下一个广告
     *
     * @param activity      当前Activity
     * @param interAdsOrder 可用的广告程序名
     */
    private static void showNextAd(final Activity activity, Set<String> interAdsOrder) {

        // The set passed in is modified: each name tried without success is removed from it.
        String nextAdName = pickHighestAd(interAdsOrder);
        LogUtil.log("adName=" + nextAdName, "GameAdName check");

        // The loop always ends. A name that shows something returns. Any other name, including one
        // that matches no branch, is removed, and once nothing suitable remains pickHighestAd
        // returns "self", which always returns. Example: with {admob, facebook}, where admob has
        // priority 5, facebook 3 and neither is loaded, both are removed in turn and showSelf
        // runs.
        while (nextAdName != null) {
            if (nextAdName.equalsIgnoreCase("admob")) {
                if (admobFullAd != null && admobFullAd.isAdLoaded()) {
                    admobFullAd.show();
                    return;
                }
            } else if (nextAdName.equalsIgnoreCase("mq") && mqFullAd != null && mqFullAd.isAdLoaded()) {
                // 延迟300毫秒后在主线程显示MQ广告
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                        } catch (Exception ex) {
                        }
                        uiHandler.sendEmptyMessage(124);
                    }
                }).start();
                return;
            } else if (nextAdName.equalsIgnoreCase("inmobi")) {
                // inmobi is also skipped while the network is disabled, even if an object was
                // loaded earlier.
                if (AdUtils.isAdEnabled("inmobi") && inmobiFullAd != null && inmobiFullAd.isAdLoaded()) {
                    inmobiFullAd.show();
                    return;
                }
            } else if (nextAdName.equalsIgnoreCase("chartboost")) {
                if (chartboostFullAd != null && chartboostFullAd.isAdLoaded()) {
                    chartboostFullAd.show();
                    return;
                }
            } else if (nextAdName.equalsIgnoreCase("facebook")) {
                if (facebookFullAd != null && facebookFullAd.isAdLoaded()) {
                    facebookFullAd.show();
                    return;
                }
            } else if (nextAdName.equalsIgnoreCase("self")) {
                showSelf();
                return;
            }
            interAdsOrder.remove(nextAdName);
            nextAdName = pickHighestAd(interAdsOrder);
            LogUtil.log("adName=" + nextAdName, "GameAdName back check");
        }
    }

    public static void showMoreDialog(Context context) {
        // MoreGamesDialog.canShow decides whether a dialog is built at all.
        if (MoreGamesDialog.canShow()) {
            MoreGamesDialog morePage = new MoreGamesDialog(context);
            morePage.show();
        }

    }

    /**
     * Keeps exit dialogs from stacking. It is cleared in onCancelEvent, which lets the dialog be
     * shown again after it is cancelled.
     */
    private static boolean exitDialogShown = false;

    public static void showExitDialog(final Context context, OnExitListener customExitListener) {
        if (!exitDialogShown) {
            ExitDialog exitAlert = new ExitDialog(context, AdConfig.exitDialogStyle, customExitListener, new OnMoreListener() {
                @Override
                public void onMoreClick() {
                    showMoreDialog(context);
                }
            }, new OnNoListener() {
                @Override
                public void onCancelEvent() {
                    AdManager.exitDialogShown = false;
                }
            });
            exitAlert.show();
            // The flag is set only after show returns, and only in this branch, so calls made
            // while the dialog is up do nothing.
            exitDialogShown = true;
        }

    }

    public static void updateBannerLayout(RelativeLayout.LayoutParams layoutParams) {
        // Removing the container and adding it back is how the new layout params take effect. Any
        // exception during the swap, for example when the root layer is null, is ignored.
        synchronized (bannerContainer) {
            try {
                bannerRootLayout.removeView(AdManager.bannerContainer);
                bannerRootLayout.addView(AdManager.bannerContainer, layoutParams);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Reports the flag written through setStarted. Nothing else in this class reads or sets it.
     */
    public static boolean isStarted() {
        return started;
    }


    public static void setStarted(boolean started) {
        AdManager.started = started;
    }

    /**
     * 显示Banner层
     */
    public static void showBannerLayout() {
        if (bannerRootLayout != null) {
            bannerRootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏Banner层
     */
    public static void hideBannerLayout() {
        if (bannerRootLayout != null) {
            // GONE also drops the layer out of layout, instead of just hiding it.
            bannerRootLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 判断SDK是否已准备好
     *
     * @return true 已准备好
     */
    public static boolean isSdkReady() {
        if (bannerContainer != null) {
            bannerContainer.clearFocus();
            LogUtil.log("foucus", "SDK");
        }
        // If AdLifecycle.isReady throws, readiness defaults to true.
        boolean isVungleReady = true;
        try {
            isVungleReady = AdLifecycle.isReady();
        } catch (Exception e) {
        }
        return isVungleReady;
    }

    /**
     * 判断是否有可用的广告
     *
     * @param activity 当前Activity
     * @return true 有
     */
    public static boolean hasAdsAvailable(Activity activity) {
        boolean result = false;

        // Returns true only when PromoGate allows it, the "selficon" value in op_ctrl is not "0"
        // (a missing or unparsable op_ctrl counts as allowed), and the promo lists hold at least
        // one entry. For example, two empty groups give 0 entries and a result of false.
        if (PromoGate.canShow(activity)) {
            Map<String, String> parameters = ConfigParser.parse(UMGameAgent.getConfigParams(activity, "op_ctrl"));
            int selfAdCount = 0;
            if (parameters == null || !"0".equalsIgnoreCase(parameters.get("selficon"))) {//允许图标广告显示
                Map<String, List<PromoApp>> appData = GameApplication.getInstance().getAppData();
                for (List<PromoApp> adList : appData.values()) {
                    if (adList != null)
                        selfAdCount += adList.size();
                }
                if (selfAdCount != 0)
                    result = true;

            }
        }
        return result;
    }

    /**
     * 隐藏自己的广告图标
     */
    public static void hideSelfIcons() {
        // The whole overlay is hidden, but the icon timer keeps redrawing in the background, so
        // showSelfIcons brings back the latest icon.
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                LogUtil.log("hiddenSelfIcons start ... ", "icons");
                if (selfIconsLayout != null) {
                    selfIconsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 显示自己的广告图标
     *
     * @param activity 当前Activity
     */
    public static void showSelfIcons(Activity activity) {
        LogUtil.log("showSelfIcons start ... ", "icons");
        // Does nothing before createSelfIcons has built the overlay.
        if (selfIconsLayout != null) {
            currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    selfIconsLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 初始化Banner
     *
     * @param activity
     */
    private static void initAdmobBanner(Activity activity) {
        // A new banner object replaces any earlier one, and the listener below refers to the
        // field, not to this instance.
        admobBanner = new AdMobBanner(activity);
        admobBanner.setListener(new BannerListener() {
            public void onDismissScreen(BannerAd admobView) {
            }

            @Override
            public void onFailedToReceiveAd(BannerAd ad, BannerError error) {
                // The counter is post-incremented, so failures with counts 0, 1 and 2 are handled
                // and the fourth failure onward is ignored. Only error codes 0 and 2 trigger a
                // reload. Other codes are just logged while under the limit.
                if (admobBannerFailCount++ < 3) {
                    if (error != null) {
                        if (error.errorCode == 0 || error.errorCode == 2) {
                            if (AdManager.admobBanner != null) {
                                AdManager.admobBanner.loadAd();
                            }

                        }
                        LogUtil.log("Admob banner Receive Ad Error! errorCode=" + error.errorCode, "  banner_check  ");
                    } else {
                        LogUtil.log("Admob banner Receive Ad Error! errorCode is Null", "banner_check   ");
                    }
                }
            }

            @Override
            public void onReceiveAd(BannerAd ad) {
                LogUtil.log("AdMob banner load Success", "banner_check ");
            }
        });
        admobBanner.loadAd();
    }

    /**
     * 初始化Facebook Banner
     *
     * @param activity
     */
    private static void initFacebookBanner(Activity activity) {
        // When Facebook is disabled, facebookBanner stays null, so pickBanner and
        // showFacebookBanner skip it.
        if (!AdUtils.isAdEnabled("facebook"))//Facebook 被禁用，直接返回
            return;
        facebookBanner = new FacebookBanner(activity);
        facebookBanner.setListener(new BannerListener() {
            public void onDismissScreen(BannerAd ad) {
            }

            @Override
            public void onFailedToReceiveAd(BannerAd ad, BannerError error) {
                // The same three-retry limit as admob, but only codes 1000, 2000 and 2001 reload.
                if (AdManager.facebookBannerFailCount++ < 3) {
                    if (error != null) {
                        if (error.errorCode == 1000 || error.errorCode == 2000 || error.errorCode == 2001) {
                            if (AdManager.facebookBanner != null) {
                                AdManager.facebookBanner.loadAd();
                            }
                        }
                        LogUtil.log("Facebook Banner Receive Ad Error! errorCode=" + error.errorCode, "banner_check   ");

                    } else {
                        LogUtil.log("Facebook Banner Receive Ad Error! errorCode is Null", " banner_check ");
                    }
                }
            }

            @Override
            public void onReceiveAd(BannerAd ad) {
                LogUtil.log("Facebook banner load Success", "banner_check ");
            }
        });

        facebookBanner.loadAd();
    }

    private static void initMqBanner(Activity activity) {
        mqBanner = new TencentBanner(activity);
        mqBanner.setListener(new BannerListener() {
            @Override
            public void onDismissScreen(BannerAd bannerAd) {

            }

            @Override
            public void onFailedToReceiveAd(BannerAd bannerAd, BannerError bannerError) {
                // Unlike admob and facebook, any failure reloads, whatever the error, up to three
                // times.
                if (AdManager.mqBannerFailCount++ < 3) {
                    if (AdManager.mqBanner != null)
                        AdManager.mqBanner.loadAd();
                }
            }

            @Override
            public void onReceiveAd(BannerAd bannerAd) {
                LogUtil.log("MQ banner load Success", "banner_check ");
            }
        });
        mqBanner.loadAd();
    }

    /**
     * 初始化inmobi
     *
     * @param activity
     */
    private static void initInmobiBanner(Activity activity) {
        if (!AdUtils.isAdEnabled("inmobi")) // inmobi 被禁用，直接返回
            return;
        // On tablets no inmobi banner is created, so inmobiBanner stays null and pickBanner moves
        // on to mq or self.
        if (AdSize.isTablet()) {
            return;
        }

        inmobiBanner = new InMobiBanner(activity);
        inmobiBanner.setListener(new BannerListener() {
            public void onDismissScreen(BannerAd bannerView) {
            }

            @Override
            public void onFailedToReceiveAd(BannerAd bannerView, BannerError error) {
                if (AdManager.inmobiBannerFailCount++ < 3) {
                    if (AdManager.inmobiBanner != null)
                        AdManager.inmobiBanner.loadAd();
                }
            }

            @Override
            public void onReceiveAd(BannerAd adView) {
                LogUtil.log("Inmobi banner load Success", "banner_check ");
            }
        });
        inmobiBanner.loadAd();
    }

    private static void initSelfBanner(Activity activity) {
        // Without parsed config, selfFlag stays true and nothing is built. With parsed config, the
        // banner is built unless "self" equals "-1", so a missing "self" key also builds it.
        boolean selfFlag = true;
        // The Chinese store region reads its settings from cn_b_ctrl, and every other region from
        // banner_ctrl.
        if (StoreRegion.getInstance().isChinese()) {
            Map<String, String> parameters = ConfigParser.parse(UMGameAgent.getConfigParams(currentActivity, "cn_b_ctrl"));
            if (parameters != null) {
                selfFlag = "-1".equals(parameters.get("self"));
            }
        } else {
            Map<String, String> parameters = ConfigParser.parse(UMGameAgent.getConfigParams(currentActivity, "banner_ctrl"));
            if (parameters != null) {
                selfFlag = "-1".equals(parameters.get("self"));
            }
        }

        if (!selfFlag) {
            // A new promo banner is created on every call that passes the check, and its listener
            // ignores all events.
            ngsBanner = new NativePromoBanner(activity);
            ngsBanner.setListener(new BannerListener() {
                @Override
                public void onDismissScreen(BannerAd bannerAd) {

                }

                @Override
                public void onFailedToReceiveAd(BannerAd bannerAd, BannerError bannerError) {

                }

                @Override
                public void onReceiveAd(BannerAd bannerAd) {

                }
            });
            ngsBanner.loadAd();


            // Old promo content is removed before the new banner is added, and the third-party
            // container is hidden, so only the promo banner remains visible.
            selfBannerLayout.removeAllViews();
            selfBannerLayout.addView(ngsBanner);
            selfBannerLayout.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);
        }

    }

    private static void initAdmobFull(Activity activity) {

        admobFullAd = new AdMobFullAd(activity);

        admobFullAd.setListener(new BannerListener() {
            public void onDismissScreen(BannerAd admobAd) {
                // Message 119 makes loadFullAds reload every network, not just this one.
                uiHandler.sendEmptyMessage(119);
            }

            @Override
            public void onFailedToReceiveAd(BannerAd ad, BannerError error) {
                // At most two retries, and only for error codes 0 and 2.
                if (admobFullFailCount++ < 2) {
                    if (error != null) {
                        if (error.errorCode == 0 || error.errorCode == 2) {
                            if (AdManager.admobFullAd != null) {
                                AdManager.admobFullAd.loadAd();
                            }
                        }
                        LogUtil.log("Admob Full Receive Ad Error! errorCode=" + error.errorCode, "initGameAd_AM   ");
                    } else {
                        LogUtil.log("Admob Full Receive Ad Error! errorCode is Null", "initGameAd_AM   ");
                    }
                }
            }

            @Override
            public void onReceiveAd(BannerAd ad) {
                LogUtil.log("Admob Full Ad Load Success!", " Admob ");
            }
        });

        AdManager.admobFullAd.loadAd();

    }


    private static void initFacebookFull(Activity activity) {
        // Without an id, the object is never created, so the field stays null and every later
        // loadFullAds call tries initialization again.
        if (TextUtils.isEmpty(AdConfig.facebookFullId))
            return;
        facebookFullAd = new FacebookFullAd(activity);


        facebookFullAd.setListener(new BannerListener() {
            public void onDismissScreen(BannerAd ad) {
                uiHandler.sendEmptyMessage(119);
            }

            @Override
            public void onFailedToReceiveAd(BannerAd ad, BannerError error) {
                if (facebookFullFailCount++ < 2) {
                    if (error != null) {
                        if (error.errorCode == 1000 || error.errorCode == 2000
                                || error.errorCode == 2001) {
                            if (AdManager.facebookFullAd != null) {
                                AdManager.facebookFullAd.loadAd();
                            }
                        }
                        LogUtil.log("Facebook Full Receive Ad Error! errorCode=" + error.errorCode, "initGameAd_FB   ");
                    } else {
                        LogUtil.log("Facebook Full Receive Ad Error! errorCode is Null", "initGameAd_FB   ");
                    }
                }
            }

            @Override
            public void onReceiveAd(BannerAd ad) {
                LogUtil.log("Facebook Full Ad Load Success!", " Facebook ");
            }
        });
        AdManager.facebookFullAd.loadAd();
    }

    /**
     * 加载MQ 插屏广告
     *
     * @param activity
     */
    private static void initMqFull(Activity activity) {
        if (TextUtils.isEmpty(AdConfig.mqFullId))
            return;
        mqFullAd = new MqFullAd(activity);
        mqFullAd.setListener(new BannerListener() {
            @Override
            public void onDismissScreen(BannerAd motongxinFullView) {
                uiHandler.sendEmptyMessage(119);
            }

            @Override
            public void onFailedToReceiveAd(BannerAd motongxinFullView, BannerError error) {
                // Any failure triggers a reload while under the two-retry limit.
                if (mqFullFailCount++ < 2) {
                    if (AdManager.mqFullAd != null) {
                        AdManager.mqFullAd.loadAd();
                    }
                }
            }

            @Override
            public void onReceiveAd(BannerAd motongxinFullView) {
                LogUtil.log("MQ Full Ad Load Success!", " MQ ");
            }
        });
        AdManager.mqFullAd.loadAd();

    }

    private static void initInmobiFull(Activity activity) {
        // Disabled inmobi and an empty id both leave inmobiFullAd null.
        if (!AdUtils.isAdEnabled("inmobi")) //inmobi 被禁用，直接返回
            return;

        if (TextUtils.isEmpty(AdConfig.inmobiFullId))
            return;
        inmobiFullAd = new InMobiFullAd(activity);
        inmobiFullAd.setListener(new BannerListener() {
            @Override
            public void onDismissScreen(BannerAd inmobiAd) {
                uiHandler.sendEmptyMessage(119);

            }

            @Override
            public void onFailedToReceiveAd(BannerAd inmobiFullView, BannerError error) {
                if (inmobiFullFailCount++ < 2) {
                    if (AdManager.inmobiFullAd != null) {
                        AdManager.inmobiFullAd.loadAd();

                    }
                }
                // The error message is logged on every failure, including failures after the
                // retries have run out.
                if (error != null) {
                    LogUtil.log("error:" + error.message, "Inmobi ");

                }
            }

            @Override
            public void onReceiveAd(BannerAd inmobiFullView) {
                LogUtil.log("Inmobi Full Ad Load Success!", " Inmobi ");
            }
        });
        AdManager.inmobiFullAd.loadAd();
    }

    /**
     * 加载全屏广告
     *
     * @param activity 当前Activity
     */
    private static synchronized void loadFullAds(Activity activity) {
        //load admob
        if (admobFullAd != null) {
            // Existing ad objects are only reloaded when not already holding an ad, and missing
            // ones are created. The method is synchronized so two callers cannot both create the
            // same network's object.
            if (!admobFullAd.isAdLoaded()) {
                admobFullAd.loadAd();
            }
        } else {
            initAdmobFull(activity);
        }

        //load facebook
        if (AdUtils.isAdEnabled("facebook")) {
            // facebook, inmobi and chartboost are gated by isAdEnabled, while admob and mq are
            // attempted on every call.
            if (facebookFullAd != null) {
                if (!facebookFullAd.isAdLoaded()) {
                    facebookFullAd.loadAd();
                }
            } else {
                initFacebookFull(activity);
            }
        }

        //load inmobi
        if (AdUtils.isAdEnabled("inmobi")) {
            if (inmobiFullAd != null) {
                if (!inmobiFullAd.isAdLoaded()) {
                    inmobiFullAd.loadAd();
                }
            } else {
                initInmobiFull(activity);
            }
        }

        //load MQ
        if (mqFullAd != null) {
            if (!mqFullAd.isAdLoaded()) {
                mqFullAd.loadAd();
            }
        } else {
            initMqFull(activity);
        }

        if (AdUtils.isAdEnabled("chartboost")) {
            //load chartboost
            if (chartboostFullAd != null) {
                if (!chartboostFullAd.isAdLoaded()) {
                    chartboostFullAd.loadAd();
                }
            } else {
                initChartboost(activity);
            }
        }

    }

    /**
     * 根据在线参数ngsorder决定插屏广告的显示顺序
     *
     * @param activity
     */
    public static int getNgsOrder(Context activity) {
        // Reads "ngsorder" from ad_ctrl in the form "<before|other>:N|a:b". A missing value or any
        // parsing error gives 0.
        int order = 0;
        Map<String, String> parameters = ConfigParser.parse(UMGameAgent.getConfigParams(activity, "ad_ctrl"));
        if (parameters != null && parameters.size() > 0 && !TextUtils.isEmpty(parameters.get("ngsorder"))) {

            String orderStr = parameters.get("ngsorder");
            try {
                String[] orderLayer = orderStr.split("\\|");
                if (orderLayer.length > 0) {
                    String[] orders = orderLayer[0].split(":");
                    if (orders.length > 1) {
                        int num = Integer.parseInt(orders[1]);
                        // While adOrderIndex is below N, a "before" prefix gives 0 and any other
                        // prefix gives 1. Example: "before:3|1:4" gives 0 for the first three
                        // rounds.
                        if (adOrderIndex < num) {
                            return "before".equalsIgnoreCase(orders[0]) ? 0 : 1;
                        } else if (orderLayer.length > 1) {
                            //开始随机看谁大
                            orders = orderLayer[1].split(":");
                            int biggerPossibility = Integer.parseInt(orders[0]);
                            int otherBiggerPossibility = Integer.parseInt(orders[1]);
                            // After those rounds, 0 is returned with weight a out of a + b, so
                            // "1:4" gives 0 one time in five. Weights that sum to 0 make nextInt
                            // throw, which is caught and returns 0. Without a second part, the
                            // result is also 0.
                            return new Random().nextInt(biggerPossibility + otherBiggerPossibility) < biggerPossibility ? 0 : 1;
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        return order;
    }

    /**
     * Parses "self|ngs" weights into 0 (self style) or 1. An empty, one-part or unparsable value
     * gives 1.
     */
    private static int rollChance(String order) {
        int styleChance = 1;
        if (!TextUtils.isEmpty(order)) {
            try {
                String[] styles = order.split("\\|");
                if (styles.length >= 2) {
                    int selfPossibility = Integer.parseInt(styles[0]);
                    int ngsPossibility = Integer.parseInt(styles[1]);
                    // A zero self weight always gives 1. Otherwise a zero ngs weight always gives
                    // 0. Example: "3|1" gives 0 when nextInt(4) is below 3, which is three times
                    // in four.
                    if (selfPossibility == 0) {
                        styleChance = 1;
                    } else if (ngsPossibility == 0) {
                        styleChance = 0;
                    } else {
                        return RandomUtil.nextInt(selfPossibility + ngsPossibility) < selfPossibility ? 0 : 1;
                    }
                }
            } catch (Exception ex) {
            }
        }
        return styleChance;
    }

    public static GameApplication getGameApplication() {

        return GameApplication.getInstance();
    }

    /**
     * Counts order-1 calls in showOrderedAd. getNgsOrder compares it with N to tell the fixed
     * rounds from the random ones.
     */
    private static int adOrderIndex = 0;


    //显示开屏自家广告
    public static void showSplash(final Activity activity) {
        // Busy-waits on the calling thread until the config is loaded, for at most one second.
        waitMillis(1000);
        // The extras come from currentActivity's intent, not from the Activity passed in. They
        // become the self ad's title and package.
        final String title = currentActivity.getIntent().getStringExtra("img");
        final String pkgName = currentActivity.getIntent().getStringExtra("action");

        // Without an "img" extra, an interstitial-style self ad or a splash is shown. With one, a
        // welcome strip is shown first and the self ad follows after an animation.
        if (TextUtils.isEmpty(currentActivity.getIntent().getStringExtra("img"))) {
            Map<String, String> parameters = ConfigParser.parse(UMGameAgent.getConfigParams(currentActivity, "op_ctrl"));
            // Uses op_ctrl's "selfstyle". showSelf reads the same key from ngs_ctrl instead.
            int styleChance=1;
            if(parameters!=null && parameters.size()>0){
                String ngsStyleOrder = parameters.get("selfstyle");
                styleChance=rollChance(ngsStyleOrder);
            }
            if(styleChance==0){
                try {
                    pendingSplash = getGameApplication().currentSplash();
                } catch (Exception ex) {
                }
                // If the splash lookup throws or returns null, nothing is shown at all. A splash
                // with an empty imageUrl falls through to the regular self ad below.
                if (pendingSplash == null)
                    return;
                if (!TextUtils.isEmpty(pendingSplash.imageUrl)) {
                    SelfFullAd.showSplash(currentActivity, pendingSplash);
                    pendingSplash = null;
                    return;
                }
            }
            final SelfFullAd selfAd = new SelfFullAd(activity, AdConfig.selfAdPlacement, new OnMoreListener() {
                @Override
                public void onMoreClick() {
                    SDK.showMoreGames(activity);
                }
            }, title, pkgName);
            selfAd.setListener(new BannerListener() {
                @Override
                public void onReceiveAd(BannerAd selfView) {
                    // The ad is shown only once it reports loaded. On failure nothing is
                    // displayed.
                    selfAd.show();
                }

                @Override
                public void onFailedToReceiveAd(BannerAd selfView, BannerError error) {
                }

                @Override
                public void onDismissScreen(BannerAd selfView) {
                }
            });
            selfAd.loadAd();
        } else {
            // A full-width strip 50 dp tall is added to the decor view with no alignment rules, so
            // it sits at the top.
            final RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (50 * AdSize.getDensity()));

            welcomeLayout = new RelativeLayout(activity);
            welcomeLayout.setBackgroundColor(0xD5FFFFFF);
            ImageView titleImg = new ImageView(activity);
            titleImg.setBackgroundResource(AdUtils.getDrawableId(activity, "evnetia_title_welcome"));
            RelativeLayout.LayoutParams iParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            welcomeLayout.addView(titleImg, iParam);

            ((ViewGroup) activity.getWindow().getDecorView()).addView(welcomeLayout, rlParam);

            // The ad is loaded now but shown only when the animation ends, and no loaded check is
            // made at that point.
            final SelfFullAd selfAd = new SelfFullAd(activity, "2", new OnMoreListener() {
                @Override
                public void onMoreClick() {
                    SDK.showMoreGames(activity);
                }
            }, title, pkgName);
            selfAd.setListener(new BannerListener() {
                @Override
                public void onReceiveAd(BannerAd selfView) {
                }

                @Override
                public void onFailedToReceiveAd(BannerAd selfView, BannerError error) {
                }

                @Override
                public void onDismissScreen(BannerAd selfView) {
                }
            });
            selfAd.loadAd();
            splashAnimation = new SplashAnimation();

            splashAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    selfAd.show();
                }
            });

            // Waits two seconds off the UI thread, then message 109 starts splashAnimation. Its
            // onAnimationEnd then shows the self ad.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception ex) {
                    }
                    uiHandler.sendEmptyMessage(109);
                }
            }).start();
        }
    }

    //Chartboost插屏广告初始化
    public static synchronized void initChartboost(Activity activity) {
        // Creation happens at most once, because the synchronized check returns as soon as the
        // object exists. Both init and loadFullAds rely on this.
        if (chartboostFullAd != null) {
            return;
        }

        chartboostFullAd = new ChartboostFullAd(activity);
        chartboostStarted = true;

        chartboostFullAd.setListener(new BannerListener() {
            public void onDismissScreen(BannerAd fullAdView) {
                uiHandler.sendEmptyMessage(119);
            }

            @Override
            public void onFailedToReceiveAd(BannerAd adView, BannerError error) {
                // Two retries at most, on any failure.
                if (chartboostFullFailCount++ < 2) {
                    if (AdManager.chartboostFullAd != null) {
                        AdManager.chartboostFullAd.loadAd();
                    }
                }
            }

            public void onReceiveAd(BannerAd fullAdView) {
                LogUtil.log("Chartboost Full Ad Load Success!", " Chartboost ");
            }
        });
        chartboostFullAd.loadAd();
    }


    private static void startBannerTimer() {
        String refreshTime = null;
        boolean refreshFlag = false;
        int type = 1;
        // The Chinese store region uses cn_b_ctrl and every other region uses banner_ctrl. type
        // defaults to 1, and an unparsable type keeps 1.
        if (StoreRegion.getInstance().isChinese()) {
            Map<String, String> parameters = ConfigParser.parse(UMGameAgent.getConfigParams(currentActivity, "cn_b_ctrl"));
            //如果获取不成功，该闭合广告默认不执行
            if (parameters != null) {
                refreshTime = parameters.get("refresh");
                // Only "on" turns refreshing on here, while startBannerCheck also accepts "true"
                // and "1". Config that is missing or cannot be parsed means no refresh timer.
                refreshFlag = "on".equalsIgnoreCase(parameters.get("exe"));

                String typeStr = parameters.get("type");
                if (!TextUtils.isEmpty(typeStr)) {
                    try {
                        type = Integer.parseInt(typeStr);
                    } catch (Exception e) {
                    }
                } else {
                    type = 1;
                }

            }

        } else {
            Map<String, String> parameters = ConfigParser.parse(UMGameAgent.getConfigParams(currentActivity, "banner_ctrl"));
            //如果获取不成功，该闭合广告默认不执行
            if (parameters != null) {
                refreshTime = parameters.get("refresh");
                refreshFlag = "on".equalsIgnoreCase(parameters.get("exe"));

                String typeStr = parameters.get("type");
                if (!TextUtils.isEmpty(typeStr)) {
                    try {
                        type = Integer.parseInt(typeStr);
                    } catch (Exception e) {
                    }
                }
            }
        }

        if (refreshFlag) {//刷新广告
            // The interval is in seconds and defaults to 30 when refresh is missing or not a
            // number. For example, "45" gives a first run after 10 s and then one every 45 s.
            // Timer.scheduleAtFixedRate needs a positive period, so the value must parse to at
            // least 1.
            int timeInterval = 30;//默认30秒
            try {
                timeInterval = Integer.parseInt(refreshTime);
            } catch (Exception ex) {
            }
            final Timer timer = new Timer();
            final int finalBannerType = type;
            timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshBanner(currentActivity);
                            // With type 0, the timer stops itself after the first refresh that
                            // leaves a non-self banner showing. Other types keep refreshing for
                            // the life of the process.
                            if (finalBannerType == 0 && !"self".equals(currentBannerName)) {
                                LogUtil.log("Stop Timer for Banner", "Check Banner");
                                timer.cancel();//针对非图标显示Banner时，取消掉刷新定时器的操作
                            }
                        }
                    });
                }
            }, 10000, timeInterval * 1000);
        }
    }


    /**
     * 显示插屏广告
     *
     * @param activity 当前Activity
     */
    public static void showGameAd(final Activity activity) {
        // Incremented on every call, including calls that end up showing nothing.
        AdConfig.ngsCounter++;
        LogUtil.log("Times=" + AdConfig.ngsCounter, "Ngs Ad:");
        //Vungle 决策判断
        if (AdUtils.isAdEnabled("vungle")) {
            // A cached video is played only when the ngsOrderList entry for this call reads
            // "vungle". Otherwise the flow continues to interstitials.
            boolean vungleOnCache = VideoAdManager.getInstance().isCached();
            LogUtil.log("Cache status:" + vungleOnCache, "Vungle");
            if (vungleOnCache) {
                // ngsCounter is incremented first, so the first call reads entry 0; past the list
                // end the index wraps to its start.
                String vungleLocation = AdConfig.ngsOrderList.get((AdConfig.ngsCounter - 1) % AdConfig.ngsOrderList.size());
                if ("vungle".equals(vungleLocation)) {
                    VideoAdManager.getInstance().playAd();
                    return;
                }
            }
        }


        // If currentGameAd throws, the name from the previous call is used.
        try {
            gameAdName = BaseApplication.getInstance().currentGameAd();
        } catch (Exception e) {

        }
        LogUtil.log("gameAdName=" + gameAdName, "GameAd Check");
        DebugLog.print("star show " + gameAdName);

        // A null name shows nothing, and a name that matches none of the branches below also shows
        // nothing.
        if (gameAdName != null) {
            // An exact "self" shows the promo ad and then preloads every network, so the next call
            // has something ready.
            if ("self".equals(gameAdName)) {
                showSelf();
                loadFullAds(activity);
                return;
            } else {
                // The fallback set holds every priority-list name except the chosen one, which was
                // already tried. The exclusion uses exact case.
                Set<String> interAdNames = new HashSet<String>(AdConfig.adPriorityList.size());
                for (AdPriority adPriority : AdConfig.adPriorityList) {
                    if (!gameAdName.equals(adPriority.name)) {
                        interAdNames.add(adPriority.name);
                    }
                }

                if (gameAdName.equalsIgnoreCase("admob")) {
                    if (admobFullAd != null && admobFullAd.isAdLoaded()) {
                        admobFullAd.show();
                    } else {
                        showNextAd(activity, interAdNames);
                    }
                } else if (gameAdName.equalsIgnoreCase("mq")) {

                    // mq has no isAdEnabled check, unlike inmobi, chartboost and facebook.
                    if (mqFullAd != null && mqFullAd.isAdLoaded()) {
                        // 延迟300毫秒后在主线程显示MQ广告
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(300);
                                } catch (Exception ex) {
                                }
                                uiHandler.sendEmptyMessage(124);
                            }
                        }).start();
                    } else {
                        showNextAd(activity, interAdNames);
                    }

                } else if (gameAdName.equalsIgnoreCase("inmobi")) {
                    // A disabled network goes straight to the fallback walk, without looking at
                    // any object loaded earlier.
                    if (AdUtils.isAdEnabled("inmobi")) {//如果没被禁用
                        if (inmobiFullAd != null && inmobiFullAd.isAdLoaded()) {
                            inmobiFullAd.show();
                        } else {
                            showNextAd(activity, interAdNames);
                        }
                    } else {
                        showNextAd(activity, interAdNames);
                    }
                } else if (gameAdName.equalsIgnoreCase("chartboost")) {
                    if (AdUtils.isAdEnabled("chartboost")) {
                        if (chartboostFullAd != null && chartboostFullAd.isAdLoaded()) {
                            chartboostFullAd.show();
                        } else {
                            showNextAd(activity, interAdNames);
                        }
                    } else {
                        showNextAd(activity, interAdNames);
                    }

                } else if (gameAdName.equalsIgnoreCase("facebook")) {
                    if (AdUtils.isAdEnabled("facebook")) {
                        if (facebookFullAd != null && facebookFullAd.isAdLoaded()) {
                            facebookFullAd.show();
                        } else {
                            showNextAd(activity, interAdNames);
                        }
                    } else {
                        showNextAd(activity, interAdNames);
                    }
                } else if (gameAdName.equalsIgnoreCase("self")) {
                    showSelf();
                }
            }
        }
    }

    //友盟启动
    private static void initPlatform() {

        // Starts analytics, then schedules the ad timer only if no earlier path has already
        // started it.
        BaseApplication baseApplication = BaseApplication.getInstance();
        baseApplication.initUmeng(baseApplication);

        if (!adTimerStarted) {
            adTimerStarted = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ex) {
                    }
                    uiHandler.sendEmptyMessage(120);
                }
            }).start();
        }
    }


    public static void setStickeezListener(final Activity activity) {
        // Needs both the mobilecore network and the stickeez switch. The sticker is shown only
        // when its ad unit reports ready.
        if (AdUtils.isAdEnabled("mobilecore") && AdConfig.stickeezEnabled) {
            MobileCore.setAdUnitEventListener(new AdUnitEventListener() {
                @Override
                public void onAdUnitEvent(MobileCore.AD_UNITS adUnit,
                                          EVENT_TYPE eventType) {
                    if (MobileCore.AD_UNITS.STICKEEZ == adUnit) {
                        if (AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY == eventType) {
                            MobileCore.showStickee(activity);
                        }
                    }
                }
            });
        }
    }

    private static void startBannerCheck() {
        // Reads banner_ctrl whatever the region. "exe" values "on", "true" and "1" all enable
        // banners, in any case.
        Map<String, String> parameters = ConfigParser.parse(UMGameAgent.getConfigParams(currentActivity, "banner_ctrl"));
        boolean bannerEnabled = false;
        if (parameters != null && parameters.size() > 0 && !TextUtils.isEmpty(parameters.get("exe"))) {
            bannerEnabled = "on".equalsIgnoreCase(parameters.get("exe")) || "true".equalsIgnoreCase(parameters.get("exe")) || "1".equalsIgnoreCase(parameters.get("exe"));
        }
        if (bannerEnabled) {
            // Set before the thread starts, so that initPlatform cannot post a second 120 while
            // this one is waiting.
            adTimerStarted = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long st = System.currentTimeMillis();
                    // Polls every 200 ms for the Facebook banner id, for about 2.5 to 2.7 s at
                    // most, then posts 120 whether or not the id arrived.
                    while (TextUtils.isEmpty(AdConfig.facebookBannerId)) {
                        try {
                            Thread.sleep(200);
                        } catch (Exception ex) {
                        }
                        if (System.currentTimeMillis() - st > 2500) {
                            break;
                        }
                    }
                    uiHandler.sendEmptyMessage(120);
                }
            }).start();
        }
    }

    private static void startAdTimer() {
        // Runs at once and then every 20 s, cancelling itself after the first run that finds a
        // network connection. Each call to this method creates a separate timer.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                currentActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        boolean connected = AdUtils.isNetworkAvailable(currentActivity);
                        if (connected) {
                            LogUtil.log("AD_START", "Start Ad");

                            // Order: interstitials, banners (posted again to the UI thread), the
                            // refresh timer, then video. The refresh timer is started only here.
                            loadFullAds(currentActivity);
                            initBannerAds(currentActivity);
                            //初始化显示Banner定时器
                            startBannerTimer();

                            //开始Vungle
                            if (AdUtils.isAdEnabled("vungle")) {
                                VideoAdManager.getInstance().init(currentActivity);
                            }
                            timer.cancel();

                        } else {
                            LogUtil.log("NetWork is Not available", "Start Ad");
                        }

                    }
                });
            }
        }, 0, 20000);
    }


    /**
     * 加载Banner广告
     *
     * @param activity
     */
    private static void initBannerAds(final Activity activity) {
        // Only creates and loads banner objects. Their views are added to bannerContainer later,
        // by the show methods during refresh.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //加载Banner广告
                List<AdPriority> bannerAds = BaseApplication.getInstance().getBannerAdList();
                boolean mqInit = false;
                boolean inmobiInit = false;
                boolean facebookInit = false;
                boolean admobInit = false;
                if (bannerAds != null) {
                    // A network is initialized only if it is in the banner list, not yet created,
                    // and has a non-empty id. Duplicate or null entries make no difference.
                    for (AdPriority bannerAd : bannerAds) {
                        if (bannerAd != null) {
                            if ("mq".equals(bannerAd.name)) {
                                mqInit = true;
                            }
                            if ("inmobi".equals(bannerAd.name)) {
                                inmobiInit = true;
                            }
                            if ("facebook".equals(bannerAd.name)) {
                                facebookInit = true;
                            }
                            if ("admob".equals(bannerAd.name)) {
                                admobInit = true;
                            }
                        }
                    }
                }


                if (admobInit) {
                    if (admobBanner == null) {
                        if (!TextUtils.isEmpty(AdConfig.admobBannerId)) {
                            initAdmobBanner(activity);
                        }
                    }

                }


                if (facebookInit) {
                    if (facebookBanner == null) {
                        if (!TextUtils.isEmpty(AdConfig.facebookBannerId)) {
                            initFacebookBanner(activity);
                        }

                    }
                }
                if (inmobiInit) {
                    if (inmobiBanner == null) {
                        if (!TextUtils.isEmpty(AdConfig.inmobiBannerId)) {
                            initInmobiBanner(activity);
                        }
                    }
                }
                if (mqInit) {
                    if (mqBanner == null) {
                        if (!TextUtils.isEmpty(AdConfig.mqBannerId)) {
                            initMqBanner(activity);
                        }
                    }
                }
            }
        });

    }

    /**
     * Banner刷新方法
     *
     * @param activity 广告所在的Activity
     */
    public static void refreshBanner(final Activity activity) {

        // Nothing happens until a banner dismiss time has been recorded (above 0) and more than
        // bannerTimeoutMillis has passed since then. For example, with a timeout of 60000, a
        // refresh 30000 ms after the dismiss does nothing.
        long dismissTime = GameApplication.getInstance().getConfiguration().getBannerDismissTime();
        long currentTime = System.currentTimeMillis();
        if (dismissTime > 0 && currentTime - dismissTime > AdConfig.bannerTimeoutMillis) {

            if (bannerRootLayout != null && bannerContainer != null) {
                BaseApplication application = BaseApplication.getInstance();
                String curbannerName = null;
                try {
                    curbannerName = application.currentBannerAd();
                } catch (Exception e) {
                }

                LogUtil.log("Banner Name = " + curbannerName, "Check Banner");

                // An empty or unknown name leaves the current banner as it is. "admob" goes
                // through pickBanner, which tries admob first.
                if (!TextUtils.isEmpty(curbannerName)) {
                    if ("admob".equalsIgnoreCase(curbannerName)) {
                        pickBanner(activity);
                    } else if ("inmobi".equalsIgnoreCase(curbannerName)) {
                        showInmobiBanner(activity);
                    } else if ("self".equalsIgnoreCase(curbannerName)) {
                        showSelfBannerView(activity);
                    } else if ("mq".equalsIgnoreCase(curbannerName)) {
                        showMqBanner(activity);
                    } else if ("facebook".equalsIgnoreCase(curbannerName)) {
                        showFacebookBanner(activity);
                    }
                }
            }
        }
    }

    /*显示各家Banner*/

    /**
     * 显示AdMob Banner
     *
     * @param activity AdMob 广告所在的Activity
     */
    private static void showAdmobBanner(Activity activity) {
        // No loaded check here, because pickBanner has already done it. Skipping the same name
        // avoids removing and re-adding a view that is already on screen.
        if (!"admob".equals(currentBannerName)) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(admobBanner);
            bannerContainer.setVisibility(View.VISIBLE);
            selfBannerLayout.setVisibility(View.GONE);
            currentBannerName = "admob";
        }

    }

    /**
     * 显示Facebook Banner，未加载好时选择其他Banner
     *
     * @param activity Facebook广告所在的Activity
     */
    private static void showFacebookBanner(Activity activity) {
        // When Facebook is not ready, pickBanner's fixed order decides what is shown instead.
        if (facebookBanner != null && facebookBanner.isAdLoaded()) {
            showFacebookBannerView(activity);
        } else {
            pickBanner(activity);
        }
    }

    /**
     * Facebook Banner的具体实现
     *
     * @param activity FA主Activity
     */
    private static void showFacebookBannerView(Activity activity) {
        if (!"facebook".equals(currentBannerName)) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(facebookBanner);
            bannerContainer.setVisibility(View.VISIBLE);
            selfBannerLayout.setVisibility(View.GONE);
            currentBannerName = "facebook";
        }
    }

    /**
     * SelfBanner显示
     *
     * @param activity
     */
    private static void showSelfBannerView(Activity activity) {
        // Unlike the other show methods, there is no name check, so every refresh that lands on
        // "self" rebuilds the promo banner.
        bannerContainer.setVisibility(View.GONE);
        selfBannerLayout.setVisibility(View.VISIBLE);
        initSelfBanner(activity);
        currentBannerName = "self";
    }


    /**
     * 显示MQ banner，未加载好时选择其他Banner
     *
     * @param activity
     */
    private static void showMqBanner(Activity activity) {
        if (mqBanner != null && mqBanner.isAdLoaded()) {
            showMqBannerView(activity);
        } else {
            pickBanner(activity);
        }
    }

    private static void showMqBannerView(Activity activity) {
        if (!"mq".equals(currentBannerName)) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(mqBanner);
            bannerContainer.setVisibility(View.VISIBLE);
            selfBannerLayout.setVisibility(View.GONE);
            currentBannerName = "mq";
        }
    }

    /**
     * 显示Inmobi banner，未加载好时选择其他Banner
     *
     * @param activity Inmobi广告所在的Activity
     */
    private static void showInmobiBanner(Activity activity) {

        if (inmobiBanner != null && inmobiBanner.isAdLoaded()) {
            showInmobiBannerView(activity);
        } else {
            pickBanner(activity);
        }
    }

    /**
     * 显示Inmobi广告view
     */
    private static void showInmobiBannerView(Activity activity) {
        if (!"inmobi".equals(currentBannerName)) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(inmobiBanner);
            bannerContainer.setVisibility(View.VISIBLE);
            selfBannerLayout.setVisibility(View.GONE);
            currentBannerName = "inmobi";
        }

    }

    /**
     * 根据流程中Banner是否准备好，决定显示合适的Banner出来
     *
     * @param activity banner所在的Activity
     */
    private static void pickBanner(final Activity activity) {
        LogUtil.log("start admob banner", "Check Banner");
        // Uses a fixed order of admob, facebook, inmobi and mq, whatever the configured
        // priorities, and shows the first one loaded.
        if (admobBanner != null && admobBanner.isAdLoaded()) {
            showAdmobBanner(activity);
        } else if (facebookBanner != null && facebookBanner.isAdLoaded()) {
            showFacebookBannerView(activity);
        } else if (inmobiBanner != null && inmobiBanner.isAdLoaded()) {
            showInmobiBannerView(activity);
        } else if (mqBanner != null && mqBanner.isAdLoaded()) {
            showMqBannerView(activity);
        } else {
            LogUtil.log("admob is not ready", "Check Banner");
            //准备自家的
            showSelfBannerView(activity);

            if (admobBanner != null && !admobBanner.isAdLoaded()) {
                admobBanner.loadAd();
            }
            if (facebookBanner != null && !facebookBanner.isAdLoaded()) {
                facebookBanner.loadAd();
            }

        }
    }

    // 等待配置加载完成，最多等待millis毫秒
    private static void waitMillis(int millis) {
        // Spins without sleeping. It returns as soon as configLoaded becomes true, or once millis
        // have passed.
        long startTime = System.currentTimeMillis();
        while (!AdConfig.configLoaded) {
            if (System.currentTimeMillis() - startTime > millis) {
                break;
            }
        }
    }

    public static void onStart(Activity activity) {
        try {
            AdLifecycle.onStart(activity);

        } catch (Exception ex) {
            LogUtil.log("onStart", ex.getMessage());
        }
    }


    public static boolean isTablet() {
        return AdSize.isTablet();
    }

    public static void onStop(Activity activity) {
        try {
            AdLifecycle.onStop(activity);
        } catch (Exception e) {

        }
    }

    public static boolean isBannerEnabledByConfig() {

        // Applies the same "exe" rule as startBannerCheck, and is false when banner_ctrl is
        // missing or empty.
        boolean bannerEnabled = false;
        Map<String, String> parameters = ConfigParser.parse(UMGameAgent.getConfigParams(currentActivity, "banner_ctrl"));
        if (parameters != null && parameters.size() > 0 && !TextUtils.isEmpty(parameters.get("exe"))) {
            bannerEnabled = "on".equalsIgnoreCase(parameters.get("exe")) || "true".equalsIgnoreCase(parameters.get("exe")) || "1".equalsIgnoreCase(parameters.get("exe"));
        }
        return bannerEnabled;
    }

    /**
     * 视频广告是否已缓存
     */
    public static boolean isVideoAdReady() {
        // False whenever the vungle network is disabled, whatever is cached.
        return AdUtils.isAdEnabled("vungle") ? VideoAdManager.getInstance().isCached() : false;
    }

    /**
     * 播放视频广告
     */
    public static void playVideoAd() {
        if (AdUtils.isAdEnabled("vungle")) {
            VideoAdManager.getInstance().playAd();
        }
    }


    public static void showOrderedAd(final Activity activity, int order) {


        // In the Chinese store region only order 0 shows an ad, and the order state is not
        // touched.
        if (StoreRegion.getInstance().isChinese()) {
            switch (order) {
                case 0:
                    showGameAd(activity);
                    break;
            }
        } else {
            // Outside that region, only orders 0 and 1 are accepted. Any other value is logged and
            // ignored.
            if (order > 1 || order < 0) {
                LogUtil.log("order is error! order=" + order, "GameAd");
                return;
            }
            Configuration configuration = BaseApplication.getInstance().configuration;

            // Each round is an order-0 call followed by an order-1 call, and exactly one of them
            // shows an ad. Example with "before:2|1:1": in rounds 1 and 2 the ad appears at order
            // 0, the state becomes 1, and order 1 skips and resets it. From round 3 on, each point
            // wins half the time.
            if (order == 0) {
                int timeOrder = getNgsOrder(activity);
                if (timeOrder == 0) {
                    showGameAd(activity);
                    configuration.setAdOrderState(1);
                } else {
                    configuration.setAdOrderState(0);
                }
            } else {
                if (configuration.getAdOrderState() == 0) {
                    showGameAd(activity);
                } else {
                    configuration.setAdOrderState(0);
                }
                // Counts completed rounds for getNgsOrder's "N" threshold.
                adOrderIndex++;
            }
        }
    }

    public static void releaseAds(Activity activity) {
        // Dropping these references makes the next loadFullAds and initBannerAds create fresh
        // objects. The root layer is detached but its field is kept, and initBannerLayout
        // re-attaches it later. Any exception is ignored.
        try {
            admobFullAd = null;
            inmobiFullAd = null;
            mqFullAd = null;
            chartboostFullAd = null;

            gameAdName = null;

            admobBanner = null;
            facebookBanner = null;
            mqBanner = null;
            inmobiBanner = null;
            ngsBanner = null;

            ((ViewGroup) activity.getWindow().getDecorView()).removeView(bannerRootLayout);
        } catch (Exception ex) {
        }
    }

    public static void showSelf() {
        DebugLog.print("Star show Self!");
        // When the self switch is off, nothing is shown, and showNextAd's fallback then ends
        // without an ad.
        if (!AdConfig.selfEnabled) {
            DebugLog.print("Self is Close!");
            return;
        }

        LogUtil.log("Self Show!", "GameAd");
        int styleChance = 1;
        // Reads "selfstyle" from ngs_ctrl. Style 0 prefers a splash, and its outcome is the same
        // as in showSplash.
        Map<String, String> parameters = ConfigParser.parse(UMGameAgent.getConfigParams(currentActivity, "ngs_ctrl"));
        if (parameters != null && parameters.size() > 0) {
            String ngsStyleOrder = parameters.get("selfstyle");
            styleChance = rollChance(ngsStyleOrder);
        }

        if (styleChance == 0) {
            try {
                pendingSplash = getGameApplication().currentSplash();
            } catch (Exception ex) {
            }
            if (pendingSplash == null)
                return;
            if (!TextUtils.isEmpty(pendingSplash.imageUrl)) {
                SelfFullAd.showSplash(currentActivity, pendingSplash);
                pendingSplash = null;
                return;
            }
        }
        // A new self ad object is made on every call, with no title or package, and it is shown as
        // soon as it reports loaded.
        final SelfFullAd selfAd = new SelfFullAd(currentActivity, "2", new OnMoreListener() {
            @Override
            public void onMoreClick() {
                SDK.showMoreGames(currentActivity);
            }
        }, null, null);

        selfAd.setListener(new BannerListener() {
            @Override
            public void onFailedToReceiveAd(BannerAd selfView, BannerError error) {
            }

            @Override
            public void onDismissScreen(BannerAd selfView) {
            }

            @Override
            public void onReceiveAd(BannerAd selfView) {
                selfAd.show();
            }
        });
        selfAd.loadAd();
    }
}
