/*
 * Steps a three-stage tap sequence on InteractionActivity, tracked by a click counter that belongs
 * to this listener. While the activity's networkAvailable flag is set, each tap plays a press
 * animation and a click sound at a fixed music-stream volume. It also swaps the two progress
 * images and hands the one shared stageAnimation from the current stage view to the next. The
 * third counted press plays the win sounds, shows the final stage view and the next button, and
 * clears the activity's gameRunning flag.
 */
package com.telritro.sorry2.english;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationSet;

class InteractionActivity$9
  implements View.OnClickListener
{
  final InteractionActivity activity;
  /**
   * Counts taps made while the network flag is set, starting at 0, and is never reset here, so
   * taps after the third one only raise the count.
   */
  int clickCount = 0;
  
  InteractionActivity$9(InteractionActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    if (this.activity.networkAvailable)
    {
      // This is tested before the increment, so the press animation plays for counts 0, 1 and 2,
      // the first three taps, and never after that.
      if (this.clickCount <= 2)
      {
        view.startAnimation(this.activity.clickAnimationThird);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(this.activity.clickAnimationFirst);
        animationSet.addAnimation(this.activity.clickAnimationSecond);
        animationSet.addAnimation(this.activity.clickAnimationThird);
        view.startAnimation(animationSet);
      }
      if (this.clickCount == 0)
      {
        ((AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
        // Runs only on the very first tap; the count==1 branch below starts click_one again in the
        // same call once the count is raised.
        InteractionActivity.click_one.start();
        // If the toggle is on, it is switched off and the MainActivity sound is started.
        if (InteractionActivity.toggleBsubMain.isChecked())
        {
          InteractionActivity.toggleBsubMain.setChecked(false);
          MainActivity.sr_sound.start();
        }
        InteractionActivity.click_one.setOnCompletionListener(new InteractionActivity$9$1(this));
      }
      // Raising the count before the stage checks means tap one lands in the count==1 branch, tap
      // two in count==2, and so on.
      this.clickCount += 1;
      // Each press advances one stage; the third press finishes the sequence
      if ((view.isPressed()) && (this.clickCount == 1))
      {
        // A stage advances only if the view reports pressed at this moment; if it does not, the
        // count still rises and that stage's branch is skipped for good.
        this.activity.progressImageFirst.setBackgroundResource(2130837585);
        this.activity.progressImageSecond.setBackgroundResource(2130837641);
        ((AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
        InteractionActivity.click_one.start();
        if (InteractionActivity.toggleBsubMain.isChecked())
        {
          InteractionActivity.toggleBsubMain.setChecked(false);
          MainActivity.sr_sound.start();
        }
        InteractionActivity.click_one.setOnCompletionListener(new InteractionActivity$9$2(this));
        // Clearing, cancelling and resetting the shared stageAnimation before starting it on the
        // next view lets the one Animation object restart from its beginning.
        this.activity.stageViewFirst.clearAnimation();
        this.activity.stageAnimation.cancel();
        this.activity.stageAnimation.reset();
        this.activity.stageViewFirst.setVisibility(View.INVISIBLE);
        this.activity.stageViewSecond.startAnimation(this.activity.stageAnimation);
        this.activity.stageViewSecond.setVisibility(View.VISIBLE);
      }
      if ((view.isPressed()) && (this.clickCount == 2))
      {
        this.activity.progressImageFirst.setBackgroundResource(2130837586);
        this.activity.progressImageSecond.setBackgroundResource(2130837642);
        ((AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
        InteractionActivity.click_one.start();
        if (InteractionActivity.toggleBsubMain.isChecked())
        {
          InteractionActivity.toggleBsubMain.setChecked(false);
          MainActivity.sr_sound.start();
        }
        InteractionActivity.click_one.setOnCompletionListener(new InteractionActivity$9$3(this));
        this.activity.stageViewSecond.clearAnimation();
        this.activity.stageAnimation.cancel();
        this.activity.stageAnimation.reset();
        this.activity.stageViewSecond.setVisibility(View.INVISIBLE);
        this.activity.stageViewThird.startAnimation(this.activity.stageAnimation);
        this.activity.stageViewThird.setVisibility(View.VISIBLE);
      }
      if ((view.isPressed()) && (this.clickCount == 3))
      {
        this.activity.progressImageFirst.setBackgroundResource(2130837587);
        this.activity.progressImageSecond.setBackgroundResource(2130837643);
        ((AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
        // The Handler is created on the UI thread that runs onClick, so $9$4 gets the tapped view
        // there 2000 ms later.
        new Handler().postDelayed(new InteractionActivity$9$4(this, view), 2000L);
        InteractionActivity.win_game_voice.start();
        InteractionActivity.win_game_sound.start();
        MainActivity.button_push.start();
        this.activity.stageViewThird.clearAnimation();
        this.activity.stageAnimation.cancel();
        this.activity.stageAnimation.reset();
        this.activity.stageViewThird.setVisibility(View.INVISIBLE);
        this.activity.stageViewFinal.startAnimation(this.activity.finalStageAnimation);
        this.activity.stageViewFinal.setVisibility(View.VISIBLE);
        if (InteractionActivity.toggleBsubMain.isChecked())
        {
          // Inside the isChecked() guard this always writes false (true becomes !true), and the
          // sound is then paused rather than started.
          InteractionActivity.toggleBsubMain.setChecked(!InteractionActivity.toggleBsubMain.isChecked());
          MainActivity.sr_sound.pause();
        }
        this.activity.nextBtn.setVisibility(View.VISIBLE);
        this.activity.nextBtn.startAnimation(this.activity.nextBtnAnimation);
        this.activity.gameRunning = false;
      }
    }
    else {
      // When the network flag is off, the count is left unchanged and only a string resource is
      // toasted.
      this.activity.tToast(this.activity.getString(2131099721));
    }
  }
}
