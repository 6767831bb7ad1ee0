package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.evnetia.star.BaseApplication;
import com.evnetia.star.GameApplication;
import com.evnetia.star.ads.AdSize;

import java.io.File;
import java.util.List;

/**
 * Helpers of the ad manager: switches, cached images, resources, links and the network state.
 */
public class AdUtils {

    /**
     * @param name network name, e.g. "inmobi"
     * @return true when the data file lists the network as enabled
     */
    public static boolean isAdEnabled(String name) {
        // Only the argument is lower-cased; a null name throws NullPointerException.
        return AdConfig.enabledAds.contains(name.toLowerCase());
    }

    /**
     * @param fileName name of an image stored in the application's files folder
     * @return the image, or null when the file is absent
     */
    public static Bitmap loadBitmap(String fileName) {
        File file = new File(BaseApplication.getInstance().getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        // decodeFile gives null when the file exists but is not a readable image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * @return the id of the drawable with that name, 0 when there is none
     */
    public static int getDrawableId(Context context, String name) {
        // Looked up by name at run time, so a missing drawable gives 0 rather than throwing.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Opens the link in the app that handles it (the store for market links).
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Throws ActivityNotFoundException when no app handles the link.
        context.startActivity(intent);
    }

    /**
     * Opens the store page of the promo app with that title.
     */
    public static void openApp(Activity activity, String title) {
        // The first title match across all lists wins; with no match nothing opens.
        for (List<PromoApp> apps : GameApplication.getInstance().getAppData().values()) {
            for (PromoApp app : apps) {
                if (app != null && title.equals(app.title)) {
                    openUrl(activity, app.url);
                    return;
                }
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null with no network at all, hence the null check.
        return info != null && info.isConnected();
    }

    /**
     * Entrance of the house banner: slides the view up into place.
     *
     * @param millis duration
     * @param n      start offset in dp below the final place
     */
    public static Animation createAnimation(long millis, int n) {
        // The offset is scaled by density: n = 50 at density 2 starts 100 px lower.
        Animation animation = new TranslateAnimation(0, 0, n * AdSize.getDensity(), 0);
        animation.setDuration(millis);
        return animation;
    }

    /**
     * @return count distinct random values from from to to (both included), null when the range
     * holds fewer than count values
     */
    public static int[] randomIndices(int from, int to, int count) {
        // to = from - 1 gives size 0; any lower to gives a negative size and null, even for count
        // 0.
        int size = to - from + 1;
        // Example: from 3 to 7 gives size 5; count 6 returns null, count 0 an empty array.
        if (count < 0 || size < count) {
            return null;
        }
        int[] values = new int[size];
        for (int i = 0; i < size; ++i) {
            values[i] = from + i;
        }
        // partial shuffle: the first count slots get distinct picks
        int[] result = new int[count];
        for (int i = 0; i < count; ++i) {
            // j runs from i to size - 1, so each pick comes from values not yet taken; with size 5
            // and i = 1 it picks among slots 1 to 4.
            int j = i + RandomUtil.nextInt(size - i);
            int tmp = values[i];
            values[i] = values[j];
            values[j] = tmp;
            result[i] = values[i];
        }
        return result;
    }
}
