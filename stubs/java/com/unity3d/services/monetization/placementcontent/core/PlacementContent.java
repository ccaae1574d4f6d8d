/* Stand-in for Unity Ads monetization (not served): no placement is ever ready. */
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
    public String getType() {
        return "NO_FILL";
    }
}
