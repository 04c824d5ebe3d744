/*
 * Opens a native ad area once the recommend network request has produced a JSON payload.
 * NetworkCallback builds this task from its own fields and the response string, then posts it
 * through the native bridge's runOnUiThread. The run method first checks the shared core's
 * noAdContent flag. It then builds an AdViewPopup, checks initialization, and posts a
 * ShowPopupTask to the popup's activity. Failures before the popup exists go to the
 * ListenerContainer, and later failures go to the popup's notifyFailed. Any thrown exception is
 * only logged.
 */
package ads.recommend;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;

import ads.util.ShowPopupTask;

import app.valdelix.ValdelixClickStore;
import app.valdelix.web.AdInfo;
import app.valdelix.web.ListenerContainer;
import app.recommend.AdViewPopup;

import com.google.android.gms.internal.measurement.SdkError;

import jp.obririx.pawapuroapp.BerettaJNI;

import logging.Logger2;

public final class AdAreaOpenTask implements Runnable {

    /**
     * The NetworkCallback that created this task; run reads only its recommendCore.
     */
    public final NetworkCallback callback;
    public final ListenerContainer errorCallback;
    public final BerettaJNI nativeBridge;
    public final ViewGroup container;
    public final Rect bounds;
    public final AdInfo adCallback;
    /**
     * Receives NetworkCallback's adPlacement value and passes it on as the template id.
     */
    public final String templateId;
    /**
     * The raw response string, already checked by NetworkCallback to be longer than one character.
     */
    public final String contentJson;

    public AdAreaOpenTask(
            NetworkCallback callback,
            ListenerContainer errorCallback,
            BerettaJNI nativeBridge,
            ViewGroup container,
            Rect bounds,
            AdInfo adCallback,
            String templateId,
            String contentJson) {

        this.callback = callback;
        this.errorCallback = errorCallback;
        this.nativeBridge = nativeBridge;
        this.container = container;
        this.bounds = bounds;
        this.adCallback = adCallback;
        this.templateId = templateId;
        this.contentJson = contentJson;
    }

    @Override
    public void run() {

        BerettaJNI nativeBridge = this.nativeBridge;
        ViewGroup container = this.container;
        Rect bounds = this.bounds;
        AdInfo adCallback = this.adCallback;
        String templateId = this.templateId;
        String contentJson = this.contentJson;

        RecommendNetworkCore core = this.callback.recommendCore;

        // The flag is read when the task actually runs rather than when it was posted, so a
        // no-content state at that moment still stops the popup.
        if (core.noAdContent) {

            ListenerContainer listener = this.errorCallback;
            SdkError error = new SdkError("No Ad Content.", 3);

            listener.notifyUnexpectedError(error);
            return;
        }


        try {

            AdViewPopup popup =
                    new AdViewPopup(
                            nativeBridge,
                            core.sdkType,
                            this.errorCallback);

            // The popup is set to ignore the back key and not be full screen before the
            // initialization check, so those settings are in place for any later show.
            popup.setCloseOnBackKey(false);
            popup.setIsFullScreen(false);

            boolean initialized =
                    ValdelixClickStore.checkInitialized(null, popup.listeners);

            // When checkInitialized returns false, this method returns without reporting anything
            // itself.
            if (initialized == false) {
                return;
            }

            Activity activity = popup.activity;

            // With no activity there is no UI thread to post to, so the failure is reported
            // through the popup instead of the ListenerContainer.
            if (activity == null) {

                SdkError error = new SdkError("Parameter error.", 3);
                popup.notifyFailed(error);

                return;
            }


            Runnable task =
                    new ShowPopupTask(
                            popup,
                            container,
                            bounds,
                            adCallback,
                            templateId,
                            contentJson);

            // This is a second hop onto a UI thread: NetworkCallback posted this task through the
            // bridge, and the actual show runs on the popup activity's UI thread.
            activity.runOnUiThread(task);

        } catch (Exception e) {
            // Only logged; neither the popup nor the ListenerContainer hears about an exception
            // thrown here.
            Logger2.logException(e);
        }
    }
}
