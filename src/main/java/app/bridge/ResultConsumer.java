/*
 * Adapts a consumer callback to playback by sending each accepted OpenResult to the playback
 * controls with the config's current value.
 */
package app.bridge;

public final class ResultConsumer implements functional.Consumer {
    public final playback.PlaybackControls handler;
    public final settings.AppConfig config;

    public ResultConsumer(settings.AppConfig config, playback.PlaybackControls handler) {
        this.handler = handler;
        this.config = config;
    }

    @Override
    public final void accept(Object obj) {
        // The config value is read on every call, so later changes are seen; an argument that is
        // not an OpenResult throws ClassCastException.
        OpenResult openResult = (OpenResult) obj;
        playback.PlaybackControls playbackControls = this.handler;
        String str = this.config.value;
        playbackControls.dispatch(openResult, str);
    }
}
