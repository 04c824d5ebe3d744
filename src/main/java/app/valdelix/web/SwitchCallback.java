/*
 * Callback whose behaviour is picked by kind. Kind 0 removes a noticed click id from the click
 * store; kind 1 deletes stored ad id files for apps in a list; kinds 2 and 3 forward the result;
 * kind 4 is the recommend post-install step; any other kind caches and posts the installed offered
 * apps. Kind 4 starts an app-list load with a kind 1 instance, records an installed flag in
 * preferences, then continues the next StepCallback. On failure, kinds 1 to 3 log the error, kind
 * 4 forwards it to the next step, and all other kinds ignore it.
 */
package app.valdelix.web;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.recommend.RecommendNetworkCore;
import app.ads.AdIdFileStore;
import app.ads.AesPrefsCrypto;
import app.valdelix.ValdelixClickStore;
import app.http.StepCallback;
import app.reward.RewardManager;
import valdelix.ValdelixTaskObserver;
import callback.Callback;
import games.core.PrefStore;
import logging.Logger2;

/**
 * Dispatches on kind, and target's type depends on kind: 0 a click id String, 1 an AdIdFileStore,
 * 2 and 4 a StepCallback, 3 an ValdelixTaskObserver, any other a RewardManager.
 */
public final class SwitchCallback extends Callback {
    public final int kind;
    public final Object target;

    public SwitchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0:
                // The store is reloaded first, so the search uses what is currently saved.
                ValdelixClickStore.loadClickIds();
                String adClickId = (String)target;
                if (ValdelixClickStore.clickIdData != null) {
                    JSONArray  dataArray = ValdelixClickStore.clickIdData.optJSONArray("data");

                    // The scan runs from the end, so only the last entry with a matching click_id
                    // is removed; after it is saved the method returns, and earlier duplicates
                    // stay.
                    for (int i = dataArray.length() - 1; i >= 0; i--) {
                        JSONObject  dat = dataArray.optJSONObject(i);
                        String clickId = dat.optString("click_id");
                        if (clickId.equals(adClickId)) {
                            String adId = dat.optString("appli_id");
                            String packageName = dat.optString("package_name");
                            long createdTime = dat.optLong("created_at");

                            // created_at is read as milliseconds since the epoch and is formatted
                            // only for the log line.
                            Date date = new Date(createdTime);
                            String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.JAPAN).format(date);
                            Logger2.info("[ValdelixClickId] remove noticed : appli_id = " + adId + ", click_id = " + clickId + ", package_name = " + packageName + ", created_at = " + dateStr );

                            dataArray.remove(i);

                            try {
                                ValdelixClickStore.clickIdData.put("data", dataArray);
                            } catch (JSONException e) {
                                // If putting the array back fails, the removal is not saved.
                                return;
                            }
                            ValdelixClickStore.saveClickIds();
                            return;
                        }
                    }
                }
                break;
            case 1:
                AdIdFileStore store = (AdIdFileStore)target;
                // A result that is not a JSONArray deletes nothing.
                if (result instanceof JSONArray) {
                    JSONArray allApps = (JSONArray)result;
                    for (int i = 0; i < allApps.length(); i++) {
                        try {
                            // An entry without "default_package" is logged and skipped, and the
                            // loop goes on to the next app.
                            String packageName = allApps.getJSONObject(i).getString("default_package");
                            // A file is deleted only when reading it returns non-null.
                            if (AdIdFileStore.readAdIdFile(store, packageName) != null) {
                                AdIdFileStore.deleteAdIdFile(store, packageName);
                            }
                        } catch (Exception e) {
                            Logger2.error(e);
                        }
                    }
                }
                break;
            case 2:
                StepCallback cb2 = (StepCallback)target;
                cb2.onResult(result);
                break;
            case 3:
                ValdelixTaskObserver cb = (ValdelixTaskObserver)target;
                cb.onResult(result);
                break;
            case 4:
                StepCallback cb3 = (StepCallback)target;
                // The step's owner must be a RecommendNetworkCore, because its sdkType and helper
                // are used below.
                RecommendNetworkCore recommendCore = (RecommendNetworkCore)cb3.owner;

                // Remove stored ad id files of the apps in the appli list.
                AdIdFileStore adIdFileStore = new AdIdFileStore(recommendCore.sdkType);
                // The flag write and the next step below do not depend on the result of this list
                // load.
                AdIdFileStore.loadAppliList(new SwitchCallback(1, adIdFileStore));

                // post install register
                Logger2.info("post install register.");

                PrefStore prefStore = recommendCore.helper;
                // The preference key is the SHA-256 hex of the flag name, and commit writes it
                // synchronously before the next step runs.
                String installedKey = AesPrefsCrypto.sha256Hex("RecommendInstalledFlg");
                SharedPreferences prefs = (SharedPreferences) prefStore.preferences;
                // When there are no preferences, the flag is not stored, but the next step still
                // receives true.
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(installedKey, true);
                    editor.commit();
                }
                ((StepCallback) cb3.next).onResult(true);
                break;
            default:
                RewardManager mgr = (RewardManager)target;
                HashMap<String, ArrayList<String>> reqPacks = new HashMap<>();
                JSONArray data = (JSONArray)result;
                // A null result caches an empty map for 259200 seconds (4320 minutes times 60,
                // three days) and posts nothing.
                if (data == null) {
                    ResponseCache.put("packageInstalled_R9", reqPacks, 4320 * 60); // 3days
                    return;
                }
                ArrayList<String> addIdArray = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    try {
                        // Each entry needs appli_info with appli_id and default_package; an entry
                        // that lacks them is logged and skipped.
                        JSONObject info = data.getJSONObject(i).getJSONObject("appli_info");
                        String appliId = info.getString("appli_id");
                        String pname = info.getString("default_package");
                        if (ValdelixClickStore.isPackageInstalled(pname)) {
                            addIdArray.add(appliId);
                        }
                    } catch (JSONException e) {
                        Logger2.error(e);
                    }
                }
                // The list is cached even when it is empty, but it is posted only when at least
                // one offered app is installed.
                ResponseCache.put("packageInstalled_R9", addIdArray, 4320 * 60); // 3days
                if (addIdArray.size() > 0) {
                    mgr.postAppliIds(addIdArray, new ValdelixTaskObserver(6));
                }
                break;
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        switch (kind) {
            case 0:
                break;
            case 1:
                Logger2.error(error);
                break;
            case 2:
                Logger2.error(error);
                break;
            case 3:
                Logger2.error(error);
                break;
            case 4:
                StepCallback cb3 = (StepCallback)target;
                ((StepCallback) cb3.next).onFailure(error);
                break;
        }
    }

    private void reportErrorPrimary(Throwable error) {
    }

    private void reportErrorSecondary(Throwable error) {
    }
}
