package ads.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetia.star.GameApplication;
import com.evnetia.star.ads.AdSize;
import com.evnetia.star.ads.dialog.listener.OnMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * House interstitial: a full screen dialog promoting one app of the application's app list.
 */
public class SelfFullAd implements BannerAd {
    /**
     * Held for the ad's whole life: used to check installs, build the dialog and open links.
     */
    private Activity activity;
    // where the ad was asked for ("1"/"2" from the config or the callers); it changes nothing shown
    private String placement;
    private OnMoreListener moreListener;
    private String title;
    private String pkgName;
    private BannerListener listener = null;
    private PromoApp promo = null;
    /**
     * Only the latest dialog is kept, so destroy can close only that one.
     */
    private Dialog dialog = null;

    /**
     * @param title   title of the promo to show, or null
     * @param pkgName package of the promo to show, or null; with neither, a random app that is
     *                not installed is shown
     */
    public SelfFullAd(Activity activity, String placement, OnMoreListener moreListener, String title, String pkgName) {
        this.activity = activity;
        this.placement = placement;
        this.moreListener = moreListener;
        this.title = title;
        this.pkgName = pkgName;
    }

    @Override
    public void setListener(BannerListener listener) {
        // Unlike the network ads, null is stored too, which silences later load and dismiss
        // events.
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // Cleared first so a failed reload does not leave the old promo counted as loaded.
        promo = null;
        List<PromoApp> candidates = new ArrayList<PromoApp>();
        for (PromoApp app : GameApplication.getInstance().getDistinctAppDataList()) {
            // A named match wins at once, even when installed; the install check below is skipped
            // for it.
            if ((title != null && title.equals(app.title)) || (pkgName != null && pkgName.equals(app.packageName))) {
                promo = app;
                break;
            }
            try {
                // getPackageInfo throws for apps that are not installed: only those are promoted
                activity.getPackageManager().getPackageInfo(app.packageName, 0);
            } catch (Exception e) {
                // Any exception counts as not installed, not only NameNotFoundException.
                candidates.add(app);
            }
        }
        // the named promo when found, else a random one
        if (promo == null && candidates.size() > 0) {
            // Uniform pick: with 4 candidates each has a 1 in 4 chance.
            promo = candidates.get(RandomUtil.nextInt(candidates.size()));
        }
        // Reported inside loadAd itself, so the listener runs before loadAd returns.
        if (listener != null) {
            if (promo != null) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this, null);
            }
        }
    }

    /**
     * Stays true after show, unlike the network ads, so the same promo can be shown again.
     */
    public boolean isAdLoaded() {
        return promo != null;
    }

    /**
     * Shows the loaded promo; closing the dialog in any way reports onDismissScreen.
     */
    public void show() {
        if (promo == null) {
            return;
        }
        // Captured so the click handlers keep this promo even if a later loadAd picks another.
        final PromoApp app = promo;
        float density = AdSize.getDensity();
        // A new dialog is made on every call; only this latest one is kept for destroy.
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        // 160 dp square, 320 px at density 2.
        panel.addView(imageView(activity, app.imageUrl), new LinearLayout.LayoutParams((int) (160 * density), (int) (160 * density)));

        TextView name = new TextView(activity);
        name.setText(app.title);
        name.setTextColor(Color.WHITE);
        name.setTextSize(20);
        name.setGravity(Gravity.CENTER);
        panel.addView(name);

        LinearLayout buttons = new LinearLayout(activity);
        Button install = new Button(activity);
        install.setText("Install Now");
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.openUrl(activity, app.url);
                // Dismissing fires the dismiss listener, so install also reports onDismissScreen.
                dialog.dismiss();
            }
        });
        buttons.addView(install);
        Button more = new Button(activity);
        more.setText("More");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the more listener runs.
                moreListener.onMoreClick();
            }
        });
        buttons.addView(more);
        panel.addView(buttons);

        dialog.setContentView(frame(activity, panel, dialog));
        // Set before show, so every way out (install, X, back, destroy) reaches the listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismissScreen(SelfFullAd.this);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void destroy(Activity activity) {
        // Dismissing here still reports onDismissScreen through the dismiss listener.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the cached splash image full screen; a tap opens its link and closes it.
     */
    public static void showSplash(final Activity activity, final SplashInfo splash) {
        // No listener: nothing is told when the splash closes.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        // An uncached splash shows as grey and still opens its link on tap.
        ImageView image = imageView(activity, splash.imageUrl);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.openUrl(activity, splash.url);
                dialog.dismiss();
            }
        });
        dialog.setContentView(frame(activity, image, dialog));
        dialog.show();
    }

    /**
     * The cached image of that URL (same file name as the banners use), or a grey placeholder when
     * it is not cached.
     */
    static ImageView imageView(Context context, String imageUrl) {
        ImageView image = new ImageView(context);
        Bitmap bitmap = null;
        // A null imageUrl throws here and is caught, giving the placeholder.
        try {
            String imgName = "img-" + imageUrl.hashCode();
            int index = imageUrl.lastIndexOf('/');
            if (index > 0) {
                imgName = "img-" + imageUrl.substring(index + 1).hashCode();
            }
            bitmap = AdUtils.loadBitmap(imgName);
        } catch (Exception e) {
        }
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setBackgroundColor(Color.GRAY);
        }
        return image;
    }

    /**
     * Dark full screen frame around the content, with a close button at the top right.
     */
    private static FrameLayout frame(Activity activity, View content, final Dialog dialog) {
        FrameLayout root = new FrameLayout(activity);
        // Alpha 0xE0 is 224 of 255, about 88% opaque black.
        root.setBackgroundColor(0xE0000000);
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("X");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Added after the content, so the close button draws on top and gets taps first.
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return root;
    }
}
