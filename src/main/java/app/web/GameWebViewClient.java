/*
 * Tracks page loads for the web view held in WebLauncher. It shows the loading bar when a page
 * starts, hides it on finish or error, and sets webViewReady once a load finishes or fails. After
 * a page finishes, it injects the user id and session script and reports back and forward
 * availability to BerettaJNI. Both URL-override overloads share one routing rule. The review
 * action goes to native code; set_user_id=0 is rewritten; asset URLs get default handling; and
 * URLs rejected by WebLauncher.isWebViewUrl open externally.
 */
package app.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.obririx.pawapuroapp.BerettaJNI;

public final class GameWebViewClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        View progressBar = WebLauncher.loadingBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // JavaScript is switched on only when there is something to inject; nothing here switches
        // it off again.
        if (WebLauncher.sessionToken != null || WebLauncher.userId != null) {
            WebLauncher.webView.getSettings().setJavaScriptEnabled(true);
        }
        if (WebLauncher.userId != null) {
            // userId is placed inside single quotes in the script exactly as stored.
            WebLauncher.webView.loadUrl("javascript:setUUID('" + WebLauncher.userId + "');");
        }
        if (WebLauncher.sessionToken != null) {
            // sessionToken is run as script text after the javascript: prefix, not passed as a
            // value.
            WebLauncher.webView.loadUrl("javascript:" + WebLauncher.sessionToken);
        }
        // Focus is removed from the web view after every finished page.
        WebLauncher.webView.setFocusable(false);
        WebLauncher.webView.setFocusableInTouchMode(false);
        if (WebLauncher.webView.canGoBack()) {
            BerettaJNI.get().SetWebViewCanGoBack(true);
        } else {
            BerettaJNI.get().SetWebViewCanGoBack(false);
        }
        if (WebLauncher.webView.canGoForward()) {
            BerettaJNI.get().SetWebViewCanGoForward(true);
        } else {
            BerettaJNI.get().SetWebViewCanGoForward(false);
        }
        // The flag is set last, so GameWebView in mode 0 starts accepting size changes only after
        // the injection and history reporting are done.
        WebLauncher.webViewReady = true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        View progressBar = WebLauncher.loadingBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        String string;
        String string2;
        string = error.getDescription().toString();
        string2 = request.getUrl().toString();
        // Forwards to the older overload, which hides the bar and sets the same flag.
        this.onReceivedError(view, error.getErrorCode(), string, string2);
        WebLauncher.webViewReady = true;
    }

    @Override
    public final void onReceivedError(WebView view, int n, String string, String string2) {
        View progressBar = WebLauncher.loadingBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        WebLauncher.webViewReady = true;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default super implementation cancels the load, so the page with the certificate
        // error is not shown.
        super.onReceivedSslError(view, handler, error);
        View progressBar = WebLauncher.loadingBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        WebLauncher.webViewReady = true;
    }

    /**
     * Returns true when the app handled the URL itself: the review action, an external open of the
     * URL as received, or an in-app URL reloaded after rewriting. For example, "a?set_user_id=0"
     * becomes "a?user_id=" plus userId. A null userId gives "user_id=null".
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean handled = true;
        String url = request.getUrl().toString();
        if (url.equals("app:action_review")) {
            BerettaJNI.get().ResponseWebView("action_review");
        } else {
            boolean hasPlaceholder = url.contains("set_user_id=0");
            if (hasPlaceholder) {
                url = url.replace("set_user_id=0", "user_id=" + WebLauncher.userId);
            } else {
                handled = false;
            }
            // Asset URLs go to default handling; in this overload any rewrite is discarded because
            // super receives the original request.
            if (url.contains("file:///android_asset/")) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            // External opens use the original request URL, not the rewritten one.
            if (!WebLauncher.isWebViewUrl(url)) {
                WebLauncher.openExternal(request.getUrl().toString(), BerettaJNI.get());
            } else if (handled) {
                view.loadUrl(url);
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
            // Reached after an external open or a reload, both of which the app has handled
            // itself.
            handled = true;
        }
        return handled;
    }

    /**
     * Same routing as the request overload. Unlike that overload, the asset case and the final
     * default case pass the possibly rewritten URL to super.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String string) {
        String url;
        boolean handled = true;

        if (string.equals("app:action_review")) {
            BerettaJNI.get().ResponseWebView("action_review");
        } else {
            boolean hasPlaceholder = string.contains("set_user_id=0");
            if (hasPlaceholder) {
                url = string.replace("set_user_id=0", "user_id=" + WebLauncher.userId);
            } else {
                handled = false;
                url = string;
            }
            if (url.contains("file:///android_asset/")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (!WebLauncher.isWebViewUrl(url)) {
                // The string as received, without the rewrite, is opened externally.
                WebLauncher.openExternal(string, BerettaJNI.get());
            } else if (handled) {
                view.loadUrl(url);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            handled = true;
        }

        return handled;
    }
}
