/*
 * Sets a ready MobileCore stickee at position 6 and expects its view, the one with text "MC", in
 * the activity content with gravity bottom right.
 */
package ads.manager;

import static org.junit.Assert.*;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.evnetia.crazyplane.GameTestSupport;
import com.evnetia.crazyplane.UnityPlayerNativeActivity;
import com.ironsource.mobilcore.MobileCore;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MobileCoreTest extends GameTestSupport {

    @Test
    public void readyStickeezShowsAtTheSetPositionInTheFirstSession() {
        MobileCore.ready = true;
        UnityPlayerNativeActivity activity = startGame();
        AdManager.setMobileCorePosition(6);
        AdManager.setStickeezListener(activity);
        // Runs the work posted to the main looper, so the stickee view is added before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        FrameLayout.LayoutParams stickee = (FrameLayout.LayoutParams) findText(
                activity.findViewById(android.R.id.content), "MC").getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, stickee.gravity);
    }
}
