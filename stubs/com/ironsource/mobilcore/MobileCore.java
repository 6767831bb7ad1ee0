/*
 * Stand-in for the MobileCore SDK (no ad server here). It remembers the stickeez position and the
 * ad unit listener. Test switch: MobileCore.ready (default false). After init, when a test has set
 * it true, the ad units given to init are ready, and AD_UNIT_READY is reported on the main looper
 * for each of them to the listener, and again to each listener set later; otherwise nothing is
 * ever ready. showStickee puts a small red square labelled "MC" at the
 * remembered corner of the activity's content.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class MobileCore {
    /** Set only by a test: the ad units given to init become ready. */
    public static boolean ready = false;

    public enum EStickeezPosition {
        TOP_LEFT(Gravity.TOP | Gravity.LEFT), TOP_RIGHT(Gravity.TOP | Gravity.RIGHT),
        MIDDLE_LEFT(Gravity.CENTER_VERTICAL | Gravity.LEFT), MIDDLE_RIGHT(Gravity.CENTER_VERTICAL | Gravity.RIGHT),
        BOTTOM_LEFT(Gravity.BOTTOM | Gravity.LEFT), BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.RIGHT);

        final int gravity;

        EStickeezPosition(int gravity) {
            this.gravity = gravity;
        }
    }

    public enum LOG_TYPE {
        PRODUCTION
    }

    public enum AD_UNITS {
        INTERSTITIAL, STICKEEZ
    }

    private static EStickeezPosition position = EStickeezPosition.TOP_LEFT;
    private static AdUnitEventListener listener;
    private static AD_UNITS[] readyUnits = new AD_UNITS[0];

    private MobileCore() {
    }

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
        if (!ready) {
            return;
        }
        readyUnits = adUnits;
        reportReady();
    }

    private static void reportReady() {
        final AD_UNITS[] units = readyUnits;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (AD_UNITS adUnit : units) {
                    if (listener != null) {
                        listener.onAdUnitEvent(adUnit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY);
                    }
                }
            }
        });
    }

    public static void setStickeezPosition(EStickeezPosition stickeezPosition) {
        position = stickeezPosition;
    }

    public static void setAdUnitEventListener(AdUnitEventListener adUnitEventListener) {
        listener = adUnitEventListener;
        reportReady();
    }

    public static void showStickee(Activity activity) {
        TextView stickee = new TextView(activity);
        stickee.setText("MC");
        stickee.setTextColor(Color.WHITE);
        stickee.setGravity(Gravity.CENTER);
        stickee.setBackgroundColor(Color.RED);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(stickee, new FrameLayout.LayoutParams(size, size, position.gravity));
    }
}
