/*
 * Loads a banner into the view R.id.adVi of the activity passed to the constructor, with a test
 * device ID from resources; the context must be an Activity whose layout, already set, contains
 * that view.
 */
package com.calvofen.carrepairsimulator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GoogleAd extends Application {
    Activity activity;

    public GoogleAd(Context context){
        activity = (Activity)context;
        initBanner(context);

    }
    private void initBanner(Context context) {
        AdView mAdView = (AdView) activity.findViewById(R.id.adVi);
        AdRequest.Builder adRequestBannerBuilder = new AdRequest.Builder();
        adRequestBannerBuilder.addTestDevice(context.getString(R.string.tester_id));
        AdRequest adRequestBanner = adRequestBannerBuilder.build();
        mAdView.loadAd(adRequestBanner);
    }
}
