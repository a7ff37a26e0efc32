/*
 * Runs the card-finding game screen. onCreate loads the layout, animations and sound players, and
 * resizes the six top and mid cards, the four bottom cards and the image button for the screen
 * density. It then shuffles six card ids, wires the click listeners, and schedules a delayed new
 * round, a repeating ad display and a one-time scan that deletes a downloaded apk. Game state
 * lives in shared fields such as shuffledCards, activityPaused, shuffleSoundPlaying and stopAds,
 * and in static MediaPlayers that MainActivity and the listener classes also use. onPause and the
 * back key pause the music and set activityPaused; onResume re-checks network reachability, may
 * rebuild the players, and schedules another round.
 */
package com.telritro.sorry2.english;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.AppTask;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for one game round; the listener classes InteractionActivity$N receive this instance
 * and work on its package-visible fields.
 */
public class InteractionActivity extends Activity {

	private static final String TAG = "InteractionActivity";
	/**
	 * Set in onCreate from a string resource before setActionBar reads it; being static, the last
	 * created instance's value is the one every instance sees.
	 */
	static String titlePrefix; // title before person name
	RelativeLayout rootLayout;
	/**
	 * Holds the app code from MainActivity; banner and interstitial load only when it equals the
	 * app_code_ad string.
	 */
	private String displayAds;
	private String testDeviceEnable;
	private InterstitialAd interstitial;
	private AdView adBannerOne;
	public String[] arr;
	boolean aboutOpened = false;
	/**
	 * Loaded once in onCreate and reused; reset() is called before a reused animation is started
	 * again on a view.
	 */
	Animation clickAnimation, finalStageAnimation, titleAnimation, clickAnimationFirst, resultAnimation, clickAnimationSecond,
			stageAnimation, clickAnimationThird, fadeOutAnimation, viewAnimation, nextBtnAnimation,
			cardAnimationA, cardAnimationB, cardAnimationC;

	ImageView bottomCardOne, bottomCardTwo, bottomCardThree, bottomCardFour, topCenterCard, topLeftCard, topRightCard,
			midCenterCard, midLeftCard, midRightCard;
	// the six cards as the listener classes name them: top right, top center, top left, mid right,
	// mid center, mid left
	ImageView card1, card2, card3, card4, card5, card6, cardImage1, cardImage2, cardImage3, cardImage4, cardImage5,
			cardImage6;
	View resultLayout, stageViewFirst, stageViewSecond, stageViewThird, stageViewFinal;
	ImageView resultImage, progressImageFirst, progressImageSecond;
	/**
	 * Mirrored into the preference "networkConnectionIsAvailable" so that a later onResume can
	 * tell that an earlier one found the network down and stopped the players.
	 */
	boolean networkAvailable = true;
	/**
	 * The Temp names hold only the first word of each name, cut to 16 characters by setActionBar;
	 * the toasts use these, so setActionBar must run first.
	 */
	public String toPerson, fromPerson, toPersonTemp, fromPersonTemp;
	/**
	 * Delay in milliseconds before playCardsIsDoneNewGame starts a new round.
	 */
	private int timeDelayToPlayAgain = 5000;
	/**
	 * Holds the last toast made by tToastCustomide; onPause and onKeyDown cancel it. onCreate
	 * shows one before any pause can happen, so it is set by the time they run.
	 */
	Toast toast;
	/**
	 * While true, dispatchKeyEvent consumes every back event with a toast; when false, any other
	 * key stops the music and back goes on to onKeyDown.
	 */
	boolean keyHandlingEnabled = true;
	/**
	 * Starts false, so setActionBar hides the bar; dispatchKeyEvent picks its fallback toast text
	 * from it.
	 */
	boolean actionBarVisible = false;
	/**
	 * titleTextSize and the three toast values are set per density in onCreate; for LDPI and any
	 * unknown density they stay 0.
	 */
	float titleTextSize;
	int bottomToastOffset;
	int topToastMargin;
	int bottomToastMargin;

	/**
	 * Checked means the background music is playing. The listener below flips the icon, and
	 * onPause and onKeyDown uncheck it after pausing the music.
	 */
	public static ToggleButton toggleBsubMain;

	/**
	 * Created in onCreate and replaced in onResume; they are static so the listener classes can
	 * reach them without this instance.
	 */
	public static MediaPlayer click_one, win_game_voice, win_game_sound, clicking, suffle_cards, error, found_thing; // sound

	/**
	 * Returns the fixed value 4; no field feeds it.
	 */
	public static int getMovieWidthSubMain() {
		int width = 4;
		return width;
	}

	Button nextBtn;
	
	boolean shuffleStarted = false;
	/**
	 * Raw lists; onCreate points all three names at one ArrayList, so a change through any of them
	 * shows in the others.
	 */
	List shuffledCards, cards, cardIds;
	/**
	 * In this declaration only gameRunning gets an initializer (true); the other five start false.
	 */
	boolean cardPicked, cardFound, gameFinished, stopAds, musicResumed, gameRunning = true;
	/**
	 * Built with true, so its thread is a daemon and does not keep the process alive.
	 */
	Timer soundTimer = new Timer(true);
	
	/**
	 * Cleared when a pause cuts the shuffle sound short; onResume reads it to decide whether to
	 * rebuild and replay that sound.
	 */
	boolean shuffleSoundPlaying = true;
	boolean pendingFlag = false;

	/**
	 * Set by onPause, onKeyDown and a network-down onResume, and cleared by a network-up onResume;
	 * dispatchKeyEvent chooses its toast text from it.
	 */
	boolean activityPaused = false;


	ImageButton imageButton;

	/**
	 * Filled with a fixed key only when an apk is deleted; that key is both the boolean preference
	 * name and the value stored under "mykeyAPKisDeleted".
	 */
	String apkDeletedKey;
	
