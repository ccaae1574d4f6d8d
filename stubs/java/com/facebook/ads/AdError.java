/* Stand-in for Facebook Audience Network (not served): an ad never fills. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
