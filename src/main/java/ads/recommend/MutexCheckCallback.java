/*
 * Runs as a WatchdogTask that may start only once RecommendAdManager.lotteryLoaded is true, and
 * its start method receives a lock outcome. When locked and ad content is present, it calls
 * RecommendAdManager.showAd with the ad model, the placement and the NetworkCallback, which later
 * handles the network result. When not locked, the NetworkCallback is failed with "Need to
 * initialize.".
 */
package ads.recommend;

import com.google.android.gms.internal.measurement.SdkError;

import app.valdelix.web.AdInfo;
import app.valdelix.web.ListenerContainer;

import app.recommend.RecommendAdManager;

import logging.Logger2;

public final class MutexCheckCallback extends android.support.v4.media.session.WatchdogTask {

    public final RecommendNetworkCore recommendCore;
    public final ListenerContainer errorCallback;
    public final AdInfo adCallback;
    public final String adPlacement;
    public final NetworkCallback successCallback;

    public MutexCheckCallback(
            RecommendNetworkCore recommendCore,
            ListenerContainer errorCallback,
            AdInfo adCallback,
            String adPlacement,
            NetworkCallback successCallback) {

        super(0);
        this.recommendCore = recommendCore;
        this.errorCallback = errorCallback;
        this.adCallback = adCallback;
        this.adPlacement = adPlacement;
        this.successCallback = successCallback;
    }

    @Override
    public void start(boolean isLocked) {

        Logger2.debug(
                "########## RecommendNetworkCore.openAdAreaNative ValdelixMutexCheckHandler.onFinish ########## ");

        NetworkCallback successCallback = this.successCallback;

        if (isLocked) {

            // With no ad content, showAd is never called and the error goes to this task's
            // ListenerContainer.
            if (this.recommendCore.noAdContent) {

                SdkError error = new SdkError("No Ad Content.", 3);
                this.errorCallback.notifyUnexpectedError(error);

                return;
            }

            try {

                RecommendAdManager.showAd(
                        this.adCallback.adModel,
                        this.adPlacement,
                        successCallback);

            } catch (Exception e) {
                // An exception from showAd is logged and no callback is notified.
                Logger2.logException(e);
            }

            return;
        }

        SdkError error =
                new SdkError("Need to initialize.", 3);

        // This passes through NetworkCallback.onFailure, which forwards the error to that
        // callback's own ListenerContainer.
        successCallback.onFailure(error);
    }

    @Override
    public boolean canRun() {
        // This is the gate the watchdog checks: start is expected only after the lottery data has
        // loaded.
        return RecommendAdManager.lotteryLoaded;
    }
}
