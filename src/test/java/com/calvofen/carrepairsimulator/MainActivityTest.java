/*
 * Drives MainActivity under Robolectric with a paused main looper, so every click, touch and timed
 * step is followed by an idle or idleFor that runs what it posted. Each test builds a fresh
 * activity with the static action counter and inner-ads flag reset, then walks the screens in the
 * order a player would: start, car types, game, share. Parts are moved by real touch events
 * through the drop helpers. Results are read back from the activity's fields and views and from
 * the shadows of its sound pool, toasts, started intents and log.
 */
package com.calvofen.carrepairsimulator;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appache.appacheads.AdsDialog;
import com.appache.appacheads.AdsIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;

/** The main screen as a user runs it: by clicks, touches and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can recreate the same activity; activity is reassigned after each recreate or
     * fresh build, and the view helpers always look up views on it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Both statics outlive any activity, so they are reset before each build; otherwise the ad
        // turn and inner-ads switch left by one test would change what back shows in the next.
        MainActivity.actionCounter = 0;
        MainActivity.isInnerAds = false;
        // setup runs create, start, resume and visible, so the layouts are attached and measured
        // before any click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs whatever the set-up posted to the paused looper, so each test begins with nothing
        // pending.
        idle();
    }

    @After
    public void stopClock() {
        activity.isGame = false;
        // The default time zone is global to the JVM; passing null restores the system one after
        // repairStarts sets a half-hour zone, so it can't leak into later tests.
        TimeZone.setDefault(null);
    }

    private static void idle() {
        // Runs every task already due without moving the looper clock; delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int millis) {
        // Moves the looper clock on by millis and runs each task that falls due, which is how the
        // 500 ms return home and the launch steps are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Click handlers may post work, so the looper is idled before the test reads any result.
        idle();
    }

    /**
     * The id must name a TextView, or the cast throws.
     */
    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * btn_next only shows once a car is picked, so the clicks must come in this order; callers
     * pass car one, which opens no dialog.
     */
    private void startGame(int carButton) {
        click(R.id.btn_start);
        click(carButton);
        click(R.id.btn_next);
    }

    private void touch(View part, int action, float x, float y) {
        // The event goes straight to the part's own touch handling, with no hit-testing by its
        // parent, and is followed by an idle so posted work runs.
        part.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    /** Drags a part by touch so that its centre comes to (x, y), and lets go. */
    private void drop(View part, float x, float y) {
        float fromX = part.getX();
        float fromY = part.getY();
        // The down is given at the part's top-left as it stands.
        touch(part, MotionEvent.ACTION_DOWN, fromX, fromY);
        // Top-left that puts the scaled centre on (x, y): half the unscaled size times allScale is
        // taken off, so width 100, allScale 0.5 and x 400 give 375.
        float toX = x - part.getWidth() * activity.allScale / 2;
        float toY = y - part.getHeight() * activity.allScale / 2;
        touch(part, MotionEvent.ACTION_MOVE, toX, toY);
        // The up at the move's end point ends the drag, where the activity places the part in a
        // slot or sends it home.
        touch(part, MotionEvent.ACTION_UP, toX, toY);
    }

    private void dropOn(View part, View slot) {
        // Centre of the slot from its left, top and unscaled size.
        drop(part, slot.getX() + slot.getWidth() / 2f, slot.getY() + slot.getHeight() / 2f);
    }

    /** Drops car one's parts from the given one on into their own slots, paging on for the last three. */
    private void dropCarOnePartsOnTheirSlots(int from) {
        for (int i = from; i < activity.carOneParts.length; i++) {
            // Part 4 is the first on the second page, so the page turns once, just before it;
            // callers pass 0 or 2, so the turn is always reached.
            if (i == 4) {
                click(R.id.next_screen);
            }
            dropOn(activity.carOneParts[i], activity.slots1[i]);
        }
    }

    private Fragment rating() {
        // Null means the rating dialog was dismissed or never shown.
        return activity.getSupportFragmentManager().findFragmentByTag("dialog_rating");
    }

    private void clickRating(int id) {
        // The dialog's views sit in its own layout, which the activity's findViewById does not
        // reach.
        rating().getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void startShowsTheCarsAndTakesThePlayArea() {
        click(R.id.btn_start);
        assertEquals(VISIBLE, view(R.id.screen_types).getVisibility());
        assertEquals(INVISIBLE, view(R.id.screen_start).getVisibility());
        assertTrue(activity.layoutWidth > 0);
        // layoutHeight must equal the measured height of physics_layout exactly.
        assertEquals(view(R.id.physics_layout).getHeight(), activity.layoutHeight, 0);
    }

    /** The market link, and the web page where no app takes it. */
    @Test
    public void moreGamesOpensTheMarketElseTheWeb() {
        // With activity checks off, the market intent is recorded whether or not anything resolves
        // it.
        click(R.id.btn_more);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.market_app), market.getDataString());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_web)));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities(true) makes startActivity throw when no activity resolves an intent, so
        // the market link now fails and only the web intent, which the added browser resolves,
        // gets through.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.btn_more);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    /** A low rating shows the text box, and send thanks and closes. */
    @Test
    public void lowRatingIsSent() {
        click(R.id.imageViewRate);
        clickRating(R.id.btn_star2);
        View layout = rating().getView();
        // Stars up to the one tapped get star1 and the rest keep the star colour; a rating of two
        // also sets the bcg2 background and shows the text box.
        assertEquals(R.drawable.star1, shadowOf(layout.findViewById(R.id.btn_star2).getBackground()).getCreatedFromResId());
        assertEquals(R.color.star, shadowOf(layout.findViewById(R.id.btn_star3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bcg2, shadowOf(layout.getBackground()).getCreatedFromResId());
        assertEquals(VISIBLE, layout.findViewById(R.id.Edit_text).getVisibility());
        clickRating(R.id.btn_send);
        // Send shows the send string as a toast and removes the dialog fragment.
        assertEquals(activity.getString(R.string.send), ShadowToast.getTextOfLatestToast());
        assertNull(rating());
    }

    /** The other codes of the rating: a tap on the layout, a high rating and back. */
    @Test
    public void ratingCodes() {
        click(R.id.imageViewRate);
        // A tap on the dialog's own layout must leave it open.
        clickRating(R.id.dialogLayout);
        assertNotNull(rating());
        // Five stars close the dialog and open the app's store page.
        clickRating(R.id.btn_star5);
        assertNull(rating());
        assertEquals("https://play.google.com/store/apps/details?id=com.calvofen.carrepairsimulator",
                shadowOf(activity).getNextStartedActivity().getDataString());

        click(R.id.imageViewRate);
        clickRating(R.id.btn_back);
        assertNull(rating());
        // Back closes it and queues no intent, since the store intent was already read above.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void carOneIsChosen() {
        click(R.id.btn_start);
        click(R.id.btn_types_1);
        assertEquals(VISIBLE, view(R.id.accept_1).getVisibility());
        assertEquals(INVISIBLE, view(R.id.accept_2).getVisibility());
        assertEquals(VISIBLE, view(R.id.btn_next).getVisibility());
        // Car one shows its empty top image and its own slots, and car two's slots and parts are
        // GONE, not just hidden.
        assertEquals(R.mipmap.car_empty_1_2, shadowOf(((ImageView) view(R.id.car_top)).getDrawable()).getCreatedFromResId());
        assertEquals(VISIBLE, activity.slots1[6].getVisibility());
        assertEquals(GONE, activity.slots2[0].getVisibility());
        assertEquals(GONE, activity.carTwoParts[0].getVisibility());
    }

    /** Car two is locked until a rewarded video is watched, then for good; the dialog outlives a recreation. */
    @Test
    public void carTwoUnlocksThroughTheVideo() {
        assertEquals("", activity.dataKeeper.loadText(String.valueOf(false)));
        click(R.id.btn_start);
        click(R.id.btn_types_2);
        // The locked car opens the video dialog and keeps btn_next hidden.
        assertTrue(activity.dialog.isAdded());
        assertEquals(INVISIBLE, view(R.id.btn_next).getVisibility());
        // recreate destroys and rebuilds the activity; the dialog is looked up afterwards in the
        // framework fragment manager under tag D, so it must come back by restoration, not by a
        // new click.
        controller.recreate();
        activity = controller.get();
        idle();
        Dialog restored = (Dialog) activity.getFragmentManager().findFragmentByTag("D");
        // btn_first closes the dialog without unlocking, so the next pick of car two shows it
        // again.
        restored.dialogView.findViewById(R.id.btn_first).performClick();
        idle();
        assertFalse(restored.isAdded());

        click(R.id.btn_start);
        click(R.id.btn_types_2);
        // btn_second unlocks car two: the button shows the opened image and the next click selects
        // it, clearing isCarOne.
        activity.dialog.dialogView.findViewById(R.id.btn_second).performClick();
        idle();
        assertFalse(activity.dialog.isAdded());
        assertEquals(R.mipmap.btn_dodge_opened, shadowOf(((ImageView) view(R.id.btn_types_2)).getDrawable()).getCreatedFromResId());
        click(R.id.btn_types_2);
        assertEquals(VISIBLE, view(R.id.accept_2).getVisibility());
        assertFalse(activity.isCarOne);

        // A brand-new activity still shows the opened button, so the unlock is stored, not held by
        // the first activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.mipmap.btn_dodge_opened, shadowOf(((ImageView) view(R.id.btn_types_2)).getDrawable()).getCreatedFromResId());
    }

    /** The parts are scaled and laid out, the clock counts, in a half-hour time zone too. */
    @Test
    public void repairStarts() throws InterruptedException {
        // Set before the activity is built; the clock must still read 01:2x, so the half-hour
        // offset must not enter the elapsed time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        startGame(R.id.btn_types_1);
        MyImageView first = activity.carOneParts[0];
        // The first part's scaled width is 27% of the layout width.
        assertEquals(activity.layoutWidth * 0.27f, first.getWidth() * first.getScaleX(), 0.01);
        assertEquals(82.5f, activity.carOneParts[1].getPercentX(), 0);
        assertEquals(28f, activity.carOneParts[2].getPercentY(), 0);
        // Part 4 starts on the second page, so it is GONE on the first.
        assertEquals(GONE, activity.carOneParts[4].getVisibility());
        assertEquals(VISIBLE, view(R.id.screen_game).getVisibility());
        assertEquals(VISIBLE, activity.slots1[0].getVisibility());
        assertEquals(GONE, activity.slots2[0].getVisibility());
        assertEquals("1/2", text(R.id.text_screens));

        // startTime 83000 ms earlier makes the clock read 83 s, that is 01:23, at its next update.
        activity.startTime -= 83000;
        // The clock follows real time, so the loop sleeps on the thread and idles, at most 200 ×
        // 50 ms = 10 s, until the clock leaves 00:00.
        for (int i = 0; i < 200 && text(R.id.clock).equals("00:00"); i++) {
            Thread.sleep(50);
            idle();
        }
        // 01:23 to 01:29 allows for the seconds spent waiting.
        assertTrue(text(R.id.clock).matches("01:2[3-9]"));
    }

    /** Paging stops at the first and last page. */
    @Test
    public void partsArePaged() {
        startGame(R.id.btn_types_1);
        // The second page hides part 0 and shows part 6; next on the last page, or prev on the
        // first, leaves the counter as it is.
        click(R.id.next_screen);
        assertEquals("2/2", text(R.id.text_screens));
        assertEquals(GONE, activity.carOneParts[0].getVisibility());
        assertEquals(VISIBLE, activity.carOneParts[6].getVisibility());
        click(R.id.next_screen);
        assertEquals("2/2", text(R.id.text_screens));
        click(R.id.prev_screen);
        click(R.id.prev_screen);
        assertEquals("1/2", text(R.id.text_screens));
        assertEquals(VISIBLE, activity.carOneParts[0].getVisibility());
        assertEquals(GONE, activity.carOneParts[6].getVisibility());
    }

    /** Own slot, another free slot, a taken slot, and picking a placed part up. */
    @Test
    public void partsAreDraggedIntoSlots() {
        startGame(R.id.btn_types_1);
        MyImageView[] parts = activity.carOneParts;
        MyImageView[] slots = activity.slots1;

        dropOn(parts[0], slots[0]);
        // Value 2 marks a slot holding its own part: the part takes allScale times that slot's
        // upScale1, the outline is hidden and the scaled part is centred on the slot.
        assertEquals(2, (int) activity.slotCheck1[0]);
        assertEquals(activity.allScale * activity.upScale1[0], parts[0].getScaleX(), 0.001);
        assertEquals(GONE, slots[0].getVisibility());
        assertEquals(slots[0].getX() + slots[0].getWidth() / 2f, parts[0].getX() + parts[0].getWidth() * parts[0].getScaleX() / 2, 0.01);

        dropOn(parts[1], slots[2]);
        // A free slot that is not the part's own is marked 1, and the part keeps plain allScale.
        assertEquals(1, (int) activity.slotCheck1[2]);
        assertEquals(activity.allScale, parts[1].getScaleX(), 0.001);

        float homeX = parts[2].getX();
        dropOn(parts[2], slots[0]);
        // A drop on a taken slot keeps slotCheck at 2, and 500 ms of looper time later part 2 is
        // back where it was, still a first-page part that hides on the next page.
        wait(500);
        assertEquals(homeX, parts[2].getX(), 0.01);
        assertEquals(2, (int) activity.slotCheck1[0]);
        click(R.id.next_screen);
        assertEquals(GONE, parts[2].getVisibility());
        click(R.id.prev_screen);

        // A down alone on a placed part frees its slot: check back to 0, outline shown, scale back
        // to allScale.
        touch(parts[0], MotionEvent.ACTION_DOWN, parts[0].getX(), parts[0].getY());
        assertEquals(0, (int) activity.slotCheck1[0]);
        assertEquals(VISIBLE, slots[0].getVisibility());
        assertEquals(activity.allScale, parts[0].getScaleX(), 0.001);
    }

    /** canCling: a centre inside a slot, near one slot's centre, and far from all. */
    @Test
    public void slotIsFoundByThePartsCentre() {
        startGame(R.id.btn_types_1);
        MyImageView part = activity.carOneParts[0];
        MyImageView[] slots = activity.slots1;
        float half = part.getWidth() * activity.allScale / 2;
        // Puts the part's centre 5 px inside slot 3's top-left corner.
        part.setX(slots[3].getX() + 5 - half);
        part.setY(slots[3].getY() + 5 - half);
        assertEquals(3, activity.canCling(part, slots));
        // In the gap between slots 3 and 4, nearer to the centre of slot 3.
        part.setX(slots[2].getX() + slots[2].getWidth() + 6 - half);
        part.setY(slots[2].getY() + slots[2].getHeight() / 2f - half);
        assertEquals(2, activity.canCling(part, slots));
        // 2000, 2000 lies beyond every slot, so the search gives -1.
        part.setX(2000);
        part.setY(2000);
        assertEquals(-1, activity.canCling(part, slots));
    }

    /** cling and upCling: a far drop off the page hides the part; a wrong part frees its slot. */
    @Test
    public void farDropGoesHomeAndWrongPartFreesItsSlot() {
        startGame(R.id.btn_types_1);
        MyImageView[] parts = activity.carOneParts;
        dropOn(parts[0], activity.slots1[0]);
        click(R.id.next_screen);
        // After a page turn part 0 stays visible, because it sits in a slot.
        assertEquals(VISIBLE, parts[0].getVisibility());
        drop(parts[0], 2000, 2000);
        // A far drop frees the slot at once; 500 ms later the part is at its home point from
        // mapPointOne and GONE, since home is on the first page.
        assertEquals(0, (int) activity.slotCheck1[0]);
        wait(500);
        assertEquals(GONE, parts[0].getVisibility());
        PointF home = (PointF) activity.mapPointOne.get(parts[0].getId());
        assertEquals(home.x, parts[0].getX(), 0.01);
        assertEquals(home.y, parts[0].getY(), 0.01);

        dropOn(parts[4], activity.slots1[5]);
        // Part 4 on slot 5 is a wrong part, marked 1; a far drop sets 0 and shows the outline
        // again.
        assertEquals(1, (int) activity.slotCheck1[5]);
        drop(parts[4], 2000, 2000);
        assertEquals(0, (int) activity.slotCheck1[5]);
        assertEquals(VISIBLE, activity.slots1[5].getVisibility());
    }

    /** Every part in its own slot starts the engine; the time is shared. */
    @Test
    public void engineStartsAndTheTimeIsShared() {
        startGame(R.id.btn_types_1);
        dropCarOnePartsOnTheirSlots(0);
        // 83 s taken off startTime gives the 01:23 in the congratulations text.
        activity.startTime -= 83000;
        click(R.id.btn_launch);
        // With every part in its own slot, launch plays car_true.
        assertTrue(shadowOf(activity.sp).wasResourcePlayed(R.raw.car_true));
        // At 1.3 s the running car image is up on the game screen; the share screen comes only at
        // 5 s in all.
        wait(1300);
        assertEquals(R.mipmap.car_work_1, shadowOf(((ImageView) view(R.id.car_bottom)).getDrawable()).getCreatedFromResId());
        assertEquals(VISIBLE, view(R.id.screen_game).getVisibility());
        wait(3700);
        assertEquals(VISIBLE, view(R.id.screen_share).getVisibility());
        assertEquals(activity.getString(R.string.congrats_1) + " 01:23 " + activity.getString(R.string.congrats_2), text(R.id.congrats));

        click(R.id.btn_share);
        // Share opens a chooser that wraps a send intent carrying the share text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** startCar: one part in a wrong slot fails and the game goes on. */
    @Test
    public void engineFailsWithAWrongPart() {
        startGame(R.id.btn_types_1);
        MyImageView[] parts = activity.carOneParts;
        // Parts 0 and 1 are swapped, so every slot is filled but two hold the wrong part.
        dropOn(parts[0], activity.slots1[1]);
        dropOn(parts[1], activity.slots1[0]);
        dropCarOnePartsOnTheirSlots(2);
        click(R.id.btn_launch);
        // Launch plays car_false, and 5 s on, when a win would have reached the share screen, the
        // game screen is still up with isWin false.
        assertTrue(shadowOf(activity.sp).wasResourcePlayed(R.raw.car_false));
        wait(5000);
        assertFalse(activity.isWin);
        assertEquals(VISIBLE, view(R.id.screen_game).getVisibility());
    }

    /** Back steps from share, game and types, and leaves from the start screen. */
    @Test
    public void backStepsTowardsTheStart() {
        startGame(R.id.btn_types_1);
        // Called directly to reach the share screen without a win.
        activity.switchGameToShare();
        // actionCounter is zeroed before each back so no ad turn comes between and each screen
        // step is seen on its own.
        MainActivity.actionCounter = 0;
        activity.onBackPressed();
        assertEquals(VISIBLE, view(R.id.screen_types).getVisibility());
        assertEquals(INVISIBLE, view(R.id.screen_share).getVisibility());
        click(R.id.btn_types_1);
        click(R.id.btn_next);
        MainActivity.actionCounter = 0;
        activity.onBackPressed();
        assertEquals(VISIBLE, view(R.id.screen_types).getVisibility());
        assertEquals(INVISIBLE, view(R.id.screen_game).getVisibility());
        assertFalse(activity.isGame);
        MainActivity.actionCounter = 0;
        activity.onBackPressed();
        assertEquals(VISIBLE, view(R.id.screen_start).getVisibility());
        activity.onBackPressed();
        // Back on the start screen finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /** showMixInterstitial: past one action the ad comes first, the interstitial and then the AdsDialog. */
    @Test
    public void backShowsAnAdInTurn() {
        click(R.id.btn_start);
        activity.onBackPressed();
        idle();
        // The InterstitialAd here closes as soon as it is shown, so back reaches the start screen
        // in the same step, and isInnerAds flips so the next turn uses the AdsDialog.
        assertTrue(MainActivity.isInnerAds);
        assertEquals(VISIBLE, view(R.id.screen_start).getVisibility());

        click(R.id.btn_start);
        activity.onBackPressed();
        idle();
        assertFalse(MainActivity.isInnerAds);
        // This turn shows the AdsDialog under tag "tag" and holds the types screen until it is
        // closed; cancel calls onAdClosed, which finishes the back step.
        assertEquals(VISIBLE, view(R.id.screen_types).getVisibility());
        DialogFragment ad = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        assertTrue(ad instanceof AdsDialog);
        ad.getDialog().cancel();
        idle();
        assertEquals(VISIBLE, view(R.id.screen_start).getVisibility());
        // AdsDialog.onCancel sets loaded to false, so isLoaded true shows the activity loads the
        // next ad after the close.
        assertTrue(activity.adsDialog.isLoaded());
    }

    /** The house ad icon shows once loaded, and a tap shows its ad. */
    @Test
    public void houseAdIconShowsAndOpens() {
        // AdsIcon.LoadAd makes its bitmap at once, so after set-up the icon shows it as a
        // BitmapDrawable and its label is visible.
        assertTrue(((ImageView) view(R.id.imageViewIcon)).getDrawable() instanceof BitmapDrawable);
        assertEquals(VISIBLE, view(R.id.textViewIcon).getVisibility());
        click(R.id.imageViewIcon);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tag") instanceof AdsIcon);
    }

    /** The banner request reaches adVi, screens and buttons reach analytics. */
    @Test
    public void bannerAndAnalytics() {
        // AdView.loadAd logs the request, whose text lists its test devices, so the tester id in
        // the log shows the request was built with it.
        assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.contains(activity.getString(R.string.tester_id)));
        click(R.id.btn_start);
        StringBuilder analytics = new StringBuilder();
        // Each screen and each event is one log entry; joined by newlines, the second check needs
        // the button event logged directly before the next screen.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            analytics.append(item.msg).append('\n');
        }
        assertTrue(analytics.toString().contains("screen screen_start\n"));
        assertTrue(analytics.toString().contains("event select_content item_name=btn_start content_type=button\nscreen screen_types\n"));
    }

    /** setTextSizesDpi: the factor of each screen size class. */
    @Test
    public void textSizeFollowsTheScreenSize() {
        String[] sizes = {"small", "normal", "large", "xlarge"};
        // Each size class is 1.5 times the one below.
        float[] factors = {1f, 1.5f, 2.25f, 3.375f};
        for (int i = 0; i < sizes.length; i++) {
            // A leading + adds the qualifier to the current ones, so only the size class changes.
            RuntimeEnvironment.setQualifiers("+" + sizes[i]);
            TextView text = new TextView(RuntimeEnvironment.getApplication());
            MainActivity.setTextSizesDpi(text, 10, RuntimeEnvironment.getApplication());
            // With 10 passed, 10, 15, 22.5 and 33.75 are expected; the size name is the failure
            // message.
            assertEquals(sizes[i], 10 * factors[i], text.getTextSize(), 0.01);
        }
    }
}
