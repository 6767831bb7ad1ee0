/*
 * Answers locale and store questions for ad decisions. It reports whether the com.android.vending
 * package is installed, detected once at construction. It also checks whether the default locale
 * matches a list of region codes. A single shared instance is created lazily through a holder
 * class, and the locale string is cached on first use.
 */
package ads.manager;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.evnetia.star.BaseApplication;

import java.util.Locale;

public class StoreRegion {
    private boolean playStoreInstalled;
    private String localeName = null;

    public static StoreRegion getInstance() {
        return InstanceHolder.instance;
    }

    public StoreRegion() {
        detectPlayStore();
    }

    /**
     * @return all locale will be upper case, for example: ZH_CN
     */
    private String getLocale() {
        if (localeName == null) {
            // Computed once and reused for the life of the instance.
            localeName = (Locale.getDefault() + "").toUpperCase();
        }
        return localeName;
    }

    private void detectPlayStore() {
        PackageInfo info = null;
        try {
            // getPackageInfo throws when the package is absent. The exception is swallowed, so
            // info stays null and the flag becomes false.
            info = BaseApplication.getInstance().getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
        }
        playStoreInstalled = (info != null);
    }

    public boolean isPlayStoreInstalled() {
        return playStoreInstalled;
    }

    /**
     * example: RU,US
     *
     * @param regions region codes to match against the current locale
     * @param defaultValue result when regions is empty
     */
    public boolean matchesLocale(String regions, boolean defaultValue) {
        boolean result;
        if (!TextUtils.isEmpty(regions)) {
            regions = regions.toUpperCase();
            // Matching is by substring. With default locale zh_CN the cached value is "ZH_CN".
            // Regions "cn,us" becomes "CN,US", which does not contain "ZH_CN". The part after the
            // last underscore, "CN", then matches. With no underscore, index is -1 and the whole
            // locale is tried again.
            if (regions.contains(getLocale())) {
                result = true;
            } else {
                int index = getLocale().lastIndexOf('_');
                if (regions.contains(getLocale().substring(index + 1))) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } else {
            result = defaultValue;
        }
        return result;
    }

    public boolean isChinese() {
        // Compares against Locale.CHINA's string, "ZH_CN" once uppercased, so only that exact
        // locale counts.
        return getLocale().equalsIgnoreCase((Locale.CHINA + "").toUpperCase());
    }

    /**
     * The holder class is initialised on the first getInstance call, and the instance is created
     * at that point.
     */
    static class InstanceHolder {
        private static StoreRegion instance = new StoreRegion();
    }
}
