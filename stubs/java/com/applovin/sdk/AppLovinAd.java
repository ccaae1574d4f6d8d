/* Stand-in for the AppLovin SDK (not served): an ad never fills. */
package com.applovin.sdk;

public interface AppLovinAd {
}
