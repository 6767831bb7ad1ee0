/*
 * Checks that isChinese follows the default locale. It also checks matchesLocale against a
 * comma-separated country list or a locale string written in lower case, and that
 * isPlayStoreInstalled turns true once com.android.vending is installed.
 */
package ads.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.evnetia.crazyplane.GameTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

public class StoreRegionTest extends GameTestSupport {

    @Test
    public void regionFromLocaleAndStore() {
        startGame();
        Locale.setDefault(Locale.CHINA);
        assertTrue(new StoreRegion().isChinese());
        Locale.setDefault(Locale.US);
        StoreRegion us = new StoreRegion();
        assertFalse(us.isChinese());
        assertTrue(us.matchesLocale("RU,US", false));
        assertTrue(us.matchesLocale("en_us", false));
        // An empty list matches when the second argument is true; "RU,DE" does not match a US
        // locale.
        assertTrue(us.matchesLocale("", true));
        assertFalse(us.matchesLocale("RU,DE", true));

        assertFalse(us.isPlayStoreInstalled());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        assertTrue(new StoreRegion().isPlayStoreInstalled());
    }
}
