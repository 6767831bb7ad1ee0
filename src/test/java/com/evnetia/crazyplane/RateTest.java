/*
 * Expects rate() to start nothing at once. After 50 s of main-looper time, the game's Play Store
 * page is expected to open with an ACTION_VIEW intent.
 */
package com.evnetia.crazyplane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class RateTest extends GameTestSupport {

    @Test
    public void requestLoopOpensTheStorePage() {
        UnityPlayerNativeActivity activity = startGame();
        UnityPlayerNativeActivity.rate();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only the main looper's clock advances, with no real sleep, so the store page has to come
        // from work posted to the main looper.
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evnetia.crazyplane", store.getDataString());
    }
}
