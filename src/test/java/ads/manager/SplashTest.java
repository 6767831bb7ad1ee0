/*
 * Takes showSplash through three cases. With no parameter it shows a house ad dialog with "Install
 * Now". With op_ctrl selfstyle "1|0" and an image in app storage, it shows that image, and a click
 * opens a store page. With an "img" intent extra, a welcome bar is added to the window decor,
 * animates, and is followed by a promo dialog naming that game.
 */
package ads.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnetia.crazyplane.GameTestSupport;
import com.evnetia.crazyplane.UnityPlayerNativeActivity;

import org.junit.Test;

import java.io.FileOutputStream;

public class SplashTest extends GameTestSupport {

    @Test
    public void showSplashShowsHouseAdCachedSplashOrWelcomeBarThenNamedPromo() throws Exception {
        UnityPlayerNativeActivity activity = startGame();
        AdManager.showSplash(activity);
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "Install Now"));

        // op_ctrl selfstyle "1|0" always picks the cached splash image
        onlineParam("op_ctrl", "{\"selfstyle\":\"1|0\"}");
        // Writes an 8x8 PNG under the file name the cached splash is read from, so "1|0" has an
        // image to show.
        FileOutputStream out = activity.openFileOutput("img-" + "splash.png".hashCode(), 0);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        AdManager.showSplash(activity);
        ViewGroup frame = (ViewGroup) ((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) frame.getChildAt(0);
        assertNotNull(image.getDrawable());
        image.performClick();
        assertEquals("market://details?id=com.example.promo.racing",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.getIntent().putExtra("img", "Block Puzzle");
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Kept to check that, 500 ms in, no new dialog has opened yet; the named promo comes only
        // after the bar's animation.
        Dialog splash = latestDialog();
        AdManager.showSplash(activity);
        View bar = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(50, bar.getLayoutParams().height);
        run(500);
        assertSame(splash, latestDialog());
        run(2000);
        assertTrue(bar.getAnimation() instanceof SplashAnimation && bar.getAnimation().hasEnded());
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "Block Puzzle"));
    }
}
