/* Stand-in for Facebook Audience Network (not served): an ad never fills. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view that takes no room: the banner never fills. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    public void loadAd() {
    }
}
