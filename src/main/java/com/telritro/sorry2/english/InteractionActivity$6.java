/*
 * Handles one tap on the card board. The tap locks the board and reveals all six entries of
 * cardIds in the card views at matching positions. Only the ids 107, 207, 407, 507, 607 and 707
 * map to an image. When index 4 holds 107, it shows the find toast, plays found_thing and sets
 * gameFinished. It also posts InteractionActivity$6$1, which shows the result screen after 3000
 * ms. If cardFound is still false once all cards are shown, the error sound plays instead.
 */
package com.telritro.sorry2.english;

import android.os.Handler;
import android.view.View;

/**
 * Holds no state beyond the activity. Flags, card views and toast settings live on the activity,
 * and sounds are static fields of InteractionActivity and MainActivity.
 */
class InteractionActivity$6 implements View.OnClickListener {
    final InteractionActivity activity;

    InteractionActivity$6(InteractionActivity activity) {
        this.activity = activity;
    }

    /**
     * Called on the UI thread for each tap. All six reveals finish within this call, and only the
     * result screen is deferred.
     */
    @Override
    public void onClick(View view) {
        // Taps are ignored unless shuffleStarted is set and no earlier tap has locked the board. cardIds
        // needs at least six Integer entries, because indexes 0 to 5 are always read.
        if (activity.shuffleStarted && !activity.cardPicked) {
            // stopMusicSound gets the tapped view and runs before cardPicked is set.
            activity.stopMusicSound(view);
            // Setting this first makes any further tap, even one during the 3000 ms wait, fail the
            // guard and do nothing.
            activity.cardPicked = true;
            // Reveal every card; id 107 is the card to be found.
            if (((Integer) activity.cardIds.get(1)).intValue() == 107) {
                activity.cardImage2.setImageResource(2130837638);
            } else if (((Integer) activity.cardIds.get(1)).intValue() == 207) {
                activity.cardImage2.setImageResource(2130837633);
            } else if (((Integer) activity.cardIds.get(1)).intValue() == 407) {
                activity.cardImage2.setImageResource(2130837634);
            } else if (((Integer) activity.cardIds.get(1)).intValue() == 507) {
                activity.cardImage2.setImageResource(2130837635);
            } else if (((Integer) activity.cardIds.get(1)).intValue() == 607) {
                activity.cardImage2.setImageResource(2130837636);
            } else if (((Integer) activity.cardIds.get(1)).intValue() == 707) {
                activity.cardImage2.setImageResource(2130837637);
            }
            if (((Integer) activity.cardIds.get(0)).intValue() == 107) {
                activity.cardImage1.setImageResource(2130837638);
            } else if (((Integer) activity.cardIds.get(0)).intValue() == 207) {
                activity.cardImage1.setImageResource(2130837633);
            } else if (((Integer) activity.cardIds.get(0)).intValue() == 407) {
                activity.cardImage1.setImageResource(2130837634);
            } else if (((Integer) activity.cardIds.get(0)).intValue() == 507) {
                activity.cardImage1.setImageResource(2130837635);
            } else if (((Integer) activity.cardIds.get(0)).intValue() == 607) {
                activity.cardImage1.setImageResource(2130837636);
            } else if (((Integer) activity.cardIds.get(0)).intValue() == 707) {
                activity.cardImage1.setImageResource(2130837637);
            }
            if (((Integer) activity.cardIds.get(2)).intValue() == 107) {
                activity.cardImage3.setImageResource(2130837638);
            } else if (((Integer) activity.cardIds.get(2)).intValue() == 207) {
                activity.cardImage3.setImageResource(2130837633);
            } else if (((Integer) activity.cardIds.get(2)).intValue() == 407) {
                activity.cardImage3.setImageResource(2130837634);
            } else if (((Integer) activity.cardIds.get(2)).intValue() == 507) {
                activity.cardImage3.setImageResource(2130837635);
            } else if (((Integer) activity.cardIds.get(2)).intValue() == 607) {
                activity.cardImage3.setImageResource(2130837636);
            } else if (((Integer) activity.cardIds.get(2)).intValue() == 707) {
                activity.cardImage3.setImageResource(2130837637);
            }
            // Index 4 is the only position counted as a find here. A 107 anywhere else just shows
            // its image and leaves cardFound alone.
            if (((Integer) activity.cardIds.get(4)).intValue() == 107) {
                activity.cardImage5.setImageResource(2130837638);
                // The find toast uses bottomToastOffset - 7 and the later end toast uses bottomToastOffset -
                // 3. For example, with bottomToastOffset 10 they get 3 and 7.
                activity.tToastCustomide(activity.getString(2131099729) + "\n" + activity.toPersonTemp + "!", activity.bottomToastOffset - 7, "BOTTOM");
                // With cardFound true, the closing check below does not play the error sound.
                activity.cardFound = true;
                InteractionActivity.found_thing.start();
                activity.gameFinished = true;
                // new Handler() uses the current Looper, the UI thread's. The result Runnable
                // therefore touches views there, after 3000 ms in which the revealed board and
                // find toast remain visible.
                new Handler().postDelayed(new InteractionActivity$6$1(this), 3000);
            } else if (((Integer) activity.cardIds.get(4)).intValue() == 207) {
                activity.cardImage5.setImageResource(2130837633);
            } else if (((Integer) activity.cardIds.get(4)).intValue() == 407) {
                activity.cardImage5.setImageResource(2130837634);
            } else if (((Integer) activity.cardIds.get(4)).intValue() == 507) {
                activity.cardImage5.setImageResource(2130837635);
            } else if (((Integer) activity.cardIds.get(4)).intValue() == 607) {
                activity.cardImage5.setImageResource(2130837636);
            } else if (((Integer) activity.cardIds.get(4)).intValue() == 707) {
                activity.cardImage5.setImageResource(2130837637);
            }
            if (((Integer) activity.cardIds.get(3)).intValue() == 107) {
                activity.cardImage4.setImageResource(2130837638);
            } else if (((Integer) activity.cardIds.get(3)).intValue() == 207) {
                activity.cardImage4.setImageResource(2130837633);
            } else if (((Integer) activity.cardIds.get(3)).intValue() == 407) {
                activity.cardImage4.setImageResource(2130837634);
            } else if (((Integer) activity.cardIds.get(3)).intValue() == 507) {
                activity.cardImage4.setImageResource(2130837635);
            } else if (((Integer) activity.cardIds.get(3)).intValue() == 607) {
                activity.cardImage4.setImageResource(2130837636);
            } else if (((Integer) activity.cardIds.get(3)).intValue() == 707) {
                activity.cardImage4.setImageResource(2130837637);
            }
            if (((Integer) activity.cardIds.get(5)).intValue() == 107) {
                activity.cardImage6.setImageResource(2130837638);
            } else if (((Integer) activity.cardIds.get(5)).intValue() == 207) {
                activity.cardImage6.setImageResource(2130837633);
            } else if (((Integer) activity.cardIds.get(5)).intValue() == 407) {
                activity.cardImage6.setImageResource(2130837634);
            } else if (((Integer) activity.cardIds.get(5)).intValue() == 507) {
                activity.cardImage6.setImageResource(2130837635);
            } else if (((Integer) activity.cardIds.get(5)).intValue() == 607) {
                activity.cardImage6.setImageResource(2130837636);
            } else if (((Integer) activity.cardIds.get(5)).intValue() == 707) {
                activity.cardImage6.setImageResource(2130837637);
            }
            // Runs after all six reveals. Without a 107 at index 4 and with cardFound not set
            // earlier, the error sound plays.
            if (!activity.cardFound) {
                InteractionActivity.error.start();
            }
        }
    }
}
