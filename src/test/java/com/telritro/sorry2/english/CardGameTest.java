/*
 * Robolectric tests of the card game in InteractionActivity. Each test starts the game through
 * play, which opens it from the greeting, and then ready, which idles until the first shuffle is
 * done. Static helpers map card positions to views, shuffled values to face drawables, and views
 * to the resource they were drawn from; other test classes reuse ready, card and press. The tests
 * move time forward with idle and nextRound so that rounds, result screens and ad reloads fall
 * due. They then check the game's package-visible fields and its static media players.
 */
package com.telritro.sorry2.english;

import static com.telritro.sorry2.english.InteractionActivityTest.play;
import static com.telritro.sorry2.english.InteractionActivityTest.resId;
import static com.telritro.sorry2.english.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CardGameTest {

    /**
     * The drawable every card shows again once a new round turns the cards back, as
     * newRoundsReshuffleUntilTheCardIsFound checks.
     */
    static final int CARD_BACK = 0x7f02004c;
    /**
     * Position i of shuffledCards belongs to CARDS[i]. That is why (indexOf(107) + 1) % 6 picks
     * the view next to the winning card.
     */
    static final int[] CARDS = {R.id.top_right_card, R.id.top_center_card, R.id.top_left_card, R.id.mid_right_card,
            R.id.mid_center_card, R.id.mid_left_card};

    /** The game with its cards ready after the first shuffle. */
    static InteractionActivity ready(ActivityController<InteractionActivity> controller) {
        // Idles past the end of the shuffle sound, which Host makes last 1000 ms; shuffleStarted
        // turns true only after it ends.
        idle(2);
        assertTrue(controller.get().shuffleStarted);
        return controller.get();
    }

    static ImageView card(InteractionActivity activity, int index) {
        return activity.findViewById(CARDS[index]);
    }

    /**
     * Finds the value's position in the list 107..707 and returns the drawable at the same
     * position, so 207 gives the second entry. Any other value gives index -1, which throws
     * ArrayIndexOutOfBoundsException.
     */
    static int face(int id) {
        return new int[]{0x7f020086, 0x7f020081, 0x7f020082, 0x7f020083, 0x7f020084, 0x7f020085}[
                java.util.Arrays.asList(107, 207, 407, 507, 607, 707).indexOf(id)];
    }

    static int drawable(ImageView card) {
        // Compares pictures by the resource id that the drawable's shadow records.
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    /**
     * After any pick, whichever card was tapped, every card must show the face for the value at
     * its own position.
     */
    static void assertFacesShown(InteractionActivity activity) {
        for (int i = 0; i < 6; i++) {
            assertEquals(face((Integer) activity.shuffledCards.get(i)), drawable(card(activity, i)));
        }
    }

    /**
     * Marks the button held before clicking. aPressCountsEvenWhenNotHeld shows that a click
     * without this still counts but leaves the stage views unchanged until a held press follows.
     */
    static void press(View button) {
        button.setPressed(true);
        button.performClick();
    }

    @Test
    public void theCardOver107IsFoundAndTheResultFollows() {
        InteractionActivity activity = ready(play("2026PLUS"));

        // The card holding 107 wins. Tapping it sets cardFound, shows the found toast ending in
        // the receiver's cut name, starts found_thing and turns the music toggle off.
        card(activity, activity.shuffledCards.indexOf(107)).performClick();
        assertFacesShown(activity);
        assertTrue(activity.cardFound);
        assertEquals(activity.getString(R.string.found_text) + "\nMary!", ShadowToast.getTextOfLatestToast());
        assertTrue(InteractionActivity.found_thing.isPlaying());
        assertFalse(InteractionActivity.toggleBsubMain.isChecked());

        // After the delay, all six cards are hidden, the result background and views show, and the
        // music toggle and sr_sound come back on.
        idle(3);
        for (int i = 0; i < 6; i++) {
            assertEquals(View.INVISIBLE, card(activity, i).getVisibility());
        }
        assertEquals(R.drawable.result_background, resId(activity.findViewById(R.id.root_layout)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_image).getVisibility());
        assertTrue(InteractionActivity.toggleBsubMain.isChecked());
        assertTrue(MainActivity.sr_sound.isPlaying());
        assertEquals(activity.getString(R.string.result_text) + "\nMary!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherCardShowsAllFacesWithTheErrorSoundOncePerRound() {
        InteractionActivity activity = ready(play("2026PLUS"));
        // Adding one modulo 6 always lands on a different position; for example, 107 at 5 gives 0.
        int miss = (activity.shuffledCards.indexOf(107) + 1) % 6;

        card(activity, miss).performClick();
        assertFacesShown(activity);
        assertFalse(activity.cardFound);
        assertTrue(InteractionActivity.error.isPlaying());

        // Only one pick counts in a round, so even the winning card, tapped second, leaves
        // cardFound false.
        card(activity, activity.shuffledCards.indexOf(107)).performClick();
        assertFalse("one pick a round", activity.cardFound);
    }

    @Test
    public void eachCardWinsOnlyWhen107IsAtItsOwnIndex() {
        InteractionActivity activity = ready(play("2026PLUS"));
        for (int i = 0; i < 6; i++) {
            // Both flags are cleared by hand on each pass, so each of the six cards gets its own
            // pick within the same shuffle.
            activity.cardPicked = false;
            activity.cardFound = false;
            card(activity, i).performClick();
            assertTrue("card " + (i + 1) + " was picked", activity.cardPicked);
            assertEquals("card " + (i + 1), (Integer) activity.shuffledCards.get(i) == 107, activity.cardFound);
        }
    }

    @Test
    public void newRoundsReshuffleUntilTheCardIsFound() {
        InteractionActivity activity = ready(play("2026PLUS"));
        // A miss leaves the card unfound, so a new round follows.
        card(activity, (activity.shuffledCards.indexOf(107) + 1) % 6).performClick();

        nextRound(activity);
        for (int i = 0; i < 6; i++) {
            assertEquals(CARD_BACK, drawable(card(activity, i)));
        }
        // A new round turns every card back and toasts the new-round text; the shuffle then
        // restarts and clears cardPicked.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.new_round_text) + " Mary!"));
        idle(2);
        assertTrue(activity.shuffleStarted);
        assertFalse(activity.cardPicked);

        card(activity, activity.shuffledCards.indexOf(107)).performClick();
        ShadowToast.reset();
        // Once the card is found, twelve more idles bring no new-round toast.
        idle(12);
        assertFalse("no round once found", ShadowToast.showedToast(activity.getString(R.string.new_round_text) + " Mary!"));
    }

    /** Runs the main looper until the new rounds' shuffle sound has started. */
    static void nextRound(InteractionActivity activity) {
        // Runs one task at a time while shuffleStarted is still true, stopping at the task that
        // clears it, which is when the new round begins.
        while (activity.shuffleStarted) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // the round posted by onResume falls due at the same time
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void threePressesStepTheStagesAndShowNext() {
        InteractionActivity activity = ready(play("2026PLUS"));
        View button = activity.findViewById(R.id.image_button);
        View first = activity.findViewById(R.id.progress_image_first);
        View second = activity.findViewById(R.id.progress_image_second);
        int[] stages = {R.id.stage_view_first, R.id.stage_view_second, R.id.stage_view_third, R.id.stage_view_final};
        // For each press n, the drawables expected on the first and second progress images.
        int[][] progress = {{0x7f020051, 0x7f020089}, {0x7f020052, 0x7f02008a}, {0x7f020053, 0x7f02008b}};

        // Each held press hides stage n and shows stage n+1. After the third press, both win
        // sounds play, next_btn shows and gameRunning is false.
        for (int n = 0; n < 3; n++) {
            press(button);
            assertEquals(View.INVISIBLE, activity.findViewById(stages[n]).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(stages[n + 1]).getVisibility());
            assertEquals(progress[n][0], resId(first));
            assertEquals(progress[n][1], resId(second));
        }
        assertTrue(InteractionActivity.win_game_voice.isPlaying());
        assertTrue(InteractionActivity.win_game_sound.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_btn).getVisibility());
        assertFalse(activity.gameRunning);
    }

    @Test
    public void aPressCountsEvenWhenNotHeldAndNoneWhilePlayIsRefused() {
        InteractionActivity activity = ready(play("2026PLUS"));
        View button = activity.findViewById(R.id.image_button);

        // While networkAvailable is false, a press only toasts the network-down text and the first
        // stage stays.
        activity.networkAvailable = false;
        press(button);
        assertEquals(activity.getString(R.string.app_network_down_text), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stage_view_first).getVisibility());

        activity.networkAvailable = true;
        button.setPressed(false);
        button.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stage_view_first).getVisibility());
        press(button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stage_view_third).getVisibility());
    }

    @Test
    public void nextOpensThePicturesAndStopsTheAds() {
        InteractionActivity activity = ready(play("2026PLUS"));
        View next = activity.findViewById(R.id.next_btn);

        // Next is refused offline with the same toast. Online, it finishes the game, starts
        // FliperActivityMain, sets stopAds and stops sr_sound.
        activity.networkAvailable = false;
        next.performClick();
        assertEquals(activity.getString(R.string.app_network_down_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.networkAvailable = true;
        next.performClick();
        assertTrue(activity.isFinishing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FliperActivityMain.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.stopAds);
        assertFalse(MainActivity.sr_sound.isPlaying());
    }

    @Test
    public void resumedShuffleBringsTheMusicBackWhenItEnds() {
        ActivityController<InteractionActivity> controller = play("2026PLUS");
        InteractionActivity activity = ready(controller);
        // Moves into the new round so that the resumed activity replays the shuffle sound;
        // musicResumed and the music return only after that sound ends.
        nextRound(activity);

        controller.pause().resume();
        assertTrue(InteractionActivity.suffle_cards.isPlaying());
        assertFalse(InteractionActivity.toggleBsubMain.isChecked());
        idle(2);
        assertTrue(activity.musicResumed);
        assertTrue(InteractionActivity.toggleBsubMain.isChecked());
        assertTrue(MainActivity.sr_sound.isPlaying());
    }

    @Test
    public void adsComeEveryFortySecondsUntilNext() {
        // With 2026BSIC, after 41 idles the banner is loading and an interstitial exists, and 40
        // more replace it. After next, or once the activity is destroyed, the field stays the same
        // object through 80 idles.
        InteractionActivity activity = play("2026BSIC").get();
        // music off: the host's looping player would otherwise post an event per loop
        activity.findViewById(R.id.toggleBsubMain).performClick();
        idle(41);
        // The private field is read by reflection and compared by identity, since each load
        // assigns a new object.
        Object first = ReflectionHelpers.getField(activity, "interstitial");
        assertTrue(((com.google.android.gms.ads.AdView) activity.findViewById(R.id.adbannerview)).isLoading());
        idle(40);
        assertNotSame(first, ReflectionHelpers.getField(activity, "interstitial"));

        // Next refuses while networkAvailable is false, so the flag is set before the click.
        activity.networkAvailable = true;
        activity.findViewById(R.id.next_btn).performClick();
        idle(40);
        Object last = ReflectionHelpers.getField(activity, "interstitial");
        idle(80);
        assertSame(last, ReflectionHelpers.getField(activity, "interstitial"));

        ActivityController<InteractionActivity> left = play("2026BSIC");
        left.get().findViewById(R.id.toggleBsubMain).performClick();
        left.pause().stop().destroy();
        idle(40);
        last = ReflectionHelpers.getField(left.get(), "interstitial");
        idle(80);
        assertSame("no ads once the game is left", last, ReflectionHelpers.getField(left.get(), "interstitial"));
    }
}
