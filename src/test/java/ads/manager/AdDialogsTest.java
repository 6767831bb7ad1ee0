/*
 * Checks the more-games and exit dialogs. A promo row opens its store page, a second exit dialog
 * is not shown while one is open, and with no promos the more-games dialog is skipped.
 */
package ads.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.evnetia.crazyplane.GameTestSupport;
import com.evnetia.crazyplane.UnityPlayerNativeActivity;
import com.evnetia.star.GameApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

public class AdDialogsTest extends GameTestSupport {

    @Test
    public void moreGamesRowOpensStorePageAndExitDialogNeverStacks() {
        UnityPlayerNativeActivity activity = startGame();
        AdManager.showMoreDialog(activity);
        Dialog more = latestDialog();
        assertTrue(more instanceof MoreGamesDialog);
        ((View) findText(more.getWindow().getDecorView(), "Word Puzzle").getParent()).performClick();
        assertEquals("market://details?id=com.example.promo.words",
                shadowOf(activity).getNextStartedActivity().getDataString());

        AdManager.showExitDialog(activity, null);
        Dialog exit = latestDialog();
        AdManager.showExitDialog(activity, null);
        // Two dialogs are shown so far: more-games and the first exit dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        click(exit, "No");
        AdManager.showExitDialog(activity, null);
        assertNotSame(exit, latestDialog());

        // no promos: no more-games dialog
        GameApplication.getInstance().setAppData(new HashMap<>());
        AdManager.showMoreDialog(activity);
        // Still three dialogs: more-games and two exit dialogs, with nothing new for the empty
        // map.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }
}
