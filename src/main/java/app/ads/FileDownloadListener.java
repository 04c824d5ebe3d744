/*
 * Callback pair through which a cache download reports, for a URL, either the saved file's full
 * path or the error.
 */
package app.ads;

public interface FileDownloadListener {
    void onFileSaved(String url, String path);
    void onFileError(String url, Exception err);
}
