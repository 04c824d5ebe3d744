/*
 * Runs one of two steps for a VideoPlayer, chosen by mode. Mode 0 tears the video popup down, and
 * every other mode shows it and prepares playback. Showing builds a full-screen popup around the
 * playback layout on first use and routes clicks on the layout, the close button and the scale
 * button to the player's click listener. It then either reuses the existing texture view or binds
 * a new one. Teardown clears the handler first and releases the player last.
 */
package app.web;

import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import jp.obririx.pawapuroapp.BerettaJNI;
import jp.obririx.pawapuroapp.R;
import playback.PlaybackClickListener;

public final class PlayerRunnable implements Runnable {
    public final int mode;
    public final VideoPlayer player;

    public PlayerRunnable(VideoPlayer videoPlayer, int mode) {
        this.mode = mode;
        this.player = videoPlayer;
    }

    @Override
    public void run() {
        switch (this.mode) {
            default: {
                VideoPlayer videoPlayer = this.player;
                PlaybackClickListener playbackClickListener = videoPlayer.clickListener;
                BerettaJNI berettaJNI = videoPlayer.activity;
                PopupWindow popup = videoPlayer.popup;
                if (popup == null) {
                    // The popup and its controls are built only while popup is null; later show
                    // runs reuse them.
                    videoPlayer.controlsView = berettaJNI.getLayoutInflater().inflate(R.layout.playback, null);
                    ViewGroup viewGroup = new RelativeLayout(berettaJNI);
                    // -1 for both dimensions is MATCH_PARENT, so the controls fill the wrapper
                    // layout.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    viewGroup.addView(videoPlayer.controlsView, layoutParams);
                    DisplayMetrics displayMetrics = berettaJNI.getResources().getDisplayMetrics();
                    // The popup takes the display size in pixels as read when it is created.
                    PopupWindow popupWindow = new PopupWindow(viewGroup, displayMetrics.widthPixels, displayMetrics.heightPixels);
                    videoPlayer.popup = popupWindow;
                    // Gravity 0 with offsets 0,0 places the popup at the top-left corner.
                    popupWindow.showAtLocation(viewGroup, 0, 0, 0);
                    videoPlayer.controlsView.setOnClickListener(playbackClickListener);
                    View view = videoPlayer.controlsView.findViewById(R.id.playbackButton_close);
                    view.setOnClickListener(playbackClickListener);
                    view = videoPlayer.controlsView.findViewById(R.id.playbackButton_scale);
                    view.setOnClickListener(playbackClickListener);
                }
                View view = videoPlayer.textureView;
                // An existing texture view means it was bound before, so this run only makes it
                // visible again and prepares the media.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    videoPlayer.prepareMedia();
                    return;
                }
                videoPlayer.textureView = videoPlayer.controlsView.findViewById(R.id.playback_tv);
                videoPlayer.textureView.setSurfaceTextureListener(videoPlayer);
                videoPlayer.textureView.setVisibility(View.VISIBLE);
                videoPlayer.textureView.setOnClickListener(videoPlayer.clickListener);
                // If the surface is not ready yet, the listener set above delivers it later;
                // otherwise the callback is invoked here directly with the controls' current size.
                if (!videoPlayer.textureView.isAvailable()) return;
                SurfaceTexture surfaceTexture = videoPlayer.textureView.getSurfaceTexture();
                videoPlayer.onSurfaceTextureAvailable(surfaceTexture, videoPlayer.controlsView.getWidth(),
                        videoPlayer.controlsView.getHeight());
                return;
            }
            case 0: 
        }
        VideoPlayer videoPlayer = this.player;
        // Handler cleanup runs before any view or surface is dropped.
        videoPlayer.clearHandler();
        View view = videoPlayer.textureView;
        if (view != null) {
            view.setVisibility(View.GONE);
            videoPlayer.textureView = null;
        }
        // Clearing controlsView here, and popup below, makes the next show run rebuild the whole
        // layout.
        videoPlayer.controlsView = null;
        // The player is detached from the surface before that surface is released.
        videoPlayer.setSurface(null);
        Surface surface = videoPlayer.surface;
        if (surface != null) {
            surface.release();
            videoPlayer.surface = null;
        }
        PopupWindow popupWindow = videoPlayer.popup;
        if (popupWindow != null) {
            popupWindow.dismiss();
            videoPlayer.popup = null;
        }
        // The player is released last, after every view and surface it used.
        videoPlayer.release();
    }
}
