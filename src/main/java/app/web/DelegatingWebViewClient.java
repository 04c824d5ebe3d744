/*
 * Routes each WebView callback according to kind. With kind 2 every override forwards to the
 * wrapped WebViewClient and returns its result. With kind 0 the two URL-loading overloads apply
 * the manager's routing and onPageFinished injects script, while the other callbacks fall back to
 * the base WebViewClient. Kind 0 reads WebViewManager's static userId and extraData at call time,
 * so the values set when a link is followed or a page finishes are the ones used.
 */
package app.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.obririx.pawapuroapp.WebViewManager;

/**
 * Adapts one of two delegates to WebViewClient. The kind chooses the target: 0 uses a
 * WebViewManager and 2 uses another WebViewClient. The delegate is cast to match the
 * kind on every call, so the two must be passed in as a matching pair.
 */
public final class DelegatingWebViewClient extends WebViewClient {
    /**
     * Typed Object so it can hold either delegate. A mismatched pair only fails, with
     * ClassCastException, when a callback casts it.
     */
    public final Object delegate;
    public final int kind;

    /**
     * Always kind 2, so every callback reaches webViewClient.
     */
    public DelegatingWebViewClient(WebViewClient webViewClient) {
        this.kind = 2;
        this.delegate = webViewClient;
    }

