// Stand-in for the Google Play services API client: connected once the user signs in.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private volatile boolean connected = false;

    public void connect() {
        // Connects at once here; the real client connects asynchronously and reports back.
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
