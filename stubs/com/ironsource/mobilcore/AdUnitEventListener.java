/*
 * Stand-in for the MobileCore SDK's ad unit listener (no ad server here): see MobileCore.
 */
package com.ironsource.mobilcore;

public interface AdUnitEventListener {
    enum EVENT_TYPE {
        AD_UNIT_READY
    }

    void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE eventType);
}
