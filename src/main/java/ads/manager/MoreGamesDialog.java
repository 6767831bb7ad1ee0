/*
 * Builds a full-screen dialog with no title bar, entirely in code. At the top is a blue bar
 * holding the heading and a close button. Below it is a scrolling column with one row per entry of
 * GameApplication's distinct app list. Each row shows the app's cached icon from
 * SelfFullAd.imageView, which is grey when the icon is not cached, next to its title. A tap on a
 * row opens the app's url through AdUtils.openUrl and leaves the dialog open. canShow reads the
 * same list, so checking it first avoids a dialog that holds only the title bar.
 */
package ads.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnetia.star.GameApplication;
import com.evnetia.star.ads.AdSize;

/**
 * Full screen list of the promo apps, one icon and title per row; a row opens the app's store page.
 */
public class MoreGamesDialog extends Dialog {

    /**
     * @return true when the application has promo apps to list
     */
    public static boolean canShow() {
        // The list is read again here and once more in the constructor; the rows reflect the list
        // as it stands at construction.
        return GameApplication.getInstance().getDistinctAppDataList().size() > 0;
    }

    public MoreGamesDialog(final Context context) {
        // This theme drops the window title and covers the status bar, so the blue bar built below
        // is the only heading.
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        float density = AdSize.getDensity();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(Color.parseColor("#3366cc"));
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText("More Games");
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setPadding((int) (12 * density), 0, 0, 0);
        // A width of 0 with weight 1 gives the title all the space the close button leaves, which
        // pushes X to the right edge.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(context);
        close.setText("X");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.addView(close);
        root.addView(titleBar);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final PromoApp app : GameApplication.getInstance().getDistinctAppDataList()) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Padding is 8 dp on the sides and 4 dp on the top and bottom; at density 1.5 that is
            // 12 px and 6 px.
            row.setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));

            // cached icon, same file name as the banners use
            ImageView icon = SelfFullAd.imageView(context, app.imageUrl);
            // The icon is a fixed 48 dp square, 96 by 96 px at density 2.0, so the rows stay the
            // same height whatever the bitmap size.
            row.addView(icon, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));

            TextView name = new TextView(context);
            name.setText(app.title);
            name.setTextColor(Color.BLACK);
            name.setTextSize(16);
            name.setPadding((int) (12 * density), 0, 0, 0);
            row.addView(name);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is the constructor's argument; openUrl adds FLAG_ACTIVITY_NEW_TASK
                    // only when that context is not an Activity.
                    AdUtils.openUrl(context, app.url);
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // A height of 0 with weight 1 lets the scroll view fill the height under the title bar, so
        // a long list scrolls and does not run off the screen.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
