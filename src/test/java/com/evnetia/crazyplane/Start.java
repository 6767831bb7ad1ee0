/*
 * Takes its inputs from the system properties params, calls and seconds, which default to empty,
 * empty and 15. It is a single test that asserts nothing, so it fails only on an exception, such
 * as an unreadable parameter file or an unknown method name.
 */
package com.evnetia.crazyplane;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game: mvn -q test -Dtest=Start [-Dcalls=openFirstFullAd,pauseAd] [-Dseconds=15]
 * [-Dparams=file.json]. Starts the launcher activity, performs the Unity calls, runs the game for
 * the given seconds, prints what Unity was sent and saves a PNG of each window under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String params = System.getProperty("params", "");
        if (!params.isEmpty()) {
            // online parameters, as Umeng would have cached them on the device
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(params)), "UTF-8"));
            SharedPreferences.Editor editor = context.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE).edit();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                editor.putString(key, json.get(key).toString());
            }
            editor.commit();
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(UnityPlayerNativeActivity.class, launch).setup();
        // Each name must be a public static no-argument method of UnityPlayerNativeActivity, or
        // getMethod throws NoSuchMethodException. Blank entries from an empty property or stray
        // commas are skipped.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (!call.trim().isEmpty()) {
                UnityPlayerNativeActivity.class.getMethod(call.trim()).invoke(null);
            }
        }
        // game time: the main looper and the ad library's own timer threads run side by side
        long steps = (long) (Double.parseDouble(System.getProperty("seconds", "15")) * 10);
        for (long i = 0; i < steps; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        // LinkedHashMap keeps the order in which messages were first seen, and merge counts the
        // repeats.
        Map<String, Integer> sent = new LinkedHashMap<String, Integer>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.merge(item.msg, 1, Integer::sum);
        }
        System.out.println("Unity was sent:");
        sent.forEach((msg, n) -> System.out.println("  " + msg + (n > 1 ? "  x" + n : "")));

        // mViews holds the root view of each attached window, dialogs included, and is read by
        // reflection.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        int n = 0;
        for (View root : (List<View>) views.get(WindowManagerGlobal.getInstance())) {
            // Hidden or unlaid windows are skipped, since createBitmap throws on a zero width.
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files are numbered in window order, and the relative path needs a target directory
            // in the working directory.
            String name = "target/start-" + (n++) + ".png";
            try (FileOutputStream out = new FileOutputStream(name)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + name + " (" + root.getClass().getSimpleName() + ")");
        }
    }
}
