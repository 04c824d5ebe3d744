/*
 * Builds the request parameters for one ad view and passes the load to the UI thread once a
 * session start calls onStart. ConditionalCallback gives this task to SessionManager.startSession
 * after the SDK is ready. onStart checks the view's closed flag, fails fast on a null url,
 * collects the optional location, ad model and vertical alignment into a map, and posts an
 * AdUrlLoader with that map. onError reports the throwable to the view's listeners and closes the
 * view without the closed callback.
 */
package app.recommend;

import android.text.TextUtils;

import ads.util.AdUtils2;


import app.valdelix.web.AdInfo;

import callback.Callback;

import com.google.android.gms.internal.measurement.SdkError;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public final class AdLoadTask extends Callback {

    public final AdWebView view;
    public final String url;
    public final String location;
    public final AdInfo adModel;
    public final int verticalAlign;

    public AdLoadTask(AdWebView view, String url, String location, AdInfo adModel, int verticalAlign) {
        super();
        this.view          = view;
        this.url           = url;
        this.location      = location;
        this.adModel       = adModel;
        this.verticalAlign = verticalAlign;
    }

    @Override
    public final void onStart(Object arg) {
        // A view closed while the session was starting gets no request and no failure callback.
        if (view.closed) {
            Logger2.log("ValdelixAdViewCore: already closed");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A null url is reported as an unexpected error with code 3, and the view is torn down
        // without onClosed.
        if (url == null) {
            Logger2.log("ValdelixAdViewCore: unset url");
            view.notifyFailed(new SdkError("Unexpexted error.", 3));
            view.closeWithoutCallback();
            return;
        }
        // Null and empty locations are both left out of the map, so the key is simply absent.
        if (!TextUtils.isEmpty(location)) {
            params.put("ad_location", location);
        }
        if (adModel != null) {
            params.put("ad_model", String.valueOf(adModel.adModel));
        }
        // 0 means no vertical alignment was given
        if (verticalAlign != 0) {
            params.put("vertical_align", String.valueOf(AdUtils2.alignValue(verticalAlign)));
        }
        Logger2.log("-- ValdelixAdViewCore call API --");
        Logger2.log("url   :" + url);
        Logger2.log("params:" + params);
        // WebView must be used from the UI thread, so the load is posted to the activity rather
        // than run here.
        view.activity.runOnUiThread(new AdUrlLoader(this, url, params));
    }

    @Override
    public final void onError(Throwable e) {
        view.notifyFailed(e);
        view.closeWithoutCallback();
    }

}
