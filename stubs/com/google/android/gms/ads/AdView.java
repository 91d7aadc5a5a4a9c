// Stand-in for Google Mobile Ads' banner AdView: a view that a layout holds. No ad server can be had:
// loadAd writes the request to the Android log and shows a plain grey banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner loaded: " + request);
        setBackgroundColor(Color.GRAY);
    }
}
