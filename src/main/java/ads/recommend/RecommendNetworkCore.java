/*
 * Controls the recommend SDK, fetching template data and list data. Each fetch first requires
 * initialization, then serves cached JSON from ResponseCache when it has a "list" key. Otherwise
 * it starts ensureLogin with a StepCallback carrying step 3 for templates or step 2 for lists.
 * reportError turns an error code into a mapped code and message for a web view listener. The
 * public noAdContent flag is read by NetworkCallback, MutexCheckCallback and AdAreaOpenTask to
 * refuse opening an ad area.
 */
package ads.recommend;

import com.google.android.gms.internal.measurement.SdkError;

import messages.ErrorMapper;

import app.valdelix.ValdelixClickStore;
import app.valdelix.web.AdController;
import app.valdelix.web.ValdelixListener;
import app.valdelix.web.ListenerContainer;
import app.valdelix.web.ResponseCache;
import app.valdelix.web.SdkType;
import app.valdelix.web.SwitchCallback;
import app.http.StepCallback;
import app.recommend.RecommendAdManager;
import app.reward.ApiCallback;
import app.web.WebOverlayController;

import valdelix.ValdelixTaskObserver;

import games.core.PrefStore;

import org.json.JSONObject;

import logging.Logger2;

public final class RecommendNetworkCore extends AdController {

    public static final int STATUS_OK = 0;

    /**
     * Starts false; while true, each stage of the open-ad-area path reports "No Ad Content."
     * instead of continuing.
     */
    public boolean noAdContent;

    public RecommendNetworkCore() {

        this.noAdContent = false;

        this.helper = new PrefStore();
        // sdkType must be set before the next line, because the preferences are looked up by that
        // type.
        this.sdkType = SdkType.SDK_RECOMMEND;
        this.helper.preferences =
                ValdelixClickStore.getPreferences(this.sdkType);
    }

    public static void reportError(
            int errorCode,
            ListenerContainer handler) {

        // When a plain listener is set, the web overlay's busy state is cleared.
        if (handler.listener != null) {
            new SdkError(ErrorMapper.messageFor(errorCode), 3);
            WebOverlayController.clearBusy();
        }

        ValdelixListener webViewListener =
                handler.webViewListener;

        if (webViewListener != null) {

            // The mapped code and the message are both derived from the same input code, so the
            // listener gets a consistent pair.
            int mapped =
                    ErrorMapper.codeFor(errorCode);

            String message =
                    ErrorMapper.messageFor(errorCode);

            SdkError error =
                    new SdkError(message, 3);

            webViewListener.onFailed(
                    handler,
                    mapped,
                    message,
                    error);
        }
    }

    public void fetchTemplateData(
            ValdelixTaskObserver observer) {

        // When initialization fails this returns early, and any reporting to the observer is left
        // to ensureInitialized.
        if (!ValdelixClickStore.ensureInitialized(observer))
            return;

        SwitchCallback cb =
                new SwitchCallback(3, observer);

        JSONObject cached =
                (JSONObject) ResponseCache.get(
                        RecommendAdManager.getTemplateCacheKey());

        Logger2.debug(
                "########## L-15 cache json : " + cached);

        // A cached object without a "list" key counts as a miss and falls through to a network
        // fetch.
        if (cached != null &&
                cached.has("list")) {

            Logger2.debug(
                    "=== get Appli list (L15_ADDATA_TEMPLATE_FOR_KEY) : cached");

            RecommendAdManager.parseTemplateResponse(
                    cached,
                    cb);

            return;
        }

        // Step 3 marks the template request; the login step carries the SwitchCallback so the
        // response reaches the same parser path as a cached hit.
        StepCallback task =
                new StepCallback(this, cb, observer, 3);

        try {
            ensureLogin(task);
        } catch (Exception e) {
            // A failure to start login is only logged; the observer is not notified from here.
            Logger2.logException(e);
        }
    }

    public void fetchListData(
            StepCallback listCallback) {

        if (!ValdelixClickStore.ensureInitialized(listCallback))
            return;

        // Mode 2 selects the list/display handling, in contrast to mode 3 in fetchTemplateData.
        SwitchCallback cb =
                new SwitchCallback(2, listCallback);

        JSONObject cachedObj =
                (JSONObject) ResponseCache.get(
                        RecommendAdManager.getResponseCacheKey());

        Logger2.debug(
                "########## L-14 cache json : " + cachedObj);

        if (cachedObj != null &&
                cachedObj.has("list")) {

            Logger2.debug(
                    "=== get Appli list (L14_ADDATA_DISPLAY_FOR_KEY) : cached");

            RecommendAdManager.parseAdResponse(
                    cachedObj,
                    cb);

            return;
        }

        // Unlike the template path, the list path puts an ApiCallback between the login step and
        // the SwitchCallback.
        ApiCallback apiCallback =
                new ApiCallback(cb, listCallback);

        StepCallback task =
                new StepCallback(this, apiCallback, listCallback, 2);

        try {
            ensureLogin(task);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
