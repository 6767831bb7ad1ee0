// Stand-in for the Unity engine's player view (the engine is not rebuilt here).
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A plain dark view in place of the game's rendering. Messages to the game scripts go to the log
 * under the tag "Unity" as "object.method(arg)", e.g. "voice.getVoice(123)".
 * onKeyMultiple is View's own (not handled).
 */
public class UnityPlayer extends FrameLayout {
    private final Bundle settings = new Bundle();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF1B2631);
    }

    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", object + "." + method + "(" + arg + ")");
    }

    /** The player's settings; empty here, so callers get their defaults. */
    public Bundle getSettings() {
        return settings;
    }

    public void init(int glesMode, boolean trueColor8888) {
    }

    public View getView() {
        return this;
    }

    /**
     * Does nothing here, while Unity's quit shuts the engine down.
     */
    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
