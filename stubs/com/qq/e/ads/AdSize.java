/*
 * Stand-in for the Tencent ad SDK's banner size (no ad server here).
 */
package com.qq.e.ads;

public enum AdSize {
    BANNER
}
