package com.evnetia.star;

import android.app.Activity;

import ads.manager.AdManager;

import com.evnetia.star.ads.AdBannerType;
import com.evnetia.star.ads.dialog.listener.OnExitListener;

/**
 * The calls the game's activity makes; each hands on to AdManager.
 */
public class SDK {

    public static void onCreate(Activity activity) {
        AdManager.init(activity);
    }

    public static void onStart(Activity activity) {
        AdManager.onStart(activity);
    }

    /**
     * Also places the MobileCore stickeez at the top left (order 1).
     */
    public static void onResume(Activity activity) {
        // The 1 is the stickeez position.
        AdManager.onResume(activity, 1);
    }

    public static void onPause(Activity activity) {
        AdManager.onPause(activity);
    }

    public static void onStop(Activity activity) {
        AdManager.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        AdManager.onDestroy(activity);
    }

    /**
     * Shows the exit dialog; the listener runs when the player confirms.
     */
    public static void exit(Activity activity, OnExitListener listener) {
        // The tests pass a null listener. While an exit dialog is showing, another call adds no
        // second one.
        AdManager.showExitDialog(activity, listener);
    }

    public static void exitExtra() {
        // Ends the ad session: AdConfig.sessionStarted turns false until an activity is set up
        // again.
        AdManager.onKillProcess();
    }

    /**
     * @return true: the back key starts the exit flow
     */
    public static boolean onBackPressed() {
        // Always true, whatever the game state.
        return true;
    }

    public static void showGameAd(Activity activity) {
        AdManager.showGameAd(activity);
    }

    /**
     * Shows the opening house ad.
     */
    public static void showFullScreen(Activity activity) {
        AdManager.showSplash(activity);
    }

    public static void adRequestBanner(Activity activity, AdBannerType type) {
        // A null type is accepted; the tests pass one.
        AdManager.initBannerLayout(activity, type);
    }

    public static void showMoreGames(Activity activity) {
        // Shows nothing when no promos are loaded.
        AdManager.showMoreDialog(activity);
    }
}
