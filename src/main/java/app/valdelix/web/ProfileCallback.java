/*
 * Moves a startup Api to its next stage when a server call returns a String, and otherwise reports
 * a failure to the Api's callback. Kind 0 advances to stage 2 and kind 1 to stage 4; any other
 * kind advances to stage 4 whatever the result. api.callback must be a ValueCallback2 at run time,
 * or the casts throw ClassCastException.
 */
package app.valdelix.web;

import android.content.Context;

import com.google.android.gms.internal.measurement.SdkError;

import valdelix.ValueCallback2;
import callback.Callback;
import logging.Logger2;
import startup.Api;

public final class ProfileCallback extends Callback {
    public final int kind;
    public final Api api;

    public ProfileCallback(Api api, int kind) {
        this.kind = kind;
        this.api = api;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0:
                Logger2.info("########## valdelix env setting start. ##########");
                // A non-String result, including null, becomes a "Contents server error occurred."
                // failure with code 3, and the Api does not advance.
                if (result instanceof String) {
                    this.api.advance(2);
                } else {
                    ValueCallback2 cb = (ValueCallback2)api.callback;
                    cb.onFailure(new SdkError("Contents server error occurred.", 3));
                }
                break;
            case 1:
                Logger2.info("########## valdelix initialize finished. ##########");
                Context ctx = ValdeLixConfig.appContext;
                if (result instanceof String) {
                    this.api.advance(4);
                } else {
                    ValueCallback2 cb = (ValueCallback2) api.callback;
                    cb.onFailure(new SdkError("Contents server error occurred.", 3));
                }
                break;
            default:
                // This branch skips the result check, so even a null result moves the Api on.
                api.advance(4);
                break;
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // Each kind forwards the error unchanged to the same Api callback.
        switch (kind) {
            case 0:
                ValueCallback2 cb = (ValueCallback2) api.callback;
                cb.onFailure(error);
                break;
            case 1:
                ValueCallback2 cb2 = (ValueCallback2) api.callback;
                cb2.onFailure(error);
                break;
            default:
                ValueCallback2 cb3 = (ValueCallback2)api.callback;
                cb3.onFailure(error);
                break;
        }
    }
}
