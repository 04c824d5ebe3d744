/*
 * A watchdog task with two modes chosen by its constructor. One starts the session for an ad view
 * once ValdeLixConfig.initialized is true; the other shows a location ad once
 * RecommendAdManager.lotteryLoaded is true. canRun reports the readiness flag for the mode, and
 * start receives ok and either proceeds or reports "Need to initialize." with code 3. payload and
 * target are stored as Object and cast back in start according to kind, so each constructor fixes
 * the types that start expects.
 */
package app.recommend;

import android.support.v4.media.session.WatchdogTask;

import app.valdelix.web.ValdeLixConfig;

import app.http.SessionManager;

import app.reward.DispatchCallback;

import com.google.android.gms.internal.measurement.SdkError;

import logging.Logger2;

public final class ConditionalCallback extends WatchdogTask {

    // 0: opens an ad view once the SDK is initialized; 1: shows a location ad
    public final int kind;
    public final Object payload;
    public final Object target;

    public ConditionalCallback(AdWebView view, AdLoadTask payload) {
        super(0);
        kind      = 0 ;
        target    = view;
        this.payload = payload;
    }

    public ConditionalCallback(String location, DispatchCallback callback) {
        super(0);
        kind      = 1 ;
        payload   = location;
        target    = callback;
    }

    @Override
    public final boolean canRun() {
        switch (kind) {
            case 0:  return ValdeLixConfig.initialized;
            default: return RecommendAdManager.lotteryLoaded;
        }
    }

    @Override
    public final void start(boolean ok) {
        switch (kind) {
            case 0: {
                AdWebView view = (AdWebView) target;
                if (ok) {
                    // The view may have been closed while the watchdog waited, so it is checked
                    // again before a session starts.
                    if (view.closed) {
                        Logger2.log("ValdelixAdViewCore: already closed");
                    } else {
                        new SessionManager(view.adConfig).startSession((AdLoadTask) payload);
                    }
                } else {
                    // When not ready, the view's listeners get the error and the view is removed
                    // without the onClosed callback.
                    view.notifyFailed(new SdkError("Need to initialize.", 3));
                    view.closeWithoutCallback();
                }
                break;
            }
            default: {
                DispatchCallback callback = (DispatchCallback) target;
                if (ok) {
                    // Exceptions from showLocationAd are only logged, so callback hears nothing in
                    // that case.
                    try {
                        RecommendAdManager.showLocationAd((String) payload, callback);
                    } catch (Exception e) {
                        Logger2.error(e);
                    }
                } else {
                    callback.onError(new SdkError("Need to initialize.", 3));
                }
                break;
            }
        }
    }

}
