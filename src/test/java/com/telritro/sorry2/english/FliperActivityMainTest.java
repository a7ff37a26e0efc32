/*
 * Checks the picture screen alone, then reaches it through the whole game: find the winning card,
 * make three held presses, press next. The screen is then built from the Intent that the game
 * started.
 */
package com.telritro.sorry2.english;

import static com.telritro.sorry2.english.CardGameTest.ready;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FliperActivityMainTest {

    @Test
    public void aTapFlipsToTheOtherPicture() {
        FliperActivityMain activity = Robolectric.buildActivity(FliperActivityMain.class).setup().get();
        ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);

        // The background and both images are compared by the resource id their shadows record.
        assertEquals(R.drawable.grid, shadowOf(flipper.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.image, shadowOf(((ImageView) flipper.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.images, shadowOf(((ImageView) flipper.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // The flipper starts on its first child, and two taps bring it back there, which shows
        // that showNext wraps.
        assertEquals(R.id.imageView1, flipper.getCurrentView().getId());
        flipper.performClick();
        assertEquals(R.id.imageView2, flipper.getCurrentView().getId());
        flipper.performClick();
        assertEquals(R.id.imageView1, flipper.getCurrentView().getId());
    }

    @Test
    public void theWholeCardLeadsFromTheGreetingToThePictures() {
        InteractionActivity game = ready(InteractionActivityTest.play("2026PLUS"));
        CardGameTest.card(game, game.shuffledCards.indexOf(107)).performClick();
        // Lets the result screen come up after the find, before the stage presses.
        MainActivityTest.idle(3);
        for (int n = 0; n < 3; n++) {
            CardGameTest.press(game.findViewById(R.id.image_button));
        }
        game.findViewById(R.id.next_btn).performClick();

        Intent opened = shadowOf(game).getNextStartedActivity();
        // Built from the started Intent, so the screen opens with whatever the game put in it.
        FliperActivityMain pictures = Robolectric.buildActivity(FliperActivityMain.class, opened).setup().get();
        ViewFlipper flipper = pictures.findViewById(R.id.viewFlipper);
        flipper.performClick();
        assertEquals(R.id.imageView2, flipper.getCurrentView().getId());
    }
}
