/*
 * Shows an interstitial ad on launch and then opens MainActivity, with a five-second timer as
 * fallback. The started flag lets only one path act: the first of an ad load or the timer sets it,
 * and a later one does nothing. When the ad was shown, its close opens the main screen and ends
 * the splash.
 */
package com.calvofen.carrepairsimulator;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends AppCompatActivity {
    InterstitialAd mInterstitialAd;
    boolean started;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(getString(R.string.tester_id));
        AdRequest adRequest = adRequestBuilder.build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.banner_inter));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                 // An ad that loads after the timer has already opened the main screen is not
                 // shown.
                 if(!started){
                     started = true;
                     mInterstitialAd.show();
                 }
            }
            @Override
            public void onAdClosed(){
                Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(mainIntent);
                // finish keeps back on the main screen from returning to the splash.
                finish();
            }
        });

        mInterstitialAd.loadAd(adRequest);

        // Fall back to the main screen if no ad has been shown within the delay
        new Handler().postDelayed(new Runnable() {

            // Runs on the main thread, since the Handler was created there in onCreate.
            public void run() {

                // If the ad was already shown, started is true and the main screen waits for
                // onAdClosed instead. A splash left with back opens nothing.
                if(!started && !isFinishing()) {
                    started = true;
                    Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);

                    startActivity(mainIntent);
                    finish();
                }

            }
        }, 5000);

    }
}
