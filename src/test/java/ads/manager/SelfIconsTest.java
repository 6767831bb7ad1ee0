/*
 * Creates the promo icons and checks four things in turn: the phone margin, the delayed first
 * drawing, a click opening a Play Store details page, and hide/show toggling the layout between
 * GONE and VISIBLE.
 */
package ads.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnetia.crazyplane.GameTestSupport;
import com.evnetia.crazyplane.UnityPlayerNativeActivity;

import org.junit.Test;

public class SelfIconsTest extends GameTestSupport {

    @Test
    public void promoIconOpensItsStorePageAndCanBeHidden() {
        UnityPlayerNativeActivity activity = startGame();
        AdManager.createSelfIcons(activity, 10, 80);
        // phones lose 50 dp of the bottom margin
        assertEquals(30, ((RelativeLayout.LayoutParams) AdManager.selfIconsContent.getLayoutParams()).bottomMargin);
        assertEquals(0, AdManager.selfIconsContent.getChildCount());

        // first drawn after 10 s of real time
        for (int i = 0; i < 240 && AdManager.selfIconsContent.getChildCount() == 0; i++) {
            run(50);
        }
        ImageView icon = (ImageView) AdManager.selfIconsContent.getChildAt(0);
        // The second child is expected to carry a background drawable.
        assertNotNull(AdManager.selfIconsContent.getChildAt(1).getBackground());
        icon.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("market://details?id=com.example.promo."));

        AdManager.hideSelfIcons();
        assertEquals(View.GONE, AdManager.selfIconsLayout.getVisibility());
        AdManager.showSelfIcons(activity);
        assertEquals(View.VISIBLE, AdManager.selfIconsLayout.getVisibility());
    }
}
