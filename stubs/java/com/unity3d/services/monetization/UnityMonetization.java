/* Stand-in for Unity Ads monetization (not served): no placement is ever ready. */
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityMonetization {
    public enum PlacementContentState {READY, NOT_AVAILABLE}

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        listener.onUnityServicesError(UnityServices.UnityServicesError.INIT_SANITY_CHECK_FAIL, "No ad service here");
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return null;
    }
}
