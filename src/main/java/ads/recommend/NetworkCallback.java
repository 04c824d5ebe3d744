/*
 * Receives the outcome of the recommend network request that MutexCheckCallback starts through
 * showAd. A failure is forwarded straight to the ListenerContainer. A success must be a String
 * longer than one character, with the core's noAdContent flag clear. In that case the response and
 * all stored view and ad parameters are packed into an AdAreaOpenTask, which is posted to the
 * native bridge's UI thread. The task receives this callback so it can reach the same
 * recommendCore.
 */
package ads.recommend;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.valdelix.web.AdInfo;
import app.valdelix.web.ListenerContainer;

import com.google.android.gms.internal.measurement.SdkError;

import jp.obririx.pawapuroapp.BerettaJNI;

import callback.Callback;

import logging.Logger2;

public final class NetworkCallback extends Callback {

    public final RecommendNetworkCore recommendCore;
    public final ListenerContainer callback;
    public final BerettaJNI nativeBridge;
    /**
     * Stored as a ViewGroup although the constructor accepts only a RelativeLayout.
     */
    public final ViewGroup container;
    public final Rect bounds;
    public final AdInfo adCallback;
    public final String adPlacement;

    public NetworkCallback(
            RecommendNetworkCore recommendCore,
            ListenerContainer callback,
            BerettaJNI nativeBridge,
            RelativeLayout container,
            Rect bounds,
            AdInfo adCallback,
            String adPlacement) {

        this.recommendCore = recommendCore;
        this.callback = callback;
        this.nativeBridge = nativeBridge;
        this.container = container;
        this.bounds = bounds;
        this.adCallback = adCallback;
        this.adPlacement = adPlacement;
    }

    @Override
    public void onFailure(Throwable error) {
        this.callback.notifyUnexpectedError(error);
    }

    @Override
    public void onSuccess(Object response) {

        Logger2.debug(
                "########## RecommendNetworkCore.openAdAreaNative ValdelixNetworkHandler.onSuccess ########## ");

        // A null or non-String response fails this check and is reported as a parameter error.
        if (!(response instanceof String)) {

            ListenerContainer callback = this.callback;

            SdkError error = new SdkError("Parameter error.", 3);
            callback.notifyUnexpectedError(error);

            Logger2.debug("########## openAdAreaNative parameter error ##########");
            return;
        }

        String json = (String) response;

        ListenerContainer callback = this.callback;

        // The length test rejects responses such as "" or a single character like "{", while "{}"
        // (length 2) passes; a set noAdContent flag rejects even a valid payload.
        if (json.length() <= 1 || this.recommendCore.noAdContent) {

            SdkError error = new SdkError("No Ad Content.", 3);
            callback.notifyUnexpectedError(error);

            return;
        }

        BerettaJNI nativeBridge = this.nativeBridge;

        // adPlacement is handed over as the task's templateId, and the validated JSON string
        // becomes its contentJson.
        Runnable task =
                new AdAreaOpenTask(
                        this,
                        callback,
                        nativeBridge,
                        this.container,
                        this.bounds,
                        this.adCallback,
                        this.adPlacement,
                        json);

        // The popup work runs on the bridge's UI thread, not on the thread that delivered the
        // network response.
        nativeBridge.runOnUiThread(task);
    }
}
