// Stand-in for the Google Play services API client (only passed around here).
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
