package ads.manager;

import android.app.Activity;

/**
 * Decides whether house promos may show: their links open the store, so only where it is installed.
 */
public class PromoGate {

    /**
     * The activity is not used; the answer rests only on StoreRegion.
     */
    public static boolean canShow(Activity activity) {
        return StoreRegion.getInstance().isPlayStoreInstalled();
    }
}
