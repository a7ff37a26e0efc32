/*
 * Robolectric tests that drive MainActivity through greeting, music, recording playback, ads,
 * permissions and screen sizing. Each test first stores a card and a network state through the
 * Host calls in greet, then builds the activity with setup(), so the card is in place when the
 * activity starts. The activity's players and toggle are static fields (sr_sound, sr_record,
 * toggleBmain), so assertions read them directly, and values left by one greeting stay visible to
 * the next. The main looper runs paused, so delayed steps only happen when idle advances its
 * clock.
 */
package com.telritro.sorry2.english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Passed as the recorded message in every stored card; the tests only play it and never check
     * its bytes.
     */
    static final byte[] RECORDING = "RIFF recorded message".getBytes();

    /**
     * Stores the network state and the card before building, then runs the activity through
     * setup() (create, start, resume). It returns the controller so a test can drive pause, resume
     * and destroy later.
     */
    static ActivityController<MainActivity> greet(boolean networkUp, String to, String appCode) {
        Host.phone(networkUp);
        Host.storeCard(to, "Tom", "I am sorry", RECORDING, "#C2185B", appCode);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Advances the paused main looper's clock and runs every task posted within that time; tests
     * use 2 seconds for the greeting's and recording's timed steps and 7 for the ads.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as false.
     */
    static boolean visible(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void greetsTheStoredRecipientWithMusic() {
        MainActivity activity = greet(true, "mARY ann lee", "2026PLUS").get();

        TextView to = activity.findViewById(R.id.To);
        assertEquals("Mary Ann", to.getText().toString());
        // Drops the alpha byte and formats six uppercase hex digits, so 0xFFC2185B becomes
        // "#C2185B", the same form as the entries in colorHexes.
        String colour = String.format("#%06X", to.getCurrentTextColor() & 0xFFFFFF);
        assertTrue(colour, Arrays.asList(activity.colorHexes).contains(colour));
        assertNotNull(to.getTypeface());
        assertTrue(MainActivity.sr_sound.isPlaying());
        assertTrue(MainActivity.sr_sound.isLooping());
        // Two seconds give the delayed step that shows the record button time to run.
        idle(2);
        assertTrue("the record button shows once the swing ends", visible(activity, R.id.btnImage));
    }

    @Test
    public void namesAreCasedAndCutToSixteenCharactersAndTwoWords() {
        // Pairs of stored name and expected greeting: the name is trimmed, each word is
        // capitalised and the rest lowercased, then it is cut to 16 characters and two words. For
        // example, "abcdefghij klmnopqrst" has 21 characters, its first 16 are "abcdefghij klmno",
        // and that becomes "Abcdefghij Klmno"; "alexandrinamariaxyz" is cut to "Alexandrinamaria".
        String[][] cases = {{"jOHN", "John"}, {"alexandrinamariaxyz", "Alexandrinamaria"},
                {"abcdefghij klmnopqrst", "Abcdefghij Klmno"}, {"mARY ann lee", "Mary Ann"}, {"mary ", "Mary"},
                {" mary", "Mary"}};
        for (String[] name : cases) {
            greet(true, name[0], "2026PLUS");
            // getVariableToPerson is static, so it reflects the most recent greeting.
            assertEquals(name[1], MainActivity.getVariableToPerson());
        }
    }

    @Test
    public void musicToggleStopsAndStartsTheMusic() {
        MainActivity activity = greet(true, "Mary", "2026PLUS").get();

        // The first click turns the music and its toggle off, and the second turns the music back
        // on.
        activity.findViewById(R.id.toggle_main_sound).performClick();
        assertFalse(MainActivity.toggleBmain.isChecked());
        assertFalse(MainActivity.sr_sound.isPlaying());
        activity.findViewById(R.id.toggle_main_sound).performClick();
        assertTrue(MainActivity.sr_sound.isPlaying());
    }

    @Test
    public void recordButtonPlaysTheRecordingThenShowsClickMe() throws Exception {
        MainActivity activity = greet(true, "Mary", "2026PLUS").get();
        idle(2);
        // Maps every file descriptor given to a media player to the data source "corrupt", which
        // is registered to throw IOException. The first press therefore fails to load the
        // recording, and the greeting must stay unchanged.
        DataSource.setFileDescriptorTransform((fd, offset) -> "corrupt");
        ShadowMediaPlayer.addException(DataSource.toDataSource("corrupt"), new IOException("corrupt audio"));
        activity.findViewById(R.id.btnImage).performClick();
        assertTrue("a recording that cannot play leaves the greeting as it was", MainActivity.sr_sound.isPlaying());
        assertTrue(visible(activity, R.id.btnImage));
        assertFalse(visible(activity, R.id.stopIcon));

        // Restores normal data-source handling so the second press can play the recording.
        DataSource.reset();
        activity.findViewById(R.id.btnImage).performClick();
        assertTrue(MainActivity.sr_record.isPlaying());
        assertFalse(MainActivity.sr_sound.isPlaying());
        assertFalse(MainActivity.toggleBmain.isChecked());
        assertFalse(visible(activity, R.id.imagemMain1));
        assertFalse(visible(activity, R.id.gifimageMain));
        assertFalse(visible(activity, R.id.To));
        assertTrue(visible(activity, R.id.imagemMain2));
        assertTrue(visible(activity, R.id.stopIcon));
        assertEquals(R.drawable.bg_repeat_hand_stars,
                shadowOf(activity.findViewById(R.id.topLayout).getBackground()).getCreatedFromResId());
        assertFalse(visible(activity, R.id.clickMe));

        // Two seconds on, the test expects the music and its toggle back on and the click-me
        // control shown.
        idle(2);
        assertTrue(MainActivity.sr_sound.isPlaying());
        assertTrue(MainActivity.toggleBmain.isChecked());
        assertTrue(visible(activity, R.id.clickMe));
    }

    @Test
    public void clickMeOpensTheGameAndClosesTheGreeting() {
        ActivityController<MainActivity> controller = greet(true, "Mary", "2026PLUS");

        controller.get().findViewById(R.id.clickMe).performClick();
        assertEquals(InteractionActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        // Runs the finishing activity through the rest of its lifecycle so it is torn down before
        // the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void closeButtonExits() {
        MainActivity activity = greet(true, "Mary", "2026PLUS").get();
        // Exits.status runs the click and returns the exit status it captured; 0 is expected.
        assertEquals(Integer.valueOf(0), Exits.status(() -> activity.findViewById(R.id.closeBtn).performClick()));
    }

    @Test
    public void offlineWithTheBasicCodeAdvisesToConnect() {
        // Clears the recording player that earlier tests left in the static field, so the offline
        // path starts with none.
        MainActivity.sr_record = null; // the app's first start: no greeting has made a player yet
        ActivityController<MainActivity> controller = greet(false, "Mary", "2026BSIC");
        MainActivity activity = controller.get();

        assertEquals(activity.getString(R.string.main_network_advice), ShadowToast.getTextOfLatestToast());
        int[] controls = {R.id.clickMe, R.id.closeBtn, R.id.btnImage, R.id.toggle_main_sound, R.id.gifimageMain,
                R.id.imagemMain1, R.id.imagemMain2};
        for (int id : controls) {
            assertFalse(visible(activity, id));
        }
        assertFalse(MainActivity.sr_sound.isPlaying());
        assertEquals("", ((TextView) activity.findViewById(R.id.To)).getText().toString());

        // After the network returns, a pause and resume must still leave the music off.
        Host.network(true);
        controller.pause().resume();
        assertFalse(MainActivity.sr_sound.isPlaying());
    }

    @Test
    public void greetingNeedsTheNetworkOnlyForTheBasicCode() {
        // Each row is {network up, app code, expected}. Only offline with the basic code hides the
        // close button and keeps the music silent.
        Object[][] cases = {{true, "2026BSIC", true}, {true, "2026PLUS", true}, {false, "2026PLUS", true},
                {false, "2026BSIC", false}};
        for (Object[] c : cases) {
            MainActivity activity = greet((Boolean) c[0], "Mary", (String) c[1]).get();
            assertEquals(Arrays.toString(c), c[2], visible(activity, R.id.closeBtn));
            assertEquals(Arrays.toString(c), c[2], MainActivity.sr_sound.isPlaying());
        }
    }

    @Test
    public void adsAreAskedForWithTheBasicCodeOnly() {
        ActivityController<MainActivity> controller = greet(true, "Mary", "2026BSIC");
        MainActivity basic = controller.get();
        // Waits seven seconds before checking, so that any delayed ad request has been made.
        idle(7);
        AdView banner = basic.findViewById(R.id.avm_banner);
        assertTrue(banner.isLoading());
        // The interstitial is a private field, so it is read by reflection.
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(basic, "interstitial")).isLoading());
        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());
        controller.pause().stop().destroy();
        // Destroying the activity must destroy the banner, which clears its loading flag.
        assertFalse("a destroyed banner drops its request", banner.isLoading());

        // With the plus code, even after the same wait, no banner request is made.
        MainActivity plus = greet(true, "Mary", "2026PLUS").get();
        idle(7);
        assertFalse(((AdView) plus.findViewById(R.id.avm_banner)).isLoading());
    }

    @Test
    public void backKeyPauseAndResumeStopAndBringBackTheMusic() {
        ActivityController<MainActivity> controller = greet(true, "Mary", "2026PLUS");

        // onKeyDown returns true for the back key, so it consumes the event; the test expects the
        // music and toggle to go off.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(MainActivity.sr_sound.isPlaying());
        assertFalse(MainActivity.toggleBmain.isChecked());
        controller.resume();
        assertTrue(MainActivity.sr_sound.isPlaying());
        assertTrue(MainActivity.toggleBmain.isChecked());

        controller.pause();
        assertFalse(MainActivity.sr_sound.isPlaying());
        assertFalse(MainActivity.toggleBmain.isChecked());
        controller.resume();
        assertTrue(MainActivity.sr_sound.isPlaying());
    }

    @Test
    public void storagePermissionIsAskedAndARefusalClosesTheApp() {
        Host.phone(true);
        // Denies the permission before the activity is built, so setup() finds it missing and asks
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.storeCard("Mary", "Tom", "I am sorry", RECORDING, "#C2185B", "2026PLUS");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Empty arrays model a request that was interrupted; they must not count as a refusal.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse("an interrupted request is no refusal", activity.isFinishing());
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sizesFollowTheDensityBucket() {
        MainActivity mdpi = greet(true, "Mary", "2026PLUS").get();
        // At the default mdpi density the image width is 150 - 80 = 70 pixels and the name's text
        // size is 35 pixels.
        assertEquals(150 - 80, mdpi.findViewById(R.id.imagemMain1).getLayoutParams().width);
        assertEquals(35, ((TextView) mdpi.findViewById(R.id.To)).getTextSize(), 0.01);

        // New qualifiers apply to activities built afterwards, so the next greeting runs at xhdpi.
        RuntimeEnvironment.setQualifiers("xhdpi");
        MainActivity xhdpi = greet(true, "Mary", "2026PLUS").get();
        // At xhdpi the width is 300 pixels, and the text size is 50dp converted with xhdpi
        // metrics.
        assertEquals(300, xhdpi.findViewById(R.id.imagemMain1).getLayoutParams().width);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, xhdpi.getResources().getDisplayMetrics()),
                ((TextView) xhdpi.findViewById(R.id.To)).getTextSize(), 0.01);
    }

    @Test
    public void densityBucketsAreHalfOpenRanges() {
        MainActivity activity = greet(true, "Mary", "2026PLUS").get();
        // Values at and just past each boundary show that every bucket includes its lower bound
        // and excludes its upper one: 1.3 is still MDPI, 1.5 is HDPI, 2.625 is XHDPI and 3.0 is
        // XXHDPI.
        float[] densities = {0.75f, 1.0f, 1.3f, 1.5f, 2.0f, 2.625f, 3.0f, 3.5f, 4.0f};
        String[] buckets = {"LDPI", "MDPI", "MDPI", "HDPI", "XHDPI", "XHDPI", "XXHDPI", "XXHDPI", "XXXHDPI"};
        for (int i = 0; i < densities.length; i++) {
            // Changes the density in place so getDeviceDensity reads each value without rebuilding
            // the activity.
            activity.getResources().getDisplayMetrics().density = densities[i];
            assertEquals(String.valueOf(densities[i]), buckets[i], MainActivity.getDeviceDensity(activity));
        }
    }

    @Test
    public void screenSizeReadsTheSameInACommaLocale() {
        MainActivity activity = greet(true, "Mary", "2026PLUS").get();
        Locale before = Locale.getDefault();
        String size = MainActivity.getDevicePhysicalScreenSize(activity);
        try {
            // The German locale writes decimals with a comma, yet the size text must stay the
            // same. The finally block restores the default locale so later tests are unaffected.
            Locale.setDefault(Locale.GERMANY);
            assertEquals(size, MainActivity.getDevicePhysicalScreenSize(activity));
        } finally {
            Locale.setDefault(before);
        }
    }
}
