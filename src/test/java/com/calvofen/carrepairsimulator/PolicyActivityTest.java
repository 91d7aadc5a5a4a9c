/*
 * Runs the app's entry path under Robolectric: the launcher intent, the policy screen and the
 * splash screen. Each check asks which activity a screen starts and that the screen then finishes
 * itself, so the chain from launch to the main start screen is followed one step at a time.
 */
package com.calvofen.carrepairsimulator;

import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher, the policy and the splash, as a user starts the app. */
@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    /**
     * The launch intent that the package manager resolves from the manifest, as the launcher would
     * start the app.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calvofen.carrepairsimulator");
    }

    /** The first start asks for the policy, every later one goes straight to the splash. */
    @Test
    public void firstStartAsksForThePolicyOnce() {
        // The launcher entry must be PolicyActivity.
        assertEquals(PolicyActivity.class.getName(), launcher().getComponent().getClassName());
        PolicyActivity first = Robolectric.buildActivity(PolicyActivity.class, launcher()).setup().get();
        // Child 1 of the fragment's layout is its Accept button, after the policy text; the click
        // stores the flag and calls OnAccept.
        Fragment policy = first.getSupportFragmentManager().findFragmentByTag("policy_fragment");
        ((ViewGroup) policy.getView()).getChildAt(1).performClick();
        // The flag lands in the activity's own getPreferences file, the one read on the next
        // start.
        assertTrue(first.getPreferences(PolicyActivity.MODE_PRIVATE).getBoolean("PrivacyPolitycsApplied", false));
        assertEquals(SplashScreen.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The stored flag is still there for the second activity, so it adds no policy fragment
        // and goes on to the splash.
        PolicyActivity second = Robolectric.buildActivity(PolicyActivity.class, launcher()).setup().get();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("policy_fragment"));
        assertEquals(SplashScreen.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /** The splash shows its interstitial and opens the main screen when it closes. */
    @Test
    public void splashLeadsToTheStartScreen() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // With interstitials that load and close at once, the splash has already started
        // MainActivity and is finishing by the end of set-up.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The intent the splash started builds the main screen, which opens on the start screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(VISIBLE, activity.findViewById(R.id.screen_start).getVisibility());
    }
}
