/*
 * Stand-in for the InMobi SDK (no ad server here).
 * Test switch: InMobi.fill (default false), for banners and interstitials alike. While it is false
 * every load answers the listener's failure callback with IMErrorCode.NO_FILL; when a test sets it
 * true, loads succeed (the banner turns orange) and an interstitial's show() reports the screen
 * shown then dismissed. All callbacks are posted on the main looper.
 */
package com.inmobi.commons;

import android.app.Activity;

public final class InMobi {
    /** Set only by a test: loads succeed instead of answering no fill. */
    public static boolean fill = false;

    private InMobi() {
    }

    /**
     * Does nothing here; the real call starts the SDK with the account id.
     */
    public static void initialize(Activity activity, String accountId) {
    }
}
