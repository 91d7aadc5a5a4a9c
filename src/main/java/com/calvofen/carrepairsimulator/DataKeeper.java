/*
 * Reads and writes strings in a private preferences file named after the app's package, fetched
 * anew on each call; a missing key or failed read yields an empty string.
 */
package com.calvofen.carrepairsimulator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class DataKeeper {

    public Activity activity;
    public SharedPreferences sPref;

    public DataKeeper(Activity activity) {
        this.activity = activity;
    }

    public String loadText(String key) {

        String s = "";

        try {
            sPref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            s = sPref.getString(key, "");
        } catch (Exception e) {
        }

        return s;
    }
    public void saveText(String key, String text) {
        sPref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(key, text);
        // apply updates the in-memory values at once and writes to disk in the background.
        ed.apply();

    }
}
