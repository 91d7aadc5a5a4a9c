/*
 * Runs a single-activity drag-and-drop car assembly game whose start, car-type, game and share
 * screens are views switched by visibility. onCreate builds the part views, slots, ads, sounds and
 * listeners, and onClick drives the flow. btn_next lays out and resets the chosen car's parts and
 * starts a clock thread. onTouch drags a part, freeing its slot on press and snapping it into a
 * slot on release. btn_launch wins only when every slot holds its matching part. Back presses go
 * through showMixInterstitial, which may show an ad; if it does, that ad's close listener performs
 * the screen switch, using move and the visible screen.
 */
package com.calvofen.carrepairsimulator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appache.appacheads.AdsDialog;
import com.appache.appacheads.AdsIcon;
import com.appache.appacheads.AppAcheAdsListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.properties.ClientProperties;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static java.lang.Math.abs;
import static java.lang.Math.sqrt;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, OnSelect {

    RelativeLayout physicsLayout;
    AdsDialog adsDialog;
    /**
     * Static, so the ad counter and the inner/Google alternation carry over to any later instance
     * of this activity in the same process.
     */
    static boolean isInnerAds = false;
    /**
     * Incremented by most button taps and every back press; showMixInterstitial resets it to 0
     * each time it exceeds 1.
     */
    static int actionCounter = 0;
    /**
     * Part views by index. The part at index i belongs in the slot at the same index of
     * slots1/slots2, which is how cling recognises a correct fit.
     */
    MyImageView[] carOneParts;
    MyImageView[] carTwoParts;
    MyImageView[] slots1;
    MyImageView[] slots2;
    GoogleAd googleAd;
    /**
     * Selects which car's arrays (parts, slots, slotCheck, isSet, upScale, home points, pages) the
     * touch and click handlers work on.
     */
    boolean isCarOne = true;
    private static final String TAG = MainActivity.class.getSimpleName();
    float layoutHeight;
    float layoutWidth;
    /**
     * Base scale shared by all parts, set in scaleParts; canCling and cling use it to find the
     * scaled size and center of a dragged part.
     */
    float allScale = 1f;
    /**
     * Offset from the raw touch point to the view's top-left corner, recorded on ACTION_DOWN and
     * added back on each ACTION_MOVE.
     */
    float dX = 0, dY = 0;
    float originalX = 0, originalY = 0;
    /**
     * Part id to part view for each car, filled in initCars.
     */
    Map mapOne;
    /**
     * Part id to the part's home position as a PointF, filled by placeParts; cling animates a part
     * back here when it is not dropped into a free slot.
     */
    Map mapPointOne;
    Map mapTwo;
    Map mapPointTwo;
    /**
     * Per-slot state: 0 means empty, 1 means a wrong part sits there, 2 means the matching part
     * sits there; startCar wins only when every entry is 2.
     */
    Integer[] slotCheck1;
    Integer[] slotCheck2;

    /**
     * Holds only the literals "forward" and "back"; the == checks compare references, which match
     * because equal string literals are interned to the same object.
     */
    String move = "forward";
    /**
     * Extra scale per slot index, applied on top of allScale only when the correct part lands in
     * that slot; 7 entries for car one and 9 for car two, matching the slot counts.
     */
    float[] upScale1;
    float[] upScale2;
    int currentGameElementId;
    int currentDialogId;
    Dialog dialog;
    DataKeeper dataKeeper;
    boolean isWin;

    /**
     * Multiplies the base size by the screen-size bucket: xlarge 3.375, large 2.25, normal 1.5.
     * Small or undefined layouts keep the size unchanged because no case matches. Example: size 14
     * on a large screen becomes 31.5.
     */
    public static void setTextSizesDpi(TextView text, int size, Context context) {
        float textSize = size;
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                textSize *= 3.375f;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                textSize *= 2.25f;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                textSize *= 1.5f;
                break;
        }
        text.setTextSize(textSize);
    }

    FirebaseAnalytics mFirebaseAnalytics;
    boolean isGame;
    TextView congrats;
    long startTime;
    Date date;
    /**
     * Minutes and seconds only, so an elapsed time of 75 s prints "01:15" and anything past an
     * hour wraps around.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
    TextView clock;
    TextView textScreens;
    /**
     * Pages of up to four parts each. Car one's 7 parts fill pages 0 and 1, leaving [1][3] null.
     * Car two's 9 parts fill three pages, with only [2][0] set on the last.
     */
    MyImageView[][] partsScreens1;
    MyImageView[][] partsScreens2;
    /**
     * 1-based page number shown in textScreens, while the partsScreens arrays are 0-based;
     * maxScreens is 2 for car one and 3 for car two.
     */
    int currentScreen = 1;
    int maxScreens;
    private ButtonView rate;
    private AdsIcon appacheIcon;
    private Bitmap iconImage;
    private Handler handler;
    private ImageView adsIconImage;
    public InterstitialAd interstitial;
    private boolean bitmapSet;

    private Runnable iconUpdater;

    /**
     * The icon poller reposts itself every 500 ms, so its callbacks must be removed here; the
     * sound pool is released as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(iconUpdater);
        }
        sp.release();
    }

    TextView adsIconText;

    /**
     * Loads one interstitial, and after each close loads the next and carries out the navigation
     * that was put off while the ad was on screen.
     */
    private void initInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.banner_inter));

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getString(R.string.tester_id));
        final AdRequest adRequest = builder.build();

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                interstitial.loadAd(adRequest);
                // Back cascade: share goes to types, game goes to types, types goes to start, and
                // the start screen falls through to the default back behaviour. The same order
                // appears in initAd and showMixInterstitial.
                if (move == "back") {

                    if ((findViewById(R.id.screen_share).getVisibility()) == VISIBLE) {
                        switchShareToTypes();
                    } else {
                        if ((findViewById(R.id.screen_game).getVisibility()) == VISIBLE) {
                            switchGameToTypes();
                        } else {
                            if ((findViewById(R.id.screen_types).getVisibility()) == VISIBLE) {
                                switchTypesToStart();
                            } else {
                                MainActivity.super.onBackPressed();
                            }
                        }
                    }

                } else {//front
                    // A forward move only moves on from the start screen to the types screen.
                    if (move == "forward") {
                        if ((findViewById(R.id.screen_start).getVisibility()) == VISIBLE) {
                            switchStartToTypes();
                        }
                    }
                }
                isInterstitialShowing = false;
            }
        });

        interstitial.loadAd(adRequest);
    }

    //Invoke showInterstitial() when you are ready to display an interstitial.
    public void showInterstitial() {
        // Does nothing if the ad has not loaded, so callers that depend on the close listener must
        // check isLoaded themselves, as showMixInterstitial does.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    UnityAdsListener unityAdsListener = new UnityAdsListener();
    /**
     * A layout resource id that also serves as the dialog id stored in currentDialogId.
     */
    private final static int TYPES_DIALOG = R.layout.dialog;
    int soundIdClick;
    int chick;
    int carTrue;
    int carFalse;
    int end;
    SoundPool sp;
    private static final int MAX_STREAMS = 5;

    /**
     * A rewarded Unity video that finishes without being skipped unlocks car two for good.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String zoneId) {
        }

        @Override
        public void onUnityAdsStart(String s) {
        }

        @Override
        public void onUnityAdsFinish(final String zoneId, final UnityAds.FinishState result) {
            if (result != UnityAds.FinishState.SKIPPED) {
                // The key is String.valueOf(false), i.e. "false". showElement(false) reads that
                // same key, so saving "true" here lets car two be chosen, and initLocks swaps the
                // button image.
                dataKeeper.saveText(String.valueOf(false), "true");
                initLocks();
            }
        }

        @Override
        public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
        }
    }

    /**
     * Any failure, such as a missing font asset, is ignored, and the views keep their default
     * typeface.
     */
    private void initFonts() {
        try {
            final Typeface customFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_1));
            ViewGroup container = (ViewGroup) findViewById(R.id.activity_main);
            applyCustomFont(container, customFont);
        } catch (Exception e) {
        }
    }

    /**
     * Walks the view tree depth-first, recursing into every ViewGroup and setting the font on each
     * TextView, including subclasses such as Button.
     */
    public static void applyCustomFont(ViewGroup container, Typeface customFont) {
        int children = container.getChildCount();
        for (int i = 0; i < children; ++i) {
            final View c = container.getChildAt(i);
            if (c instanceof ViewGroup) {
                applyCustomFont((ViewGroup) c, customFont);
            } else if (c instanceof TextView) {
                ((TextView) c).setTypeface(customFont);
            }
        }
    }

    Boolean[] isSet1;
    Boolean[] isSet2;

    /**
     * requestWindowFeature has to run before setContentView adds content. initCars must run before
     * initListeners, which attaches touch listeners to the part arrays. dataKeeper is created
     * before initLocks reads from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The clock formats elapsed time, so it must not shift by the local zone's offset.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rate = (ButtonView) findViewById(R.id.imageViewRate);
        adsIconImage = (ImageView) findViewById(R.id.imageViewIcon);
        adsIconText = (TextView) findViewById(R.id.textViewIcon);
        setTextSizesDpi(adsIconText, 14, getBaseContext());
        TextView rateText = (TextView) findViewById(R.id.textViewRate);
        setTextSizesDpi(rateText, 25, getBaseContext());
        final Typeface customFont = Typeface.createFromAsset(getAssets(), "font_1.ttf");
        rateText.setTypeface(customFont);
        appacheIcon = new AdsIcon();
        requestNewAppacheIcon();
        iconInitialize();

        adsIconImage.setOnClickListener(this);
        rate.setOnClickListener(this);
        // Pulses the ad icon between 1.0 and 1.1 scale on both axes, reversing every second and
        // repeating forever.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(adsIconImage, "scaleX", 1f, 1.1f);
        scaleX.setDuration(1000);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(adsIconImage, "scaleY", 1f, 1.1f);
        scaleY.setDuration(1000);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleX).with(scaleY);
        scaleDown.setDuration(1000);
        scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown.start();

        dataKeeper = new DataKeeper(this);
        // Created before the first sendCurrentScreen call, which relies on it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sendCurrentScreen("screen_start");
        physicsLayout = (RelativeLayout) findViewById(R.id.physics_layout);
        mapPointOne = new HashMap();
        mapPointTwo = new HashMap();
        clock = (TextView) findViewById(R.id.clock);
        textScreens = (TextView) findViewById(R.id.text_screens);
        congrats = (TextView) findViewById(R.id.congrats);
        initFonts();
        initUpScale();
        initInterstitial();
        initCars();
        initSlots();
        initAd();
        initDialogs();
        initSound();
        initListeners();
        initLocks();
    }

    /**
     * Starts the icon ad loading; iconUpdater picks the image up once isLoaded reports true.
     */
    private void requestNewAppacheIcon() {
        String id = "YOUR_APPACHE_AD_ID";
        appacheIcon.LoadAd(id, getApplicationContext());
    }

    private void ShowIcon() {
        if (appacheIcon.isLoaded()) {
            appacheIcon.show(getSupportFragmentManager(), "tag");
        }
    }

    /**
     * The handler's callback returns false, so it does not handle messages itself; the handler is
     * used only to post iconUpdater on the main thread.
     */
    private void iconInitialize() {
        handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        // Polls every 500 ms for a loaded ad icon and shows it once available
        iconUpdater = new Runnable() {
            public void run() {
                if (appacheIcon.isLoaded()) {
                    iconImage = appacheIcon.getImage();
                    if (iconImage != null) {
                        adsIconImage.setImageBitmap(iconImage);
                        bitmapSet = true;
                        adsIconText.setVisibility(VISIBLE);
                    }
                }
                // Reposts itself no matter what, so polling goes on after the icon is shown,
                // re-setting the same bitmap, until onDestroy removes the callback.
                handler.postDelayed(this, 500);
            }
        };
        handler.post(iconUpdater);
    }

    boolean isInterstitialShowing;

    /**
     * Choice 1 removes the rating fragment and opens this package's Play Store page. Choices 2 and
     * 4 only remove the fragment, and any other value does nothing. commitAllowingStateLoss lets
     * the removal commit even after the activity state has been saved.
     */
    @Override
    public void onDialogRatingSelected(int which) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (which) {
            case 1:
                final String appname = getPackageName();
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_rating"));
                fragmentTransaction.commitAllowingStateLoss();
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appname));
                startActivity(intent);
                break;
            case 2:
                fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_rating"));
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 4:
                fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_rating"));
                fragmentTransaction.commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Indices match slot indices. Example: car one's correct part in slot 0 ends at allScale ×
     * 1.5, and in slot 6 at allScale × 0.5.
     */
    void initUpScale() {
        upScale1 = new float[7];
        upScale1[0] = 1.5f;
        upScale1[1] = 0.85f;
        upScale1[2] = 1f;
        upScale1[3] = 1.3f;
        upScale1[4] = 1f;
        upScale1[5] = 1.1f;
        upScale1[6] = 0.5f;
        upScale2 = new float[9];
        upScale2[0] = 1f;
        upScale2[1] = 1f;
        upScale2[2] = 0.9f;
        upScale2[3] = 0.9f;
        upScale2[4] = 1.55f;
        upScale2[5] = 1f;
        upScale2[6] = 1f;
        upScale2[7] = 1f;
        upScale2[8] = 0.5f;
    }


    /**
     * Offers the share_text string through a chooser; any exception, such as no activity to handle
     * the intent, is printed and the tap does nothing else.
     */
    private void shareResult() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sharingIntent.setType("text/plain");
            String shareBody = getString(R.string.share_text);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the slot views by resource name, slot_1_1 to slot_1_7 and slot_2_1 to slot_2_9, so
     * array index i is the slot named i + 1.
     */
    void initSlots() {
        slots1 = new MyImageView[7];
        for (int i = 0; i < slots1.length; i++) {
            slots1[i] = (MyImageView) findViewById(getResources().getIdentifier("slot_1_" + (i + 1), "id", getPackageName()));
        }
        slots2 = new MyImageView[9];
        for (int i = 0; i < slots2.length; i++) {
            slots2[i] = (MyImageView) findViewById(getResources().getIdentifier("slot_2_" + (i + 1), "id", getPackageName()));
        }
    }

    /**
     * Lays parts out in a 2×2 grid chosen by i % 4: x at 52.5 or 82.5 percent of the layout width,
     * y at 11 or 28 percent of its height. Every page therefore reuses the same four spots.
     */
    void placeParts(MyImageView[] parts, Map map) {
        for (int i = 0; i < parts.length; i++) {
            switch (i % 4) {
                case 0:
                    parts[i].setPercentX(52.5f, layoutWidth);
                    parts[i].setPercentY(11f, layoutHeight);
                    break;
                case 1:
                    parts[i].setPercentX(82.5f, layoutWidth);
                    parts[i].setPercentY(11f, layoutHeight);
                    break;
                case 2:
                    parts[i].setPercentX(52.5f, layoutWidth);
                    parts[i].setPercentY(28f, layoutHeight);
                    break;
                case 3:
                    parts[i].setPercentX(82.5f, layoutWidth);
                    parts[i].setPercentY(28f, layoutHeight);
                    break;
                default:
                    break;
            }
            // Only the first four parts, which make up page one, stay visible after layout.
            if (i > 3) {
                parts[i].setVisibility(GONE);
            }
            // Records where the part now sits, keyed by id, as the home cling returns it to after
            // a miss.
            map.put(parts[i].getId(), new PointF(parts[i].getX(), parts[i].getY()));
            Log.e(TAG, "-----" + i + "=" + parts[i].getId());
        }
    }

    /**
     * Car one's ids run from 1234 to 1240 and car two's from 1324 to 1332, so the ranges never
     * overlap and a view id names exactly one part.
     */
    void initCars() {
        carOneParts = new MyImageView[7];
        carTwoParts = new MyImageView[9];
        slotCheck1 = new Integer[7];
        slotCheck2 = new Integer[9];
        mapOne = new HashMap();
        mapTwo = new HashMap();
        partsScreens1 = new MyImageView[2][4];
        partsScreens2 = new MyImageView[3][4];
        isSet1 = new Boolean[7];
        isSet2 = new Boolean[9];
        for (int i = 0; i < carOneParts.length; i++) {
            carOneParts[i] = new MyImageView(this);
            slotCheck1[i] = 0;
            carOneParts[i].setId(i + 1234);
            carOneParts[i].setImageResource(getResources().getIdentifier("part_1_" + (i + 1), "mipmap", getPackageName()));
            physicsLayout.addView(carOneParts[i]);
            mapOne.put(carOneParts[i].getId(), carOneParts[i]);
            // Part i goes to page i / 4, position i % 4; for example part index 5 lands on page 1,
            // position 1.
            partsScreens1[i / 4][i % 4] = carOneParts[i];
            // The Boolean and Integer arrays start out holding null, so every entry has to be set
            // here before onClick and cling unbox it.
            isSet1[i] = false;
        }

        for (int i = 0; i < carTwoParts.length; i++) {
            carTwoParts[i] = new MyImageView(this);
            slotCheck2[i] = 0;
            carTwoParts[i].setId(i + 1324);
            carTwoParts[i].setImageResource(getResources().getIdentifier("part_2_" + (i + 1), "mipmap", getPackageName()));
            physicsLayout.addView(carTwoParts[i]);
            mapTwo.put(carTwoParts[i].getId(), carTwoParts[i]);
            partsScreens2[i / 4][i % 4] = carTwoParts[i];
            isSet2[i] = false;
        }
    }

    /**
     * Scales parts so their drawn width is 27 percent of the layout width. Example: layout width
     * 1080 and part width 200 give 291.6 / 200 = 1.458. It needs laid-out views and layoutWidth,
     * which btn_start records. allScale keeps the value from the last call.
     */
    void scaleParts(MyImageView[] parts) {
        allScale = layoutWidth * 0.27f / parts[0].getWidth();
        for (int i = 0; i < parts.length; i++) {
            // Pivot values are pixels, so 0.5 puts the pivot at the top-left corner and the part
            // grows right and down from getX/getY. That is why its center is computed as getX() +
            // getWidth() × allScale / 2.
            parts[i].setPivotX(0.5f);
            parts[i].setPivotY(0.5f);
            parts[i].setScaleX(allScale);
            parts[i].setScaleY(allScale);
        }
    }


    /**
     * Analytics errors are swallowed so that screen changes never fail because of reporting.
     */
    void sendCurrentScreen(String screen) {
        try {
            mFirebaseAnalytics.setCurrentScreen(this, screen, null);
        } catch (Exception e) {
        }
    }

    /**
     * Logs a select_content event with the button name as the item and "button" as the content
     * type.
     */
    public void sendEvent(String item, String content) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, item);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    @Override
    protected void onResume() {
        // Registers the listener again on every resume, so finish callbacks keep reaching this
        // activity.
        UnityAds.setListener(unityAdsListener);
        super.onResume();
    }

    /**
     * Reads the same "false" key that the Unity finish handler writes, so the unlocked button
     * image shows again after a restart.
     */
    void initLocks() {
        if (dataKeeper.loadText(String.valueOf(false)).equals("true")) {
            ((ImageView) findViewById(R.id.btn_types_2)).setImageResource(R.mipmap.btn_dodge_opened);
        }
    }

    private void initSound() {
        // At most five sounds play at once. Each load returns the sound id that the sp.play calls
        // use later.
        sp = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        soundIdClick = sp.load(this, R.raw.click_2, 1);
        chick = sp.load(this, R.raw.chick, 1);
        end = sp.load(this, R.raw.end, 1);
        carTrue = sp.load(this, R.raw.car_true, 1);
        carFalse = sp.load(this, R.raw.car_false, 1);
    }

    /**
     * The inner ad's close listener reloads the ad and only runs the back cascade; a forward move
     * waits for a later tap.
     */
    private void initAd() {
        googleAd = new GoogleAd(this);
        UnityAds.initialize(this, getString(R.string.unity_id), unityAdsListener);
        adsDialog = new AdsDialog();
        adsDialog.setListener(new AppAcheAdsListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onAdClosed() {
                String id = "YOUR_APPACHE_AD_ID";
                adsDialog.LoadAd(id, getApplicationContext());
                if (move == "back") {

                    if ((findViewById(R.id.screen_share).getVisibility()) == VISIBLE) {
                        switchShareToTypes();
                    } else {
                        if ((findViewById(R.id.screen_game).getVisibility()) == VISIBLE) {
                            switchGameToTypes();
                        } else {
                            if ((findViewById(R.id.screen_types).getVisibility()) == VISIBLE) {
                                switchTypesToStart();
                            } else {
                                MainActivity.super.onBackPressed();
                            }
                        }
                    }

                }
            }
        });
        String id = "YOUR_APPACHE_AD_ID";
        adsDialog.LoadAd(id, this);
    }

    /**
     * Shows the rewarded video only when it is ready, otherwise a short toast.
     */
    public void showUnityAd() {
        if (UnityAds.isReady()) {
            UnityAds.show(this);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.not_download), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The second setStyle call replaces the style set by the first.
     */
    private void initDialogs() {
        dialog = new Dialog();
        dialog.initDialog(this, TYPES_DIALOG);
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, dialog.getTheme());
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, dialog.getTheme());
    }

    /**
     * Tries the market URI first and falls back to the web URL when no app can handle it.
     */
    private void moreGames() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_app))));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_web))));
        }
    }

    /**
     * The activity is the one click and touch listener for all of these views; onClick and onTouch
     * tell them apart by view id.
     */
    private void initListeners() {
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_types_1).setOnClickListener(this);
        findViewById(R.id.btn_types_2).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        for (int i = 0; i < carOneParts.length; i++) {
            carOneParts[i].setOnTouchListener(this);
        }
        for (int i = 0; i < carTwoParts.length; i++) {
            carTwoParts[i].setOnTouchListener(this);
        }
        findViewById(R.id.next_screen).setOnClickListener(this);
        findViewById(R.id.prev_screen).setOnClickListener(this);
        findViewById(R.id.btn_launch).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    /**
     * Counts the press, then sends share, game and types screens through showMixInterstitial; on
     * the start screen the system default runs at once.
     */
    @Override
    public void onBackPressed() {
        sp.play(soundIdClick, 1, 1, 0, 0, 1);
        move = "back";
        actionCounter++;
        if ((findViewById(R.id.screen_share).getVisibility()) == VISIBLE) {
            showMixInterstitial(true);
        } else {
            if ((findViewById(R.id.screen_game).getVisibility()) == VISIBLE) {
                showMixInterstitial(true);
            } else {
                if ((findViewById(R.id.screen_types).getVisibility()) == VISIBLE) {
                    showMixInterstitial(true);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }


    /**
     * Each switch method shows one screen, hides another and reports the newly shown screen to
     * analytics.
     */
    void switchStartToTypes() {
        findViewById(R.id.screen_types).setVisibility(VISIBLE);
        findViewById(R.id.screen_start).setVisibility(INVISIBLE);
        sendCurrentScreen("screen_types");
    }

    /**
     * Clears the car selection marks and hides btn_next, so a car must be chosen again before a
     * new game.
     */
    void switchTypesToStart() {
        findViewById(R.id.screen_types).setVisibility(INVISIBLE);
        findViewById(R.id.screen_start).setVisibility(VISIBLE);
        sendCurrentScreen("screen_start");
        findViewById(R.id.accept_1).setVisibility(INVISIBLE);
        findViewById(R.id.accept_2).setVisibility(INVISIBLE);
        findViewById(R.id.btn_next).setVisibility(INVISIBLE);
    }

    void switchTypesToGame() {
        findViewById(R.id.screen_types).setVisibility(INVISIBLE);
        findViewById(R.id.screen_game).setVisibility(VISIBLE);
        findViewById(R.id.bg_game).setVisibility(VISIBLE);
        findViewById(R.id.bg_start).setVisibility(INVISIBLE);
        sendCurrentScreen("screen_game");
    }

    void switchGameToTypes() {
        findViewById(R.id.screen_types).setVisibility(VISIBLE);
        findViewById(R.id.screen_game).setVisibility(INVISIBLE);
        findViewById(R.id.bg_game).setVisibility(INVISIBLE);
        findViewById(R.id.bg_start).setVisibility(VISIBLE);
        sendCurrentScreen("screen_types");
        findViewById(R.id.accept_1).setVisibility(INVISIBLE);
        findViewById(R.id.accept_2).setVisibility(INVISIBLE);
        findViewById(R.id.btn_next).setVisibility(INVISIBLE);
        // Clearing isGame ends the clock thread's loop.
        isGame = false;
    }

    void switchGameToShare() {
        findViewById(R.id.screen_share).setVisibility(VISIBLE);
        findViewById(R.id.screen_game).setVisibility(INVISIBLE);
        findViewById(R.id.bg_game).setVisibility(INVISIBLE);
        findViewById(R.id.bg_start).setVisibility(VISIBLE);
        sendCurrentScreen("screen_share");
        isGame = false;
    }

    void switchShareToTypes() {
        findViewById(R.id.screen_types).setVisibility(VISIBLE);
        findViewById(R.id.screen_share).setVisibility(INVISIBLE);
        findViewById(R.id.accept_1).setVisibility(INVISIBLE);
        findViewById(R.id.accept_2).setVisibility(INVISIBLE);
        findViewById(R.id.btn_next).setVisibility(INVISIBLE);
        sendCurrentScreen("screen_types");
        // Resetting isWin lets the next game's clock loop run.
        isWin = false;
    }

    /**
     * After the unlock check, marks the chosen car, shows its empty body images, and shows its
     * parts and slots while hiding the other car's. Each loop runs over the length of the car it
     * touches.
     */
    private void showElement(boolean isCarOne) {
        if (!isCarOne) {
            // Car two stays locked until that flag reads "true". Until then the dialog is shown
            // instead, and the chosen car is left unchanged.
            if (!dataKeeper.loadText(String.valueOf(isCarOne)).equals("true")) {
                currentDialogId = TYPES_DIALOG;
                if (!dialog.isShowing) {
                    dialog.show(getFragmentManager(), "D");
                }
                return;
            }
        }
        findViewById(R.id.btn_next).setVisibility(VISIBLE);
        this.isCarOne = isCarOne;
        findViewById(R.id.accept_1).setVisibility(isCarOne ? VISIBLE : INVISIBLE);
        findViewById(R.id.accept_2).setVisibility(!isCarOne ? VISIBLE : INVISIBLE);
        ((ImageView) findViewById(R.id.car_top)).setImageResource(isCarOne ? R.mipmap.car_empty_1_2 : R.mipmap.car_empty_2_2);
        ((ImageView) findViewById(R.id.car_bottom)).setImageResource(isCarOne ? R.mipmap.car_empty_1_1 : R.mipmap.car_empty_2_1);
        for (int i = 0; i < (isCarOne ? carOneParts.length : carTwoParts.length); i++) {
            (isCarOne ? carOneParts[i] : carTwoParts[i]).setVisibility(VISIBLE);
            (isCarOne ? slots1[i] : slots2[i]).setVisibility(VISIBLE);
        }
        for (int i = 0; i < (!isCarOne ? carOneParts.length : carTwoParts.length); i++) {
            (!isCarOne ? carOneParts[i] : carTwoParts[i]).setVisibility(GONE);
            (!isCarOne ? slots1[i] : slots2[i]).setVisibility(GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * An ad appears only on the call where actionCounter has passed 1. Example: a back press that
     * takes the counter from 0 to 1 navigates at once; the next counted action makes it 2 and gets
     * an ad.
     */
    void showMixInterstitial(boolean isOnBack) {
        if (actionCounter > 1) {
            actionCounter = 0;
            // On back presses, inner and Google ads take turns: showing Google sets isInnerAds and
            // showing the inner ad clears it. If the inner one isn't loaded, Google is tried.
            if (isOnBack && isInnerAds && adsDialog.isLoaded()) {
                adsDialog.show(getSupportFragmentManager(), "tag");
                isInnerAds = false;
                Log.e(TAG, "show inner");
            } else {
                if (interstitial.isLoaded()) {
                    showInterstitial();
                    isInnerAds = true;
                    Log.e(TAG, "show google");
                } else {
                    // With no ad ready, the back cascade runs at once whatever move holds.
                    if ((findViewById(R.id.screen_share).getVisibility()) == VISIBLE) {
                        switchShareToTypes();
                    } else {
                        if ((findViewById(R.id.screen_game).getVisibility()) == VISIBLE) {
                            switchGameToTypes();
                        } else {
                            if ((findViewById(R.id.screen_types).getVisibility()) == VISIBLE) {
                                switchTypesToStart();
                            } else {
                                MainActivity.super.onBackPressed();
                            }
                        }
                    }
                }
            }
        } else {
            if (move == "back") {
                if ((findViewById(R.id.screen_share).getVisibility()) == VISIBLE) {
                    switchShareToTypes();
                } else {
                    if ((findViewById(R.id.screen_game).getVisibility()) == VISIBLE) {
                        switchGameToTypes();
                    } else {
                        if ((findViewById(R.id.screen_types).getVisibility()) == VISIBLE) {
                            switchTypesToStart();
                        } else {
                            MainActivity.super.onBackPressed();
                        }
                    }
                }

            } else {//front
                if (move == "forward") {
                    if ((findViewById(R.id.screen_start).getVisibility()) == VISIBLE) {
                        switchStartToTypes();
                    }
                }
            }
        }
    }

    /**
     * Raises all slots first and the view last, so the view draws above them.
     */
    void bringToTop(MyImageView[] slots, View view) {
        for (int i = 0; i < slots.length; i++) {
            slots[i].bringToFront();
        }
        view.bringToFront();
    }

    /**
     * Adding the child back at index 0 puts it first in its parent's drawing order, behind its
     * siblings.
     */
    public static void sendViewToBack(final View child) {
        final ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            parent.removeView(child);
            parent.addView(child, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                sendEvent("btn_start", "button");
                move = "forward";
                switchStartToTypes();
                // Measured here because the layout has been drawn by the time the user taps;
                // scaleParts and placeParts later depend on these sizes.
                layoutHeight = findViewById(R.id.physics_layout).getHeight();
                layoutWidth = findViewById(R.id.physics_layout).getWidth();
                break;
            case R.id.btn_more:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                sendEvent("btn_more", "button");
                moreGames();
                break;
            case R.id.imageViewRate:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                DialogRaitingFragment dialogRaitingFragment = new DialogRaitingFragment();
                fragmentTransaction.add(R.id.activity_main, dialogRaitingFragment, "dialog_rating");
                fragmentTransaction.commitAllowingStateLoss();
                break;
            // Order matters: scale, place (which records the home points), reset slot state,
            // switch screens, then start the clock and show page one.
            case R.id.btn_next:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                sendEvent("btn_next", "button");
                scaleParts(carOneParts);
                scaleParts(carTwoParts);
                placeParts(carOneParts, mapPointOne);
                placeParts(carTwoParts, mapPointTwo);

                for (int i = 0; i < isSet1.length; i++) {
                    isSet1[i] = false;
                    slotCheck1[i] = 0;
                }
                for (int i = 0; i < isSet2.length; i++) {
                    isSet2[i] = false;
                    slotCheck2[i] = 0;
                }

                switchTypesToGame();
                // Hides the other car's slots and shows the chosen car's.
                for (int i = 0; i < (!isCarOne ? slots1.length : slots2.length); i++) {
                    (!isCarOne ? slots1 : slots2)[i].setVisibility(GONE);
                }
                for (int i = 0; i < (isCarOne ? slots1.length : slots2.length); i++) {
                    (isCarOne ? slots1 : slots2)[i].setVisibility(VISIBLE);
                }

                // startTime is the clock's zero point and also the base for the finish time in
                // startCar.
                startTime = System.currentTimeMillis();
                isGame = true;
                // Updates the game clock once per second until the game ends or is won
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The loop ends when switchGameToShare or switchGameToTypes clears isGame
                        // or startCar sets isWin.
                        while (isGame && !isWin) {
                            // Views may only be changed on the UI thread, so the background loop
                            // posts each clock update there. Example: 75,000 ms elapsed shows
                            // "01:15".
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    clock.setText(dateFormat.format(new Date(System.currentTimeMillis() - startTime)));
                                }
                            });
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            System.gc();
                        }
                    }
                }).start();


                currentScreen = 1;
                // The label starts at "1/2" for car one and "1/3" for car two.
                maxScreens = isCarOne ? 2 : 3;
                textScreens.setText(currentScreen + "/" + maxScreens);
                // isSet was just reset, so every part is hidden first, then the four on page one
                // are shown.
                for (int j = 0; j < (isCarOne ? carOneParts.length : carTwoParts.length); j++) {
                    if (!(isCarOne ? isSet1 : isSet2)[j]) {
                        (isCarOne ? carOneParts : carTwoParts)[j].setVisibility(GONE);
                    }
                }
                for (int j = 0; j < (isCarOne ? partsScreens1[0].length : partsScreens2[0].length); j++) {
                    if ((isCarOne ? partsScreens1[0] : partsScreens2[0])[j] != null) {
                        (isCarOne ? partsScreens1[0] : partsScreens2[0])[j].setVisibility(VISIBLE);
                    }
                }
                break;
            case R.id.btn_types_1:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                sendEvent("btn_crown", "button");
                showElement(true);
                break;
            case R.id.btn_types_2:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                sendEvent("btn_hat", "button");
                showElement(false);
                break;
            // Checks only the selected car's slot states.
            case R.id.btn_launch:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                sendEvent("btn_start_car", "button");
                if (isCarOne) {
                    startCar(slotCheck1, R.mipmap.car_work_1);
                } else {
                    startCar(slotCheck2, R.mipmap.car_work_2);
                }
                break;
            case R.id.next_screen:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                sendEvent("btn_next_parts", "button");
                // On the last page nothing changes except refreshing the same label.
                if (currentScreen != maxScreens) {
                    for (int j = 0; j < (isCarOne ? carOneParts.length : carTwoParts.length); j++) {
                        if (!(isCarOne ? isSet1 : isSet2)[j]) {
                            (isCarOne ? carOneParts : carTwoParts)[j].setVisibility(GONE);
                        }
                    }
                    // currentScreen counts from 1, so before the increment
                    // partsScreens[currentScreen] is the next page. Example: on 2/3 this shows
                    // index 2 and the label becomes 3/3.
                    for (int j = 0; j < (isCarOne ? partsScreens1[currentScreen].length : partsScreens2[currentScreen].length); j++) {
                        if ((isCarOne ? partsScreens1[currentScreen] : partsScreens2[currentScreen])[j] != null) {
                            (isCarOne ? partsScreens1[currentScreen] : partsScreens2[currentScreen])[j].setVisibility(VISIBLE);
                        }
                    }
                    currentScreen++;
                }
                textScreens.setText(currentScreen + "/" + maxScreens);
                break;
            case R.id.prev_screen:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                sendEvent("btn_prev_parts", "button");
                // Before the decrement, partsScreens[currentScreen - 2] is the previous page.
                // Example: on 2/2 this shows index 0 and the label becomes 1/2.
                if (currentScreen != 1) {
                    for (int j = 0; j < (isCarOne ? carOneParts.length : carTwoParts.length); j++) {
                        if (!(isCarOne ? isSet1 : isSet2)[j]) {
                            (isCarOne ? carOneParts : carTwoParts)[j].setVisibility(GONE);
                        }
                    }
                    for (int j = 0; j < (isCarOne ? partsScreens1[currentScreen - 2].length : partsScreens2[currentScreen - 2].length); j++) {
                        if ((isCarOne ? partsScreens1[currentScreen - 2] : partsScreens2[currentScreen - 2])[j] != null) {
                            (isCarOne ? partsScreens1[currentScreen - 2] : partsScreens2[currentScreen - 2])[j].setVisibility(VISIBLE);
                        }
                    }
                    currentScreen--;
                }
                textScreens.setText(currentScreen + "/" + maxScreens);
                break;
            // Unlike the other buttons, sharing neither plays the click sound nor counts toward
            // actionCounter.
            case R.id.btn_share:
                shareResult();
                break;
            case R.id.imageViewIcon:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                ShowIcon();
                break;
        }
    }

    /**
     * Any slot not in state 2 plays the failure sound and ends the attempt with no other change.
     * Only a fully correct car counts as a win.
     */
    void startCar(Integer[] slotCheck, final int carBottomStart) {
        for (int i = 0; i < slotCheck.length; i++) {
            if (slotCheck[i] == 2) {
                continue;
            } else {
                sp.play(carFalse, 1, 1, 0, 0, 1);
                return;
            }
        }
        sp.play(carTrue, 1, 1, 0, 0, 1);
        // Setting isWin stops the clock loop, and winDate freezes the time at the moment of
        // launch.
        isWin = true;
        final Date winDate = new Date(System.currentTimeMillis() - startTime);
        // At 1.3 s the bottom image changes to the working car; at 5 s the message is shown and
        // the game switches to the share screen. Both handlers are created on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ImageView) findViewById(R.id.car_bottom)).setImageResource(carBottomStart);
                    }
                });
            }
        }, 1300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a win 92 seconds after the start shows "01:32" between the two
                        // congratulation strings.
                        congrats.setText(getString(R.string.congrats_1) + " " + dateFormat.format(winDate) + " " + getString(R.string.congrats_2));
                        switchGameToShare();
                        sp.play(end, 1, 1, 0, 0, 1);
                    }
                });
            }
        }, 5000);
    }

    /**
     * First pass returns the first slot whose unscaled bounds contain the part's scaled center, so
     * where slots overlap the lower index wins.
     */
    int canCling(View view, MyImageView[] slots) {
        for (int i = 0; i < slots.length; i++) {
            if (view.getX() + view.getWidth() * allScale / 2 >= slots[i].getX() && view.getX() + view.getWidth() * allScale / 2 <= slots[i].getX() + slots[i].getWidth() && view.getY() + view.getHeight() * allScale / 2 >= slots[i].getY() && view.getY() + view.getHeight() * allScale / 2 <= slots[i].getY() + slots[i].getHeight()) {
                return i;
            }
        }
        // Fallback when no slot contains the center: take the slot whose center is nearest, and
        // accept it only within 200 px. With an empty slot array, min stays at
        // Double.MAX_VALUE, so the result is -1 rather than Integer.MAX_VALUE.
        double min = Double.MAX_VALUE;
        int mini = Integer.MAX_VALUE;
        for (int i = 0; i < slots.length; i++) {
            float dX = abs(view.getX() + view.getWidth() * allScale / 2 - (slots[i].getX() + slots[i].getWidth() / 2));
            float dY = abs(view.getY() + view.getHeight() * allScale / 2 - (slots[i].getY() + slots[i].getHeight() / 2));
            // Example: part center (500, 500) and slot center (600, 650) give dX 100, dY 150 and a
            // distance of about 180.3, within the 200 px limit.
            double dist = sqrt(dX * dX + dY * dY);
            if (min > dist) {
                min = dist;
                mini = i;
            }
        }
        if (min <= 200) {
            return mini;
        } else {
            return -1;
        }
    }

    /**
     * Snaps a released part into a free slot or sends it home, updating slotCheck and isSet to
     * match.
     */
    void cling(MyImageView[] slots, final View view, Integer[] slotCheck, MyImageView[] parts, float[] upScale, Map map, Boolean[] isSet) {

        int index = canCling(view, slots);
        // Marks the dragged part as placed whenever the slot is free, whether or not it is the
        // right slot.
        for (int i = 0; i < parts.length; i++) {
            if (index != -1 && slotCheck[index] == 0 && parts[i].getId() == view.getId()) {
                isSet[i] = true;
            }
        }

        // An occupied slot (state 1 or 2) counts as a miss, and the part goes home.
        if ((index != -1) && slotCheck[index] == 0) {
            sp.play(chick, 1, 1, 0, 0, 1);
            if (parts[index].getId() == view.getId()) {
                slotCheck[index] = 2;
                // Example: allScale 1.5 and upScale 1.3 give 1.95. With slot x 100, slot width 200
                // and part width 100, the part's x becomes 100 + 100 − 97.5 = 102.5, centering it.
                view.setScaleX(allScale * upScale[index]);
                view.setScaleY(allScale * upScale[index]);
                view.animate().x(slots[index].getX() + slots[index].getWidth() / 2 - view.getWidth() * allScale * upScale[index] / 2).y(slots[index].getY() + slots[index].getHeight() / 2 - view.getHeight() * allScale * upScale[index] / 2).setDuration(0).start();
            } else {
                slotCheck[index] = 1;
                view.animate().x(slots[index].getX() + slots[index].getWidth() / 2 - view.getWidth() * allScale / 2).y(slots[index].getY() + slots[index].getHeight() / 2 - view.getHeight() * allScale / 2).setDuration(0).start();
            }
            // Hiding the slot shows it is taken; upCling shows it again when the part is lifted.
            slots[index].setVisibility(GONE);
        } else {
            // Returns to the home point recorded by placeParts over 400 ms.
            view.animate().x(((PointF) map.get(view.getId())).x).y(((PointF) map.get(view.getId())).y).setDuration(400).start();
            boolean flag = false;
            for (int i = 0; i < (isCarOne ? partsScreens1[currentScreen - 1].length : partsScreens2[currentScreen - 1].length); i++) {
                if ((isCarOne ? partsScreens1[currentScreen - 1][i] : partsScreens2[currentScreen - 1][i]) != null) {
                    if (view.getId() == (isCarOne ? partsScreens1[currentScreen - 1][i] : partsScreens2[currentScreen - 1][i]).getId()) {
                        flag = true;
                    }
                }
            }
            // A part from another page is hidden once the 400 ms return ends, so only the current
            // page's loose parts stay on screen.
            if (!flag) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.setVisibility(GONE);
                            }
                        });
                    }
                }, 400);
            }
        }
    }

    /**
     * Called when a part is picked up: it clears the part's placed flag, then frees any slot it
     * was occupying.
     */
    void upCling(MyImageView[] slots, View view, MyImageView[] parts, Integer[] slotCheck, Boolean[] isSet) {

        for (int i = 0; i < slots.length; i++) {
            if (parts[i].getId() == view.getId()) {
                isSet[i] = false;
            }


            // A slot is freed if this part is the matching one sitting in it (state 2), or if a
            // wrong part occupies it (state 1) and this view's center is found there. Freeing
            // restores base scale and shows the slot.
            if ((parts[i].getId() == view.getId() && slotCheck[i] == 2) || (canCling(view, slots) == i && slotCheck[i] == 1)) {
                slotCheck[i] = 0;
                view.setScaleX(allScale);
                view.setScaleY(allScale);
                slots[i].setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Returning true for every action keeps the gesture's later move and up events coming to this
     * view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: view x 300 and raw touch x 350 give dX −50; a later move to raw x 500
                // puts the view at x 450.
                dX = view.getX() - motionEvent.getRawX();
                dY = view.getY() - motionEvent.getRawY();
                if (isCarOne) {
                    upCling(slots1, view, carOneParts, slotCheck1, isSet1);
                } else {
                    upCling(slots2, view, carTwoParts, slotCheck2, isSet2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isCarOne) {
                    cling(slots1, view, slotCheck1, carOneParts, upScale1, mapPointOne, isSet1);
                } else {
                    cling(slots2, view, slotCheck2, carTwoParts, upScale2, mapPointTwo, isSet2);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Zero-duration animation places the part under the finger at once, in the same
                // screen-space offset it had when grabbed.
                view.animate().x(motionEvent.getRawX() + dX).y(motionEvent.getRawY() + dY).setDuration(0).start();
                break;
            default:
                return true;
        }
        return true;
    }
}
