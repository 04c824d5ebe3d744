/*
 * One click handler whose kind chooses both the behaviour and the type owner is cast to:
 * PromptParams for 9, VideoPlayer for 7, PlaybackControls for 5, and PopupAnimationListener for 6
 * and 8, whose owner is the player. Taps on player buttons start an animation, and the animation's
 * listener carries the follow-up work.
 */
package playback;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import app.web.ControlFadeListener;
import app.web.PopupAnimationListener;
import app.web.PromptParams;
import app.web.VideoPlayer;
import jp.obririx.pawapuroapp.R;

/**
 * Taps in the video popup and on the prompt dialog's own buttons. Kind 7 is the player's own
 * listener: close stops the player, scale turns the video, a tap elsewhere shows the control
 * button. Kinds 5, 6 and 8 are the control button: it pauses or resumes the video and hides
 * itself again two seconds later (8 also drops a pending hide). Kind 9 ends the prompt dialog
 * with the tapped button's id.
 */
public final class PlaybackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public PlaybackClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 9: {
                PromptParams params = (PromptParams) owner;
                // The tapped view's id is stored as the dialog's status and also passed to the
                // callback, so the button's id identifies the choice.
                params.status = view.getId();
                params.showing = false;
                // showing is cleared before dismiss; the callback, when set, runs after the dialog
                // is dismissed.
                params.dialog.dismiss();
                if (params.callback != null) {
                    params.callback.onResult(view.getId());
                }
                return;
            }
            case 7: {
                VideoPlayer player = (VideoPlayer) owner;
                if (view.getId() == R.id.playbackButton_close) {
                    // Close uses the static stopCurrent, so it stops whichever player is current.
                    VideoPlayer.stopCurrent();
                } else if (view.getId() == R.id.playbackButton_scale) {
                    Animation animation = AnimationUtils.loadAnimation(player.activity, R.anim.popup_anim);
                    // The scale button animates first; PopupAnimationListener in mode 3 receives
                    // the player and the button.
                    animation.setAnimationListener(new PopupAnimationListener(player, (ImageButton) view, 3));
                    view.startAnimation(animation);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(player.activity, R.anim.fadein_anim);
                    animation.setAnimationListener(new ControlFadeListener(player));
                    view.startAnimation(animation);
                }
                return;
            }
            default: {
                // Kind 5 reaches the player through PlaybackControls; kinds 6 and 8 reach it
                // through a PopupAnimationListener's owner.
                VideoPlayer player = kind == 5
                        ? (VideoPlayer) ((PlaybackControls) owner).player
                        : (VideoPlayer) ((PopupAnimationListener) owner).owner;
                if (kind == 8) {
                    // Kind 8 first clears the player's handler, so a hide scheduled earlier does
                    // not run.
                    player.clearHandler();
                }
                // A playing video pauses; any other state starts playback.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                Animation animation = AnimationUtils.loadAnimation(player.activity, R.anim.popup_anim);
                // The button then animates with PopupAnimationListener in mode 5.
                animation.setAnimationListener(new PopupAnimationListener(player, (ImageButton) view, 5));
                view.startAnimation(animation);
            }
        }
    }
}