    /**
     * Nothing here checks kind against the delegate's type.
     */
    public DelegatingWebViewClient(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Kind 0 returns true, so the WebView does not load the URL itself, in every branch except
        // an in-app URL left unchanged, where the base class decides. Every other kind, not only
        // 2, casts the delegate to WebViewClient and returns its answer.
        switch (this.kind) {
            case 0: {
                String uri = webResourceRequest.getUrl().toString();
                WebViewManager webViewManager = (WebViewManager) this.delegate;
                boolean handled = true;
                // The app:action_finish pseudo-URL closes the manager instead of loading anything.
                if (uri.equals("app:action_finish")) {
                    webViewManager.finish();
                } else if (!WebLauncher.isWebViewUrl(uri)) {
                    WebLauncher.openExternal(uri, webViewManager.activity);
                } else {
                    boolean userIdReplaced = false;
                    // The placeholder is replaced with user_id plus the static userId, so with
                    // userId "42" the query "?set_user_id=0" becomes "?user_id=42"; replace()
                    // rewrites every occurrence.
                    if (uri.contains("set_user_id=0")) {
                        uri = uri.replace("set_user_id=0", "user_id=" + WebViewManager.userId);
                        userIdReplaced = true;
                    }
                    // The rewritten URL is checked again. If it no longer passes, the request's
                    // original URL, not the rewritten one, is opened externally.
                    if (!WebLauncher.isWebViewUrl(uri)) {
                        WebLauncher.openExternal(webResourceRequest.getUrl().toString(), webViewManager.activity);
                    } else if (userIdReplaced) {
                        // Loading the rewritten URL here and returning true keeps the WebView from
                        // also loading the placeholder URL.
                        webView.loadUrl(uri);
                    } else {
                        handled = super.shouldOverrideUrlLoading(webView, webResourceRequest);
                    }
                }
                return handled;
            }
            default:
                return ((WebViewClient) this.delegate).shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    /**
     * This mirrors the request overload for kinds 0 and 2.
     */
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Unlike the request overload, kinds other than 0 and 2 get the base class answer rather
        // than a forwarded one.
        switch (this.kind) {
            case 0: {
                WebViewManager webViewManager = (WebViewManager) this.delegate;
                boolean handled = true;
                if (str.equals("app:action_finish")) {
                    webViewManager.finish();
                } else if (!WebLauncher.isWebViewUrl(str)) {
                    WebLauncher.openExternal(str, webViewManager.activity);
                } else {
                    // original keeps the URL from before the replacement for the external-open
                    // path, because str is reassigned below.
                    String original = str;
                    boolean userIdReplaced = false;
                    if (str.contains("set_user_id=0")) {
                        str = str.replace("set_user_id=0", "user_id=" + WebViewManager.userId);
                        userIdReplaced = true;
                    }
                    if (!WebLauncher.isWebViewUrl(str)) {
                        WebLauncher.openExternal(original, webViewManager.activity);
                    } else if (userIdReplaced) {
                        webView.loadUrl(str);
                    } else {
                        handled = super.shouldOverrideUrlLoading(webView, str);
                    }
                }
                return handled;
            }
            case 2:
                return ((WebViewClient) this.delegate).shouldOverrideUrlLoading(webView, str);
            default:
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        // From here on, each callback forwards only for kind 2. Kind 0 and any other kind get the
        // base WebViewClient behavior, so a kind-0 wrapper does not act on these events.
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).doUpdateVisitedHistory(webView, str, z);
                return;
            default:
                super.doUpdateVisitedHistory(webView, str, z);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onFormResubmission(WebView webView, Message message, Message message2) {
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onFormResubmission(webView, message, message2);
                return;
            default:
                super.onFormResubmission(webView, message, message2);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onLoadResource(WebView webView, String str) {
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onLoadResource(webView, str);
                return;
            default:
                super.onLoadResource(webView, str);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageCommitVisible(WebView webView, String str) {
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onPageCommitVisible(webView, str);
                return;
            default:
                super.onPageCommitVisible(webView, str);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        switch (this.kind) {
            case 0: {
                WebViewManager webViewManager = (WebViewManager) this.delegate;
                // The base class runs first. The scripts then go to the manager's own webView,
                // which need not be the webView argument.
                super.onPageFinished(webView, str);
                // JavaScript is turned on only when there is something to run, and nothing here
                // turns it off, so it stays on for later pages.
                if (WebViewManager.extraData != null || WebViewManager.userId != null) {
                    webViewManager.webView.getSettings().setJavaScriptEnabled(true);
                }
                if (WebViewManager.userId != null) {
                    // With userId "42" this runs javascript:setUUID('42'); before the extraData
                    // script.
                    webViewManager.webView.loadUrl("javascript:setUUID('" + WebViewManager.userId + "');");
                }
                if (WebViewManager.extraData != null) {
                    // extraData is treated as JavaScript source and run as a javascript: URL.
                    webViewManager.webView.loadUrl("javascript:" + WebViewManager.extraData);
                    return;
                }
                return;
            }
            case 2:
                ((WebViewClient) this.delegate).onPageFinished(webView, str);
                return;
            default:
                super.onPageFinished(webView, str);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onPageStarted(webView, str, bitmap);
                return;
            default:
                super.onPageStarted(webView, str, bitmap);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        // For kind 2 the ClientCertRequest is handed to the wrapped client to answer; other kinds
        // leave it to the base class.
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onReceivedClientCertRequest(webView, clientCertRequest);
                return;
            default:
                super.onReceivedClientCertRequest(webView, clientCertRequest);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        // Code-based error callback; like the request-based overload below, it forwards only for
        // kind 2.
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onReceivedError(webView, i, str, str2);
                return;
            default:
                super.onReceivedError(webView, i, str, str2);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
        // The handler is passed on untouched, so for kind 2 answering the auth request is left
        // entirely to the wrapped client.
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
                return;
            default:
                super.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onReceivedLoginRequest(webView, str, str2, str3);
                return;
            default:
                super.onReceivedLoginRequest(webView, str, str2, str3);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // For kind 2 the wrapped client alone decides through sslErrorHandler whether the load
        // proceeds or is cancelled; other kinds use the base class handling.
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // The wrapped client's return value goes back unchanged, so for kind 2 it decides what the
        // WebView is told about the lost renderer.
        switch (this.kind) {
            case 2:
                return ((WebViewClient) this.delegate).onRenderProcessGone(webView, renderProcessGoneDetail);
            default:
                return super.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onSafeBrowsingHit(WebView webView, WebResourceRequest webResourceRequest, int i, SafeBrowsingResponse safeBrowsingResponse) {
        // For kind 2 the SafeBrowsingResponse is left to the wrapped client; other kinds take the
        // base class action.
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onSafeBrowsingHit(webView, webResourceRequest, i, safeBrowsingResponse);
                return;
            default:
                super.onSafeBrowsingHit(webView, webResourceRequest, i, safeBrowsingResponse);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onScaleChanged(WebView webView, float f, float f2) {
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onScaleChanged(webView, f, f2);
                return;
            default:
                super.onScaleChanged(webView, f, f2);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onUnhandledKeyEvent(webView, keyEvent);
                return;
            default:
                super.onUnhandledKeyEvent(webView, keyEvent);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (this.kind) {
            case 2:
                ((WebViewClient) this.delegate).onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // For kind 2 a null from the wrapped client is returned as null, which lets the WebView
        // fetch the resource normally.
        switch (this.kind) {
            case 2:
                return ((WebViewClient) this.delegate).shouldInterceptRequest(webView, webResourceRequest);
            default:
                return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        // With kind 2 the wrapped client's answer decides whether the WebView or the app handles
        // the key.
        switch (this.kind) {
            case 2:
                return ((WebViewClient) this.delegate).shouldOverrideKeyEvent(webView, keyEvent);
            default:
                return super.shouldOverrideKeyEvent(webView, keyEvent);
        }
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        switch (this.kind) {
            case 2:
                return ((WebViewClient) this.delegate).shouldInterceptRequest(webView, str);
            default:
                return super.shouldInterceptRequest(webView, str);
        }
    }
}
