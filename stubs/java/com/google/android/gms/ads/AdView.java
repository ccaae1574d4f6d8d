/* Stand-in for Google Mobile Ads (not served): an ad never fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty view that takes no room: the banner never fills. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
