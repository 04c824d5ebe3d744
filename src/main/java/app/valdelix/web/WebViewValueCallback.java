/*
 * Receives a JavaScript evaluation result from the activity's web view and closes its ad web view
 * when the result is the string "null". Both kind branches behave the same.
 */
package app.valdelix.web;

import android.webkit.ValueCallback;

import jp.valdelix.sdk.common.ValdelixWebViewActivity;

public final class WebViewValueCallback implements ValueCallback{
    public final int kind;
    public final ValdelixWebViewActivity activity;

    public WebViewValueCallback(ValdelixWebViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object o) {
        ValdelixWebViewActivity activity;
        switch (kind) {
            case 0:
                activity = (ValdelixWebViewActivity) this.activity;
                String s = (String)o;
                // WebView passes the result as JSON text, so a script that yields null or
                // undefined arrives as the string "null". A non-String or null value would throw
                // here.
                if (s.equals("null")) {
                    activity.adWebView.close();
                }
                return;
            default:
                activity = (ValdelixWebViewActivity) this.activity;
                s = (String)o;
                if (s.equals("null")) {
                    activity.adWebView.close();
                }
                return;
        }
    }
}
