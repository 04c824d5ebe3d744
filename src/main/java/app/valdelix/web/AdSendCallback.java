/*
 * Handles the JSON reply of an ad-send request. A reply whose error_code matches the fixed success
 * string registers the session's click ID. Whatever the outcome (success code, other code,
 * unreadable reply or request failure), the result is logged and the held WebView then loads
 * returnUrl.
 */
package app.valdelix.web;

import android.webkit.WebView;

import app.valdelix.ValdelixClickStore;
import app.http.JsonCallbackHandler;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public  final class AdSendCallback extends JsonCallbackHandler {

    public final String sessionId;
    public final String appliId;
    public final String packageName;
    public final WebView webView;
    public final String returnUrl;

    public AdSendCallback(String sessionId, String appliId, String packageName, WebView webView, String returnUrl) {
        this.sessionId = sessionId;
        this.appliId = appliId;
        this.packageName = packageName;
        this.webView = webView;
        this.returnUrl = returnUrl;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // getString throws JSONException when error_code is absent, which sends control to the
            // catch block.
            if("100000000".equals(json.getString("error_code"))){
                Logger2.debug("########## Success : AN-3/AN-3U Success. ##########");
                //Click_IDを登録
                ValdelixClickStore.registerClickId(sessionId, this.appliId, this.packageName);
            }else{
                Logger2.debug("########## Error 1 : AN-3/AN-3U Error. ##########");
            }
            Logger2.debug(json.toString(4));
            // Navigation runs after logging, whichever branch was taken above.
            webView.loadUrl(returnUrl);
        } catch (JSONException e2) {
            Logger2.debug("########## Error 2 : AN-3/AN-3U Error. ##########");
            Logger2.logException(e2);
            // An unreadable reply still returns the WebView to returnUrl.
            webView.loadUrl(returnUrl);
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        Logger2.debug("########## Error 3 : AN-3/AN-3U Error. ##########");
        // Only the body is null-checked here.
        if(errorResponse != null){
            Logger2.debug(errorResponse.toString());
        }
        Logger2.logException(throwable);
        webView.loadUrl(returnUrl);
    }
}