	// CODE BEGIN for SHOW OVERFLOW
	private void makeActionOverflowMenuShown() {
		// Forces sHasPermanentMenuKey to false on this ViewConfiguration through reflection, so
		// the action bar shows an overflow button even on devices with a hardware menu key.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// getDeclaredField throws instead of returning null when the field is absent; that
			// case goes to the catch and is only logged.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			Log.d("InteractionActivity", e.getLocalizedMessage());
		}
	}
	// CODE END for SHOW OVERFLOW

	public float convertDpToPx(float pixel) {
		// Takes a dp value, despite the parameter name, and scales it by the display density.
		// Example: at density 1.5, 25 dp gives 37.5, which the int cast truncates to 37 and which
		// is returned as 37.0f.
		Resources r = getResources();
		float onePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, r.getDisplayMetrics());
		int px = (int) onePx;
		return px;
	}

	public void deleteApkFileAfterInstall(File root) {
		// Builds the file name from the app label with all whitespace and every '!' removed; a
		// label "My App!" would match the file "MyApp.apk".
		String apkName = getString(R.string.main_menu_label).replaceAll("\\s+", "");
		apkName = apkName.replaceAll("!", "");
		// listFiles returns null when root is not a readable directory, and the method then does
		// nothing.
		File[] list = root.listFiles();
		if (list == null) {
			return;
		} else {
			// Walks the tree depth first, recursing into every subdirectory before testing later
			// files at the same level.
			for (int i = 0; i < list.length; i++) {
				if (list[i].isDirectory()) {
					deleteApkFileAfterInstall(list[i]);
				} else if (list[i].getName().equals(apkName + ".apk")) {
					list[i].delete();
					// Setting i to the length ends the loop for this directory only; callers
					// higher up the recursion keep scanning their own lists.
					i = list.length;
					apkDeletedKey = "1982198999";
					// Stores the flag under the fixed key, then stores that key under
					// "mykeyAPKisDeleted". onCreate reads it back in that order, so later launches
					// skip the scan.
					VerificationCardID.putBoolPref(apkDeletedKey, true, getApplicationContext());
					MainActivity.putPref("mykeyAPKisDeleted", apkDeletedKey, getApplicationContext());
				}
			}
		}
	}

	// handles the hardware back key
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Both the down and the up event of one press arrive here, so in this mode each press
			// builds its toast twice and every back event returns true.
			if (keyHandlingEnabled) {					
				
				if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
					// The toast is chosen in a fixed order: paused with the win sound playing;
					// then paused, silent and online; then by whether the action bar is visible.
					if (win_game_sound.isPlaying() && activityPaused) {
						tToastCustomide(getString(R.string.press_back_dev_text_one) + "\n" + toPersonTemp + "!",
								bottomToastOffset - 3, "BOTTOM");
						return true;
					} else if (!win_game_sound.isPlaying() && activityPaused && isInternetWorking()) {
						tToastCustomide(getString(R.string.press_back_dev_text_two) + "\n" + toPersonTemp + "!",
								bottomToastOffset - 3, "BOTTOM");
						return true;
					} else {
						if (!actionBarVisible) {
							tToastCustomide(getString(R.string.press_back_text_one) + " " + fromPersonTemp + " "
									+ getString(R.string.press_back_text_two) + " " + fromPersonTemp + " "
									+ getString(R.string.press_back_text_three) + "\n" + toPersonTemp + "!",
									bottomToastOffset - 5, "BOTTOM");
							return true;
						} else if (actionBarVisible) {
							tToastCustomide(getString(R.string.press_back_text_four) + "\n" + toPersonTemp + "!",
									bottomToastOffset - 3, "BOTTOM");
							return true;
						}					
					
						return true;
					}
					
				}
			} else {
				// With key handling off, any key except back stops the looping music and is
				// consumed. Back falls through to super, which routes it to onKeyDown.
				if ((event.getKeyCode() != KeyEvent.KEYCODE_BACK)) {
					MainActivity.sr_sound.stop();
					return true;
				}
			}
			return super.dispatchKeyEvent(event);
		}
			
	public void displayAds() {
		
	    // Create the interstitial
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	    // Find the Ad View as defined in the layout
	    adBannerOne = (AdView) findViewById(R.id.adbannerview);
	    displayAds = MainActivity.getVariableAppCode();
	    testDeviceEnable = getString(R.string.device_testing_param);
	    // The YES branch adds the emulator and a named test device to the request; otherwise both
	    // branches do the same thing. Nothing loads unless the app code equals app_code_ad.
	    if(testDeviceEnable.equals("YES")) {
	    	 AdRequest adRequestBanner = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build();
	    	 if(displayAds.equals(getString(R.string.app_code_ad))) {
	    		 adBannerOne.loadAd(adRequestBanner);
	    		 interstitial.loadAd(adRequestBanner);
	    		 // Shows the interstitial as soon as it has loaded and pauses the banner behind
	    		 // it, then resumes the banner when the interstitial is closed.
	    		 interstitial.setAdListener(new AdListener() {
		    	  @Override
		    	  public void onAdLoaded() {
		    	    displayInterstitial();
		    	    adBannerOne.pause();
		    	   } 
		    	  @Override
		    	  public void onAdClosed() {
		    		adBannerOne.resume();
		    	  }
		    	 });
	    	 }
	    } else {
	    	 AdRequest adRequestBanner = new AdRequest.Builder().build();
	    	 if(displayAds.equals(getString(R.string.app_code_ad))) {
	    		 adBannerOne.loadAd(adRequestBanner);
	    		 interstitial.loadAd(adRequestBanner);
	    		 interstitial.setAdListener(new AdListener() {
		    	  @Override
		    	  public void onAdLoaded() {
		    	    displayInterstitial();
		    	    adBannerOne.pause();
		    	   } 
		    	  @Override
		    	  public void onAdClosed() {
		    		adBannerOne.resume();
		    	  }
		    	 });
	    	 }	    	
	    }
	}
 
	public void displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	}

	// checks whether the internet can be reached
	public boolean isInternetWorking () {
		// Sends an HTTPS request to google.com with a 10000 ms connect timeout. It returns true
		// only for response code 200; any IOException or other code gives false.
		boolean success = false;
		try {
		    URL url = new URL("https://google.com");
		    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		    connection.setConnectTimeout(10000);
		    // Runs on the calling thread; onCreate's StrictMode policy is what permits this from
		    // the UI thread in onResume and dispatchKeyEvent.
		    connection.connect();
		    success = connection.getResponseCode() == 200;
		    connection.disconnect();
		} catch (IOException e) {
		    e.printStackTrace();
		}	
		return success;
		
	 }

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_interaction);	
	    
		// permitAll lifts the ban on network access from the main thread that StrictMode would
		// otherwise enforce, so isInternetWorking can run where it is called.
		if (android.os.Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
			}
	  
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

		//ANIMATIONS
		clickAnimation = AnimationUtils.loadAnimation(this, R.anim.click);
		finalStageAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
		titleAnimation = AnimationUtils.loadAnimation(this, R.anim.title);
		resultAnimation = AnimationUtils.loadAnimation(this, R.anim.card_show);
		clickAnimationFirst = AnimationUtils.loadAnimation(this, R.anim.card_hide);
		clickAnimationSecond = AnimationUtils.loadAnimation(this, R.anim.card_flip);
		stageAnimation = AnimationUtils.loadAnimation(this, R.anim.card_slide);
		clickAnimationThird = AnimationUtils.loadAnimation(this, R.anim.card_fade);
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		viewAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out);
		nextBtnAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
		// The three card animations are loaded with the application context; the other animations
		// use the activity.
		cardAnimationA = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_animation_a);
		cardAnimationB = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_animation_b);
		cardAnimationC = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_animation_c);

		//
		// INIT COMPONENTS
		toggleBsubMain = (ToggleButton) findViewById(R.id.toggleBsubMain);
		nextBtn = (Button) findViewById(R.id.next_btn);
		// setActionBar splits both names, so MainActivity must supply them as non-null strings.
		toPerson = MainActivity.getVariableToPerson();
		fromPerson = MainActivity.getVariableFromPerson();
		
	
		bottomCardOne = (ImageView) findViewById(R.id.bottom_card_one);
		bottomCardTwo = (ImageView) findViewById(R.id.bottom_card_two);
		bottomCardThree = (ImageView) findViewById(R.id.bottom_card_three);
		bottomCardFour = (ImageView) findViewById(R.id.bottom_card_four);
		imageButton = (ImageButton) findViewById(R.id.image_button);
		topRightCard = (ImageView) findViewById(R.id.top_right_card);
		topCenterCard = (ImageView) findViewById(R.id.top_center_card);
		topLeftCard = (ImageView) findViewById(R.id.top_left_card);
		midRightCard = (ImageView) findViewById(R.id.mid_right_card);
		midCenterCard = (ImageView) findViewById(R.id.mid_center_card);
		midLeftCard = (ImageView) findViewById(R.id.mid_left_card);
		card1 = cardImage1 = topRightCard;
		card2 = cardImage2 = topCenterCard;
		card3 = cardImage3 = topLeftCard;
		card4 = cardImage4 = midRightCard;
		card5 = cardImage5 = midCenterCard;
		card6 = cardImage6 = midLeftCard;
		resultLayout = findViewById(R.id.result_layout);
		resultImage = (ImageView) findViewById(R.id.result_image);
		progressImageFirst = (ImageView) findViewById(R.id.progress_image_first);
		progressImageSecond = (ImageView) findViewById(R.id.progress_image_second);
		stageViewFirst = findViewById(R.id.stage_view_first);
		stageViewSecond = findViewById(R.id.stage_view_second);
		stageViewThird = findViewById(R.id.stage_view_third);
		stageViewFinal = findViewById(R.id.stage_view_final);
		
		// Must be set before setActionBar, which puts this prefix in front of the recipient's
		// first word in the title.
		titlePrefix = getString(R.string.title_prefix);

		//INIT MEDIAPLAYERS (SOUNDS)
		MainActivity.sr_sound = MediaPlayer.create(this, R.raw.this_5);
		MainActivity.sr_sound.start();
		MainActivity.sr_sound.setLooping(true);
		MainActivity.button_push = MediaPlayer.create(this, R.raw.button_push);
		click_one = MediaPlayer.create(this, R.raw.click_one);
		win_game_voice = MediaPlayer.create(this, R.raw.vw_perfect);
		win_game_sound = MediaPlayer.create(this, R.raw.audio_win_game);
		clicking = MediaPlayer.create(this, R.raw.clicking);
		// This shuffle sound ends the dealing phase; the completion listener attached below
		// unlocks the cards.
		suffle_cards = MediaPlayer.create(this, R.raw.suffle_cards_extended);
		error = MediaPlayer.create(this, R.raw.error);
		found_thing = MediaPlayer.create(this, R.raw.found_thing);
		
		// INIT LAYOUTPARAMS
		RelativeLayout.LayoutParams paramsTopRight = (RelativeLayout.LayoutParams) topRightCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsTopRight2 = (RelativeLayout.LayoutParams) topRightCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsTopCenter = (RelativeLayout.LayoutParams) topCenterCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsTopCenter2 = (RelativeLayout.LayoutParams) topCenterCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsTopLeft = (RelativeLayout.LayoutParams) topLeftCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsTopLeft2 = (RelativeLayout.LayoutParams) topLeftCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsMidRight = (RelativeLayout.LayoutParams) midRightCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsMidRight2 = (RelativeLayout.LayoutParams) midRightCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsMidCenter = (RelativeLayout.LayoutParams) midCenterCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsMidCenter2 = (RelativeLayout.LayoutParams) midCenterCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsMidLeft = (RelativeLayout.LayoutParams) midLeftCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsMidLeft2 = (RelativeLayout.LayoutParams) midLeftCard.getLayoutParams();
		RelativeLayout.LayoutParams paramsBottomOne = (RelativeLayout.LayoutParams) bottomCardOne.getLayoutParams();
		RelativeLayout.LayoutParams paramsBottomOne2 = (RelativeLayout.LayoutParams) bottomCardOne.getLayoutParams();
		RelativeLayout.LayoutParams paramsBottomTwo = (RelativeLayout.LayoutParams) bottomCardTwo.getLayoutParams();
		RelativeLayout.LayoutParams paramsBottomTwo2 = (RelativeLayout.LayoutParams) bottomCardTwo.getLayoutParams();
		RelativeLayout.LayoutParams paramsBottomThree = (RelativeLayout.LayoutParams) bottomCardThree.getLayoutParams();
		RelativeLayout.LayoutParams paramsBottomThree2 = (RelativeLayout.LayoutParams) bottomCardThree.getLayoutParams();
		RelativeLayout.LayoutParams paramsBottomFour = (RelativeLayout.LayoutParams) bottomCardFour.getLayoutParams();
		RelativeLayout.LayoutParams paramsBottomFour2 = (RelativeLayout.LayoutParams) bottomCardFour.getLayoutParams();
	 
		RelativeLayout.LayoutParams paramsImageButton = (RelativeLayout.LayoutParams) imageButton.getLayoutParams();
		RelativeLayout.LayoutParams paramsImageButton2 = (RelativeLayout.LayoutParams) imageButton.getLayoutParams();
		
		String deviceDensity = MainActivity.getDeviceDensity(this);

		// Values are in raw pixels for sizes and dp for margins. MDPI shrinks the top and mid
		// cards by 20 px, the bottom cards by 60 px and the button by 40×90. HDPI uses 20, 50 and
		// 10×76. XHDPI and above keep the layout's sizes.
		switch (deviceDensity) {
		case "LDPI":					
			break;
		// The mid row sits 76 dp below the top row; at density 1.0 that becomes 76 px through
		// convertDpToPx.
		case "MDPI":
			titleTextSize = 22;
			bottomToastOffset = 18;
			bottomToastMargin = 120;
			topToastMargin = 20;
			
			paramsTopRight.setMargins(0, 0, (int)convertDpToPx(10), 0);
			paramsTopRight2.width = paramsTopRight2.width - 20;
			paramsTopRight2.height = paramsTopRight2.height - 20;
			topRightCard.setLayoutParams(paramsTopRight2);

			paramsTopCenter.setMargins(0, 0, 0, 0);
			paramsTopCenter2.width = paramsTopCenter2.width - 20;
			paramsTopCenter2.height = paramsTopCenter2.height - 20;
			topCenterCard.setLayoutParams(paramsTopCenter2);

			paramsTopLeft.setMargins((int)convertDpToPx(10), 0, 0, 0);
			paramsTopLeft2.width = paramsTopLeft2.width - 20;
			paramsTopLeft2.height = paramsTopLeft2.height - 20;
			topLeftCard.setLayoutParams(paramsTopLeft2);

			// The top margin pushes the mid row below the top row, and the 10 dp side margins keep
			// the outer columns off the center card.
			paramsMidRight.setMargins(0, (int)convertDpToPx(76), (int)convertDpToPx(10), 0);
			paramsMidRight2.width = paramsMidRight2.width - 20;
			paramsMidRight2.height = paramsMidRight2.height - 20;
			midRightCard.setLayoutParams(paramsMidRight2);

			paramsMidCenter.setMargins(0, (int)convertDpToPx(76), 0, 0);
			paramsMidCenter2.width = paramsMidCenter2.width - 20;
			paramsMidCenter2.height =  paramsMidCenter2.height - 20;
			midCenterCard.setLayoutParams(paramsMidCenter2);

			paramsMidLeft.setMargins((int)convertDpToPx(10), (int)convertDpToPx(76), 0, 0);
			paramsMidLeft2.width =  paramsMidLeft2.width - 20;
			paramsMidLeft2.height =  paramsMidLeft2.height - 20;
			midLeftCard.setLayoutParams(paramsMidLeft2);

			paramsBottomOne.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomOne2.width = paramsBottomOne2.width - 60;
			paramsBottomOne2.height = paramsBottomOne2.height - 60;
			bottomCardOne.setLayoutParams(paramsBottomOne2);
	
			paramsBottomTwo.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomTwo2.width =  paramsBottomTwo2.width - 60;
			paramsBottomTwo2.height = paramsBottomTwo2.height - 60;
			bottomCardTwo.setLayoutParams(paramsBottomTwo2);
	
			paramsBottomThree.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomThree2.width = paramsBottomThree2.width - 60;
			paramsBottomThree2.height = paramsBottomThree2.height - 60;
			bottomCardThree.setLayoutParams(paramsBottomThree2);
	
			paramsBottomFour.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomFour2.width = paramsBottomFour2.width - 60;
			paramsBottomFour2.height = paramsBottomFour2.height - 60;
			bottomCardFour.setLayoutParams(paramsBottomFour2);
			
			paramsImageButton.setMargins(0, 0, (int)convertDpToPx(20), 0);
			paramsImageButton2.width = paramsImageButton2.width - 40;
			paramsImageButton2.height = paramsImageButton2.height - 90;
			imageButton.setLayoutParams(paramsImageButton2);
			
			break;
		// The mid row offset is 90 dp here; at density 1.5 convertDpToPx gives 135 px.
		case "HDPI":
			titleTextSize = 23;
			bottomToastOffset = 20;
			bottomToastMargin = 120;
			topToastMargin = 30;
					
			paramsTopRight.setMargins(0, 0, (int)convertDpToPx(10), 0);
			paramsTopRight2.width = paramsTopRight2.width - 20;
			paramsTopRight2.height = paramsTopRight2.height - 20;
			topRightCard.setLayoutParams(paramsTopRight2);

			paramsTopCenter.setMargins(0, 0, 0, 0);
			paramsTopCenter2.width = paramsTopCenter2.width - 20;
			paramsTopCenter2.height = paramsTopCenter2.height - 20;
			topCenterCard.setLayoutParams(paramsTopCenter2);

			paramsTopLeft.setMargins((int)convertDpToPx(10), 0, 0, 0);
			paramsTopLeft2.width = paramsTopLeft2.width - 20;
			paramsTopLeft2.height = paramsTopLeft2.height - 20;
			topLeftCard.setLayoutParams(paramsTopLeft2);

			paramsMidRight.setMargins(0, (int)convertDpToPx(90), (int)convertDpToPx(10), 0);
			paramsMidRight2.width = paramsMidRight2.width - 20;
			paramsMidRight2.height = paramsMidRight2.height - 20;
			midRightCard.setLayoutParams(paramsMidRight2);

			paramsMidCenter.setMargins(0, (int)convertDpToPx(90), 0, 0);
			paramsMidCenter2.width = paramsMidCenter2.width - 20;
			paramsMidCenter2.height =  paramsMidCenter2.height - 20;
			midCenterCard.setLayoutParams(paramsMidCenter2);

			paramsMidLeft.setMargins((int)convertDpToPx(10), (int)convertDpToPx(90), 0, 0);
			paramsMidLeft2.width =  paramsMidLeft2.width - 20;
			paramsMidLeft2.height =  paramsMidLeft2.height - 20;
			midLeftCard.setLayoutParams(paramsMidLeft2);

			paramsBottomOne.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomOne2.width = paramsBottomOne2.width - 50;
			paramsBottomOne2.height = paramsBottomOne2.height - 50;
			bottomCardOne.setLayoutParams(paramsBottomOne2);
	
			paramsBottomTwo.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomTwo2.width =  paramsBottomTwo2.width - 50;
			paramsBottomTwo2.height = paramsBottomTwo2.height - 50;
			bottomCardTwo.setLayoutParams(paramsBottomTwo2);
	
			paramsBottomThree.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomThree2.width = paramsBottomThree2.width - 50;
			paramsBottomThree2.height = paramsBottomThree2.height - 50;
			bottomCardThree.setLayoutParams(paramsBottomThree2);
	
			paramsBottomFour.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomFour2.width = paramsBottomFour2.width - 50;
			paramsBottomFour2.height = paramsBottomFour2.height - 50;
			bottomCardFour.setLayoutParams(paramsBottomFour2);
			
			paramsImageButton.setMargins(0, 0, (int)convertDpToPx(20), 0);
			paramsImageButton2.width = paramsImageButton2.width - 10;
			paramsImageButton2.height = paramsImageButton2.height - 76;
			imageButton.setLayoutParams(paramsImageButton2);
			
			break;
		// Sizes are reassigned to themselves, so only the margins change, with a 120 dp mid row
		// offset.
		case "XHDPI":
			titleTextSize = 23;
			bottomToastOffset = 21;
			bottomToastMargin = 170;
			topToastMargin = 30;
			
			paramsTopRight.setMargins(0, 0, (int)convertDpToPx(10), 0);
			paramsTopRight2.width = paramsTopRight2.width;
			paramsTopRight2.height = paramsTopRight2.height;
			topRightCard.setLayoutParams(paramsTopRight2);

			paramsTopCenter.setMargins(0, 0, 0, 0);
			paramsTopCenter2.width = paramsTopCenter2.width;
			paramsTopCenter2.height = paramsTopCenter2.height;
			topCenterCard.setLayoutParams(paramsTopCenter2);

			paramsTopLeft.setMargins((int)convertDpToPx(10), 0, 0, 0);
			paramsTopLeft2.width = paramsTopLeft2.width;
			paramsTopLeft2.height = paramsTopLeft2.height;
			topLeftCard.setLayoutParams(paramsTopLeft2);

			paramsMidRight.setMargins(0, (int)convertDpToPx(120), (int)convertDpToPx(10), 0);
			paramsMidRight2.width = paramsMidRight2.width;
			paramsMidRight2.height = paramsMidRight2.height;
			midRightCard.setLayoutParams(paramsMidRight2);

			paramsMidCenter.setMargins(0, (int)convertDpToPx(120), 0, 0);
			paramsMidCenter2.width = paramsMidCenter2.width;
			paramsMidCenter2.height =  paramsMidCenter2.height;
			midCenterCard.setLayoutParams(paramsMidCenter2);

			paramsMidLeft.setMargins((int)convertDpToPx(10), (int)convertDpToPx(120), 0, 0);
			paramsMidLeft2.width =  paramsMidLeft2.width;
			paramsMidLeft2.height =  paramsMidLeft2.height;
			midLeftCard.setLayoutParams(paramsMidLeft2);

			paramsBottomOne.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomOne2.width = paramsBottomOne2.width;
			paramsBottomOne2.height = paramsBottomOne2.height;
			bottomCardOne.setLayoutParams(paramsBottomOne2);
	
			paramsBottomTwo.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomTwo2.width =  paramsBottomTwo2.width;
			paramsBottomTwo2.height = paramsBottomTwo2.height;
			bottomCardTwo.setLayoutParams(paramsBottomTwo2);
	
			paramsBottomThree.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomThree2.width = paramsBottomThree2.width;
			paramsBottomThree2.height = paramsBottomThree2.height;
			bottomCardThree.setLayoutParams(paramsBottomThree2);
	
			paramsBottomFour.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomFour2.width = paramsBottomFour2.width;
			paramsBottomFour2.height = paramsBottomFour2.height;
			bottomCardFour.setLayoutParams(paramsBottomFour2);
			
			paramsImageButton.setMargins(0, 0, (int)convertDpToPx(20), 0);
			paramsImageButton2.width = paramsImageButton2.width;
			paramsImageButton2.height = paramsImageButton2.height;
			imageButton.setLayoutParams(paramsImageButton2);
			
			break;
		// Same layout as XHDPI, but with a smaller title (18) and a 160 dp toast margin.
		case "XXHDPI":
			titleTextSize = 18;
			bottomToastOffset = 21;
			bottomToastMargin = 160;
			topToastMargin = 30;
			
			paramsTopRight.setMargins(0, 0, (int)convertDpToPx(10), 0);
			paramsTopRight2.width = paramsTopRight2.width;
			paramsTopRight2.height = paramsTopRight2.height;
			topRightCard.setLayoutParams(paramsTopRight2);

			paramsTopCenter.setMargins(0, 0, 0, 0);
			paramsTopCenter2.width = paramsTopCenter2.width;
			paramsTopCenter2.height = paramsTopCenter2.height;
			topCenterCard.setLayoutParams(paramsTopCenter2);

			paramsTopLeft.setMargins((int)convertDpToPx(10), 0, 0, 0);
			paramsTopLeft2.width = paramsTopLeft2.width;
			paramsTopLeft2.height = paramsTopLeft2.height;
			topLeftCard.setLayoutParams(paramsTopLeft2);

			paramsMidRight.setMargins(0, (int)convertDpToPx(120), (int)convertDpToPx(10), 0);
			paramsMidRight2.width = paramsMidRight2.width;
			paramsMidRight2.height = paramsMidRight2.height;
			midRightCard.setLayoutParams(paramsMidRight2);

			paramsMidCenter.setMargins(0, (int)convertDpToPx(120), 0, 0);
			paramsMidCenter2.width = paramsMidCenter2.width;
			paramsMidCenter2.height = paramsMidCenter2.height;
			midCenterCard.setLayoutParams(paramsMidCenter2);

			paramsMidLeft.setMargins((int)convertDpToPx(10), (int)convertDpToPx(120), 0, 0);
			paramsMidLeft2.width =  paramsMidLeft2.width;
			paramsMidLeft2.height =  paramsMidLeft2.height;
			midLeftCard.setLayoutParams(paramsMidLeft2);
			
			paramsBottomOne.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomOne2.width = paramsBottomOne2.width;
			paramsBottomOne2.height = paramsBottomOne2.height;
			bottomCardOne.setLayoutParams(paramsBottomOne2);
	
			paramsBottomTwo.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomTwo2.width =  paramsBottomTwo2.width;
			paramsBottomTwo2.height = paramsBottomTwo2.height;
			bottomCardTwo.setLayoutParams(paramsBottomTwo2);
	
			paramsBottomThree.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomThree2.width = paramsBottomThree2.width;
			paramsBottomThree2.height = paramsBottomThree2.height;
			bottomCardThree.setLayoutParams(paramsBottomThree2);
	
			paramsBottomFour.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomFour2.width = paramsBottomFour2.width;
			paramsBottomFour2.height = paramsBottomFour2.height;
			bottomCardFour.setLayoutParams(paramsBottomFour2);
			
			paramsImageButton.setMargins(0, 0, (int)convertDpToPx(20), 0);
			paramsImageButton2.width = paramsImageButton2.width;
			paramsImageButton2.height = paramsImageButton2.height;
			imageButton.setLayoutParams(paramsImageButton2);
			
			break;
		// Same layout as XHDPI, with the largest title (25) and toast text offset (23).
		case "XXXHDPI":
			titleTextSize = 25;
			bottomToastOffset = 23;
			bottomToastMargin = 160;
			topToastMargin = 30;
			
			paramsTopRight.setMargins(0, 0, (int)convertDpToPx(10), 0);
			paramsTopRight2.width = paramsTopRight2.width;
			paramsTopRight2.height = paramsTopRight2.height;
			topRightCard.setLayoutParams(paramsTopRight2);

			paramsTopCenter.setMargins(0, 0, 0, 0);
			paramsTopCenter2.width = paramsTopCenter2.width;
			paramsTopCenter2.height = paramsTopCenter2.height;
			topCenterCard.setLayoutParams(paramsTopCenter2);

			paramsTopLeft.setMargins((int)convertDpToPx(10), 0, 0, 0);
			paramsTopLeft2.width = paramsTopLeft2.width;
			paramsTopLeft2.height = paramsTopLeft2.height;
			topLeftCard.setLayoutParams(paramsTopLeft2);

			paramsMidRight.setMargins(0, (int)convertDpToPx(120), (int)convertDpToPx(10), 0);
			paramsMidRight2.width = paramsMidRight2.width;
			paramsMidRight2.height = paramsMidRight2.height;
			midRightCard.setLayoutParams(paramsMidRight2);

			paramsMidCenter.setMargins(0, (int)convertDpToPx(120), 0, 0);
			paramsMidCenter2.width = paramsMidCenter2.width;
			paramsMidCenter2.height =  paramsMidCenter2.height;
			midCenterCard.setLayoutParams(paramsMidCenter2);

			paramsMidLeft.setMargins((int)convertDpToPx(10), (int)convertDpToPx(120), 0, 0);
			paramsMidLeft2.width =  paramsMidLeft2.width;
			paramsMidLeft2.height =  paramsMidLeft2.height;
			midLeftCard.setLayoutParams(paramsMidLeft2);

			paramsBottomOne.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomOne2.width = paramsBottomOne2.width;
			paramsBottomOne2.height = paramsBottomOne2.height;
			bottomCardOne.setLayoutParams(paramsBottomOne2);
	
			paramsBottomTwo.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomTwo2.width =  paramsBottomTwo2.width;
			paramsBottomTwo2.height = paramsBottomTwo2.height;
			bottomCardTwo.setLayoutParams(paramsBottomTwo2);
	
			paramsBottomThree.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomThree2.width = paramsBottomThree2.width;
			paramsBottomThree2.height = paramsBottomThree2.height;
			bottomCardThree.setLayoutParams(paramsBottomThree2);
	
			paramsBottomFour.setMargins(0, 0, 0, (int)convertDpToPx(26));
			paramsBottomFour2.width = paramsBottomFour2.width;
			paramsBottomFour2.height = paramsBottomFour2.height;
			bottomCardFour.setLayoutParams(paramsBottomFour2);
			
			paramsImageButton.setMargins(0, 0, (int)convertDpToPx(20), 0);
			paramsImageButton2.width = paramsImageButton2.width;
			paramsImageButton2.height = paramsImageButton2.height;
			imageButton.setLayoutParams(paramsImageButton2);
			
			break;
		default:
			break;
		}

		// Must follow the density switch, which sets titleTextSize, and precede the toast, which
		// reads toPersonTemp and fromPersonTemp filled here.
		setActionBar();

		// The toast text size is bottomToastOffset minus 5; on MDPI that is 18 - 5 = 13 sp.
		tToastCustomide(getString(R.string.press_back_text_one) + " " + fromPersonTemp + " " + getString(R.string.press_back_text_two) + " " + fromPersonTemp + " "
				+ getString(R.string.press_back_text_three) + "\n" + toPersonTemp + "!", bottomToastOffset - 5, "BOTTOM");

		// INIT SHUFFLE AND CARDS IMAGES		
		shuffledCards = new ArrayList();
		// cards and cardIds are aliases of shuffledCards, not copies.
		cards = cardIds = shuffledCards;
		
		// Six ids, one per top and mid card; card N shows the face of the id at index N-1.
		shuffledCards.add(107);
		shuffledCards.add(207);
		shuffledCards.add(407);
		shuffledCards.add(507);
		shuffledCards.add(607);
		shuffledCards.add(707);

		// RANDOM SHUFFLE CARDS
		Collections.shuffle(shuffledCards);
		
		// Each column shares one animation: A for right, B for center, C for left. The top and mid
		// card in a column therefore move together, starting when the views are first drawn.
		topRightCard.setAnimation(cardAnimationA);
		topCenterCard.setAnimation(cardAnimationB);
		topLeftCard.setAnimation(cardAnimationC);
		midRightCard.setAnimation(cardAnimationA);
		midCenterCard.setAnimation(cardAnimationB);
		midLeftCard.setAnimation(cardAnimationC);
		

		((AudioManager) this.getSystemService(Activity.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
		suffle_cards.start();
		
		if(suffle_cards.isPlaying()) {shuffleStarted = false;}
	
		  
		// The cards are ready when the shuffle sound finishes. The listener belongs to this
		// player instance, so a player created later, as in onResume, does not carry it.
		suffle_cards.setOnCompletionListener(new InteractionActivity$1(this));

		// CARDS LISTENERS
		topRightCard.setOnClickListener(new InteractionActivity$2(this));
		topCenterCard.setOnClickListener(new InteractionActivity$3(this));
		topLeftCard.setOnClickListener(new InteractionActivity$4(this));
		midRightCard.setOnClickListener(new InteractionActivity$5(this));
		midCenterCard.setOnClickListener(new InteractionActivity$6(this));
		midLeftCard.setOnClickListener(new InteractionActivity$7(this));

		// BUTTONS TOPBAR	

		toggleBsubMain.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// The state has already toggled by the time onClick runs. Checked resumes the
				// music and shows the volume-off icon; unchecked pauses it and shows volume-on, so
				// the icon shows the action a tap would take.
				if (toggleBsubMain.isChecked()) {
					MainActivity.sr_sound.start();
					fadeOutAnimation.reset();
					v.startAnimation(fadeOutAnimation);
					Drawable image = getResources().getDrawable(R.drawable.btn_volume_off);
					// use setBackgroundDrawable because setBackground
					// requires API level 16

					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
						toggleBsubMain.setBackground(image);
					} else {
						toggleBsubMain.setBackgroundDrawable(image);
					}

				} else {
					MainActivity.sr_sound.pause();
					fadeOutAnimation.reset();
					v.startAnimation(fadeOutAnimation);
					Drawable image = getResources().getDrawable(R.drawable.btn_volume_on);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
						toggleBsubMain.setBackground(image);
					} else {
						toggleBsubMain.setBackgroundDrawable(image);
					}
				}
			}
		});
		
		// BUTTON UNDER TOP BAR
		imageButton.setOnClickListener(new InteractionActivity$9(this));
		
		// BUTTON NEXT
		nextBtn.setOnClickListener(new InteractionActivity$10(this));

	// Runs in onCreate so the menu-key flag is already changed when the overflow menu is built.
	makeActionOverflowMenuShown();
	
	playCardsIsDoneNewGame();
	
	showAdsRecursive();
	
	// delete the downloaded apk file once it has been installed
	if (!VerificationCardID.getBoolPref(MainActivity.getPref("mykeyAPKisDeleted", getApplicationContext()), getApplicationContext())) { deleteApkFileAfterInstall(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)); }
		
	}

	// optionsMenu

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.interaction, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// the ads that showAdsRecursive posts stop with the game
		stopAds = true;
		// The banner is set only once displayAds has run, so it may still be null here.
		if (adBannerOne != null) {
			adBannerOne.destroy();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_about: {
			
			// The activity finishes before AboutActivity starts, so back from About does not
			// return to this game.
			aboutOpened = true;
			
			MainActivity.button_push.start();
			Intent intent = new Intent(this, AboutActivity.class);
			finish();
			startActivity(intent);
			break;
		}
		case R.id.action_share:
			// Any exception while building or launching the share chooser is swallowed, and the
			// menu still reports the item as handled.
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.main_menu_label));
				String shareBody = "\n" + getString(R.string.share_apk_text) + "\n\n";
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + getString(R.string.share_apk_link) + "\n\n");
				startActivity(Intent.createChooser(shareIntent, getString(R.string.choose)));
			} catch (Exception e) {
			}
			break;
		case R.id.action_exit: {
			// Ends the process at once; onPause and onDestroy do not run, so the stopAds flag and
			// banner cleanup are skipped.
			System.exit(0);
			break;
		}
		default:
			break;
		}
		// Returns true for every id, including the default case, so no item falls through to the
		// superclass.
		return true;
	}

	// exit activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes a held back key act once. This is reached only when
		// keyHandlingEnabled is false, because otherwise dispatchKeyEvent consumes back.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
				// Pauses the sounds in the same steps as onPause, then finishes and opens
				// MainActivity instead of just leaving.
				this.moveTaskToBack(true);
				
				activityPaused = true;
				
				toast.cancel();
				if(suffle_cards.isPlaying()) {suffle_cards.pause(); shuffleSoundPlaying = false;}
				MainActivity.sr_sound.pause();			
				// setChecked does not fire the OnClickListener, so the volume icon keeps whatever
				// image it last had.
				if (toggleBsubMain.isChecked()) {
					toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
				}
				
			MainActivity.button_push.start();
			Intent intent = new Intent(this, MainActivity.class);
			finish();
			startActivity(intent);
	
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onPause() { //KEY_HOME
		
		// API 21 and above inspects getAppTasks; older versions use getRunningTasks(1). In both,
		// the two inner branches run identical steps, so only an empty task list skips the
		// pausing.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { //DEVICE FOR API 21 AND ABOVE
			
			Context context = getApplicationContext();
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

			List<AppTask> tasks = activityManager.getAppTasks();
			
			if (!tasks.isEmpty()) {
							
				if (!tasks.get(0).getTaskInfo().equals(context.getPackageName())) {							
							
					activityPaused = true;
					toast.cancel();
					// Clears shuffleSoundPlaying only when the shuffle was still running; onResume
					// uses that to replay it from a fresh player.
					if(suffle_cards.isPlaying()) {suffle_cards.pause(); shuffleSoundPlaying = false;}
					MainActivity.sr_sound.pause();			
					if (toggleBsubMain.isChecked()) {
						toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
					}
				} else {
					
					activityPaused = true;
					toast.cancel();
					if(suffle_cards.isPlaying()) {suffle_cards.pause(); shuffleSoundPlaying = false;}
					MainActivity.sr_sound.pause();			
					if (toggleBsubMain.isChecked()) {
						toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
					}
				}	
				
				
			}
			
			// The banner is paused after super.onPause, and only if displayAds created it.
			super.onPause();  
		    if (adBannerOne != null) {
		        adBannerOne.pause();
		      }
			
		} else { //DEVICE BELOW API 21
			
			Context context = getApplicationContext();
			@SuppressWarnings("deprecation")
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

			@SuppressWarnings("deprecation")
			List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1); 
			
			if (!tasks.isEmpty()) {				
				
				if (!tasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
						
					activityPaused = true;
					toast.cancel();
					if(suffle_cards.isPlaying()) {suffle_cards.pause(); shuffleSoundPlaying = false;}
					MainActivity.sr_sound.pause();			
					if (toggleBsubMain.isChecked()) {
						toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
					}
				} else {									
	
					activityPaused = true;
					toast.cancel();
					if(suffle_cards.isPlaying()) {suffle_cards.pause(); shuffleSoundPlaying = false;}
					MainActivity.sr_sound.pause();			
					if (toggleBsubMain.isChecked()) {
						toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
					}
				}	
				
				
			}
			
			super.onPause();  
		    if (adBannerOne != null) {
		        adBannerOne.pause();
		      }
			
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Resume Ads
	    if (adBannerOne != null) {
	      adBannerOne.resume();
	    }	  
		
		// prefs and shPreferences are the same default preference file; the editor writes the flag
		// that shPreferences reads below.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		SharedPreferences shPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Offline with the ad app code: hides the toggle, stops both players and records that the
		// network was down. No new round is scheduled in this branch.
		if(!isInternetWorking() && MainActivity.getVariableAppCode().equals(getString(R.string.app_code_ad))) {
			
			tToast(getString(R.string.app_network_down_text));
			
			toggleBsubMain.setVisibility(View.INVISIBLE);
			MainActivity.sr_sound.stop();
			suffle_cards.stop();
			activityPaused = true;
			networkAvailable = false;
			editor.putBoolean("networkConnectionIsAvailable", networkAvailable);
			editor.apply(); 
				
		} else if (isInternetWorking() && MainActivity.getVariableAppCode().equals(getString(R.string.app_code_ad)) || isInternetWorking() && !MainActivity.getVariableAppCode().equals(getString(R.string.app_code_ad)) || 
		!isInternetWorking() && !MainActivity.getVariableAppCode().equals(getString(R.string.app_code_ad))) {
			
			// If an earlier onResume found the network down, both players were stopped, and a
			// stopped MediaPlayer cannot start again without preparing. They are released and
			// recreated, restarted, and the flag is written back as true.
			networkAvailable = shPreferences.getBoolean("networkConnectionIsAvailable", true);
			if(!networkAvailable) {
				activityPaused = false;
				
				toggleBsubMain.setVisibility(View.VISIBLE);
				MainActivity.sr_sound.release();
				MainActivity.sr_sound = MediaPlayer.create(this, R.raw.this_5);
				MainActivity.sr_sound.start();
				MainActivity.sr_sound.setLooping(true);
				suffle_cards.release();
				suffle_cards = MediaPlayer.create(this, R.raw.suffle_cards_extended);
				suffle_cards.start();
				networkAvailable = true;
				editor.putBoolean("networkConnectionIsAvailable", networkAvailable);
				editor.apply();
			}
			
			activityPaused = false;		
			// Schedules a round 5000 ms from now on every resume that gets here.
			playCardsIsDoneNewGame();
			// Only a pause that cut the shuffle short (shuffleSoundPlaying false) replaces the shuffle
			// player, with one that plays it again and gets the completion listener below; else the
			// player with its card-unlocking listener stays.
			if(!shuffleSoundPlaying) {
				suffle_cards.release();
				suffle_cards = MediaPlayer.create(this, R.raw.suffle_cards_extended);
				try {
				((AudioManager) this.getSystemService(Activity.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
				
				suffle_cards.start();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			suffle_cards.setOnCompletionListener(new InteractionActivity$13(this));
			}
		}	
		
	}
	
	public void playCardsIsDoneNewGame() {		
		// The Handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one; onCreate and onResume call it on the UI thread.
		Handler handler7 = new Handler();
		// A new round ($12) after timeDelayToPlayAgain (5000 ms); it posts the next one until the
		// card is found. onCreate and every onResume that reaches it schedule one.
		handler7.postDelayed(new InteractionActivity$12(this), timeDelayToPlayAgain);
		
	}
	
	public void setActionBar() {
		//ACTION BAR SETUP
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(true);
		
		// Only the first whitespace-separated word is used. A name starting with whitespace yields
		// an empty first element, and so an empty name in the title.
		String[] splitToPerson = toPerson.split("\\s+");
		String[] splitFromPerson = fromPerson.split("\\s+");

		// Words longer than 16 characters are cut; a 20-letter first word keeps its first 16
		// letters, and a 12-letter one stays whole.
		if (splitToPerson[0].length() > 16) {		
			getActionBar().setTitle(titlePrefix + " " + splitToPerson[0].substring(0, 16) + "!");
			toPersonTemp = splitToPerson[0].substring(0, 16);
		} else {			
			getActionBar().setTitle(titlePrefix + " " + splitToPerson[0] + "!");
			toPersonTemp = splitToPerson[0];
		}
		
		if (splitFromPerson[0].length() > 16) {			
			fromPersonTemp = splitFromPerson[0].substring(0, 16);
		} else {			
			fromPersonTemp = splitFromPerson[0];
		}

		final ActionBar actionBar = getActionBar();
		// Both colors are read from string resources; Color.parseColor throws
		// IllegalArgumentException if the text is not a valid color.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.string.action_bar_bg))));

		TextView tv = new TextView(getApplicationContext());
		Typeface type22 = Typeface.createFromAsset(getAssets(), MainActivity.Font2Other);

		tv.setTypeface(type22);
		// titleTextSize comes from the density switch in onCreate, so on LDPI or an unknown
		// density the title has size 0.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize); //TEXT SIZE
		tv.setSingleLine(true); // must be true !!!
		tv.startAnimation(titleAnimation);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); // width,  height
		tv.setLayoutParams(layoutParams);
		
		// Copies the title set above into the custom view, which then replaces the built-in title.
		tv.setText(actionBar.getTitle());
		tv.setTextColor(Color.parseColor(getString(R.string.action_bar_title))); // set title color
		tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

		// setDisplayOptions with a single flag replaces all options, which turns off the title
		// display enabled above and leaves only the custom TextView.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(tv);
		// actionBarVisible is false unless other code sets it, so the bar is hidden by default.
		if(actionBarVisible) {getActionBar().show();} else {getActionBar().hide();}
	}
	
	
	public void showAdsRecursive() {
		Handler handler9 = new Handler();
		// $11 shows the ads 40 000 ms later and posts itself again until stopAds is set.
		handler9.postDelayed(new InteractionActivity$11(this), 40000);
	}
	
	// STOP MP3 
	public void stopMusicSound(View v) {
		// stop music if playing when allow sound is pressed
		if (toggleBsubMain.isChecked()) {
			toggleBsubMain.setChecked(false);
			MainActivity.sr_sound.pause();
			v.startAnimation(clickAnimation); 
			}
	}
	
	// toast to center of the screen
	public void tToast(String message) {
		// Long-duration toast centered with no offset; onResume uses it for the network-down
		// message.
		Toast tst = Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_LONG);
		tst.setGravity(Gravity.CENTER, 0, 0);
		tst.show();
	}
	
	public void tToastCustomide(String message, int size, String orientation) {
		final Context toastContext = getApplicationContext();
		// Loads the typeface from assets on every call, and replaces the toast field so a later
		// cancel reaches only the newest toast.
		Typeface tf = Typeface.createFromAsset(getAssets(), MainActivity.FontNames);

		toast = Toast.makeText(toastContext, message, Toast.LENGTH_SHORT);

		View toastLayout = toast.getView();
	    TextView toastTV = (TextView)toastLayout.findViewById(android.R.id.message);
	    toastTV.setTypeface(tf);
	    // size is taken as sp, the unit setTextSize(float) uses; callers pass bottomToastOffset
	    // minus 3 or 5.
	    toastTV.setTextSize(size);
	    toastTV.setSingleLine(false);
	    toastTV.setTextColor(Color.WHITE);
	    // Any orientation other than "BOTTOM" places the toast at the top. Margins are in dp; for
	    // example, the MDPI bottom margin of 120 dp becomes 180 px at density 1.5.
	    if(orientation.equals("BOTTOM")) {
	    	toast.setGravity(Gravity.BOTTOM, 0, (int)convertDpToPx(bottomToastMargin)); 
	    } else {
	    	toast.setGravity(Gravity.TOP, 0, (int)convertDpToPx(topToastMargin)); 	
	    }

	    toastLayout.setBackgroundResource(R.drawable.item_background);
	    
	    toast.show();
		}

}
