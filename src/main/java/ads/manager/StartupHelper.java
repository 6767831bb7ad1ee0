/*
 * Loads ad settings and house promos from a bundled JSON asset, then fills an image cache before
 * ads start. init parses the asset on the calling thread through loadConfig, which sets AdConfig's
 * static fields and hands the promo groups and splash to GameApplication. A background thread then
 * reads those back and downloads each image with fetchImage into app-private files. Only after
 * that does it flag the config as loaded and signal AdManager's UI handler. read turns any stream
 * into bytes, for both the asset and the HTTP responses.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;

import com.evnetia.star.GameApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the data file assets/ad_config.json into AdConfig and the application, and caches the
 * promo and splash images in the files folder.
 */
public class StartupHelper {
    /**
     * Name of the asset, opened through the AssetManager and decoded as UTF-8.
     */
    private static final String DATA_FILE = "ad_config.json";

    /**
     * Reads the config at once, so AdManager.init can check the enabled networks; then, off the UI
     * thread, the images, then sets AdConfig.configLoaded and sends message 121 (start Umeng and
     * the ad timer).
     */
    public static void init(Activity activity) {
        final Context context = activity.getApplicationContext();
        // A failed parse is only logged, and init still starts the image thread, which uses
        // whatever promos and splash the application already held. AdConfig fields assigned before
        // the failure keep their new values.
        try {
            // once per process: a later session keeps what the first one read
            if (!AdConfig.configLoaded) {
                loadConfig(context);
            }
        } catch (Exception e) {
            LogUtil.log("config not loaded: " + e, "StartupHelper");
        }
        // Images are fetched one after another, and each fetch can wait up to 5 s to connect and 5
        // s per read, so message 121 may arrive well after init returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> urls = new ArrayList<String>();
                for (PromoApp promo : GameApplication.getInstance().getDistinctAppDataList()) {
                    urls.add(promo.imageUrl);
                }
                SplashInfo splash = GameApplication.getInstance().currentSplash();
                if (splash != null) {
                    urls.add(splash.imageUrl);
                }
                for (String url : urls) {
                    fetchImage(context, url);
                }
                // This is set even when loadConfig threw, so a later init does not parse the file
                // again.
                AdConfig.configLoaded = true;
                AdManager.uiHandler.sendEmptyMessage(121);
            }
        }).start();
    }

    /**
     * optString turns missing ID keys into empty strings, while the tuning keys below fall back to
     * AdConfig's current values. A missing priority name or number, or a promo group that is not
     * an array, throws and stops the load at that point.
     */
    private static void loadConfig(Context context) throws Exception {
        JSONObject json = new JSONObject(new String(read(context.getAssets().open(DATA_FILE)), "UTF-8"));

        AdConfig.admobBannerId = json.optString("admobBannerId");
        AdConfig.admobFullId = json.optString("admobFullId");
        AdConfig.facebookBannerId = json.optString("facebookBannerId");
        AdConfig.facebookFullId = json.optString("facebookFullId");
        AdConfig.inmobiBannerId = json.optString("inmobiBannerId");
        AdConfig.inmobiFullId = json.optString("inmobiFullId");
        AdConfig.tencentAppId = json.optString("tencentAppId");
        AdConfig.mqBannerId = json.optString("mqBannerId");
        AdConfig.mqFullId = json.optString("mqFullId");
        AdConfig.chartboostAppId = json.optString("chartboostAppId");
        AdConfig.chartboostAppSignature = json.optString("chartboostAppSignature");
        AdConfig.vungleAppId = json.optString("vungleAppId");

        // Absent arrays give empty lists rather than null, so readers can iterate without checks.
        AdConfig.adPriorityList = priorities(json.optJSONArray("adPriority"));
        AdConfig.bannerPriorityList = priorities(json.optJSONArray("bannerPriority"));
        List<String> ngsOrder = new ArrayList<String>();
        JSONArray array = json.optJSONArray("ngsOrder");
        for (int i = 0; array != null && i < array.length(); i++) {
            ngsOrder.add(array.getString(i));
        }
        AdConfig.ngsOrderList = ngsOrder;
        Set<String> enabled = new HashSet<String>();
        array = json.optJSONArray("enabledAds");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Names are lowercased, so "AdMob" and "admob" in the file give the same entry, and
            // repeats collapse in the set.
            enabled.add(array.getString(i).toLowerCase());
        }
        AdConfig.enabledAds = enabled;

        // Passing the current value as the fallback keeps the compiled default when the key is
        // absent; for example, with no "mqRefresh" key, AdConfig.mqRefresh stays as it was.
        AdConfig.smartBanner = json.optBoolean("smartBanner", AdConfig.smartBanner);
        AdConfig.mqRefresh = json.optInt("mqRefresh", AdConfig.mqRefresh);
        AdConfig.nativeStyle = json.optString("nativeStyle", AdConfig.nativeStyle);
        AdConfig.selfAdPlacement = json.optString("selfAdPlacement", AdConfig.selfAdPlacement);
        AdConfig.selfEnabled = json.optBoolean("selfEnabled", AdConfig.selfEnabled);
        AdConfig.stickeezEnabled = json.optBoolean("stickeezEnabled", AdConfig.stickeezEnabled);
        AdConfig.exitDialogStyle = json.optInt("exitDialogStyle", AdConfig.exitDialogStyle);
        AdConfig.bannerTimeoutMillis = json.optLong("bannerTimeoutMillis", AdConfig.bannerTimeoutMillis);

        // promo groups in file order
        Map<String, List<PromoApp>> appData = new LinkedHashMap<String, List<PromoApp>>();
        JSONObject groups = json.optJSONObject("promoApps");
        if (groups != null) {
            Iterator<String> names = groups.keys();
            while (names.hasNext()) {
                String name = names.next();
                // getJSONArray throws when a group's value is not an array, which aborts the rest
                // of the load; item fields that are absent become empty strings.
                JSONArray items = groups.getJSONArray(name);
                List<PromoApp> promos = new ArrayList<PromoApp>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    PromoApp promo = new PromoApp();
                    promo.title = item.optString("title");
                    promo.description = item.optString("description");
                    promo.packageName = item.optString("packageName");
                    promo.url = item.optString("url");
                    promo.imageUrl = item.optString("imageUrl");
                    promos.add(promo);
                }
                appData.put(name, promos);
            }
        }
        // This replaces the whole map, with an empty one when "promoApps" is absent.
        GameApplication.getInstance().setAppData(appData);

        JSONObject splashJson = json.optJSONObject("splash");
        // Without a "splash" object the previously set splash stays, so currentSplash may still
        // return null.
        if (splashJson != null) {
            SplashInfo splash = new SplashInfo();
            splash.imageUrl = splashJson.optString("imageUrl");
            splash.url = splashJson.optString("url");
            GameApplication.getInstance().setSplash(splash);
        }
    }

    // [{"name": "admob", "priority": 60}, ...]
    private static List<AdPriority> priorities(JSONArray array) throws Exception {
        List<AdPriority> list = new ArrayList<AdPriority>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // getString and getInt throw on a missing field, so one malformed entry fails the
            // whole config load.
            list.add(new AdPriority(item.getString("name"), item.getInt("priority")));
        }
        return list;
    }

    /**
     * Stores the image under the name the callers look it up by: "img-" plus the hash of the part
     * after the last slash (of the whole URL when there is none). Cached images are not fetched
     * again; a failed fetch leaves no file.
     */
    private static void fetchImage(Context context, String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        // Example: for a URL ending in "/logo.png" the name is "img-" plus the String hash of
        // "logo.png", so URLs that end in the same file name map to one cache entry.
        String imgName = "img-" + url.hashCode();
        int index = url.lastIndexOf('/');
        // A slash at index 0 counts as no slash, so the whole-URL hash is kept.
        if (index > 0) {
            imgName = "img-" + url.substring(index + 1).hashCode();
        }
        // The existence check means each name is downloaded once, and the file stays for later
        // launches.
        if (new File(context.getFilesDir(), imgName).exists()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout bounds one phase: 5000 ms to connect and 5000 ms for each blocking
            // read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            byte[] data = read(connection.getInputStream());
            connection.disconnect();
            // MODE_PRIVATE writes into getFilesDir, the same folder checked above, and replaces
            // any file with that name.
            OutputStream out = context.openFileOutput(imgName, Context.MODE_PRIVATE);
            out.write(data);
            out.close();
        } catch (Exception e) {
            LogUtil.log("image not fetched: " + url, "StartupHelper");
        }
    }

    /**
     * Reads in 4096-byte chunks until end of stream, then closes the stream, so callers must not
     * reuse it.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
