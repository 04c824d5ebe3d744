/*
 * Turns page requests for a new window into link opens handled by WebLauncher, never creating a
 * window. It also hides WebLauncher's shared loading bar once page progress reaches 100.
 */
package app.web;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class GameWebChromeClient extends WebChromeClient {
    @Override
    public final boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        String string;
        int n;
        WebView.HitTestResult hitTestResult = view.getHitTestResult();

        // Without a hit-test result there is no link to follow, so the request is refused.
        if (hitTestResult == null) {
            return false;
        }
        n = hitTestResult.getType();
        string = hitTestResult.getExtra();

        // Type 7 is WebView.HitTestResult.SRC_ANCHOR_TYPE, whose extra is the link URL. Type 8 is
        // SRC_IMAGE_ANCHOR_TYPE, whose extra is the image source, so the anchor's href is
        // requested separately below.
        if (n == 7) {
            WebLauncher.openUrl(string);
        } else if (n == 8) {
            // The handler is created lazily on the main looper the first time and reused
            // afterwards.
            if (WebLauncher.analyticsLogger == null) {
                Looper looper = Looper.getMainLooper();
                WebLauncher.HrefHandler logger = new WebLauncher.HrefHandler(looper);
                WebLauncher.analyticsLogger = logger;
            }
            Message hrefMessage = new Message();
            hrefMessage.setTarget(WebLauncher.analyticsLogger);
            // The WebView fills this message with the focused node's href and sends it to the
            // handler set as its target.
            WebLauncher.webView.requestFocusNodeHref(hrefMessage);
            WebLauncher.analyticsLogger.obtainMessage();
        }

        // Every branch returns false, which tells the WebView that no window was created.
        return false;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        if (newProgress >= 100) {
            WebLauncher.loadingBar.setVisibility(View.GONE);
        }
    }
}
