/*
 * Shows a personalized greeting screen built from values kept in SharedPreferences: recipient and
 * sender names, message, image, a Base64-encoded recording, a color and an app code. onCreate
 * reads each value in two steps. It first reads a key name stored under a fixed key, then reads
 * the value stored under that key name. It then either builds the animated greeting with looping
 * music, or, when offline with the basic app code, hides the controls and shows network advice.
 * Tapping the record button decodes the recording to a cache file and plays it in place of the
 * music; when it ends, the click-me button leads to InteractionActivity. The lifecycle and
 * back-key handlers pause or resume the two players only when sr_record was created, and ads load
 * six seconds after showAdsRecursive, only for the basic app code.
 */
package com.telritro.sorry2.english;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class MainActivity extends Activity {

    /**
     * Short slide sound, created only in the greeting branch of onCreate and played by the
     * click-me and close buttons.
     */
    public static MediaPlayer button_push;

    /**
     * Looping background music. It is created in both branches of onCreate but started only in the
     * greeting branch, where the toggle and the recording playback start and pause it.
     */
    public static MediaPlayer sr_sound;
    /**
     * Player for the decoded recording. It stays null until the greeting branch creates it, and
     * that null test gates every player call in onKeyDown, onPause and onResume.
     */
    public static MediaPlayer sr_record;
    /**
     * Code points turned into text by getEmijoByUnicode.
     */
    public static int UniPersonBowing = 128583;
    public static int UniFlowers = 128144;
    public static int UniFoldHands = 128591;
    public static int UniSweatDroplets = 128166;
    public static int UniShootingStar = 128157;
    public static int UniLoveLetter = 128140;
    public static int UniHuggingFace = 129303;
    public static int Uni2Hearts = 128149;
    public static int UniWhiteFlower = 128174;
    public static int UniSeeNoEvilMonkey = 128584;
    public static int UniLeafFluttetingInWind = 127811;
    public static int UniNoSign = 128683;
    public static int UniCheckMark = 9989;
    public static int UniFingerUp = 128077;

    /**
     * Full app code read from preferences. Only its last four characters are used, through
     * getVariableAppCode, to choose the offline behaviour and whether ads load.
     */
    public static String appCode;
    /**
     * Animations loaded once in onCreate and reused. The one loopAnimation instance runs on the
     * record button, the GIF view and the click-me button, so cancel or reset on it in any handler
     * acts on that shared object.
     */
    Animation loopAnimation, textAnimation, fullSwingAnimation, moveFromLeftAnimation, toAnimation, iconAnimation, treadmillAnimation, flipAnimation, comboAnimation, handFistAnimation, toggleAnimation;
    /**
     * Asset paths of typefaces; of these, this class loads only Font2Other.
     */
    public static String FontInitial = "fonts/Qokijo.ttf";
    public static String Font1Header = "fonts/METALORD.ttf";
    public static String Font2Other = "fonts/CONFN.ttf";
    public static String FontNames = "fonts/Marker.ttf";
    /**
     * Result of the last getDeviceDensity call, one of the bucket names LDPI to XXXHDPI.
     */
    public static String theDensity;
    /**
     * Cached by getDeviceHeightScreen and getDeviceWidthScreen on each call.
     */
    public static int heightScreen;
    public static int widthScreen;
    /**
     * Recipient label, given its text, color and size in onCreate and animated by both
     * RunAnimationCombineMain methods and by the playback.
     */
    public static TextView To;
    public static TextView From;
    public static ToggleButton toggleBmain;
    /**
     * Raw recipient name from preferences; toPerson holds the capitalized form shown on screen.
     */
    static String toName;
    static String toPerson;
    static String fromPerson;
    static String imageName;
    /**
     * Base64 text of the recorded audio, decoded only when the record button is clicked.
     */
    static String recordMessage;
    static String msgColorHex;
    static String message;
    /**
     * True from the start of playback until the completion listener runs. onResume compares it
     * with sr_record.isPlaying() to decide which player to restart.
     */
    boolean recordPlaying = false;
    /**
     * Gates the record-button click. It is set true when the opening swing ends and six seconds
     * after each onResume, and is never set back to false.
     */
    boolean recordReady = false;
    /**
     * Highest valid index into colorHexes, which has 20 entries (0 to 19); onCreate uses it as the
     * inclusive upper bound of its random pick.
     */
    int colorCount = 19;
    String[] colorHexes = {"#008080", "#000080", "#FF0000", "#FFFFFF", "#00FFFF", "#C0C0C0", "#0000FF", "#808080", "#0000A0", "#000000", "#ADD8E6", "#FFA500", "#800080", "#A52A2A", "#FFFF00", "#800000", "#00FF00", "#008000", "#FF00FF", "#808000"};
    /**
     * These fields hold key names read from preferences, not the values themselves; onCreate uses
     * each one as the key of a second lookup. An empty toNameKey means no greeting is stored.
     */
    String toNameKey;
    String fromNameKey;
    String messageKey;
    String imageKey;
    String recordMessageKey;
    String colorHexKey;
    String appCodeKey;
    /**
     * Root layout whose background is replaced when the recording starts playing.
     */
    RelativeLayout rootLayout;
    GifViewImage1 gifImage;
    ImageView leftImage, rightImage, stopIcon;
    ImageButton recordButton;
    Button clickMe;
    private Button closeBtn;
    public CharSequence screenDensity;
    private static final String TAG = "Permission";
    /**
     * testDeviceEnable holds the test_device string resource and displayAds holds the last four
     * characters of appCode; both are refreshed on each displayAds() call.
     */
    private String testDeviceEnable, displayAds;
    /**
     * Both are set only in displayAds, so mAdBnr1 stays null until then, which is why onPause,
     * onResume and onDestroy test it first.
     */
    private InterstitialAd interstitial;
    private AdView mAdBnr1;

    /**
     * On API 16 and above this finishes this activity and every activity below it in the same
     * task; older versions finish only this one. It is called when the storage permission is
     * refused.
     */
    private void closeNow() {
        if (Build.VERSION.SDK_INT >= 16) {
            finishAffinity();
        } else {
            this.finish();        // this will finish current activity and returns to previous activity
        }
    }

    /**
     * Maps the display density scale to a bucket name and stores it in theDensity as well. Each
     * bucket covers the range from its own value up to the next: 4.0 and above is XXXHDPI, 3.0 up
     * to 4.0 is XXHDPI, and so on down to below 1.0, which is LDPI. For example, density 2.625
     * compares above 2.0 and below 3.0, giving "XHDPI".
     */
    public static String getDeviceDensity(Context context) {
        final DisplayMetrics metrics = new DisplayMetrics();
        final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

        display.getMetrics(metrics);


        /*
         * LDPI LOW
         * MDPI MEDIUM
         * HDPI HIGH
         * XHDPI EXTRA HIGH
         * XXHDPI EXTRA EXTRA HIGH
         * XXXHDPI EXTRA EXTRA EXTRA HIGH
         *
         * HERE BEGINS DENSITY
         * LDPI 0.75x
         * MDPI 1.0x
         * HDPI 1.5x
         * XHDPI 2.0x
         * XXHDPI 3.0x
         * XXXHDPI 4.0x
         *
         * */
        double hwdensity = context.getResources().getDisplayMetrics().density;

        // Each result is negative, zero or positive as the density lies below, at or above that
        // boundary.
        int dense1 = Double.compare(hwdensity, 1.0);
        int dense15 = Double.compare(hwdensity, 1.5);
        int dense2 = Double.compare(hwdensity, 2.0);
        int dense3 = Double.compare(hwdensity, 3.0);
        int dense4 = Double.compare(hwdensity, 4.0);

        // The small tolerance also puts a value lying within float rounding just under a boundary
        // into the upper bucket, because the upper buckets are tested first.
        if ((Math.abs(hwdensity - 4.0) < 0.00000001F) || dense4 > 0) {
            theDensity = "XXXHDPI";
        } else if (((dense3 > 0 || (Math.abs(hwdensity - 3.0) < 0.00000001F)) && dense4 < 0)) {
            theDensity = "XXHDPI";
        } else if ((dense2 > 0 || (Math.abs(hwdensity - 2.0) < 0.00000001F)) && dense3 < 0) {
            theDensity = "XHDPI";
        } else if (((dense15 > 0 || (Math.abs(hwdensity - 1.5) < 0.00000001F)) && dense2 < 0)) {
            theDensity = "HDPI";
        } else if (((dense1 > 0 || (Math.abs(hwdensity - 1.0) < 0.00000001F)) && dense15 < 0)) {
            theDensity = "MDPI";
        } else if (dense1 < 0) {
            theDensity = "LDPI";
        }
        return theDensity;
    }

    /**
     * Reads the default display's size in pixels and caches the height; the context must be an
     * Activity or the cast throws ClassCastException.
     */
    public static int getDeviceHeightScreen(Context context) {
        final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        heightScreen = size.y;
        return heightScreen;
    }

    /**
     * Estimates the diagonal in inches by Pythagoras on width/xdpi and height/ydpi. Example:
     * 1080×1920 pixels at 420 dpi on both axes gives 2.571 and 4.571 inches; their squares 6.61 +
     * 20.90 = 27.51 have a root near 5.245, formatted by "#.#" to "5.2".
     */
    public static String getDevicePhysicalScreenSize(Context context) {

        final DisplayMetrics metrics = new DisplayMetrics();
        final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        int mWidthPixels = metrics.widthPixels;
        int mHeightPixels = metrics.heightPixels;

        double x = Math.pow((double) mWidthPixels / metrics.xdpi, 2);
        double y = Math.pow((double) mHeightPixels / metrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        // Locale.ENGLISH keeps the decimal separator a dot, so Double.valueOf below can parse the
        // text.
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String screenDiag = df.format(screenInches);
        Double startNumberG = Double.valueOf(screenDiag);

        // The round trip through Double turns a whole result such as "5" into "5.0".
        return Double.toString(startNumberG);
    }

    /**
     * Like getDeviceHeightScreen, but caches and returns the width.
     */
    public static int getDeviceWidthScreen(Context context) {
        final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthScreen = size.x;
        return widthScreen;
    }

    /**
     * Character.toChars yields one char for a code point up to 0xFFFF and a surrogate pair above
     * it. UniCheckMark (9989) gives a one-char string and UniPersonBowing (128583) a two-char
     * string.
     */
    public static String getEmijoByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Each key names its own preferences file, and inside it the value is stored under that same
     * key; a missing file or key yields "". putPref writes the same layout, so both methods must
     * be given the same key.
     */
    public static String getPref(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        String valueInput = pref.getString(key, "");
        return (valueInput);
    }

    /**
     * Expects appCode to have at least four characters: "AB1234" yields "1234". A shorter value
     * throws StringIndexOutOfBoundsException and a null one throws NullPointerException.
     */
    public static String getVariableAppCode() {
        return appCode.substring(appCode.length() - 4);
    }

    public static String getVariableFromPerson() {
        return fromPerson;
    }

    public static String getVariableImage() {
        return imageName;
    }

    public static String getVariableMessage() {
        return message;
    }

    public static String getVariableMsgColorHex() {
        return msgColorHex;
    }

    public static String getVariableRecordMessage() {
        return recordMessage;
    }

    /**
     * Returns the capitalized name, not the raw one. It stays null until a greeting is shown with
     * both the to-name and from-name keys stored.
     */
    public static String getVariableToPerson() {
        return toPerson;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getPref with the same key sees the new value immediately.
     */
    public static void putPref(String key, String valueInput, Context context) {
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, valueInput);
        editor.apply();
    }

    /**
     * Plays one instance of main_swing_effect on both the recipient label and the GIF. Its end
     * listener reveals the record button with the loop animation and sets recordReady, so the
     * button does nothing until this opening swing ends. The listener is attached after
     * startAnimation but still sees the end, because the animation runs on later frames.
     */
    public void RunAnimationCombineMain1() {
        final Animation a = AnimationUtils.loadAnimation(MainActivity.this, R.anim.main_swing_effect);
        a.reset();

        To.clearAnimation();
        To.startAnimation(a);

        gifImage.clearAnimation();
        gifImage.startAnimation(a);

        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation1) {
            }

            @Override
            public void onAnimationRepeat(Animation animation1) {
            }

            @Override
            public void onAnimationEnd(Animation animation1) {

                recordButton.setAnimation(loopAnimation);
                recordButton.setVisibility(View.VISIBLE);
                recordReady = true;

            }
        });
    }

    /**
     * Swings only the label, during playback; when it ends the record button is hidden, keeping it
     * out of reach while the recording plays.
     */
    public void RunAnimationCombineMain2() {
        final Animation a = AnimationUtils.loadAnimation(MainActivity.this, R.anim.main_swing_effect);
        a.reset();

        To.clearAnimation();
        To.startAnimation(a);

        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation1) {
            }

            @Override
            public void onAnimationRepeat(Animation animation1) {
            }

            @Override
            public void onAnimationEnd(Animation animation1) {
                recordButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Converts dp to pixels with the display density and truncates to a whole pixel before
     * returning it as a float. For example, 20 dp at density 2.625 gives 52.5, returned as 52.0;
     * an input of 0 gives 0.
     */
    public float convertDpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * On each touch-down while an EditText has focus, a touch outside that field's visible
     * rectangle clears the focus and hides the soft keyboard. The event is still passed to super,
     * so the touched view also receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Runs six seconds after showAdsRecursive and creates a new interstitial on each call. It
     * loads the banner and the interstitial only when the last four characters of appCode equal
     * the b_a_s_i_c string resource; otherwise nothing loads. When test_device is "YES", the
     * request also registers the emulator and a test device id.
     */
    public void displayAds() {

        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdBnr1 = (AdView) findViewById(R.id.avm_banner);
        displayAds = getVariableAppCode();
        testDeviceEnable = getString(R.string.test_device);

        if (testDeviceEnable.equals("YES")) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("TEST_DEVICE_ID")
                    .build();
            if (displayAds.equals(getString(R.string.b_a_s_i_c))) {
                mAdBnr1.loadAd(adRequest);
                interstitial.loadAd(adRequest);
                // The interstitial is shown as soon as it finishes loading.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }
                });
            }

        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            if (displayAds.equals(getString(R.string.b_a_s_i_c))) {
                mAdBnr1.loadAd(adRequest);
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }
                });
            }

        }

    }

    /**
     * Shows the interstitial only once it has loaded; a call made before that does nothing.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

    }

    /**
     * Makes a blocking HTTP request on the calling thread with a 10-second connect timeout. It
     * returns true only when the server answers 200; any IOException, including a refused or
     * timed-out connection, gives false. Each call sends a new request, so the several calls
     * inside one condition in onCreate, onKeyDown, onPause or onResume can see different answers,
     * and their waits add up.
     */
    public boolean isInternetWorking() {

        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            // getResponseCode sends the request and reads the status; any status other than 200,
            // such as 404 or 503, leaves success false.
            success = connection.getResponseCode() == 200;
            connection.disconnect();
        } catch (IOException e) {

            e.printStackTrace();

        }
        return success;
    }

    /**
     * On API 23 and above this checks WRITE_EXTERNAL_STORAGE. If the permission is missing, it
     * starts the system request with code 1 and returns false at once, and the user's answer
     * arrives later in onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before the content view is created, so both window
        // settings come ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // onCreate goes on without waiting for the answer; a refusal later closes the task's
        // activities through closeNow.
        isStoragePermissionGranted();

        rootLayout = (RelativeLayout) findViewById(R.id.topLayout);
        // First lookup: each fixed name yields the stored key name, or "" when none was saved.
        toNameKey = getPref("mykeyToName", getApplicationContext());
        fromNameKey = getPref("mykeyFromName", getApplicationContext());
        messageKey = getPref("mykeyMessage", getApplicationContext());
        imageKey = getPref("mykeyImage", getApplicationContext());
        recordMessageKey = getPref("mykeyRecordMessage", getApplicationContext());
        colorHexKey = getPref("mykeyColorMsgHex", getApplicationContext());
        appCodeKey = getPref("myAppCode", getApplicationContext());

        // Second lookup: the actual values, read under the key names just obtained.
        toName = getPref(toNameKey, getApplicationContext());
        fromPerson = getPref(fromNameKey, getApplicationContext());
        message = getPref(messageKey, getApplicationContext());
        imageName = getPref(imageKey, getApplicationContext());
        recordMessage = getPref(recordMessageKey, getApplicationContext());
        msgColorHex = getPref(colorHexKey, getApplicationContext());
        appCode = getPref(appCodeKey, getApplicationContext());

        // allow the network check on the main thread
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // set again only when this greeting is shown; an earlier greeting's player is not its own
        sr_record = null;

        // show the greeting when a name is stored, unless the basic app code is used offline
        if ((isInternetWorking() && !toNameKey.equals("")) && getVariableAppCode().equals(getString(R.string.b_a_s_i_c)) || (isInternetWorking() && !toNameKey.equals("")) && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c)) || (!isInternetWorking() && !toNameKey.equals("")) && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c))) {


        // Shows the density bucket when the print_density resource is "YES".
        if(getString(R.string.print_density).equals("YES")) {
            Toast.makeText(this, "DEVICE DENSITY= " + getDeviceDensity(this), Toast.LENGTH_LONG).show();
        }


        toggleAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.toggle_sound_effect);
        toAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.to_swing_effect);
        comboAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.combo_swing_effect);
        handFistAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.hand_fist);
        loopAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.buttons_loop_effect);
        textAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.move_text_from_right_to_left);
        fullSwingAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.full_swing_effect);
        moveFromLeftAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.move_text_from_left);
        iconAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.main_icon_swipe_animation);
        treadmillAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.treadmill_effect);
        flipAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.flip_image_540_swing_effect);

        toggleBmain = (ToggleButton) findViewById(R.id.toggle_main_sound);
        clickMe = (Button) findViewById(R.id.clickMe);
        closeBtn = (Button) findViewById(R.id.closeBtn);
        gifImage = (GifViewImage1) findViewById(R.id.gifimageMain);
        leftImage = (ImageView) findViewById(R.id.imagemMain1);
        rightImage = (ImageView) findViewById(R.id.imagemMain2);
        recordButton = (ImageButton) findViewById(R.id.btnImage);
        stopIcon = (ImageView) findViewById(R.id.stopIcon);


        //pick a random text color
        Random color_number = new Random();

        // nextInt(MAX - MIN + 1) is nextInt(20), which gives 0 to 19 inclusive, each a valid index
        // of colorHexes; for example, 2 picks "#FF0000". Raising colorCount without adding colors
        // would let the pick run past the array.
        int MIN = 0;
        int MAX = colorCount;
        int i = MIN + color_number.nextInt(MAX - MIN + 1);

        To = (TextView) findViewById(R.id.To);
        From = (TextView) findViewById(R.id.From);

        Typeface biALLCAP = Typeface.createFromAsset(getAssets(), Font2Other);
        To.setTypeface(biALLCAP);
        To.setTextColor(Color.parseColor(colorHexes[i]));
        // Starts the opening swing; the record button appears only when it ends.
        RunAnimationCombineMain1();

        //moves the text and the image after a delay
        final Handler handler15Sec = new Handler();
        // The Handler is bound to the main looper because onCreate runs there, so this runnable
        // touches the views on the UI thread six seconds later.
        handler15Sec.postDelayed(new Runnable() {
            @Override
            public void run() {
                To.startAnimation(textAnimation);
                gifImage.startAnimation(loopAnimation);
            }
        }, 6000);

        leftImage.startAnimation(iconAnimation);

        From.setTypeface(biALLCAP);


        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly.
        sr_sound = MediaPlayer.create(this, R.raw.main);
        //set the sound to repeat itself
        sr_sound.start();
        sr_sound.setLooping(true);


        // Created here but only started by the click-me and close buttons.
        button_push = MediaPlayer.create(this, R.raw.slide);


        //limit the names to 16 characters
        if (toName.length() >= 17) {
            // A name of 17 or more characters keeps only its first 16, characters 0 to 15.
            // fromPerson is cut the same way but not trimmed.
            toName = toName.substring(0, java.lang.Math.min(toName.length(), 16));
        }

        if (fromPerson.length() >= 17) {
            fromPerson = fromPerson.substring(0, java.lang.Math.min(fromPerson.length(), 16));
        }

        // Whitespace at either end, also one left by the cut, would split into an empty or a missing
        // word below.
        toName = toName.trim();

        //SET UPPER AND LOWER ENGLISH CHARS REGARDLESS OF LOWER OR UPPER USER INPUT
        //check if there are two words
        if (!toNameKey.equals("") && !fromNameKey.equals("")) {

            // After the trim, only inner whitespace can match, and it selects the two-word branch.
            // Example: "jOHN   smith jr" splits on runs of whitespace into "jOHN", "smith" and
            // "jr"; only the first two are used, giving "John Smith". A single word such as
            // "aLICE" becomes "Alice".
            String patternSpace = "\\s";
            boolean findNonLatin = Pattern.compile(patternSpace).matcher(toName).find();
            if (findNonLatin) {
                String[] itemsWord = toName.split("\\s+");
                // Locale.ENGLISH makes the case changes ignore the device locale, so letters such
                // as i are not mapped by Turkish rules.
                toPerson = itemsWord[0].toUpperCase(Locale.ENGLISH).substring(0, 1) + itemsWord[0].toLowerCase(Locale.ENGLISH).substring(1) + " " + itemsWord[1].toUpperCase(Locale.ENGLISH).substring(0, 1) + itemsWord[1].toLowerCase(Locale.ENGLISH).substring(1);
                To.setText(toPerson);
                // setSingleLine keeps the capitalized name on one line at the large text sizes set
                // below.
                To.setSingleLine();
            }
            if (!findNonLatin) {
                toPerson = toName.toUpperCase(Locale.ENGLISH).substring(0, 1) + toName.toLowerCase(Locale.ENGLISH).substring(1);
                To.setText(toPerson);
                To.setSingleLine();
            }

        }

        // Each pair of variables holds the same object, the view's own LayoutParams, so margin and
        // size changes combine; setLayoutParams then asks for a new layout.
        RelativeLayout.LayoutParams marginLeftImage = (RelativeLayout.LayoutParams) leftImage.getLayoutParams();
        RelativeLayout.LayoutParams dimensionsLeftImage = (RelativeLayout.LayoutParams) leftImage.getLayoutParams();
        RelativeLayout.LayoutParams marginRightImage = (RelativeLayout.LayoutParams) rightImage.getLayoutParams();
        RelativeLayout.LayoutParams dimensionsRightImage = (RelativeLayout.LayoutParams) rightImage.getLayoutParams();
        RelativeLayout.LayoutParams marginStopIcon = (RelativeLayout.LayoutParams) stopIcon.getLayoutParams();
        RelativeLayout.LayoutParams dimensionStopIcon = (RelativeLayout.LayoutParams) stopIcon.getLayoutParams();
        RelativeLayout.LayoutParams marginTo = (RelativeLayout.LayoutParams) To.getLayoutParams();
        marginTo.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Tuning per bucket: MDPI and HDPI shrink the two images and the stop icon by 80 and 70
        // pixels in each dimension, while XHDPI and above keep their sizes. The label text is 35,
        // 36, 50, 40 or 56 dp by bucket, and LDPI changes nothing.
        switch (getDeviceDensity(MainActivity.this)) {
            case "LDPI":
                break;
            case "MDPI":

                // The left and right images get a 20 dp bottom margin, and the right one also 5 dp
                // on the right; the zero margins replace any values set in the layout.
                marginLeftImage.setMargins(0, (int) convertDpToPx(0), 0, (int) convertDpToPx(20));
                marginRightImage.setMargins(0, 0, (int) convertDpToPx(5), (int) convertDpToPx(20));
                dimensionsLeftImage.width -= 80 ;
                dimensionsLeftImage.height -= 80 ;
                leftImage.setLayoutParams(dimensionsLeftImage);
                dimensionsRightImage.width -= 80 ;
                dimensionsRightImage.height -= 80 ;
                rightImage.setLayoutParams(dimensionsRightImage);
                marginStopIcon.setMargins((int) convertDpToPx(0), 0, (int) convertDpToPx(0), 0);
                dimensionStopIcon.width -= 80 ;
                dimensionStopIcon.height -= 80 ;
                stopIcon.setLayoutParams(dimensionStopIcon);
                To.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
                marginTo.setMargins(0, (int) convertDpToPx(0), 0, 0);
                break;
            case "HDPI":

                marginLeftImage.setMargins(0, (int) convertDpToPx(0), 0, (int) convertDpToPx(20));
                marginRightImage.setMargins(0, 0, (int) convertDpToPx(5), (int) convertDpToPx(20));
                dimensionsLeftImage.width -= 70 ;
                dimensionsLeftImage.height -= 70 ;
                leftImage.setLayoutParams(dimensionsLeftImage);
                dimensionsRightImage.width -= 70 ;
                dimensionsRightImage.height -= 70 ;
                rightImage.setLayoutParams(dimensionsRightImage);
                marginStopIcon.setMargins((int) convertDpToPx(0), 0, (int) convertDpToPx(0), 0);
                dimensionStopIcon.width -= 70 ;
                dimensionStopIcon.height -= 70 ;
                stopIcon.setLayoutParams(dimensionStopIcon);
                To.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                marginTo.setMargins(0, (int) convertDpToPx(0), 0, 0);
                break;
            case "XHDPI":
                marginLeftImage.setMargins(0, (int) convertDpToPx(0), 0, (int) convertDpToPx(20));
                marginRightImage.setMargins(0, 0, (int) convertDpToPx(5), (int) convertDpToPx(20));
                dimensionsLeftImage.width = dimensionsLeftImage.width;
                dimensionsLeftImage.height = dimensionsLeftImage.height;
                leftImage.setLayoutParams(dimensionsLeftImage);
                dimensionsRightImage.width = dimensionsRightImage.width;
                dimensionsRightImage.height = dimensionsRightImage.height;
                rightImage.setLayoutParams(dimensionsRightImage);
                marginStopIcon.setMargins((int) convertDpToPx(0), 0, (int) convertDpToPx(0), 0);
                dimensionStopIcon.width = dimensionStopIcon.width;
                dimensionStopIcon.height = dimensionStopIcon.height;
                stopIcon.setLayoutParams(dimensionStopIcon);
                To.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
                marginTo.setMargins(0, (int) convertDpToPx(0), 0, 0);
                break;
            case "XXHDPI":

                marginLeftImage.setMargins(0, (int) convertDpToPx(0), 0, (int) convertDpToPx(20));
                marginRightImage.setMargins(0, 0, (int) convertDpToPx(5), (int) convertDpToPx(20));
                dimensionsLeftImage.width = dimensionsLeftImage.width;
                dimensionsLeftImage.height = dimensionsLeftImage.height;
                leftImage.setLayoutParams(dimensionsLeftImage);
                dimensionsRightImage.width = dimensionsRightImage.width;
                dimensionsRightImage.height = dimensionsRightImage.height;
                rightImage.setLayoutParams(dimensionsRightImage);
                marginStopIcon.setMargins((int) convertDpToPx(0), 0, (int) convertDpToPx(0), 0);
                dimensionStopIcon.width = dimensionStopIcon.width;
                dimensionStopIcon.height = dimensionStopIcon.height;
                stopIcon.setLayoutParams(dimensionStopIcon);
                To.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                marginTo.setMargins(0, (int) convertDpToPx(0), 0, 0);
                break;
            case "XXXHDPI":

                marginLeftImage.setMargins(0, (int) convertDpToPx(0), 0, (int) convertDpToPx(20));
                marginRightImage.setMargins(0, 0, (int) convertDpToPx(5), (int) convertDpToPx(20));
                dimensionsLeftImage.width = dimensionsLeftImage.width;
                dimensionsLeftImage.height = dimensionsLeftImage.height;
                leftImage.setLayoutParams(dimensionsLeftImage);
                dimensionsRightImage.width = dimensionsRightImage.width;
                dimensionsRightImage.height = dimensionsRightImage.height;
                rightImage.setLayoutParams(dimensionsRightImage);
                marginStopIcon.setMargins((int) convertDpToPx(0), 0, (int) convertDpToPx(0), 0);
                dimensionStopIcon.width = dimensionStopIcon.width;
                dimensionStopIcon.height = dimensionStopIcon.height;
                stopIcon.setLayoutParams(dimensionStopIcon);
                To.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 56);
                marginTo.setMargins(0, (int) convertDpToPx(0), 0, 0);
                break;
            default:
                break;
        }

        // A checked toggle restarts the looping music and an unchecked one pauses it; both states
        // play the toggle animation.
        toggleBmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleBmain.isChecked()) {
                    v.startAnimation(toggleAnimation);
                    sr_sound.start();
                    sr_sound.setLooping(true);
                } else if (!toggleBmain.isChecked()) {
                    v.startAnimation(toggleAnimation);
                    sr_sound.pause();
                }
            }
        });

        // A fresh player in the idle state until the record button gives it a data source. From
        // here on, sr_record being non-null tells the lifecycle methods that both players exist.
        sr_record = new MediaPlayer();

        //check if record button is being pressed if so plays sound
        if (sr_record.isPlaying() == recordPlaying) {
            // The test holds here, because a new player is not playing and recordPlaying starts
            // false, so the listener is attached whenever this branch runs.
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click before recordReady is first set does nothing.
                    if (recordReady) {

                        // AnimationSet(false) lets each child animation keep its own interpolator.
                        AnimationSet animSet = new AnimationSet(false);
                        animSet.addAnimation(toggleAnimation);
                        animSet.addAnimation(toAnimation);
                        animSet.addAnimation(comboAnimation);
                        v.startAnimation(animSet);

                        // The whole recording is decoded into memory at once before being written
                        // out.
                        byte[] audioRaw = Base64.decode(recordMessage, Base64.DEFAULT);

                        try {

                            //first create tmp files
                            File tmpOgg = File.createTempFile("recordedMessage", "mp3|wav|m4a|ogg|flac", getCacheDir());
                            // The file is placed in the app's cache directory and removed when the
                            // VM exits normally; each click creates another file with a unique
                            // name.
                            tmpOgg.deleteOnExit();

                            FileOutputStream fileOutputStream = new FileOutputStream(tmpOgg);
                            fileOutputStream.write(audioRaw);

                            //Reads it back from the file & plays.
                            fileOutputStream.close();
                            // reset returns the player to the idle state, so setDataSource is
                            // allowed again after an earlier playback.
                            sr_record.reset();
                            FileInputStream fis = new FileInputStream(tmpOgg);
                            // The stream can be closed once setDataSource returns, since the
                            // player keeps its own reference to the file.
                            sr_record.setDataSource(fis.getFD());
                            fis.close();

                            // Sets the music stream to volume index 20 without showing the volume
                            // UI (flag 0); the highest index a stream accepts differs between
                            // devices.
                            AudioManager audiomanager = (AudioManager) getSystemService(AUDIO_SERVICE);
                            audiomanager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    20,
                                    0);

                            // prepare() blocks until the decoded file is ready. An IOException
                            // here leaves the screen and the music as they were.
                            sr_record.prepare();
                            sr_record.start();

                            // Each decoration is cleared, cancelled and reset, so its animation
                            // starts from the beginning when it is used again, then hidden.
                            leftImage.clearAnimation();
                            iconAnimation.cancel();
                            iconAnimation.reset();
                            leftImage.setVisibility(View.INVISIBLE);

                            gifImage.clearAnimation();
                            loopAnimation.cancel();
                            loopAnimation.reset();
                            gifImage.setVisibility(View.INVISIBLE);

                            // The right image takes the place of the hidden GIF and left image,
                            // with a flip.
                            rightImage.setVisibility(View.VISIBLE);
                            rightImage.startAnimation(flipAnimation);

                            RunAnimationCombineMain2();

                            To.clearAnimation();
                            textAnimation.cancel();
                            textAnimation.reset();
                            To.setVisibility(View.INVISIBLE);

                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }

                        // Reached only after prepare and start succeed. The music pauses and the
                        // toggle is unchecked to match.
                        sr_sound.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }

                        rootLayout.setBackgroundResource(R.drawable.bg_repeat_hand_stars);
                        recordButton.setVisibility(View.INVISIBLE);
                        stopIcon.setVisibility(View.VISIBLE);
                        // Lets onResume resume the recording, not the music, if the activity is
                        // paused mid-playback.
                        recordPlaying = true;

                        // When the recording ends, the music restarts with the toggle checked, the
                        // click-me button appears with the loop animation, and ads are scheduled;
                        // the images stay hidden and the stop icon stays shown.
                        sr_record.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer record) {

                                recordPlaying = false;
                                To.setAnimation(toAnimation);

                                if (!toggleBmain.isChecked()) {
                                    toggleBmain.setChecked(true);
                                }

                                sr_sound.start();
                                clickMe.setVisibility(View.VISIBLE);
                                clickMe.startAnimation(loopAnimation);

                                showAdsRecursive();

                            }
                        });
                    }
                }

            });
        }

        // Stops both players before leaving. startActivity still works after finish(), because the
        // activity stays usable until it is destroyed.
        clickMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                button_push.start();

                clickMe.clearAnimation();
                loopAnimation.cancel();
                loopAnimation.reset();

                if (v.getId() == R.id.clickMe) {

                    sr_sound.stop();
                    sr_record.stop();
                    Intent act2 = new Intent(MainActivity.this, InteractionActivity.class);
                    finish();
                    startActivity(act2);

                    showAdsRecursive();

                }

            }

        });


        // System.exit ends the process at once, without onPause or onDestroy, and cuts off the
        // slide sound that was just started.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loopAnimation.cancel();
                loopAnimation.reset();

                button_push.start();
                System.exit(0);

            }

        });

        // offline with the basic app code: hide the controls and advise to connect
        }else if((!isInternetWorking() && getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))){

            // Entered only when offline with the basic code, whatever toNameKey holds. If
            // toNameKey is empty in any other state, neither branch runs and the screen keeps its
            // layout defaults. sr_record is not created on this path, and onKeyDown, onPause and
            // onResume touch the players only when it was, whatever the network does later.
            tToast(getString(R.string.main_network_advice));

            // The views are looked up again because their fields are otherwise set only in the
            // greeting branch.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            closeBtn = (Button) findViewById(R.id.closeBtn);
            clickMe = (Button) findViewById(R.id.clickMe);
            recordButton = (ImageButton) findViewById(R.id.btnImage);
            toggleBmain = (ToggleButton) findViewById(R.id.toggle_main_sound);
            gifImage = (GifViewImage1) findViewById(R.id.gifimageMain);
            leftImage = (ImageView) findViewById(R.id.imagemMain1);
            rightImage = (ImageView) findViewById(R.id.imagemMain2);

            clickMe.setVisibility(View.INVISIBLE);
            closeBtn.setVisibility(View.GONE);
            recordButton.setVisibility(View.INVISIBLE);
            toggleBmain.setVisibility(View.INVISIBLE);
            gifImage.setVisibility(View.INVISIBLE);
            leftImage.setVisibility(View.INVISIBLE);
            rightImage.setVisibility(View.INVISIBLE);

            // The music player exists on this path but is stopped at once.
            sr_sound = MediaPlayer.create(this, R.raw.main);
            sr_sound.stop();

        }

        // Ads are scheduled on both paths, and also when neither runs; displayAds itself checks
        // the app code.
        showAdsRecursive();
    }

    /**
     * The banner exists, and is destroyed, only if displayAds has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdBnr1 != null) {
            mAdBnr1.destroy();
        }
    }

    //keyCode: The value in event.getKeyCode().
    //event: Description of the key event.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            moveTaskToBack(true);

            // The players exist only when the greeting was shown (sr_record set); the rest of the
            // condition equals "not both offline and using the basic code". Back moves the task
            // behind others instead of finishing the activity, and the event is consumed.
            if (sr_record != null && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(!isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c))))) {

                sr_sound.pause();
                sr_record.pause();

                // Unchecking the toggle keeps it matched to the paused music.
                if (toggleBmain.isChecked()) {
                    toggleBmain.setChecked(!toggleBmain.isChecked());
                }

            }

            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);

        }
        return handled;

    }

    /**
     * Pauses both players when the greeting was shown, using the same condition as onKeyDown. On
     * each API level the two branches pause in the same way, so inspecting the task does not
     * change the outcome. The isInternetWorking calls in the condition block onPause while each
     * request runs.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onPause() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Context context = getApplicationContext();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
                // With an empty task list nothing is paused, and the method goes straight to
                // super.onPause.
                if(!tasks.isEmpty()) {
                    ActivityManager.RecentTaskInfo taskInfo = tasks.get(0).getTaskInfo();
                    if (!taskInfo.equals(context.getPackageName())) {

                        if (sr_record != null && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(!isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c))))) {
                            sr_sound.pause();
                            sr_record.pause();

                            if (toggleBmain.isChecked()) {
                                toggleBmain.setChecked(!toggleBmain.isChecked());
                            }
                        }
                    } else if (taskInfo.equals(context.getPackageName())) {

                        if (sr_record != null && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(!isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c))))) {
                            sr_sound.pause();
                            sr_record.pause();

                            if (toggleBmain.isChecked()) {
                                toggleBmain.setChecked(!toggleBmain.isChecked());
                            }

                        }
                    }
                }
                // Activity requires super.onPause to be called; omitting it throws
                // SuperNotCalledException. Both API paths call it after their checks, then pause
                // the banner if there is one.
                super.onPause();
                if (mAdBnr1 != null) {
                    mAdBnr1.pause();
                }
        }else {

            final Context context = getApplicationContext();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Before Lollipop, the top activity of the first running task is used in the same way.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {

                ComponentName topActivity = tasks.get(0).topActivity;

                //If activity is not same as this one  that means it it is
                //closed or push to background.
                if (!topActivity.getPackageName().equals(context.getPackageName())) {

                    if (sr_record != null && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(!isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c))))) {
                        sr_sound.pause();
                        sr_record.pause();

                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    }
                } else if (topActivity.getPackageName().equals(context.getPackageName())) {

                    if (sr_record != null && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(!isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c))))) {

                        sr_sound.pause();
                        sr_record.pause();

                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }

                    }
                }
            }
            super.onPause();
            if (mAdBnr1 != null) {
                mAdBnr1.pause();
        }
    }
    }

    //handle the response
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is examined. A result other than granted closes every activity in
        // this task.
        if (grantResults.length == 0) {
            // An interrupted request, such as one cut by a rotation, is cancelled, not refused.
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permissions[0] and grantResults[0] are read only after the length check above.
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
        } else {
            closeNow();
        }
    }

    /**
     * onResume also runs right after onCreate. It then sees an idle recorder with recordPlaying
     * false, so the music is started and the toggle checked.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdBnr1 != null) {
            mAdBnr1.resume();
        }

        if (sr_record != null && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(!isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c)))||(isInternetWorking() && !getVariableAppCode().equals(getString(R.string.b_a_s_i_c))))) {

            // The two tests are exact opposites, and sr_sound.start does not change sr_record, so
            // exactly one of them runs. Example: paused mid-recording means isPlaying is false and
            // recordPlaying is true, so only the recording resumes.
            if (sr_record.isPlaying() == recordPlaying) {
                sr_sound.start();
                toggleBmain.setChecked(true);
            }

            if (sr_record.isPlaying() != recordPlaying) {
                sr_record.start();

            }
            // Six seconds after each resume the record button accepts clicks, if recordReady was
            // not already set.
            final Handler handler15Sec = new Handler();
            handler15Sec.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recordReady = true;
                }
            }, 6000);
        }
    }

    /**
     * Posts one displayAds call six seconds later on the main looper. onCreate, the recording's
     * completion and the click-me button each schedule a call of their own.
     */
    public void showAdsRecursive(){
        // load the ads after a delay
        final Handler handler15Sec = new Handler();
        handler15Sec.postDelayed(new Runnable() {
            @Override
            public void run() {
                displayAds(); }}, 6000);
    }

    /**
     * A long toast centered on the screen, made with the application context.
     */
    public void tToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
