/*
 * Records how a template file download ended by setting viewType on its AdItem, and logs the saved
 * path or the failing URL.
 */
package downloads;

import app.ads.FileDownloadListener;
import app.recommend.AdItem;
import logging.Logger2;

/**
 * Download listener of one template file: a saved file marks the item done (3); a failed one
 * marks it not downloaded again (1), so the next template download retries it.
 */
public final class TaskCallback implements FileDownloadListener {
    public final int kind;
    public final AdItem item;

    public TaskCallback(int kind, AdItem item) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onFileSaved(String url, String path) {
        item.viewType = 3;
        Logger2.log("template saved : " + path);
    }

    @Override
    public void onFileError(String url, Exception err) {
        item.viewType = 1;
        Logger2.log("template failed : " + url);
        // Logger2 sends the exception to its error method, which logs the message together with
        // the stack trace.
        Logger2.logException(err);
    }
}
