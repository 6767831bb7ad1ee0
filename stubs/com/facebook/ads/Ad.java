/*
 * Stand-in for the Facebook Audience Network SDK's Ad (no ad server here): what a callback is about.
 */
package com.facebook.ads;

public interface Ad {
}
