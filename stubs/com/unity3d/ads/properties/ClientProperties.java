// Stand-in for Unity Ads' ClientProperties: the activity that UnityAds.initialize was handed.
package com.unity3d.ads.properties;

import android.app.Activity;

public final class ClientProperties {
    private static Activity activity;

    private ClientProperties() {
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity clientActivity) {
        activity = clientActivity;
    }
}
