/* Stand-in for Unity Ads monetization (not served): no placement is ever ready. */
package com.unity3d.services;

public class UnityServices {
    public enum UnityServicesError {INIT_SANITY_CHECK_FAIL}
}
