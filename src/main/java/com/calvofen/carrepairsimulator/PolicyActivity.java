/*
 * Decides at launch whether the privacy policy must be shown. If the boolean
 * PrivacyPolitycsApplied in this activity's own preferences file is true, it opens SplashScreen at
 * once; otherwise it adds the policy fragment and waits for OnAccept, which opens SplashScreen the
 * same way. This class only reads the flag.
 */
package com.calvofen.carrepairsimulator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.appache.privacypolicylibrary.OnPrivacy;
import com.appache.privacypolicylibrary.PrivacyPoliceFragment;

public class PolicyActivity extends AppCompatActivity implements OnPrivacy   {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_policy);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PrivacyPoliceFragment policyFragment = new PrivacyPoliceFragment();

        if(getPreferences(MODE_PRIVATE).getBoolean("PrivacyPolitycsApplied", false)){
            Intent splashIntent = new Intent(this, SplashScreen.class);
            startActivity(splashIntent);
            finish();

        }
        else  {
            // Registers this activity so that the fragment's accept reaches OnAccept.
            policyFragment.initializeOnAcceptListener(this);
            fragmentTransaction.add(R.id.policy_id, policyFragment, "policy_fragment");
            fragmentTransaction.commit();
        }
    }
    public void ToSplash(){
        Intent splashIntent = new Intent(PolicyActivity.this, SplashScreen.class);
        startActivity(splashIntent);
        // finish removes this screen so that back from the splash does not return to it.
        finish();
    }



    @Override
    public void OnAccept() {
        ToSplash();
    }
}
