/*
 * Callback shared by several flows; kind decides how results and errors are handled and which
 * types owner, target and callback hold. Kind 0 sends the common parameters to ErrorMapper URL 49
 * and lets ApiCallback mode 1 handle the reply. Kind 1 stores an ad's status and expiry in the
 * AdController's PrefStore. Kind 2 either accepts a running session or queues a LoginTask, and
 * kind 3 ends recommend setup or starts loading the app list. Any other kind returns an app list
 * from ResponseCache or requests it through ApiCallback mode 12.
 */
package app.reward;

import android.content.SharedPreferences;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.android.gms.internal.measurement.SdkError;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import games.core.PrefStore;

import valdelix.ValdelixTaskObserver;
import app.valdelix.web.AdController;
import app.valdelix.web.AdInfo;
import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.ResponseCache;
import app.valdelix.web.SdkType;
import app.valdelix.web.SwitchCallback;
import app.valdelix.web.WatchdogThread;
import app.ads.AdIdFileStore;
import app.ads.AesPrefsCrypto;
import app.bridge.RequestSender;
import app.http.LoginTask;
import app.http.SessionManager;
import app.http.StepCallback;
import ads.recommend.RecommendNetworkCore;

import callback.Callback;

import messages.ErrorMapper;

import logging.Logger2;

/**
 * A shared callback whose kind sets the types of owner, target and callback. 0: RewardManager with
 * ValdelixTaskObserver. 1: AdController, AdInfo and a Callback target. 2: SessionManager with
 * StepCallback. 3: RecommendNetworkCore. Other kinds: app list by name.
 */
public final class MultiCallback extends Callback {
    public final Object callback;
    public final Object owner;
    public final Object target;
    public final int kind;

    /**
     * Uses kind 4, which takes the default branches. The target, the SDK network name plus "_R9",
     * is the ResponseCache key for the app list.
     */
    public MultiCallback(RewardManager rewardManager, SwitchCallback sbuyCallback) {
        super();
        this.kind = 4;
        this.owner = rewardManager;
        this.callback = sbuyCallback;
        this.target = rewardManager.sdkType.networkName.concat("_R9");
    }

