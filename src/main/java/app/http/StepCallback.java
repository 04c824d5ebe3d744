/*
 * Implements the success and failure steps of the session, reward and recommend initialization
 * chains in one class, where id picks the step and decides how owner and next are cast. Each step
 * forwards the outcome to next, sends a further request through RequestSender, or records state in
 * ValdeLixConfig or in encrypted preferences. Ids 0 to 6 have their own cases. Any other id acts
 * as the reward-initialization step, which sets the reward flag on success and removes it on
 * failure.
 */
package app.http;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.SdkError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.SdkType;
import app.valdelix.web.SwitchCallback;

import app.ads.AdIdFileStore;
import app.ads.AesPrefsCrypto;
import app.ads.AdvertisingIdHolder;

import app.bridge.RequestSender;

import app.reward.ApiCallback;
import app.reward.RewardManager;

import ads.recommend.RecommendNetworkCore;

import valdelix.ValdelixTaskObserver;

import games.core.PrefStore;

import callback.Callback;

import messages.ErrorMapper;

import logging.Logger2;

/**
 * Callback whose onSuccess()/onFailure() behaviour is selected by this.id.
 */
public final class StepCallback extends Callback {
    /**
     * The id must match the real types of owner and next, because each case casts them without
     * checking.
     */
    public final int id;
    /**
     * owner is a SessionManager for id 0, an AdIdFileStore for success at id 1, a
     * RecommendNetworkCore for success at ids 2 to 6, and a RewardManager for the default id.
     */
    public final Object owner;
    /**
     * next is a Callback, another StepCallback, an ApiCallback or a ValdelixTaskObserver,
     * depending on id.
     */
    public final Object next;

    public StepCallback(RecommendNetworkCore owner, Object next, Callback succ, int id) {
        super();
        this.id = id;
        this.owner = owner;
        this.next = next;
    }

    public StepCallback(Object owner, Callback next, int id) {
        super();
        this.id = id;
        this.owner = owner;
        this.next = next;
    }

