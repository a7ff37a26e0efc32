/*
 * Robolectric tests of InteractionActivity's screen apart from the card game: the title, names
 * toast, music toggle, menu, back key, pause and network handling, and removal of a downloaded
 * apk. The shared play helper builds the greeting through MainActivityTest.greet and clicks
 * clickMe. It then tears the greeting down and builds the game from the Intent the greeting
 * started. Host.network switches between calls the answer that the game's connectivity check
 * receives.
 */
package com.telritro.sorry2.english;

import static com.telritro.sorry2.english.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InteractionActivityTest {

    /** The greeting for Mary from Tom, then its clickMe, which opens the game. */
    static ActivityController<InteractionActivity> play(String appCode) {
        // The receiver is given in mixed case; the toasts and title expect only its first word,
        // capitalised.
        ActivityController<MainActivity> greeting = MainActivityTest.greet(true, "mARY ann lee", appCode);
        greeting.get().findViewById(R.id.clickMe).performClick();
        Intent opened = shadowOf(greeting.get()).getNextStartedActivity();
        // The greeting goes through its full teardown before the game is built from the Intent it
        // started.
        greeting.pause().stop().destroy();
        return Robolectric.buildActivity(InteractionActivity.class, opened).setup();
    }

    static String namesToast(InteractionActivity activity) {
        // The expected names toast holds three text parts, the sender's name twice, and the
        // receiver's cut name after a line break.
        return activity.getString(R.string.press_back_text_one) + " Tom " + activity.getString(R.string.press_back_text_two)
                + " Tom " + activity.getString(R.string.press_back_text_three) + "\nMary!";
    }

    static void back(InteractionActivity activity) {
        // Sends only the BACK key's ACTION_DOWN, and requires that the activity reports it as
        // handled.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    static int resId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startsWithTheTitleTheNamesToastAndTheShuffle() {
        InteractionActivity activity = play("2026PLUS").get();

        assertEquals("Sorry Mary!", activity.getActionBar().getTitle().toString());
        assertEquals("Sorry Mary!", ((TextView) activity.getActionBar().getCustomView()).getText().toString());
        assertFalse(activity.getActionBar().isShowing());
        assertEquals(namesToast(activity), ShadowToast.getTextOfLatestToast());
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // The toast's message view must carry a typeface other than the default.
        assertNotEquals(Typeface.DEFAULT, toastText.getTypeface());
        assertTrue(MainActivity.sr_sound.isPlaying());
        assertTrue("the shuffle heard is the game's", InteractionActivity.suffle_cards.isPlaying());

        // shuffleStarted stays false while the shuffle sound plays and turns true only after it
        // ends.
        assertFalse(activity.shuffleStarted);
        idle(2);
        assertTrue("the cards are ready once the shuffle sound ends", activity.shuffleStarted);
    }

    @Test
    public void longNamesAreCutToTheirFirstWordOfSixteen() {
        InteractionActivity activity = play("2026PLUS").get();
        // Sets the fields directly and reruns setActionBar. A first word over sixteen characters
        // keeps its first sixteen, so Alexandrinamariaxyz becomes Alexandrinamaria, and a sender
        // name with a leading space leaves fromPersonTemp empty.
        activity.toPerson = "Alexandrinamariaxyz Lee";
        activity.fromPerson = " Tom";
        activity.setActionBar();
        assertEquals("Sorry Alexandrinamaria!", activity.getActionBar().getTitle().toString());
        assertEquals("", activity.fromPersonTemp);
    }

    @Test
    public void musicToggleSwitchesTheMusicAndItsIcon() {
        InteractionActivity activity = play("2026PLUS").get();
        View toggle = activity.findViewById(R.id.toggleBsubMain);

        toggle.performClick();
        assertFalse(MainActivity.sr_sound.isPlaying());
        // The icon names the action a tap would take: volume on while the music is off, volume off
        // while it plays.
        assertEquals(R.drawable.btn_volume_on, resId(toggle));
        toggle.performClick();
        assertTrue(MainActivity.sr_sound.isPlaying());
        assertEquals(R.drawable.btn_volume_off, resId(toggle));
    }

    @Test
    public void aboutOpensFromTheMenuWithTheAppsNameAndText() {
        InteractionActivity activity = play("2026PLUS").get();

        shadowOf(activity).clickMenuItem(R.id.action_about);
        // Opening About finishes the game activity. The about screen's title is the app name, and
        // its single content child holds the about text.
        assertTrue(activity.isFinishing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        assertEquals(about.getString(R.string.app_name), about.getTitle().toString());
        ViewGroup content = about.findViewById(android.R.id.content);
        assertEquals(about.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void menuSharesTheAppAndExits() {
        InteractionActivity activity = play("2026PLUS").get();

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share goes through a chooser whose inner intent carries the menu label as subject and
        // both the share text and link in its body.
        assertEquals(activity.getString(R.string.main_menu_label), share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.share_apk_text)));
        assertTrue(text.contains(activity.getString(R.string.share_apk_link)));

        // Exits.status catches the System.exit that Exit calls and returns its status, which must
        // be 0.
        assertEquals(Integer.valueOf(0), Exits.status(() -> shadowOf(activity).clickMenuItem(R.id.action_exit)));
    }

    @Test
    public void backKeyToastsTheNames() {
        InteractionActivity activity = play("2026PLUS").get();
        ShadowToast.reset();
        back(activity);
        assertEquals(namesToast(activity), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyToastDependsOnPauseWinSoundAndNetwork() {
        InteractionActivity activity = play("2026PLUS").get();

        // Under these conditions the back key gives these toasts: text four while actionBarVisible
        // is set; dev text two when paused with the network up; the names toast once the network
        // is down; dev text one once win_game_sound plays.
        activity.actionBarVisible = true;
        back(activity);
        assertEquals(activity.getString(R.string.press_back_text_four) + "\nMary!", ShadowToast.getTextOfLatestToast());
        activity.actionBarVisible = false;

        activity.activityPaused = true;
        back(activity);
        assertEquals(activity.getString(R.string.press_back_dev_text_two) + "\nMary!", ShadowToast.getTextOfLatestToast());
        Host.network(false);
        back(activity);
        assertEquals(namesToast(activity), ShadowToast.getTextOfLatestToast());
        InteractionActivity.win_game_sound.start();
        back(activity);
        assertEquals(activity.getString(R.string.press_back_dev_text_one) + "\nMary!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseStopsTheMusicAndANetworkLossStopsPlayUntilItIsBack() {
        ActivityController<InteractionActivity> controller = play("2026BSIC");
        InteractionActivity activity = controller.get();

        // Pausing sets activityPaused, stops the music and unchecks the toggle.
        controller.pause();
        assertTrue(activity.activityPaused);
        assertFalse(MainActivity.sr_sound.isPlaying());
        assertFalse(InteractionActivity.toggleBsubMain.isChecked());

        Host.network(false);
        // Under 2026BSIC, resuming offline toasts network down, hides the toggle and clears
        // networkAvailable. A later pause and resume with the network up restores all of it, and
        // the music plays again.
        controller.resume();
        assertEquals(activity.getString(R.string.app_network_down_text), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, InteractionActivity.toggleBsubMain.getVisibility());
        assertFalse(activity.networkAvailable);

        Host.network(true);
        controller.pause().resume();
        assertTrue(activity.networkAvailable);
        assertFalse(activity.activityPaused);
        assertEquals(View.VISIBLE, InteractionActivity.toggleBsubMain.getVisibility());
        assertTrue("the players are rebuilt", MainActivity.sr_sound.isPlaying());
    }

    @Test
    public void networkLossStopsPlayOnlyWithTheBasicCode() {
        // The same loss under 2026PLUS leaves networkAvailable true and the toggle visible.
        ActivityController<InteractionActivity> controller = play("2026PLUS");
        Host.network(false);
        controller.pause().resume();
        assertTrue(controller.get().networkAvailable);
        assertEquals(View.VISIBLE, InteractionActivity.toggleBsubMain.getVisibility());
    }

    @Test
    public void downloadedApkIsDeletedOnce() throws Exception {
        // SorryCard.apk in the public downloads folder is deleted on the first game start, and the
        // flag stored under the key name getPref returns turns true. A second start leaves a new
        // copy in place.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File apk = new File(downloads, "SorryCard.apk");
        downloads.mkdirs();
        apk.createNewFile();

        play("2026PLUS");
        assertFalse(apk.exists());
        assertTrue(VerificationCardID.getBoolPref(MainActivity.getPref("mykeyAPKisDeleted",
                RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication()));

        apk.createNewFile();
        play("2026PLUS");
        assertTrue("never looked for again", apk.exists());
    }

    @Test
    public void apkSearchGoesIntoFoldersAndMatchesTheExactName() throws Exception {
        InteractionActivity activity = play("2026PLUS").get();
        // deleteApkFileAfterInstall searches the given folder recursively and removes only the
        // exact name. The nested copy goes; sorrycard.apk and SorryCard.apk.txt stay.
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "search");
        File nested = new File(root, "a/b/SorryCard.apk");
        File otherCase = new File(root, "sorrycard.apk");
        File otherName = new File(root, "SorryCard.apk.txt");
        nested.getParentFile().mkdirs();
        for (File file : new File[]{nested, otherCase, otherName}) {
            file.createNewFile();
        }

        activity.deleteApkFileAfterInstall(root);
        assertFalse(nested.exists());
        assertTrue(otherCase.exists());
        assertTrue(otherName.exists());
    }
}