    @Override
    public final void onError(Throwable th) {
        // Each kind logs and then forwards the error to the object its onResult would notify: the
        // observer, the target Callback or the SwitchCallback.
        switch (this.kind) {
            case 0:
                Logger2.logError(th);
                ((ValdelixTaskObserver) this.callback).onError(th);
                return;
            case 1:
                Logger2.logError(th);
                ((Callback) this.target).onError(th);
                return;
            case 2:
                Logger2.info("########## session check failed. ##########");
                ((Callback) this.target).onError(th);
                return;
            case 3:
                Logger2.info("### failed to get category_id/country_id.");
                ((Callback) this.callback).onError(th);
                return;
            // The default kind logs and passes the error to the SwitchCallback.
            default:
                Logger2.logError(th);
                Logger2.info("<<< get Appli list (" + (String) this.target + ") : failed");
                ((SwitchCallback) this.callback).onError(th);
                return;
        }
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0: {
                // obj is ignored. This object becomes the callback of ApiCallback mode 1, which
                // casts owner, target and callback back out of it.
                HashMap<String, String> res = new HashMap<String, String>();
                res.putAll(ValdeLixConfig.commonParams);
                RequestSender req = RequestSender.create(((RewardManager) this.owner).sdkType);
                String url = ErrorMapper.getMessage(49);
                ApiCallback apiCallback = new ApiCallback(this, 1);
                req.send(url, res, apiCallback);
                return;
            }
            case 1: {
                AdController controller = (AdController) this.owner;
                Callback ac_callback = (Callback) this.target;
                // A null or non-JSON result is reported as an invalid server status.
                if (!(obj instanceof JSONObject)) {
                    ac_callback.onError(new SdkError("Contents server status is invalid.", 3));
                } else {
                    try {
                        JSONObject jSONObject = ((JSONObject) obj).getJSONObject("info");
                        // expiry in seconds, converted to milliseconds
                        long expire = Integer.parseInt(jSONObject.getString("expire")) * 1000L;
                        // Example: expire "3600" stores a date one hour from now for this
                        // containerKey. Both values use the same key, and the result is the status
                        // just stored, read back with default 0.
                        int key = ((AdInfo) this.callback).containerKey;
                        PrefStore prefStore = controller.helper;
                        Date date = new Date(System.currentTimeMillis() + expire);
                        ((SparseArray) prefStore.expireDates).put(key, date);
                        PrefStore prefStore2 = controller.helper;
                        int parseInt = Integer.parseInt(jSONObject.getString("status"));
                        ((SparseIntArray) prefStore2.cachedValues).put(key, parseInt);
                        ac_callback.onResult(Integer.valueOf(((SparseIntArray) controller.helper.cachedValues).get(key, 0)));
                    } catch (JSONException e) {
                        Logger2.logError(e);
                        ac_callback.onError(e);
                    } catch (Exception e) {
                        Logger2.logError(e);
                        ac_callback.onError(e);
                    }
                }
                return;
            }
            case 2: {
                SessionManager sessionManager = (SessionManager) this.owner;
                SdkType sdkType = sessionManager.type;
                // Only Boolean.TRUE counts as an existing session; false, null or any other value
                // starts a new one.
                if (obj instanceof Boolean && (Boolean) obj) {
                    Logger2.info("########## session already started. ##########");

                    ValdeLixConfig.setSessionStarted(sdkType, true);
                    ((Callback) this.target).onResult(obj);
                } else {
                    Logger2.info("########## no session found. create new session ##########");

                    ValdeLixConfig.setSessionStarted(sdkType, false);
                    StepCallback associatedCallback = (StepCallback) this.callback;
                    ApiResponseHandler taskCallback = new ApiResponseHandler(sessionManager, associatedCallback, 3, false);
                    LoginTask taskRunnable = new LoginTask(sessionManager, sdkType, associatedCallback, taskCallback);
                    // Without adLocation no login is queued and the StepCallback gets an error.
                    if (ValdeLixConfig.adLocation == null) {
                        associatedCallback.onError(new SdkError("Need to initialize.", 3));
                    } else {
                        // The LoginTask runs through the shared SessionManager.taskQueue, together
                        // with the ApiResponseHandler built above.
                        WatchdogThread.startWatchdog(SessionManager.taskQueue, taskRunnable);
                    }
                }
                return;
            }
            case 3: {
                AdController controller = (RecommendNetworkCore) this.owner;
                // RecommendInstalledFlg is read under its SHA-256 hex name, defaulting to false.
                // While it is false, the app list is loaded through a StepCallback chain that ends
                // in next; once it is true, setup ends with TRUE.
                if (!((SharedPreferences) controller.helper.preferences).getBoolean(AesPrefsCrypto.sha256Hex("RecommendInstalledFlg"), false)) {
                    StepCallback next = (StepCallback) this.target;
                    StepCallback installCallback = new StepCallback(controller, next, 6);
                    AdIdFileStore fileStore = new AdIdFileStore(controller.sdkType);
                    AdIdFileStore.loadAppliList(new StepCallback(fileStore, installCallback, 1));
                } else {
                    Logger2.info("########## recommend initialize finished. ##########");
                    ((Callback) this.callback).onResult(Boolean.TRUE);
                }
                return;
            }
            default: {
                String name = (String) this.target;
                // A cache hit returns without a request. On a miss, ApiCallback's default branch
                // caches the reply under the same name.
                JSONArray array = (JSONArray) ResponseCache.get(name);
                if (array != null) {
                    Logger2.info("=== get Appli list (" + name + ") : cached");
                    ((SwitchCallback) this.callback).onResult(array);
                } else {
                    String url = ErrorMapper.getMessage(7);
                    Logger2.info(">>> get Appli list (" + name + ")");
                    RequestSender req = RequestSender.create(((RewardManager) this.owner).sdkType);
                    HashMap<String, String> res = new HashMap<String, String>();
                    res.putAll(ValdeLixConfig.commonParams);
                    req.send(url, res, new ApiCallback(this, 12));
                }
                return;
            }
        }
    }

    /**
     * No check ties mode to the objects passed in; a mismatch fails with ClassCastException when a
     * result or error arrives.
     */
    public MultiCallback(Object owner, Object target, Object callback, int mode)
    {
        super();
        this.kind = mode;
        this.owner = owner;
        this.target = target;
        this.callback = callback;
    }
}
