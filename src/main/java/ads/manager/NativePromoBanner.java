/*
 * Builds an in-house promotional banner from the app's own list of promoted apps rather than from
 * an ad network. loadAd gathers that list, drops apps already installed on the device, and then
 * chooses a builder. Depending on AdConfig.nativeStyle and a random draw, it calls buildBannerView
 * for a single app or buildGridView for four icons. Both builders replace the current children and
 * size themselves from the AdSize banner unit and the fixed-width flag. They open the promoted
 * app's URL on click and report success to the listener. The builders read the promoItems field
 * that loadAd prepares, so they must run only after it.
 */
package ads.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetia.star.GameApplication;
import com.evnetia.star.ads.AdSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NativePromoBanner extends RelativeLayout implements BannerAd {
    private BannerListener listener = null;
    /**
     * Kept to create child views, open URLs and query the package manager.
     */
    private Activity activity;
    private boolean adLoaded = false;
    /**
     * Replaced on every loadAd. buildBannerView needs at least one item and buildGridView at least
     * four.
     */
    private List<PromoApp> promoItems = null;

    public NativePromoBanner(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private void buildBannerView() {
        // Clearing first makes each build replace the previous banner rather than stack on top of
        // it.
        removeAllViews();

        final RelativeLayout bannerItem = new RelativeLayout(activity);
        bannerItem.setBackgroundColor(Color.WHITE);

        final ImageView icon = new ImageView(activity);
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setTextColor(Color.BLACK);
        TextView desc = new TextView(activity);
        desc.setGravity(Gravity.TOP);
        desc.setTextColor(Color.BLACK);

        RelativeLayout.LayoutParams bannerItemParams = null;
        RelativeLayout.LayoutParams iconParams = null;
        RelativeLayout.LayoutParams titleParams = null;
        RelativeLayout.LayoutParams ctaParams = null;

        // There are three layouts by banner unit. The 468 unit gives a 60-high row, or a fixed
        // 320x50 box. The 728 unit gives a 72-high row, or 400x72. Any other unit gives a 50-high
        // row, or 320x50. The text's left margin roughly equals the icon width, and the
        // call-to-action panel widens with the row.
        if (AdSize.getBannerSize() == AdSize.AdBannerSize.ADSIZE_UNIT_468) {
            if (AdSize.isFixedWidth()) {
                bannerItemParams = new RelativeLayout.LayoutParams((int) (320 * AdSize.getDensity()), (int) (50 * AdSize.getDensity()));
            } else {
                bannerItemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (60 * AdSize.getDensity()));
            }
            iconParams = new RelativeLayout.LayoutParams((int) (50 * AdSize.getDensity()), (int) (50 * AdSize.getDensity()));
            titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            title.setTextSize(12);
            desc.setTextSize(12);

            titleParams.leftMargin = (int) (48 * AdSize.getDensity());
            ctaParams = new RelativeLayout.LayoutParams((int) (110 * AdSize.getDensity()), RelativeLayout.LayoutParams.MATCH_PARENT);
        } else if (AdSize.getBannerSize() == AdSize.AdBannerSize.ADSIZE_UNIT_728) {
            if (AdSize.isFixedWidth()) {
                bannerItemParams = new RelativeLayout.LayoutParams((int) (400 * AdSize.getDensity()), (int) (72 * AdSize.getDensity()));
            } else {
                bannerItemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (72 * AdSize.getDensity()));
            }
            iconParams = new RelativeLayout.LayoutParams((int) (72 * AdSize.getDensity()), (int) (72 * AdSize.getDensity()));
            titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            title.setTextSize(15);
            desc.setTextSize(15);

            titleParams.leftMargin = (int) (72 * AdSize.getDensity());
            ctaParams = new RelativeLayout.LayoutParams((int) (144 * AdSize.getDensity()), RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            if (AdSize.isFixedWidth()) {
                bannerItemParams = new RelativeLayout.LayoutParams((int) (320 * AdSize.getDensity()), (int) (50 * AdSize.getDensity()));
            } else {
                bannerItemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (50 * AdSize.getDensity()));
            }
            iconParams = new RelativeLayout.LayoutParams((int) (50 * AdSize.getDensity()), (int) (50 * AdSize.getDensity()));
            titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            title.setTextSize(10);
            desc.setTextSize(10);

            titleParams.leftMargin = (int) (50 * AdSize.getDensity());
            ctaParams = new RelativeLayout.LayoutParams((int) (100 * AdSize.getDensity()), RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // In fixed-width mode the icon gets a 2-unit margin on its left, top and bottom.
        if (AdSize.isFixedWidth()) {
            iconParams.setMargins((int) (2 * AdSize.getDensity()), (int) (2 * AdSize.getDensity()), 0, (int) (2 * AdSize.getDensity()));
        }
        addView(bannerItem, bannerItemParams);

        Random random = new Random();
        // One promo is picked uniformly at random from the filtered list. An empty list would make
        // nextInt throw, which loadAd prevents by returning early.
        final PromoApp promo = promoItems.get(random.nextInt(promoItems.size()));

        try {
            // The cached image name is "img-" plus the hash of the file name after the last slash.
            // For example, "a/b/icon.png" hashes "icon.png". With no slash past position 0 the
            // whole URL is hashed. Any failure here leaves the icon empty.
            String imgName = "img-" + promo.imageUrl.hashCode();
            int index = promo.imageUrl.lastIndexOf('/');
            if (index > 0) {
                imgName = "img-" + promo.imageUrl.substring(index + 1).hashCode();
            }
            icon.setImageBitmap(AdUtils.loadBitmap(imgName));
        } catch (Exception e) {
        }

        title.setText(promo.title);
        desc.setText(promo.description);

        // A click anywhere on the row reports onDismissScreen to the listener before opening the
        // promo URL.
        bannerItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismissScreen(NativePromoBanner.this);
                }
                AdUtils.openUrl(activity, promo.url);
            }
        });
        bannerItem.addView(icon, iconParams);

        LinearLayout textPanel = new LinearLayout(activity);
        textPanel.setOrientation(LinearLayout.VERTICAL);
        // Both text views have weight 1 in a vertical panel, so the title and description split
        // the panel height evenly.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textParams.weight = 1;
        textParams.setMargins((int)(8 * AdSize.getDensity()), (int)(8 * AdSize.getDensity()), 0, 0);
        textPanel.addView(title, textParams);

        textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textParams.weight = 1;
        textParams.setMargins((int)(8 * AdSize.getDensity()), (int)(3 * AdSize.getDensity()), 0, (int)(8 * AdSize.getDensity()));
        textPanel.addView(desc, textParams);

        // The text panel is pushed past the icon only by titleParams' left margin, since no layout
        // rule relates the two.
        bannerItem.addView(textPanel, titleParams);

        LinearLayout ctaPanel = new LinearLayout(activity);
        ctaPanel.setBackgroundColor(Color.parseColor("#65b436"));
        ctaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ctaPanel.setGravity(Gravity.CENTER);
        TextView cta = new TextView(activity);
        cta.setTextColor(Color.WHITE);
        cta.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The switch maps 1, 2 and 3 to the three call-to-action labels. Any other value would
        // leave the label empty.
        int rnd = RandomUtil.nextInt(3) + 1;
        switch (rnd) {
            case 1:
                cta.setText("Install Now");
                break;

            case 2:
                cta.setText("Download It");
                break;

            case 3:
                cta.setText("Get It Free");
                break;
        }
        cta.setTextSize(17);
        LinearLayout.LayoutParams ctaTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ctaPanel.addView(cta, ctaTextParams);
        bannerItem.addView(ctaPanel, ctaParams);

        // Success is reported only after every child view is in place.
        if (listener != null) {
            listener.onReceiveAd(this);
        }

        // Style "1" also animates the new view in.
        if (AdConfig.nativeStyle.equalsIgnoreCase("1")) {
            bannerItem.startAnimation(AdUtils.createAnimation(600, 104));
        }
    }

    private void buildGridView() {
        // The four slots are created first, so the loop below can fill each one from its random
        // index.
        List<ImageView> gridItems = new ArrayList<ImageView>();
        gridItems.add(new ImageView(activity));
        gridItems.add(new ImageView(activity));
        gridItems.add(new ImageView(activity));
        gridItems.add(new ImageView(activity));

        // Asks for four indices between 0 and size - 1. A null result is reported as a failed
        // load. The current view is kept, because removeAllViews runs only further down.
        int[] indices = AdUtils.randomIndices(0, promoItems.size() - 1, 4);

        if (indices == null) {
            if (listener != null) {
                listener.onFailedToReceiveAd(this, null);
            }
            return;
        }

        for (int i = 0; i < 4; ++i) {
            final PromoApp promo = promoItems.get(indices[i]);

            // Uses the same naming scheme as the single banner. If loading the bitmap throws, that
            // slot stays blank and gets no click handler, because the handler is set after the
            // bitmap.
            try {
                String imgName = "img-" + promo.imageUrl.hashCode();
                int index = promo.imageUrl.lastIndexOf('/');
                if (index > 0) {
                    imgName = "img-" + promo.imageUrl.substring(index + 1).hashCode();
                }
                Bitmap bitmap = AdUtils.loadBitmap(imgName);
                gridItems.get(i).setImageBitmap(bitmap);
                gridItems.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdUtils.openUrl(activity, promo.url);
                    }
                });
            } catch (Exception e) {
            }
        }

        removeAllViews();
        RelativeLayout gridView = new RelativeLayout(activity);

        gridView.setBackgroundColor(Color.parseColor("#F0F0F0"));

        RelativeLayout.LayoutParams params = null;
        LinearLayout.LayoutParams iconParams = null;

        // The grid uses the same per-unit heights as the single banner, but wraps its width unless
        // fixed-width mode is on. Icons are 64 square for the 728 unit and 42 square otherwise.
        if (AdSize.getBannerSize() == AdSize.AdBannerSize.ADSIZE_UNIT_468) {
            if (AdSize.isFixedWidth()) {
                params = new RelativeLayout.LayoutParams((int) (320 * AdSize.getDensity()), (int) (50 * AdSize.getDensity()));
            } else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (50 * AdSize.getDensity()));
            }
            iconParams = new LinearLayout.LayoutParams((int) (42 * AdSize.getDensity()), (int) (42 * AdSize.getDensity()));
        } else if (AdSize.getBannerSize() == AdSize.AdBannerSize.ADSIZE_UNIT_728) {
            if (AdSize.isFixedWidth()) {
                params = new RelativeLayout.LayoutParams((int) (400 * AdSize.getDensity()), (int) (72 * AdSize.getDensity()));
            } else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (72 * AdSize.getDensity()));
            }
            iconParams = new LinearLayout.LayoutParams((int) (64 * AdSize.getDensity()), (int) (64 * AdSize.getDensity()));
        } else  {
            if (AdSize.isFixedWidth()) {
                params = new RelativeLayout.LayoutParams((int) (320 * AdSize.getDensity()), (int) (50 * AdSize.getDensity()));
            } else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (50 * AdSize.getDensity()));
            }
            iconParams = new LinearLayout.LayoutParams((int) (42 * AdSize.getDensity()), (int) (42 * AdSize.getDensity()));
        }
        iconParams.setMargins((int) (6 * AdSize.getDensity()), (int) (4 * AdSize.getDensity()), (int) (4 * AdSize.getDensity()), (int) (3 * AdSize.getDensity()));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(gridView, params);

        LinearLayout iconWrap = new LinearLayout(activity);
        iconWrap.setOrientation(LinearLayout.HORIZONTAL);
        for (ImageView icon : gridItems) {
            iconWrap.addView(icon, iconParams);
        }
        // The icon row is pinned to the left and centred by CENTER_IN_PARENT. The "more" button is
        // placed on the right.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.leftMargin = (int) (3 * AdSize.getDensity());
        gridView.addView(iconWrap, params);

        ImageView more = new ImageView(activity);
        // The button image is looked up by drawable name at run time. Tapping it opens the more
        // dialog instead of a single promo.
        more.setImageResource(AdUtils.getDrawableId(activity, "evnetia_banner_more"));
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showMoreDialog(activity);
            }
        });
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        gridView.addView(more, params);

        if (listener != null) {
            listener.onReceiveAd(this);
        }

        if (AdConfig.nativeStyle.equalsIgnoreCase("1")) {
            gridView.startAnimation(AdUtils.createAnimation(600, 104));
        }
    }

    @Override
    public void loadAd() {
        adLoaded = false;
        GameApplication gameApp = GameApplication.getInstance();
        promoItems = new ArrayList<PromoApp>();
        // Filled into a new list, so the removals below leave the application's own list
        // untouched.
        promoItems.addAll(gameApp.getDistinctAppDataList());
        // apps that are already installed are not promoted
        List<Integer> banned = new ArrayList<Integer>();
        for (int i = 0; i < promoItems.size(); ++i) {
            try {
                // getPackageInfo throws when the package is not installed, so only installed apps
                // reach banned.add. The index is recorded rather than removed here, which keeps
                // this loop's indices valid.
                activity.getPackageManager().getPackageInfo(promoItems.get(i).packageName, 0);
                banned.add(i);
            } catch (Exception e) {
            }
        }

        // Removing from the highest index down keeps the remaining recorded indices valid. For
        // example, banned [1, 3] removes index 3 first, then index 1. Because value is an int,
        // remove takes it as an index, not as an object.
        for (int i = banned.size() - 1; i >= 0; --i) {
            try {
                int value = banned.get(i);
                promoItems.remove(value);
            } catch (Exception e) {
            }
        }

        if (promoItems == null || promoItems.size() == 0) {
            if (listener != null) {
                listener.onFailedToReceiveAd(this, null);
            }
            return;
        } else {
            // Style "0" turns the promo banner off, and this is reported as a failed load.
            if (AdConfig.nativeStyle.equalsIgnoreCase("0")) {
                if (listener != null) {
                    listener.onFailedToReceiveAd(this, null);
                }
                return;
            }

            // Style "3" always shows a single app. Every other style chooses at random between the
            // single banner and the grid.
            if (AdConfig.nativeStyle.equalsIgnoreCase("3")) {
                buildBannerView();
            } else {
                Random random = new Random();
                // An even random int picks the single banner. An odd one picks the grid, unless
                // fewer than four apps remain, since the grid needs four.
                if (random.nextInt() % 2 == 0) {
                    buildBannerView();
                } else {
                    if (promoItems.size() < 4) {
                        buildBannerView();
                    } else {
                        try {
                            // Exceptions thrown while building the grid are swallowed here.
                            buildGridView();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            adLoaded = true;
        }
    }

    @Override
    public void destroy(Activity activity) {
        // Only the child views are removed. The listener and the promo list stay set.
        removeAllViews();
    }

    @Override
    public void setListener(BannerListener listener) {
        // Unlike the network banners, a null listener is stored here, which clears the previous
        // one.
        this.listener = listener;
    }

}
