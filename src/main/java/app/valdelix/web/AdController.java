/*
 * Keeps a static registry of listener containers keyed by an integer instance code, and gives
 * subclasses an ad-status lookup and an app-list lookup that both try cached data before the
 * network. storeContainer logs a container's fields and then registers it; getWebViewListener and
 * getAdListener read it back, and clearContainer removes it. getAdStatus answers from the per-code
 * values in helper while that code's expiry date is still in the future; otherwise it logs in
 * through ensureLogin with callbacks that fetch fresh status. fetchAppliList serves a cached
 * JSONArray or picks an endpoint by sdkType and sends the request. ensureLogin hands the login
 * task to a WatchdogThread.
 */
package app.valdelix.web;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.android.gms.internal.measurement.SdkError;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;

import messages.ErrorMapper;
import ads.recommend.RecommendNetworkCore;
import app.ads.AdvertisingIdHolder;
import app.bridge.RequestSender;
import app.measurement.MulticastFlagProvider;
import app.reward.ApiResponseHandler;
import app.reward.DispatchCallback;
import app.reward.MultiCallback;
import valdelix.ValdelixTaskObserver;
import valdelix.ThreadTask;
import callback.Callback;
import games.core.PrefStore;
import logging.Logger2;

public abstract class AdController {
    /**
     * Shared by every controller in the process; storing under a code that is already present
     * replaces the earlier container.
     */
    public static final SparseArray<ListenerContainer> containers = new SparseArray<>();

    public PrefStore helper;
    public SdkType  sdkType;

    public static ValdelixListener getWebViewListener(int instanceCode) {
        // Returns null rather than throwing when nothing is registered for the code.
        if (containers.get(instanceCode) == null) return null;
        return containers.get(instanceCode).webViewListener;
    }

    public static MulticastFlagProvider getAdListener(int instanceCode) {
        if (containers.get(instanceCode) == null) return null;
        return containers.get(instanceCode).listener;
    }

    public static void storeContainer(int acode, ListenerContainer data) {
        // log
        {
            // data must be non-null, because its fields are read here before the put, so a null
            // container throws before anything is stored.
            AdInfo adModel = data.model;
            String adLocation = data.location;

            Logger2.info("##### Output Container Data Start ####");

            String adRequestCode = data.requestCode;
            if (adRequestCode != null) {
                Logger2.info("adRequestCode => " + adRequestCode);
            } else {
                Logger2.info("adRequestCode => null");
            }

            if (adLocation != null) {
                Logger2.info("adLocation => " + adLocation);
            } else {
                Logger2.info("adLocation => null");
            }

            if (adModel != null) {
                Logger2.info("adModel => " + adModel.info);
            } else {
                Logger2.info("adModel => null");
            }

            // The labels match those in ListenerContainer.onClosed: listener is printed as
            // webViewListener, and webViewListener is printed as webViewListener2.
            if (data.listener != null) {
                Logger2.info("webViewListener => active");
            } else {
                Logger2.info("webViewListener => null");
            }

            if (data.webViewListener != null) {
                Logger2.info("webViewListener2 => active");
            } else {
                Logger2.info("webViewListener2 => null");
            }

            Logger2.info("##### Output Container Data End ####");
        }

        containers.put(acode, data);
    }

    public static void clearContainer(int acode) {
        containers.delete(acode);
    }

