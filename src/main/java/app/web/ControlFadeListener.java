/*
 * Reacts to the end of an animation on the player's controls by restoring the playback button with
 * the movie_btn_04 image. It then re-applies the player's button rotation and starts a fade-in.
 * The fade-in carries a PopupAnimationListener in mode 1, so the button's click listener is set
 * only after that fade-in ends.
 */
package app.web;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import jp.obririx.pawapuroapp.R;

public final class ControlFadeListener implements Animation.AnimationListener {
    public final VideoPlayer owner;

    public ControlFadeListener(VideoPlayer videoPlayer) {
        this.owner = videoPlayer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        VideoPlayer videoPlayer = this.owner;
        ImageButton imageButton = (ImageButton) videoPlayer.controlsView.findViewById(R.id.playbackButton_ctrl);
        // Returns without touching anything when the controls layout holds no playback button.
        if (imageButton == null) {
            return;
        }
        imageButton.setImageResource(R.drawable.movie_btn_04);
        imageButton.setVisibility(View.VISIBLE);
        videoPlayer.updateButtonRotation();
        Animation animation3 = AnimationUtils.loadAnimation(videoPlayer.activity, (int)R.anim.fadein_anim);
        PopupAnimationListener popupAnimationListener = new PopupAnimationListener(videoPlayer, imageButton, 1);
        animation3.setAnimationListener((Animation.AnimationListener)popupAnimationListener);
        imageButton.startAnimation(animation3);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
