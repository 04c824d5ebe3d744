/*
 * Handles the end of animations on the video player's buttons; the mode fixed at construction
 * picks the action. Start and repeat events do nothing in any mode. Modes chain together: mode 3
 * starts a popup animation on the scale button with a mode 4 listener, and ControlFadeListener
 * attaches mode 1. Modes 1 and 5 install a PlaybackClickListener that holds this listener, so
 * later clicks can reach the player through owner.
 */
package app.web;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import jp.obririx.pawapuroapp.R;
import playback.PlaybackClickListener;

/**
 * mode (0 to 5) selects the behaviour.
 */
public final class PopupAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final View view;
    public final Object owner;

    private void onHideAnimationRepeat(Animation animation) {
    }

    private void onHideAnimationStart(Animation animation) {
    }

    private void onShowControlAnimationRepeat(Animation animation) {
    }

    private void onShowControlAnimationStart(Animation animation) {
    }

    private void onResetAnimationRepeat(Animation animation) {
    }

    private void onResetAnimationStart(Animation animation) {
    }

    private void onScaleAnimationRepeat(Animation animation) {
    }

    private void onScaleAnimationStart(Animation animation) {
    }

    private void onScaleDoneAnimationRepeat(Animation animation) {
    }

    private void onScaleDoneAnimationStart(Animation animation) {
    }

    private void onDelayAnimationRepeat(Animation animation) {
    }

    private void onDelayAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A mode outside 0 to 5 matches no case, so the end event is ignored.
        switch (this.mode) {
            // Mode 0 hides the button once its animation ends.
            case 0: {
                ((ImageButton)this.view).setVisibility(View.GONE);
                break;
            }
            case 1: {
                ((ImageButton)this.view).setOnClickListener(new PlaybackClickListener(6, this));
                break;
            }
            // Mode 2 re-enables the button and then calls resetState on the player.
            case 2: {
                ((ImageButton)this.view).setEnabled(true);
                ((VideoPlayer)this.owner).resetState();
                break;
            }
            case 3: {
                ((ImageButton)this.view).setEnabled(true);
                VideoPlayer videoPlayer = (VideoPlayer)this.owner;
                ImageButton imageButton = (ImageButton) videoPlayer.controlsView.findViewById(R.id.playbackButton_scale);
                if (imageButton == null) {
                    return;
                }
                imageButton.setEnabled(false);
                // The rotation toggles: from 0 it becomes 3, and from any other value it returns
                // to 0.
                int n = videoPlayer.rotation == 0 ? 3 : 0;
                videoPlayer.rotateVideo(n);
                Animation animation2 = AnimationUtils.loadAnimation(videoPlayer.activity, (int)R.anim.popup_anim);
                PopupAnimationListener popupAnimationListener = new PopupAnimationListener(videoPlayer, imageButton, 4);
                animation2.setAnimationListener((Animation.AnimationListener)popupAnimationListener);
                imageButton.startAnimation(animation2);
                break;
            }
            case 4: {
                ((ImageButton)this.view).setEnabled(true);
                break;
            }
            case 5: {
                VideoPlayer videoPlayer = (VideoPlayer)this.owner;
                DialogTask dialogTask = new DialogTask(3, this);
                // The player's handler is created on the main looper the first time this mode
                // needs it.
                if (videoPlayer.handler == null) {
                    Looper looper = Looper.getMainLooper();
                    Handler handler = new Handler(looper);
                    videoPlayer.handler = handler;
                }
                // Mode 5 schedules DialogTask in mode 3 to run 2000 ms later on the player's
                // handler.
                videoPlayer.handler.postDelayed((Runnable)dialogTask, 2000L);
                ((ImageButton)this.view).setOnClickListener(new PlaybackClickListener(8, this));
                break;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0: 
            case 1: 
            case 2: 
            case 3: 
            case 4: 
            case 5: {
                break;
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0: 
            case 1: 
            case 2: 
            case 3: 
            case 4: 
            case 5: {
                break;
            }
        }
    }

    /**
     * This constructor is the only one, so view is always an ImageButton and owner a VideoPlayer,
     * as the casts in onAnimationEnd require.
     */
    public PopupAnimationListener(VideoPlayer videoPlayer, ImageButton imageButton, int n) {
        this.mode = n;
        this.owner = videoPlayer;
        this.view = imageButton;
    }
}