    public final void getAdStatus(AdInfo adModel, Callback cb) {
        // A null model is reported through cb.onFailure with code 3, and the method returns
        // without touching the cache; cb itself must be non-null.
        if (adModel == null) {
            Logger2.info("getAdStatus: adModel is null.");
            cb.onFailure(new SdkError("Parameter error.", 3));
            return;
        }

        Logger2.info("getAdStatus: adModel = " + AdInfo.class.getName() + "/" + adModel.info);

        int acode = adModel.containerKey;
        // With no ad location configured, this code's cached value is reset to 0, its expiry is
        // cleared, and cb gets 0 without any network call.
        if (ValdeLixConfig.adLocation == null) {
            ((SparseIntArray) helper.cachedValues).put(acode, 0);
            ((SparseArray) helper.expireDates).put(acode, null);
            cb.onResult(0);
            return;
        }

        Logger2.info("##### _work=" + helper);
        Logger2.info("##### getBannerExpireDateTime=" + (Date) ((SparseArray) helper.expireDates).get(acode, null));

        // A cache hit needs a stored expiry with the current time strictly before it. For example,
        // expiry 12:00 at 11:59 returns the cached value (0 if none was stored), while at 12:00 or
        // later the code falls through to a fresh fetch.
        if((Date) ((SparseArray) helper.expireDates).get(acode, null) != null &&
                new Date(System.currentTimeMillis()).before((Date) ((SparseArray) helper.expireDates).get(acode, null))){
            Logger2.log(2, "getBannerInfo", "##### banner on cache ##### " + (Date) ((SparseArray) helper.expireDates).get(acode, null));
            cb.onResult(((SparseIntArray) helper.cachedValues).get(acode, 0));
        } else {
            Logger2.log(2, "getBannerInfo", " ###### banner no cache #####");
            // The casts need this object to be a RecommendNetworkCore at run time. The
            // MultiCallback wraps cb so the fetched status reaches the same caller, and the
            // DispatchCallback runs after the login finishes.
            this.ensureLogin(new DispatchCallback((RecommendNetworkCore)this, adModel, new MultiCallback((RecommendNetworkCore)this, cb, adModel, 1), cb));
        }
    }

    public final void fetchAppliList(ValdelixTaskObserver cb) {
        // The cache key is the network name plus "_R7", for example "RecommendNetwork_R7", so each
        // SDK type has its own cached list.
        JSONArray result = (JSONArray) ResponseCache.get(sdkType.networkName + "_R7");
        if (result != null) {
            Logger2.info("=== get Appli list (" + sdkType.networkName + ") : cached");
            cb.onResult(result);
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        String endpoint = null;
        // Reward uses message 5. Recommend uses message 25 when tracking is reported as not
        // limited and adLocation is non-empty; otherwise it uses message 18 and adds the package
        // flag and app id parameters.
        if (sdkType == SdkType.SDK_REWARD) {
            endpoint = ErrorMapper.messageFor(5);
        } else if (sdkType == SdkType.SDK_RECOMMEND) {
            Boolean isTracking = AdvertisingIdHolder.isAdTrackingLimited();
            if (isTracking == false && ValdeLixConfig.adLocation != null && !ValdeLixConfig.adLocation.isEmpty()) {
                endpoint = ErrorMapper.messageFor(25);
            } else {
                endpoint = ErrorMapper.messageFor(18);
                param.put("add_package_flg", "1");
                param.put("appli_id", ValdeLixConfig.clientSecret);
            }
        }
        // Other SDK types leave endpoint null; the mismatch is only logged, and execution
        // continues to the send.
        if (endpoint == null) {
            Logger2.error(new SdkError("SDK type mismatch", 3));
        }

        Logger2.info(">>> get Appli list (" + sdkType.networkName + ")");

        RequestSender sender = RequestSender.create(sdkType);
        // Common parameters are added after the branch-specific ones, so a key present in both
        // takes the common value.
        param.putAll(ValdeLixConfig.commonParams);

        sender.send(endpoint, param, new ApiResponseHandler(this, cb, 1, false));
    }

    // Runs the login task under a watchdog; the callback gets the outcome.
    public final void ensureLogin(Callback callback) {
        LoginCallback loginCb = new LoginCallback(callback, 0);
        // The ThreadTask carries both the login-result wrapper and the raw callback, and it is the
        // waiter that the watchdog polls and then starts.
        ThreadTask authTask = new ThreadTask(this, loginCb, callback, 1);
        try {
            // A null lock makes the watchdog create a private lock, so this login is not
            // serialized with other watchdog users. The method returns at once and the outcome
            // arrives later on the watchdog thread; an exception thrown while starting is only
            // logged and the callback is not told.
            WatchdogThread.startWatchdog(null, authTask);
            return;
        } catch (Exception ex) {
            Logger2.error(ex);
            return;
        }
    }
}
