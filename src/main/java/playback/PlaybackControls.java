/*
 * Untyped pair; PlaybackClickListener kind 5 reads player and casts it to VideoPlayer.
 */
package playback;

/**
 * A video player with the control button that resumes it.
 */
public final class PlaybackControls {
    public final Object player;
    public final Object button;

    public PlaybackControls(Object player, Object button) {
        this.player = player;
        this.button = button;
    }
}
