/* Stand-in for Google Mobile Ads (not served): an ad never fills. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
