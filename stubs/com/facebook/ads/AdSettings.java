// Stand-in for the Audience Network SDK (not served): test devices matter to no ad server here.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
