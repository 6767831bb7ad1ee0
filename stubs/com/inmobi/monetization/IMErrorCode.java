/*
 * Stand-in for the InMobi SDK's error codes (no ad server here): the only answer is no fill.
 */
package com.inmobi.monetization;

public enum IMErrorCode {
    NO_FILL
}
