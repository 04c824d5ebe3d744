/*
 * Exposes four methods to page JavaScript, each forwarding straight to the instance returned by
 * BerettaJNI.get().
 */
package app.web;

import android.webkit.JavascriptInterface;

import jp.obririx.pawapuroapp.BerettaJNI;

public final class GameJsBridge {
    @JavascriptInterface
    public void openSharedApplication(String string) {
        WebLauncher.openExternal(string, BerettaJNI.get());
    }

    @JavascriptInterface
    public void setAdViewingData(String productId, int eventId, int customData) {
        // The argument order changes here: productId moves from the first parameter to the last in
        // the native call.
        BerettaJNI.get().SetAdViewingData(eventId, customData, productId);
    }

    @JavascriptInterface
    public void startGameSound() {
        // startGameSound passes 0 and stopGameSound passes 1 to this same callback.
        BerettaJNI.get().SdAppListPauseCallBack(0);
    }

    @JavascriptInterface
    public void stopGameSound() {
        BerettaJNI.get().SdAppListPauseCallBack(1);
    }
}
