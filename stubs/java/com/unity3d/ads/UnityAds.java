/* Stand-in for Unity Ads monetization (not served): no placement is ever ready. */
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState {ERROR, SKIPPED, COMPLETED}
}
