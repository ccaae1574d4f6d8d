/* Stand-in for Facebook Audience Network (not served): an ad never fills. */
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
