// Stand-in for the Google Play games sign-in helper. No sign-in server exists here: a sign-in the
// user starts always succeeds.
package com.common.gameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * beginUserInitiatedSignIn may come from any thread; it signs in and calls the listener's
 * onSignInSucceeded on that thread.
 */
public class GameHelper {
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
    }

    public void onStop() {
    }

    /**
     * Ignored here; the real helper finishes sign-in resolutions with it.
     */
    public void onActivityResult(int request, int response, Intent data) {
    }

    public void beginUserInitiatedSignIn() {
        apiClient.connect();
        listener.onSignInSucceeded();
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
