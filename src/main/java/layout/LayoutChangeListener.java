/*
 * Waits for a layout of the player's texture view, then unregisters itself and applies the
 * player's stored rotation.
 */
package layout;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import app.web.VideoPlayer;

/**
 * Kind 4: once the player's view has its layout, the video is fitted (rotated and scaled) to the
 * screen, once.
 */
public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final VideoPlayer player;

    public LayoutChangeListener(int kind, VideoPlayer player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void onGlobalLayout() {
        // With no texture view yet, the listener stays registered and tries again on the next
        // layout pass.
        if (player.textureView == null) {
            return;
        }
        player.textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        player.visibleRect = new Rect();
        player.rotateVideo(player.rotation);
    }
}
