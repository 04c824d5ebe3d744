/*
 * Plays one video into a TextureView as a self-driven MediaPlayer. When the texture's surface
 * arrives, prepareMedia configures the player and prepares asynchronously. onPrepared then starts
 * playback, and the first non-zero size report fits the view and sets layoutReady; after that,
 * rotateVideo rotates, scales and frames the video and places its buttons. Completion, errors,
 * failed prepares and popup dismissal all end in resetState. The static current lets stopCurrent
 * end the active player from anywhere.
 */
package app.web;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import playback.PlaybackClickListener;
import jp.obririx.pawapuroapp.BerettaJNI;
import jp.obririx.pawapuroapp.R;
import layout.LayoutChangeListener;
import playback.PlaybackControls;

public final class VideoPlayer extends MediaPlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, 
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener,
        TextureView.SurfaceTextureListener, PopupWindow.OnDismissListener {

    /**
     * Null until onSurfaceTextureAvailable wraps the texture, and null again once it is destroyed;
     * prepareMedia resets instead of preparing while it is null.
     */
    public Surface surface;
    /**
     * Recorded by onVideoSizeChanged only when both are positive; rotateVideo scales the view by
     * their ratio.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Screen size captured together with the video size; rotateVideo takes its bounds from these
     * values and positionButton clamps to them.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Last target rotation applied by rotateVideo; 0 and 2 count as landscape, and the value
     * drives the button angles and corner positions.
     */
    public int rotation;
    public BerettaJNI activity;
    public String mediaUrl;
    /**
     * Filled in place by rotateVideo, so it must already be allocated; positionButton places the
     * buttons around its edges.
     */
    public Rect visibleRect;
    public boolean prepared;
    public TextureView textureView;
    public boolean buffering;
    public PopupWindow popup;
    public View controlsView;
    /**
     * Stops onVideoSizeChanged from redoing the layout, and keeps rotateVideo inert until the view
     * has been fitted for the current video.
     */
    public boolean layoutReady;
    public PlaybackClickListener clickListener;
    public PlaybackControls controls;
    public Handler handler;

    public static VideoPlayer current;

    /**
     * Rotation 2 turns the control button 180°, 1 turns it -90°, 3 turns it 90°, and any other
     * value leaves it upright.
     */
    public final void updateButtonRotation() {
        ImageButton button = (ImageButton)controlsView.findViewById(R.id.playbackButton_ctrl);
        if (button != null) {
            float degrees = 0.0f;
            if (rotation == 2) {
                degrees = 180.0f;
            } else if (rotation == 1) {
                degrees = -90.0f;
            } else if (rotation == 3) {
                degrees = 90.0f;
            }
            button.setRotation(degrees);
        }
    }

    /**
     * Clears the url and flags and reports status 0 to the activity; it neither stops nor releases
     * the player, and it needs activity to be set.
     */
    public final void resetState() {
        mediaUrl = null;
        prepared = false;
        buffering = false;
        layoutReady = false;
        activity.GeneralCallBackNumeric("PMPSTATUS", 0);
    }

    // Fades out the playback control button
    public final void hideControlButton() {
        ImageButton button = (ImageButton)controlsView.findViewById(R.id.playbackButton_ctrl);
        // Only a visible button fades, and its click listener is removed first so taps during the
        // fade do nothing.
        if (button != null && button.getVisibility() == View.VISIBLE) {
            button.setOnClickListener(null);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fadeout_anim);
            animation.setAnimationListener(new PopupAnimationListener(this, button, 0));
            button.startAnimation(animation);
        }
    }

    public static void stopCurrent() {
        if (current == null) return;
        VideoPlayer player = current;
        // State is reset on the calling thread, while the rest of the shutdown is handed to the
        // activity's UI thread.
        player.resetState();
        player.activity.runOnUiThread(new PlayerRunnable(player, 0));
        current = null;
    }

    public final void prepareMedia() {
        if (mediaUrl == null || surface == null) {
            resetState();
            return;
        }

        prepared = false;
        buffering = false;
        layoutReady = false;

        try {
            // Returns the player to its idle state so a reused instance accepts a new data source.
            reset();
            setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            setDataSource(activity, Uri.parse(mediaUrl));
            setSurface(surface);
            setOnPreparedListener(this);
            setOnCompletionListener(this);
            setOnErrorListener(this);
            setOnVideoSizeChangedListener(this);
            setScreenOnWhilePlaying(true);
            setOnBufferingUpdateListener(this);
            setOnInfoListener(this);
            // Returns at once: onPrepared starts playback and later failures reach onError, while
            // exceptions from the setup calls above reset the state in the catch.
            prepareAsync();
        } catch (Exception e) {
            resetState();
        }
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.w("MediaPlayback", "Buffering Update");
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        Log.w("MediaPlayback", "play media complete");
        resetState();
    }

    @Override
    public final void onDismiss() {
        resetState();
        popup = null;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w("MediaPlayback", "Unknown media error");
        resetState();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.w("MediaPlayback", "onInfo what:" + what + " extra:" + extra);
        // Each of the four listed codes sets buffering; any other code leaves it unchanged.
        switch (what) {
            case 3: {
                buffering = true;
                break;
            }
            case 700: {
                buffering = true;
                break;
            }
            case 701: {
                buffering = true;
                break;
            }
            case 702: {
                buffering = true;
                break;
            }
        }
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        prepared = true;
        start();
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        // Wraps the texture first, since prepareMedia refuses to run without a surface.
        prepareMedia();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        surface = null;
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        Log.w("MediaPlayback", "onSurfaceTextureSizeChanged");
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
        Log.w("MediaPlayback", "onSurfaceTextureUpdated");
        // Runs on each new frame: while controls is set, it pauses controls.player, which must be
        // a VideoPlayer for the cast to succeed, and installs a new click listener on the button.
        if (controls != null) {
            VideoPlayer player = (VideoPlayer) controls.player;
            player.pause();
            ((ImageButton) controls.button).setOnClickListener(new PlaybackClickListener(5, controls));
        }
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes are ignored, and layoutReady limits the fitting to the first valid report per
        // prepare.
        if (width > 0 && height > 0 && !layoutReady) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // screenHeight ends up as the shorter screen side, so on a 1080 x 2340 screen the view
            // becomes a 1080 x 1080 square.
            int screenHeight = metrics.widthPixels;
            if (screenHeight >= metrics.heightPixels) {
                screenHeight = metrics.heightPixels;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenHeight, screenHeight);
            params.addRule(13, -1);
            textureView.setLayoutParams(params);
            videoWidth = width;
            videoHeight = height;
            viewWidth = metrics.widthPixels;
            viewHeight = metrics.heightPixels;
            layoutReady = true;
            textureView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(4, this));
        }
    }

    public final void clearHandler() {
        if (handler != null) {
            // Passing null removes every pending callback and message, and clearing the field
            // makes repeat calls no-ops.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public final void rotateVideo(int targetRotation) {
        if (!layoutReady || textureView == null) return;
        
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        
        // Get screen dimensions
        int screenWidth = viewWidth;
        int screenHeight = viewHeight;
        int minDimension = screenWidth;
        if (screenWidth >= screenHeight) {
            minDimension = screenHeight;
        }
        int maxDimension = screenHeight;
        if (screenWidth >= screenHeight) {
            maxDimension = screenWidth;
        }
        
        // Check if device is in portrait
        int metricsHeight = metrics.heightPixels;
        int metricsWidth = metrics.widthPixels;
        // Portrait is judged from the current metrics, while the size bounds come from the values
        // captured at layout time.
        boolean isPortrait = metricsWidth < metricsHeight;
        
        // Determine orientation for the target rotation
        boolean isVideoLandscape = (targetRotation == 0 || targetRotation == 2);
        
        // Calculate rotation angle
        float rotationAngle = 90.0f;
        // Target 0 gives 0°, 2 gives 180°, 1 gives -90°, and 3 or any other value keeps 90°.
        if (isVideoLandscape) {
            rotationAngle = (targetRotation == 2) ? 180.0f : 0.0f;
        } else if (targetRotation == 1) {
            rotationAngle = -90.0f;
        }
        
        // Apply rotation
        textureView.setRotation(rotationAngle);
        
        // Calculate scale factors
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        // needsSwap holds when the target orientation and the screen orientation differ. In that
        // case the square's height shrinks to the video's aspect; otherwise its width stretches.
        // Example: on a portrait 1080 x 2340 screen with a 1920 x 1080 video and target 1, scaleX
        // = 1920/1080 ≈ 1.78, so after the -90° turn the video spans about 1920 of the 2340 px
        // height.
        boolean needsSwap = (isVideoLandscape == isPortrait);
        if (needsSwap) {
            scaleY = (float)videoHeight / (float)videoWidth;
            scaleX = 1.0f;
        } else {
            scaleX = (float)videoWidth / (float)videoHeight;
        }
        
        // Scale adjustment if needed
        if (scaleX > 1.0f && maxDimension < (scaleX * minDimension)) {
            float adjustedScale = (float)maxDimension / (scaleX * (float)minDimension);
            scaleX *= adjustedScale;
            scaleY *= adjustedScale;
        }
        if (scaleY > 1.0f && maxDimension < (scaleY * minDimension)) {
            float adjustedScale = (float)maxDimension / (scaleY * (float)minDimension);
            scaleX *= adjustedScale;
            scaleY *= adjustedScale;
        }
        
        // Apply scaling
        textureView.setScaleX(scaleX);
        textureView.setScaleY(scaleY);
        
        // Update rotation state
        rotation = targetRotation;
        
        // Get visible rect and update buttons
        TextureView videoSurface = textureView;
        Rect rect = visibleRect;
        videoSurface.getGlobalVisibleRect(rect);
        
        // Update close button
        ImageButton closeButton = (ImageButton)controlsView.findViewById(R.id.playbackButton_close);
        if (closeButton != null) {
            // Offsets 3 and 1 keep the close and scale buttons two corners apart as the video
            // turns. At rotation 0 the close button sits above the top-right corner and the scale
            // button below the bottom-left.
            int rotationOffset = rotation + 3;
            positionButton(closeButton, rotationOffset);
        }
        
        // Update scale button
        ImageButton scaleButton = (ImageButton)controlsView.findViewById(R.id.playbackButton_scale);
        if (scaleButton != null) {
            int buttonImage = (rotation == 0 || rotation == 2) ? R.drawable.movie_btn_02 : R.drawable.movie_btn_03;
            scaleButton.setImageResource(buttonImage);
            int rotationOffset = rotation + 1;
            positionButton(scaleButton, rotationOffset);
        }
        
        // Update button rotation
        updateButtonRotation();
    }

    /**
     * Corner index 0 puts the button above-left of visibleRect, 1 below-left, 2 below-right and 3
     * above-right.
     */
    public final void positionButton(ImageButton button, int buttonPosition) {
        Rect bounds = visibleRect;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)button.getLayoutParams();
        int positionIndex = buttonPosition;
        // Java's % keeps the sign, so -1 becomes 3; a multiple of -4 becomes 4, which the default
        // case treats like 0.
        if (buttonPosition < 0) {
            positionIndex = (buttonPosition % 4) + 4;
        } else {
            positionIndex = buttonPosition % 4;
        }
        
        switch (positionIndex) {
            default: {
                params.topMargin = bounds.top - params.height;
                params.leftMargin = bounds.left - params.width;
                break;
            }
            case 3: {
                params.topMargin = bounds.top - params.height;
                params.leftMargin = bounds.right;
                break;
            }
            case 2: {
                params.topMargin = bounds.bottom;
                params.leftMargin = bounds.right;
                break;
            }
            case 1: {
                params.topMargin = bounds.bottom;
                params.leftMargin = bounds.left - params.width;
                break;
            }
        }
        
        // The left margin is clamped to the range 0 through viewWidth minus the button width. For
        // example, a corner 20 px from the left with a 96 px button gives -76, which is clamped to
        // 0.
        int leftMinimum = 0;
        int leftMargin = params.leftMargin;
        if (leftMargin < leftMinimum) {
            params.leftMargin = leftMinimum;
        } else {
            int leftMaximum = viewWidth - params.width;
            if (leftMargin > leftMaximum) {
                params.leftMargin = leftMaximum;
            }
        }
        
        // The top margin is clamped the same way against viewHeight.
        int topMinimum = 0;
        int topMargin = params.topMargin;
        if (topMargin < topMinimum) {
            params.topMargin = topMinimum;
        } else {
            int topMaximum = viewHeight - params.height;
            if (topMargin > topMaximum) {
                params.topMargin = topMaximum;
            }
        }
        
        params.setMargins(params.leftMargin, params.topMargin, 0, 0);
        button.setLayoutParams(params);
        // Positioning a button always makes it visible.
        button.setVisibility(View.VISIBLE);
    }
}
