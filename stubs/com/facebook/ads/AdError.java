/*
 * Stand-in for the Facebook Audience Network SDK's AdError (no ad server here).
 */
package com.facebook.ads;

public class AdError {
    /** Facebook's "no fill" error code. */
    static final int NO_FILL = 1001;

    private final int errorCode;

    AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
