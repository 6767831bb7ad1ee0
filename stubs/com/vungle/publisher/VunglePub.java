/*
 * Stand-in for the Vungle video SDK (no ad server here).
 * Test switch: VunglePub.fill (default false). While it is false no video is ever cached; when a
 * test sets it true, init caches one video (posted on the main looper) and playAd of a cached
 * video uses it up, logs "playAd" under the tag "Vungle" and caches the next one the same way.
 * onResume / onPause have nothing to do here.
 */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VunglePub {
    /** Set only by a test: videos get cached. */
    public static boolean fill = false;

    private static final VunglePub instance = new VunglePub();
    private boolean playable = false;

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return instance;
    }

    /**
     * appId is ignored here; the Vungle SDK uses it to identify the app.
     */
    public void init(Context context, String appId) {
        cache();
    }

    private void cache() {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                playable = filled;
            }
        });
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        if (!playable) {
            return;
        }
        playable = false;
        Log.i("Vungle", "playAd");
        cache();
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
