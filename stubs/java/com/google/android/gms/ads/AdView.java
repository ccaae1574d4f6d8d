/* Stand-in for Google Mobile Ads (not served): an ad never fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty view: the banner never fills, so it takes no room. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
