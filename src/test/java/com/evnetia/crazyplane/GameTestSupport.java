package com.evnetia.crazyplane;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.manager.AdConfig;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game the way Android does and runs it: the main looper and the ad library's own
 * threads and timers side by side. Each test class runs in a JVM of its own (see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {

    /** Caches an online parameter on the device, as Umeng does. */
    protected static void onlineParam(String key, String json) {
        // commit, not apply, so the value is written before the game reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE)
                .edit().putString(key, json).commit();
    }

    /** Starts the launcher activity and waits until the data file is loaded. */
    protected static UnityPlayerNativeActivity startGame() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The package's launch intent starts the activity as a launcher tap would; setup() runs it
        // through create, start and resume.
        UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class, launch).setup().get();
        // Up to 200 × 50 ms = 10 s for the data file; the loop ends as soon as configLoaded is
        // set.
        for (int i = 0; i < 200 && !AdConfig.configLoaded; i++) {
            run(50);
        }
        // One more step so work posted when loading finished has run.
        run(50);
        return activity;
    }

    /** Lets game time pass: real time for the threads, the same time on the main looper. */
    protected static void run(long millis) {
        // Moves in 50 ms steps, rounding up: run(120) takes 3 steps, 150 ms; run(0) does nothing.
        for (long done = 0; done < millis; done += 50) {
            try {
                // Real sleep lets the ad library's threads move on; the looper is then advanced by
                // the same 50 ms so both clocks stay level.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** What Unity was sent, as object.method(arg). */
    protected static List<String> unitySent() {
        List<String> sent = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        return sent;
    }

    /**
     * null when no dialog has been shown yet.
     */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view under root showing the text, or null. */
    protected static View findText(View root, String text) {
        // contentEquals accepts any CharSequence, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth first, children in order: the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void click(Dialog dialog, String text) {
        // Throws NullPointerException when no view shows the text. Idling afterwards runs the work
        // the click posted.
        findText(dialog.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }
}
