/*
 * Opens the exit dialog from three places: appQuit from the game, the back key, and the request
 * loop after 50 s. "No" closes it and "More Games" opens the more-games dialog over it. Only "Yes"
 * kills the process.
 */
package com.evnetia.crazyplane;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;

import ads.manager.ExitDialog;
import ads.manager.MoreGamesDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

public class QuitTest extends GameTestSupport {

    @Test
    public void exitDialogFromGameBackKeyAndRequestLoop() {
        UnityPlayerNativeActivity activity = startGame();
        UnityPlayerNativeActivity.appQuit();
        Dialog exit = latestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        click(exit, "No");
        assertFalse(exit.isShowing());

        activity.onBackPressed();
        exit = latestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        click(exit, "More Games");
        assertTrue(latestDialog() instanceof MoreGamesDialog && latestDialog().isShowing());
        // Closes the exit dialog, so an exit dialog showing after 50 s must come from the request
        // loop.
        click(exit, "No");

        // appQuit() also set the flag the request loop polls first after 50 s
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        exit = latestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        click(exit, "Yes");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