    @Override
    public final void onFailure(Throwable thr) {
        switch (this.id) {
            case 0:
                Logger2.debug(thr.getMessage());
                SdkType type = ((SessionManager) this.owner).type;
                // A failed session start clears the session flag for this SDK type; success at
                // case 0 of onSuccess sets it.
                ValdeLixConfig.setSessionStarted(type, false);
                ((Callback) this.next).onFailure(thr);
                return;
            case 1:
                Logger2.error(thr);
                ((StepCallback) this.next).onFailure(thr);
                return;
            // Failures at ids 2, 3 and 4 are only logged. Nothing is passed on, so no later step
            // runs.
            case 2:
                Logger2.error(thr);
                return;
            case 3:
                Logger2.error(thr);
                return;
            case 4:
                Logger2.error(thr);
                return;
            case 5:
                Logger2.debug("### failed to postInstallApplication.");
                ((Callback) this.next).onFailure(thr);
                return;
            case 6:
                ((StepCallback) this.next).onFailure(thr);
                return;
            // This undoes the default-id success step: it removes the reward flag, stored under
            // the SHA-256 hex of its name, and commits synchronously. It then forwards the failure
            // even when the preferences are null.
            default:
                PrefStore prefStore = ((RewardManager) this.owner).helper;
                String key = AesPrefsCrypto.sha256Hex("RewardInitializedFlg");
                SharedPreferences sp = (SharedPreferences) prefStore.preferences;
                if (sp != null) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.remove(key);
                    editor.commit();
                }
                Logger2.debug("### failed to post application install.");
                ((Callback) this.next).onFailure(thr);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.id) {
            case 0:
                Logger2.debug("########## session start successful. ##########");
                ValdeLixConfig.setSessionStarted(((SessionManager) this.owner).type, true);
                ((Callback) this.next).onSuccess(result);
                return;

            case 1: {
                StepCallback stepCallback = (StepCallback) this.next;
                // A result that is not a JSONArray ends this step without calling next, so the
                // chain stops here.
                if (!(result instanceof JSONArray)) return;
                JSONArray arr = (JSONArray) result;
                ArrayList<String[]> list = new ArrayList<String[]>();
                for (int i = 0; i < arr.length(); i++) {
                    try {
                        JSONObject obj = arr.getJSONObject(i);
                        list.add(new String[]{obj.getString("appli_id"), obj.getString("default_package")});
                    } catch (Exception e) {
                        Logger2.error(e);
                    }
                }
                Logger2.debug("### Searching ADID from ExternalStorage.");
                AdIdFileStore store = (AdIdFileStore) this.owner;
                String[] found = null;
                Iterator<String[]> it = list.iterator();
                // Packages are tried in array order and the first readable file wins. For
                // [{A,p1},{B,p2}] with nothing found under p1, the pair read for p2 is passed on.
                while (it.hasNext()) {
                    found = AdIdFileStore.readAdIdFile(store, it.next()[1]);
                    if (found != null) break;
                }
                if (found != null) {
                    Logger2.debug("### found (" + found[0] + "/" + found[1] + ")");
                    stepCallback.onSuccess(found);
                } else {
                    Logger2.debug("### not found.");
                    // null still goes to next, so the following step runs without a stored pair.
                    stepCallback.onSuccess(null);
                }
                return;
            }

            case 2:
                // Only Boolean.TRUE proceeds. false, null or any other type only logs a login
                // failure and calls nothing further.
                if (result instanceof Boolean && ((Boolean) result).booleanValue()) {
                    RequestSender rs = RequestSender.create(((RecommendNetworkCore) this.owner).sdkType);
                    HashMap<String, String> p = new HashMap<String, String>();
                    String url;
                    // With limited tracking or no ad ID, the request uses lookup(33) and adds
                    // country_code. commonParams is merged afterwards and replaces any key with
                    // the same name.
                    if (AdvertisingIdHolder.isAdTrackingLimited() || TextUtils.isEmpty(ValdeLixConfig.adLocation)) {
                        url = ErrorMapper.lookup(33);
                        p.put("country_code", ValdeLixConfig.appId);
                    } else {
                        url = ErrorMapper.lookup(32);
                    }
                    p.putAll(ValdeLixConfig.commonParams);
                    rs.send(url, p, (ApiCallback) this.next);
                    return;
                }
                Logger2.error(new SdkError("Login failed", 3));
                return;

            case 3: {
                // This uses the same gate as id 2, but the params start from commonParams and the
                // reply goes to a new ApiCallback with id 9 that wraps this step.
                if (result instanceof Boolean && ((Boolean) result).booleanValue()) {
                    RequestSender rs = RequestSender.create(((RecommendNetworkCore) this.owner).sdkType);
                    HashMap<String, String> p = new HashMap<String, String>(ValdeLixConfig.commonParams);
                    String url = AdvertisingIdHolder.isAdTrackingLimited() || TextUtils.isEmpty(ValdeLixConfig.adLocation)
                            ? ErrorMapper.lookup(35) : ErrorMapper.lookup(34);
                    Logger2.debug("=== L-15 URL : ".concat(url));
                    rs.send(url, p, new ApiCallback(this, 9));
                    return;
                }
                Logger2.error(new SdkError("Login failed", 3));
                return;
            }

            case 4:
                // Exceptions from fetchTemplateData are only logged here, and next is not told of
                // them.
                try {
                    ((RecommendNetworkCore) this.owner).fetchTemplateData((ValdelixTaskObserver) this.next);
                } catch (Exception e) {
                    Logger2.error(e);
                }
                return;

            case 5:
                // Mark recommend env initialized inside the encrypted prefs.
                ((RecommendNetworkCore) this.owner).helper
                        .putString(AesPrefsCrypto.sha256Hex("RecommendInitializedFlg"),
                           AesPrefsCrypto.encryptAesGcm("RecommendInitializedFlg", "1"));
                // After the flag is stored, next receives ValdeLixConfig.adLocation rather than
                // result.
                Logger2.debug("########## recommend initialize finished. ##########");
                ((Callback) this.next).onSuccess(ValdeLixConfig.adLocation);
                return;

            case 6: {
                String id1;
                String id2 = null;
                // result is either null or a two-element String array, such as the pair from id 1.
                // null leaves both values null.
                if (result != null) {
                    String[] pair = (String[]) result;
                    id1 = pair[0];
                    id2 = pair[1];
                } else {
                    id1 = null;
                }
                SwitchCallback postCb = new SwitchCallback(4, this);
                RecommendNetworkCore rn = (RecommendNetworkCore) this.owner;
                // With limited tracking or no ad ID, no request is sent and postCb receives
                // Boolean.TRUE directly, so both branches end at the same SwitchCallback.
                if (AdvertisingIdHolder.isAdTrackingLimited() || TextUtils.isEmpty(ValdeLixConfig.adLocation)) {
                    Logger2.debug("ad id LimitAdTracking: true postInstallRegister() ");
                    postCb.onSuccess(Boolean.TRUE);
                    return;
                }
                HashMap<String, String> p = new HashMap<String, String>();
                p.put("category_id", ValdeLixConfig.clientId);
                p.put("ad_id_from", id1);
                p.put("ad_type", id2);
                p.put("udid", ValdeLixConfig.adLocation);
                // adCache is merged last and overrides the four keys above if it contains them.
                p.putAll(ValdeLixConfig.adCache);
                RequestSender sender = RequestSender.create(rn.sdkType);
                ApiCallback apiCb = new ApiCallback(postCb, 10);
                sender.sendJson(ErrorMapper.lookup(14), p, apiCb);
                return;
            }

            // Any id above 6 or below 0 lands here. It marks reward initialization in the
            // encrypted preferences and passes adLocation on.
            default:
                ((RewardManager) this.owner).helper
                        .putString(AesPrefsCrypto.sha256Hex("RewardInitializedFlg"),
                           AesPrefsCrypto.encryptAesGcm("RewardInitializedFlg", "1"));
                Logger2.debug("########## reward initialize finished. ##########");
                ((Callback) this.next).onSuccess(ValdeLixConfig.adLocation);
        }
    }
}
