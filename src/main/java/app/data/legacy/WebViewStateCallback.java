/*
 * Subclass of WebView.VisualStateCallback receiving onComplete with the request id.
 */
package app.data.legacy;

import android.webkit.WebView;

public final class WebViewStateCallback extends WebView.VisualStateCallback {
    @Override
    public final void onComplete(long requestId) {
        throw null;
    }
}
