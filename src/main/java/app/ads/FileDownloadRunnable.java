/*
 * A Runnable for a background thread. It sends one request for url through a sender of the
 * recommend SDK type, with an empty parameter map, and passes a FileDownloadTask built from the
 * same url, path and listener as its handler.
 */
package app.ads;

import java.util.HashMap;

import app.bridge.RequestSender;
import app.valdelix.web.SdkType;

/**
 * Fetches one file for the SDK cache: the raw response goes to a FileDownloadTask, which writes
 * it under the cache dir and tells the listener.
 */
public final class FileDownloadRunnable implements Runnable {
    public final String url;
    public final String path;
    public final FileDownloadListener listener;

    public FileDownloadRunnable(String url, String path, FileDownloadListener listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A new sender and a new parameter map are created on every run, so instances share no
        // request state.
        RequestSender.create(SdkType.SDK_RECOMMEND).sendRequest(url, new HashMap(), false,
                new FileDownloadTask(url, path, listener), true);
    }
}
