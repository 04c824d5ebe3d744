/*
 * Routes the results of asynchronous Valdelix SDK steps by a fixed integer taskId chosen at
 * construction, so each instance runs one branch of onNext and onError. Setting 7 initializes the
 * SDK with an observer of id 11, which on its first success runs the boot sequence (id 0) once;
 * boot then starts follow-up requests whose results come back to ids 5 and 4. Id 7 dispatches on
 * WebOverlayController.lastSetting and reads the page, ad and user fields that controller holds,
 * so those statics must be set before it is called. Most branches end with ClearValdelixBusy,
 * while some hand off to further observers (1 → 9 → 8, 3 → 10) that clear it later. State is
 * shared through static fields on ValdeLixConfig, WebOverlayController, ValdelixClickStore and
 * RecommendAdManager rather than through the instances.
 */
package valdelix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.measurement.SdkError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import jp.obririx.pawapuroapp.ValdelixRecommendActivity;
import jp.obririx.pawapuroapp.BerettaJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdIdInitializer;
import app.ads.AesPrefsCrypto;
import app.ads.CacheManager;
import app.ads.AdvertisingIdHolder;

import valdelix.agreement.ValdelixAgreement;

import callback.Callback;

import dialog.AgreementDialog;
import dialog.DialogFactory;

import dialogs.DialogActionHandler;
import dialogs.DialogEventHandler;

import app.measurement.FlagProvider;
import app.measurement.MulticastFlagProvider;

import app.http.StepCallback;

import messages.ErrorMapper;

import ads.recommend.RecommendHolder;
import ads.recommend.RecommendNetworkCore;

import overlay.AgreementResultListener;
import app.web.PromptParams;
import app.web.BannerTask;
import app.web.DialogTask;
import app.web.WebOverlayController;

import query.QueryBuilder;

import app.recommend.AdItem;
import app.recommend.ConditionalCallback;
import app.recommend.AdStackRegistry;
import app.recommend.RecommendAdManager;

import app.reward.ActionLogCallback;
import app.reward.AdRequestCallback;
import app.reward.ApiCallback;
import app.reward.BootRecordCallback;
import app.reward.DispatchCallback;
import app.reward.MultiCallback;
import app.reward.OwnAdApi;
import app.reward.RewardManager;
import app.reward.StatusReport;

import app.valdelix.web.AdController;
import app.valdelix.web.AdInfo;
import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.Environment2;
import app.valdelix.web.ListenerContainer;
import app.valdelix.web.LoginCallback;
import app.valdelix.web.ResponseCache;
import app.valdelix.web.SdkType;
import app.valdelix.web.SwitchCallback;
import app.valdelix.web.WatchdogThread;

import app.valdelix.ValdelixClickStore;

import ui.ActivityRunnable;

import util.ActivityHolder;
import logging.Logger2;

/**
 * A Callback whose onNext and onError behaviour is picked entirely by taskId; the same class
 * serves as the observer for boot, ad data loading, user setup, ad display and the agreement
 * dialog.
 */
public final class ValdelixTaskObserver extends Callback {
    /**
     * Selects the switch branch in both onNext and onError; it is final and set once, so a new
     * instance is built for each step with a different role.
     */
    public final int taskId;

    /**
     * Fixes taskId at 5, so the observer handed to fetchAppliList during boot runs the
     * installed-package branch (case 5) of onNext when the app list arrives.
     */
    public ValdelixTaskObserver(RecommendNetworkCore networkCore) {
        super();
        taskId = 5;
    }

    private final void onErrorOne(Throwable error) {
    }

    private final void onErrorTwo(Throwable error) {
    }

    private final void onErrorThree(Throwable error) {
    }

    private final void onErrorFour(Throwable error) {
    }

    private final void onErrorFive(Throwable error) {
    }

    private final void onNextOne(Object data) {
    }

    private final void onNextTwo(Object data) {
    }

    private final void onNextThree(Object data) {
    }

    private final void onNextFour(Object data) {
    }

    /**
     * Used to require a positive numeric user id: "12" gives 12, "-5" gives -5, and "abc", null or
     * a value past Integer.MAX_VALUE such as "3000000000" all throw NumberFormatException and give
     * 0, which the caller's "> 0" test rejects.
     */
    private static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        // Ids 0 to 3 ignore errors and 4 to 6 only log them. Ids 7 to 11 call ClearValdelixBusy
        // so the caller is not left waiting after a failed step. 8 and 9 also reset state to 0,
        // and 9 marks the overlay ready again.
        switch (taskId) {
            case 0:
            case 1:
            case 2:
            case 3: {
                break;
            }
            case 4: {
                Logger2.error(throwable);
                break;
            }
            case 5: {
                Logger2.error(throwable);
                return;
            }
            case 6: {
                Logger2.error(throwable);
                return;
            }
            case 7: {
                // Setting 9 is the agreement dialog request, so a failed agreement step shows an
                // error prompt instead of silently clearing the busy flag.
                if (WebOverlayController.lastSetting == 9) {
                    PromptParams prm = PromptParams.getInstance();
                    // If a prompt is already open, FAIL is reported to the CMP callback and the
                    // method returns before ClearValdelixBusy is reached.
                    if (prm.showing) {
                        // 二重に開こうとしています
                        BerettaJNI.get().ValdelixCMPCallBack("FAIL", false);
                        return;
                    }
                    // reset runs before the fields are filled so that values left from an earlier
                    // prompt do not appear in this error prompt.
                    prm.reset();
                    prm.buttonMode = 0;
                    prm.title = "エラー";
                    prm.message = "予期せぬエラーが発生しました。";
                    prm.show(new MulticastFlagProvider(25));
                }
                BerettaJNI.get().ClearValdelixBusy();
                return;
            }
            case 8: {
                // Mirrors the failure path of the onNext case 8 result: with no state received,
                // the overlay state goes back to 0 before the caller is released.
                WebOverlayController.state = 0;
                BerettaJNI.get().ClearValdelixBusy();
                return;
            }
            case 9: {
                // Matches the reset that onNext case 9 does for state 0 and unknown states, so a
                // failed status request leaves the overlay ready rather than stuck not ready.
                WebOverlayController.isReady = true;
                WebOverlayController.state = 0;
                BerettaJNI.get().ClearValdelixBusy();
                return;
            }
            case 10: {
                BerettaJNI.get().ClearValdelixBusy();
                return;
            }
            case 11: {
                BerettaJNI.get().ClearValdelixBusy();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        switch (taskId) {
            case 0: {
                // Boot sequence, run once after SDK setup (see case 11). The reward login runs
                // only when isRewardUsed reports the reward feature is in use.
                RewardManager manager = new RewardManager(1);
                if (manager.isRewardUsed()) {
                    SwitchCallback switchCallback = new SwitchCallback(5, manager);
                    MultiCallback cb = new MultiCallback(manager, switchCallback);
                    try {
                        manager.ensureLogin(cb);
                    } catch (Exception e) {
                        Logger2.error(e);
                    }
                }

                // The observer built from the network core gets taskId 5, so the app list result
                // is handled by the installed-package branch below.
                RecommendNetworkCore net1 = new RecommendNetworkCore();
                ValdelixTaskObserver obs1 = new ValdelixTaskObserver(net1);
                try {
                    net1.fetchAppliList(obs1);
                } catch (Exception e) {
                    Logger2.error(e);
                }

                // A separate RewardManager with mode 0 drives the boot and registration-date
                // records; the mode-1 manager above is only used for the reward login.
                RewardManager manager2 = new RewardManager(0);

                // b stays true (record the first boot) when nothing is stored, when the decrypted
                // value is anything other than "1", or when reading or decrypting throws.
                boolean b = true;
                try {
                    String sp = manager2.helper.getString("AnFirstBoot");
                    if (sp != null) {
                        // Stored values are AES-GCM encrypted with a key derived from the SHA-256
                        // hex of the entry name, so reading one needs the same name for both the
                        // lookup and the decryption key.
                        String spValue = AesPrefsCrypto.decryptAesGcm(AesPrefsCrypto.sha256Hex("AnFirstBoot"), sp);
                        b = !"1".equals(spValue);
                    }
                } catch (Exception e) {
                    b = true;
                }
                if (b) {
                    BootRecordCallback me = new BootRecordCallback(manager2, 0);
                    AdIdInitializer.fetchAdId(new ActionLogCallback(manager2, 1, me));
                }

                // b2 decides whether to send the daily registration record: it is cleared only
                // when the stored decrypted date equals today's date, so at most one record per
                // day is sent unless debugMode is on.
                boolean b2 = true;
                try {
                    // yyyyMMdd with Locale.US yields an eight-digit string of ASCII digits, the
                    // same form that is compared against the stored date.
                    String nowDateString = new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime());
                    String value = manager2.helper.getString("AnRegistDate");
                    if (value != null) {
                        String cDate = AesPrefsCrypto.decryptAesGcm(AesPrefsCrypto.sha256Hex("AnRegistDate"), value);
                        if (nowDateString.equals(cDate)) {
                            // In debug mode the daily check never skips, so every boot sends the
                            // registration record.
                            if (!ValdeLixConfig.debugMode) {
                                b2 = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    b2 = true;
                }
                if (b2) {
                    BootRecordCallback me2 = new BootRecordCallback(manager2, 1);
                    AdIdInitializer.fetchAdId(new ActionLogCallback(manager2, 2, me2));
                }

                // AdStackRegistry.dispatchToFirstActive runs here in the boot order: after the
                // boot and registration-date records are queued and before the ad list data is
                // fetched.
                AdStackRegistry.dispatchToFirstActive();

                CacheManager.init();
                // Observer id 4 receives the list data through StepCallback and then downloads
                // templates, posters, video parts and movies.
                ValdelixTaskObserver InfoObserver = new ValdelixTaskObserver(4);
                StepCallback Impcb = new StepCallback(net1, InfoObserver, 4);
                try {
                    net1.fetchListData(Impcb);
                } catch (Exception e) {
                    Logger2.error(e);
                }

                // Click ids must be loaded into ValdelixClickStore.clickIdData before the expiry
                // pass and the install lookup below read it.
                ValdelixClickStore.loadClickIds();

                try {
                    if (ValdelixClickStore.clickIdData != null) {
                        Logger2.debug("[ValdelixClickId] checkExpired start");
                        // 2592000000 ms is 30 × 24 × 60 × 60 × 1000; a record created 31 days ago
                        // has created_at + expireTime below now and is removed, one created 29
                        // days ago is kept.
                        long expireTime = 2592000000L; // クリックIDの保持期限は30日
                        long nowTime = System.currentTimeMillis();
                        boolean isChanged = false;
                        JSONArray dataArray = ValdelixClickStore.clickIdData.optJSONArray("data");
                        // Walking backwards lets remove(i2) drop an entry without shifting the
                        // indices still to be visited: with three entries where 0 and 2 expire,
                        // index 2 goes first, then index 0, and the middle entry stays.
                        for (int i2 = dataArray.length() - 1; i2 >= 0; i2--) { // -- 後ろから処理。
                            JSONObject clickIdMap = dataArray.optJSONObject(i2);
                            long observerTime = clickIdMap.optLong("created_at");
                            if (observerTime + expireTime <= nowTime) { // 30日以上前のデータは削除対象とする。
                                // ログ用の変数
                                String appli_id_to = clickIdMap.optString("appli_id");
                                String click_id = clickIdMap.optString("click_id");
                                String package_name = clickIdMap.optString("package_name");
                                Date expiredDate = new Date(observerTime);
                                String expiredDateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.JAPAN).format(expiredDate);
                                Logger2.debug("[ValdelixClickId] remove expired : appli_id = " + appli_id_to + ", click_id = " + click_id + ", package_name = " + package_name + ", created_at = " + expiredDateString);

                                // 期限切れのクリックID削除
                                dataArray.remove(i2);
                                isChanged = true;
                            }
                        }
                        // The store is written back only when something was removed; a
                        // JSONException anywhere in the pass skips saving, so the stored list
                        // keeps its previous content.
                        if (isChanged) {
                            ValdelixClickStore.clickIdData.put("data", dataArray);
                            ValdelixClickStore.saveClickIds();
                        }
                    }
                } catch (JSONException e) {
                    // 更新に失敗した場合は保存しない
                }

                // -- クリックIDの検索処理 --
                if (ValdelixClickStore.clickIdData != null) {
                    // Looks for a click id whose target app was installed after the click was
                    // recorded, which is how a referral is attributed to an install.
                    PackageManager pm = ValdeLixConfig.appContext.getPackageManager();
                    JSONArray dataArray = ValdelixClickStore.clickIdData.optJSONArray("data");
                    for (int i2 = 0; i2 < dataArray.length(); i2++) {
                        JSONObject clickIdMap = dataArray.optJSONObject(i2);
                        String package_name = clickIdMap.optString("package_name");
                        PackageInfo packageInfo;
                        try {
                            packageInfo = pm.getPackageInfo(package_name, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            continue; // -- アプリがインストールされていない場合。次のパッケージへ。
                        }
                        // An app installed before the click was stored (firstInstallTime not later
                        // than created_at) is skipped, since the click cannot have led to that
                        // install.
                        if (clickIdMap.optLong("created_at") < packageInfo.firstInstallTime) { // -- クリックIDが保存された日付よりアプリのインストールが後の場合のみ。
                            String click_id; // -- 取得したクリックID
                            String appli_id_to; // -- 送客先アプリID
                            try {
                                click_id = clickIdMap.getString("click_id");
                                appli_id_to = clickIdMap.getString("appli_id");
                            } catch (JSONException e) {
                                continue; // -- 何かあっても飲み込む。次のパッケージへ。
                            }
                            // ログ用の変数
                            Date installTime = new Date(packageInfo.firstInstallTime);
                            String installTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.JAPAN).format(installTime);
                            // SwitchCallback mode 0 carries the click id so the result of the
                            // conversion request can be tied back to this record.
                            SwitchCallback clickCallback = new SwitchCallback(0, click_id);
                            Logger2.debug("[ValdelixClickId] click_id = " + click_id + ", appli_id_to = " + appli_id_to + ", created_at = " + installTimeString);
                            RewardManager apiManager = OwnAdApi.config;
                            AdIdInitializer.fetchAdId(new AdRequestCallback(apiManager, click_id, appli_id_to, installTimeString, clickCallback));
                            // Only the first matching record is reported per boot; the return ends
                            // onNext, so any later matches wait for a future boot.
                            return;
                        }
                    }
                }
                // Reached when there is no click data or no record matches an installed app
                // installed after its click.
                return;
            }
            case 1:
            case 2:
            case 3: {
                return;
            }
            case 4: {
                // Runs when the list data request from boot succeeds; the steps below run in a
                // fixed order and lotteryLoaded is set only after all of them.
                Logger2.debug("########## L-14 L-15 Success ##########");
                try {
                    // An empty template list is only logged; the lottery, poster, video and movie
                    // steps still run.
                    ArrayList<AdItem> templateFiles = RecommendAdManager.templateFiles;
                    if (templateFiles.size() <= 0) {
                        Logger2.debug("########## no parse L-15 data. ##########");
                    } else {
                        for (int i2 = 0; i2 < templateFiles.size(); i2++) {
                            AdItem item = templateFiles.get(i2);
                            RecommendAdManager.downloadTemplateFile(item);
                        }
                    }
                    // Lottery data is loaded after the template downloads are started and before
                    // the media downloads.
                    RecommendAdManager.loadLotteryData();
                    RecommendAdManager.downloadPosterImages();
                    RecommendAdManager.downloadVideoParts();
                    RecommendAdManager.downloadMovies();
                    // If any step above throws, the catch logs it and lotteryLoaded keeps its
                    // previous value, so consumers that check it do not see a partly loaded state
                    // as complete.
                    RecommendAdManager.lotteryLoaded = true;
                } catch (Exception e) {
                    Logger2.error(e);
                }
                return;
            }
            case 5: {
                // Receives the app list from fetchAppliList; anything that is not a JSONArray is
                // ignored and nothing is cached.
                if (obj instanceof JSONArray) {
                    JSONArray pAllArray = (JSONArray) obj;
                    HashMap<String, String> packageMap = new HashMap<>();
                    HashMap<String, String> adIdMap = new HashMap<>();
                    // Entries that fail to parse are logged and skipped one by one, so one bad
                    // entry does not drop the rest.
                    for (int i = 0; i < pAllArray.length(); i++) {
                        try {
                            JSONObject jsonObject = pAllArray.getJSONObject(i);
                            Object pack = jsonObject.get("default_package");
                            String adId = jsonObject.getString("ad_id");
                            if (pack != JSONObject.NULL && adId != JSONObject.NULL) {
                                // The key joins ad id and package, e.g. ad_id "12" with
                                // default_package "pkg.a" gives "12_pkg.a"; identical pairs
                                // collapse into one entry, while one package under two ad ids
                                // gives two keys.
                                String key = adId + "_" + pack;
                                packageMap.put(key, (String) pack);
                                adIdMap.put(key, adId);
                            }
                        } catch (JSONException e) {
                            Logger2.error(e);
                        }
                    }
                    // Collects the ad ids whose package is installed on this device; an ad id
                    // appears once per distinct package it lists.
                    ArrayList<String> isInstallInfos = new ArrayList<>();
                    for (String key : packageMap.keySet()) {
                        String packageName = packageMap.get(key);
                        boolean isInstalled = ValdelixClickStore.isPackageInstalled(packageName);
                        if (isInstalled) {
                            String teni_app_id = adIdMap.get(key);
                            isInstallInfos.add(teni_app_id);
                        }
                    }
                    // 60 × 60 × 24 × 3 = 259200, the three-day lifetime given to the cached list
                    // of installed ad ids.
                    ResponseCache.put("packageInstalled_L7", isInstallInfos, 60 * 60 * 24 * 3L); // 3日間保持
                }
                return;
            }
            case 6: {
                break;
            }
            case 7: {
                // Dispatcher for overlay requests. It first stores the user id passed through
                // WebOverlayController.valdelixUrl, then runs the action named by lastSetting.
                String userId = WebOverlayController.valdelixUrl;
                // The user id is taken only when it parses to a positive int and the SDK is
                // initialized; otherwise the stored id is left as it was and only the lastSetting
                // action runs.
                if (userId != null && userId.length() > 0 && parseIntOrZero(userId) > 0
                        && ValdelixClickStore.ensureInitialized(null)) {
                    Logger2.debug("##### set userid = ".concat(userId));
                    if (TextUtils.isEmpty(userId)) {
                        userId = null;
                    }
                    // Switching to a different user, or having none stored before, clears the
                    // per-SDK session flags so they do not carry over to another user.
                    if (ValdeLixConfig.getUserId() == null || !ValdeLixConfig.getUserId().equals(userId)) {
                        ValdeLixConfig.sessionStartedBySdk.clear();
                    }
                    // The id is held in memory and also written encrypted to the Valdelix
                    // preferences, using the same name-derived key scheme as the boot records.
                    ValdeLixConfig.userId = userId;
                    SharedPreferences pref = ValdelixClickStore.getPreferences(SdkType.SDK_VALDELIX);
                    if (pref != null) {
                        SharedPreferences.Editor ed = pref.edit();
                        // commit writes synchronously, so the id is on disk before the action log
                        // request below is started.
                        ed.putString(AesPrefsCrypto.sha256Hex("userid0519"), AesPrefsCrypto.encryptAesGcm("userid0519", ValdeLixConfig.userId));
                        ed.commit();
                    }
                    RewardManager manager = new RewardManager(0);
                    // ActionLogCallback mode 6 sends an action log once the advertising id is
                    // available; it has no follow-up callback.
                    AdIdInitializer.fetchAdId(new ActionLogCallback(manager, 6, null));
                }
                // Each lastSetting value selects one overlay action; the branches that hand work
                // to another observer leave clearing the busy flag to that observer.
                switch (WebOverlayController.lastSetting) {
                    // Setting 0 has no work beyond the user id step, so the caller is released at
                    // once.
                    case 0: {
                        BerettaJNI.get().ClearValdelixBusy();
                        break;
                    }
                    case 1: {
                        // Setting 1 asks for the LIST ad status; the result goes to observer 9,
                        // which either marks the overlay ready or requests the ad info through
                        // observer 8.
                        ValdelixTaskObserver InfoObserver = new ValdelixTaskObserver(9);
                        if (!ValdelixClickStore.ensureInitialized(InfoObserver)) {
                            break;
                        }
                        AdInfo info = AdInfo.LIST;
                        if (!ValdelixClickStore.ensureInitialized(InfoObserver)) {
                            break;
                        }
                        RecommendHolder.recommendCore.getAdStatus(info, InfoObserver);
                        break;
                    }
                    // Setting 2 releases the caller before launching the recommend screen, passing
                    // the list style under the "AdModel" extra.
                    case 2: {
                        BerettaJNI.get().ClearValdelixBusy();
                        Activity activity2 = BerettaJNI.get();
                        Intent intent = new Intent(activity2, ValdelixRecommendActivity.class);
                        intent.putExtra("AdModel", WebOverlayController.listStyle);
                        activity2.startActivity(intent);
                        break;
                    }
                    // Setting 3 asks for the status of the configured area style; observer 10 then
                    // either releases the caller or shows the banner on the UI thread.
                    case 3: {
                        AdInfo info = WebOverlayController.areaStyle;
                        ValdelixTaskObserver InfoObserver = new ValdelixTaskObserver(10);
                        if (!ValdelixClickStore.ensureInitialized(InfoObserver)) {
                            break;
                        }
                        RecommendHolder.recommendCore.getAdStatus(info, InfoObserver);
                        break;
                    }
                    case 4: {
                        // -- Do OwnAd --
                        String location = WebOverlayController.currentPageName();
                        AdInfo adModel = AdInfo.AREA_RECTANGLE;
                        String appliIdTo = WebOverlayController.userId;
                        String creativeId = WebOverlayController.platform;
                        AdController controller = RecommendHolder.recommendCore;
                        if (TextUtils.isEmpty(location) || adModel == null || AdvertisingIdHolder.isAdIdChecking) {
                            break;
                        }
                        // A fresh impression id is stored under location + appliIdTo + creativeId,
                        // e.g. "top" + "12" + "3" gives "top123"; setting 5 reads the same key so
                        // a later tap carries this impression id.
                        String impressionId = UUID.randomUUID().toString();
                        SharedPreferences pref = ValdelixClickStore.getPreferences(controller.sdkType);
                        if (pref != null) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString(location + appliIdTo + creativeId, impressionId);
                            editor.apply();
                        }
                        ArrayList<String> appliIds = new ArrayList<>();
                        ArrayList<String> creativeIds = new ArrayList<>();
                        ArrayList<String> incentiveTypes = new ArrayList<>();
                        ArrayList<String> installFlags = new ArrayList<>();
                        appliIds.add(appliIdTo);
                        creativeIds.add(creativeId);
                        incentiveTypes.add("REWARD_NONE");
                        // findAdModel returning 0 is sent as type 2; any other value is sent
                        // unchanged, the same mapping setting 5 uses for its click record.
                        int adType = RecommendAdManager.findAdModel(adModel.adModel, location);
                        int sendAdType = adType == 0 ? 2 : adType;
                        app.recommend.AdInfo detail = RecommendAdManager.findAdByAppId(appliIdTo);
                        // The install flag is added only when the ad is found, so installFlags may
                        // be empty while the other three lists each hold one entry.
                        if (detail != null) {
                            installFlags.add(!ValdelixClickStore.isPackageInstalled(detail.defaultPackage) ? "0" : "1");
                        }
                        // OwnAdApi.showOwnAd receives the impression id, the mapped ad type, the
                        // ad model and location, and the four single-entry lists built above.
                        OwnAdApi.showOwnAd(controller.sdkType, sendAdType, impressionId, adModel.adModel, location,
                                appliIds, creativeIds, incentiveTypes, installFlags, null);
                        break;
                    }
                    // Setting 5 handles a tap on an own-ad rectangle: it opens the target app or
                    // its store page, then reports the click with the impression id saved by
                    // setting 4.
                    case 5: {
                        String location = WebOverlayController.currentPageName();
                        Activity activity5 = BerettaJNI.get();
                        AdInfo adModel = AdInfo.AREA_RECTANGLE;
                        String appliIdTo = WebOverlayController.userId;
                        String creativeId = WebOverlayController.platform;
                        FlagProvider resultHandler = new FlagProvider(26);
                        ListenerContainer listener = new ListenerContainer(null, adModel, location, resultHandler);
                        // When the SDK is not initialized, checkInitialized reports through the
                        // listener and the branch stops.
                        if (!ValdelixClickStore.checkInitialized(null, listener)) {
                            break;
                        }
                        AdController controller = RecommendHolder.recommendCore;
                        if (activity5 != null) {
                            if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(appliIdTo) && !TextUtils.isEmpty(creativeId)
                                    && adModel != null) {
                                int model = adModel.adModel;
                                // A tap while the advertising id is still being checked is
                                // reported with code 14 and nothing is opened or sent.
                                if (AdvertisingIdHolder.isAdIdChecking) {
                                    RecommendNetworkCore.reportError(14, listener);
                                    break;
                                }
                                SharedPreferences pref = ValdelixClickStore.getPreferences(controller.sdkType);
                                String impressionId;
                                // Reuses the impression id saved by setting 4 for the same
                                // location, app and creative; with no saved value a new id is
                                // made, and with no preferences it stays null.
                                if (pref != null) {
                                    String saved = pref.getString(location + appliIdTo + creativeId, null);
                                    impressionId = TextUtils.isEmpty(saved) ? UUID.randomUUID().toString() : saved;
                                } else {
                                    impressionId = null;
                                }
                                // The app id must match a known ad, otherwise the tap is reported
                                // with code 31 and neither launch nor click report happens.
                                app.recommend.AdInfo detail = RecommendAdManager.findAdByAppId(appliIdTo);
                                if (detail == null) {
                                    RecommendNetworkCore.reportError(31, listener);
                                    break;
                                }
                                // installed is 1 or 0 and is both the launch decision here and the
                                // install_flg sent with the click.
                                int installed = ValdelixClickStore.isPackageInstalled(detail.defaultPackage) ? 1 : 0;
                                int adType = RecommendAdManager.findAdModel(model, location);
                                int sendAdType = adType == 0 ? 2 : adType;
                                // An installed app is started directly only when both its package
                                // and launch class are known; otherwise the store link is used if
                                // present.
                                if (installed != 0 && !TextUtils.isEmpty(detail.defaultPackage) && !TextUtils.isEmpty(detail.launchClass)) {
                                    try {
                                        Logger2.debug("### webview client: \u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u6e08\u306a\u306e\u3067\u8d77\u52d5\u3057\u307e\u3059: "
                                                + detail.defaultPackage + "." + detail.launchClass);
                                        Intent intent = new Intent("android.intent.action.MAIN");
                                        intent.setClassName(detail.defaultPackage, detail.launchClass);
                                        intent.setFlags(268435456);
                                        activity5.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Logger2.error(e);
                                        RecommendNetworkCore.reportError(10, listener);
                                    } catch (Exception e) {
                                        Logger2.error(e);
                                        RecommendNetworkCore.reportError(1, listener);
                                    }
                                } else if (!TextUtils.isEmpty(detail.targetUrl)) {
                                    // The store page is opened through ActivityRunnable on the UI
                                    // thread; failures are reported with code 1, as is the case of
                                    // no link at all.
                                    try {
                                        Logger2.debug("### webview client: \u30b9\u30c8\u30a2\u306b\u79fb\u52d5\u3057\u307e\u3059: "
                                                + detail.targetUrl);
                                        activity5.runOnUiThread(new ActivityRunnable(controller, activity5, listener, detail, 1));
                                    } catch (Exception e) {
                                        Logger2.error(e);
                                        RecommendNetworkCore.reportError(1, listener);
                                    }
                                } else {
                                    RecommendNetworkCore.reportError(1, listener);
                                }
                                // The click report runs after the launch attempt whatever its
                                // outcome; Integer.parseInt throws out of onNext for a non-numeric
                                // appliIdTo, in which case no click is sent.
                                SdkType sdkType = controller.sdkType;
                                int parseInt = Integer.parseInt(appliIdTo);
                                String packageName = detail.defaultPackage;
                                if (!ValdelixClickStore.ensureInitialized(null)) {
                                    break;
                                }
                                // Each click gets a new click id, so StatusReport can match the
                                // later result to this tap and package.
                                HashMap<String, String> map = new HashMap<>();
                                String clickId = UUID.randomUUID().toString();
                                map.put("system", "ad");
                                map.put("ad_type", String.valueOf(sendAdType));
                                map.put("impression_id", impressionId);
                                map.put("ad_model", String.valueOf(model));
                                map.put("ad_location", location);
                                map.put("appli_id_to", String.valueOf(parseInt));
                                map.put("creative_id", creativeId);
                                map.put("display_number", String.valueOf(1));
                                map.put("incentive_type", "REWARD_NONE");
                                map.put("install_flg", String.valueOf(installed));
                                map.put("model", Build.MODEL);
                                map.put("device", Build.DEVICE);
                                map.put("click_id", clickId);
                                String url;
                                // With ad tracking not limited and adLocation set, the request
                                // goes to lookup(45) without country_code or user_id; otherwise
                                // lookup(46) is used and those two are added, user_id only when
                                // one is stored.
                                if (!AdvertisingIdHolder.isAdTrackingLimited() && !TextUtils.isEmpty(ValdeLixConfig.adLocation)) {
                                    url = ErrorMapper.lookup(45);
                                } else {
                                    url = ErrorMapper.lookup(46);
                                    map.put("country_code", ValdeLixConfig.appId);
                                    if (!TextUtils.isEmpty(ValdeLixConfig.getUserId())) {
                                        map.put("user_id", ValdeLixConfig.getUserId());
                                    }
                                }
                                // commonParams are merged last, so any key they share with the map
                                // above replaces the per-click value.
                                map.putAll(ValdeLixConfig.commonParams);
                                Logger2.debug("-- touchOwnAd call API --");
                                Logger2.debug("url   :".concat(url));
                                Logger2.debug("params:" + map.toString());
                                // StatusReport carries the numeric app id, click id and package,
                                // so the result of the request can be tied back to this tap.
                                StatusReport report = new StatusReport(parseInt, clickId, packageName);
                                DispatchCallback apiCall = new DispatchCallback(sdkType, url, map, report);
                                LoginCallback requestListener = new LoginCallback(apiCall, 1);
                                // The request is chained as DispatchCallback inside LoginCallback
                                // inside ThreadTask and run through WatchdogThread; a failure to
                                // start it is only logged.
                                ThreadTask task = new ThreadTask((Object) sdkType, (Object) requestListener, (Callback) apiCall, 2);
                                try {
                                    WatchdogThread.startWatchdog(null, task);
                                    break;
                                } catch (Exception e) {
                                    Logger2.error(e);
                                    break;
                                }
                            }
                        }
                        // Every inner path above ends in break, so this error 2 is reported only
                        // when there is no activity or the location, app id or creative id is
                        // empty.
                        RecommendNetworkCore.reportError(2, listener);
                        break;
                    }
                    case 6: {
                        break;
                    }
                    // Setting 7 initializes the SDK: SANDBOX unless the overlay is active, which
                    // selects RELEASE; the result goes to observer 11, which runs boot once.
                    case 7: {
                        Environment2 env = Environment2.SANDBOX;
                        if (WebOverlayController.active) {
                            env = Environment2.RELEASE;
                        }
                        Context context = BerettaJNI.get();
                        ValdelixTaskObserver initObserver = new ValdelixTaskObserver(11);
                        Logger2.debug("appliId:95 env:" + env);
                        // These config fields are set before the advertising id check and
                        // fetchAdId, since the requests started from there read them.
                        ValdeLixConfig.appContext = context.getApplicationContext();
                        ValdeLixConfig.clientSecret = "95";
                        ValdeLixConfig.environment = env;
                        ValdeLixConfig.appKey = null;
                        // commonParams come from QueryBuilder.build(false) and adCache from
                        // build(true); commonParams is the set merged into each click report
                        // above.
                        ValdeLixConfig.commonParams = QueryBuilder.build(false);
                        ValdeLixConfig.adCache = QueryBuilder.build(true);
                        // startAdIdCheck is called here, before fetchAdId, and isAdIdChecking is
                        // the flag that settings 4 and 5 check before acting.
                        AdvertisingIdHolder.startAdIdCheck(context);
                        RewardManager apiManager = OwnAdApi.config;
                        AdIdInitializer.fetchAdId(new MultiCallback(apiManager, context, initObserver, 0));
                        break;
                    }
                    // Setting 8 starts a load for the current page through ConditionalCallback on
                    // the watchdog thread, with results and errors going to the listener.
                    case 8: {
                        new Point(0, 0);
                        String location = WebOverlayController.currentPageName();
                        BerettaJNI jni = BerettaJNI.get();
                        FlagProvider resultHandler = new FlagProvider(27);
                        ListenerContainer listener = new ListenerContainer(null, null, location, resultHandler);
                        // When the SDK is not initialized, checkInitialized reports through the
                        // listener and the branch stops.
                        if (!ValdelixClickStore.checkInitialized(null, listener)) {
                            break;
                        }
                        RecommendNetworkCore core = RecommendHolder.recommendCore;
                        if (!ValdelixClickStore.checkInitialized(null, listener)) {
                            break;
                        }
                        // With no host activity, a parameter error with code 3 goes to the
                        // listener instead of starting the load.
                        if (jni == null) {
                            listener.notifyUnexpectedError(new SdkError("Parameter error.", 3));
                            break;
                        }
                        DispatchCallback loadCallback = new DispatchCallback(core, listener, jni, location);
                        WatchdogThread.startWatchdog(null, new ConditionalCallback(location, loadCallback));
                        break;
                    }
                    // Setting 9 shows the agreement dialog from the JSON in pageParam, falling
                    // back to a built-in definition when no agreement data is available.
                    case 9: {
                        AgreementResultListener resultListener = new AgreementResultListener(0);
                        String agreementJson = WebOverlayController.pageParam;
                        try {
                            // If pageParam is not valid JSON, agreementData keeps whatever it held
                            // before, so a previous agreement can be shown again.
                            ValdelixAgreement.agreementData = new JSONObject(agreementJson);
                        } catch (JSONException e) {
                            Logger2.debug("[ValdelixAgreementDialog] faild to transform to json");
                        }
                        Logger2.debug("[ValdelixAgreementDialog] setListener = ".concat(AgreementResultListener.class.getName()));
                        ValdelixAgreement.listener = resultListener;
                        BerettaJNI jni = BerettaJNI.get();
                        // The built-in definition is used only when neither pageParam nor an
                        // earlier call left agreement data.
                        if (ValdelixAgreement.agreementData == null) {
                            try {
                                ValdelixAgreement.agreementData = new JSONObject("{\"type\":3,\"title\":\"\u500b\u4eba\u60c5\u5831\u3092\u5229\u7528\u3057\u305f\u6a5f\u80fd\u306b\u3064\u3044\u3066\",\"message\":\"<p>\u25a0\u30c7\u30fc\u30bf\u3092\u53ce\u96c6\u3059\u308b\u5f53\u4e8b\u8005<br>\u30fb\u30b5\u30f3\u30d7\u30eb\u7b2c\u4e00\u793e<br>\u30fb\u30b5\u30f3\u30d7\u30eb\u7b2c\u4e8c\u793e<br>\u30fb\u30b5\u30f3\u30d7\u30eb\u7b2c\u4e09\u793e<br></p><p>\u25a0\u53ce\u96c6\u30fb\u5229\u7528\u3059\u308b\u304a\u5ba2\u69d8\u306e\u30c7\u30fc\u30bf<br>\u4ee5\u4e0b\u306e\u30c7\u30fc\u30bf\u3092\u53ce\u96c6\u3057\u3001\u6700\u592730\u65e5\u9593\u5229\u7528\u3057\u307e\u3059\u3002<br>\u30fb\u304a\u5ba2\u69d8\u306e\u30c7\u30d0\u30a4\u30b9\u306b\u642d\u8f09\u3055\u308c\u305fGPS\u304b\u3089\u53d6\u5f97\u3059\u308b\u4f4d\u7f6e\u60c5\u5831\u3068\u30c7\u30d0\u30a4\u30b9\u306e\u52d5\u304d\u306b\u95a2\u3059\u308b\u60c5\u5831<br>\u30fb\u304a\u5ba2\u69d8\u306e\u30c7\u30d0\u30a4\u30b9\u3067\u4f7f\u7528\u3057\u3066\u3044\u308b\u5404\u7a2e\u30bb\u30f3\u30b5\u30fc\u3084\u30e2\u30d0\u30a4\u30eb\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u306b\u95a2\u3059\u308b\u60c5\u5831\u3001WiFi\u306eBSSID\u3084SSID\u3001Bluetooth\u306e\u30ec\u30b7\u30fc\u30d0\u60c5\u5831\u306a\u3069\u304b\u3089\u63a8\u5b9a\u3055\u308c\u308b\u4f4d\u7f6e\u60c5\u5831<br></p><p>\u25a0\u5f53\u793e\u306f\u3001\u8a73\u7d30\u306a\u4f4d\u7f6e\u60c5\u5831\u3092\u5229\u7528\u3057\u305f\u6a5f\u80fd\u63d0\u4f9b\u306b\u3068\u3082\u306a\u3044\u3001\u4ee5\u4e0b\u306e\u500b\u4eba\u30c7\u30fc\u30bf\u51e6\u7406\u306b\u95a2\u3059\u308b\u5229\u7528\u76ee\u7684\u3092\u8ffd\u52a0\u3057\u307e\u3059\u3002<br>\u300c\u53ce\u96c6\u30fb\u5229\u7528\u3059\u308b\u304a\u5ba2\u69d8\u306e\u30c7\u30fc\u30bf\u300d\u306e\u5404\u7a2e\u30c7\u30fc\u30bf\u3092\u5229\u7528\u3057\u3066\u3001\u304a\u5ba2\u69d8\u306e\u6b63\u78ba\u306a\u73fe\u5728\u5730\u3092\u53d6\u5f97\u3057\u3001\u4ee5\u4e0b\u306e\u6a5f\u80fd\u306e\u63d0\u4f9b\u306b\u5229\u7528\u3057\u307e\u3059\u3002<br>\u30fb\u73fe\u5728\u5730\u5468\u8fba\u306e\u60c5\u5831\u306e\u8868\u793a\u3001\u304a\u3088\u3073\u3001\u5730\u7406\u60c5\u5831\u304c\u53c2\u52a0\u6761\u4ef6\u3068\u306a\u3063\u3066\u3044\u308b\u30a4\u30d9\u30f3\u30c8\u3084\u30ad\u30e3\u30f3\u30da\u30fc\u30f3\u3078\u306e\u8cc7\u683c\u6761\u4ef6\u306e\u78ba\u8a8d<br></p>\",\"values\":[{\"label\":\"approval1\",\"foreword\":\"\u3053\u306e\u30a2\u30d7\u30ea\u3067\u96c6\u5ba2\u306b\u304a\u3044\u3066\u500b\u4eba\u60c5\u5831\u3092\u5229\u7528\u3059\u308b\u4e8b\u3092\",\"explaination\":[\"\u8a31\u53ef\u3059\u308b\",\"\u8a31\u53ef\u3057\u306a\u3044\"],\"afterword\":\"\u203b\u300c\u8a31\u53ef\u3057\u306a\u3044\u300d\u9078\u629e\u6642\u306f\u500b\u4eba\u60c5\u5831\u3092\u4f7f\u7528\u3057\u306a\u3044\u5e83\u544a\u304c\u8868\u793a\u3055\u308c\u307e\u3059\u3002\",\"type\":\"editable\",\"defaultvalue\":\"1\"},{\"label\":\"approval2\",\"foreword\":\"\u3053\u306e\u30a2\u30d7\u30ea\u3067\u53ce\u76ca\u306b\u304a\u3044\u3066\u500b\u4eba\u60c5\u5831\u3092\u5229\u7528\u3059\u308b\u3053\u3068\u3092\",\"explaination\":[\"\u8a31\u53ef\u3059\u308b\",\"\u8a31\u53ef\u3057\u306a\u3044\"],\"afterword\":\"\u203b\u300c\u8a31\u53ef\u3057\u306a\u3044\u300d\u9078\u629e\u6642\u306f\u500b\u4eba\u60c5\u5831\u3092\u4f7f\u7528\u3057\u306a\u3044\u5e83\u544a\u304c\u8868\u793a\u3055\u308c\u307e\u3059\u3002\",\"type\":\"editable\",\"defaultvalue\":\"1\"}],\"label\":\"agreement4\",\"foreword\":\"\u304a\u5ba2\u69d8\u306e\u30d7\u30ec\u30a4\u30c7\u30fc\u30bf\u3001\u884c\u52d5\u5c65\u6b74\u3001\u8208\u5473\u95a2\u5fc3\u3001\u56fd\u30fb\u5730\u57df\u306a\u3069\u306e\u30c7\u30fc\u30bf\u3092\u57fa\u306b\u672c\u30b5\u30fc\u30d3\u30b9\u5185\u306b\u9650\u3089\u305a\u6700\u9069\u5316\u3055\u308c\u305f\u5e83\u544a\u304c\u63d0\u793a\u3055\u308c\u307e\u3059\u3002<br>\u540c\u610f\u3055\u308c\u306a\u3044\u5834\u5408\u3067\u3082\u3001\u554f\u984c\u306a\u304f\u672c\u30b5\u30fc\u30d3\u30b9\u3092\u3054\u5229\u7528\u3044\u305f\u3060\u304f\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002<br>\u307e\u305f\u3001\u672c\u30b5\u30fc\u30d3\u30b9\u306e (Privacy Setting) \u306b\u3066\u3044\u3064\u3067\u3082\u540c\u610f\u3092\u64a4\u56de\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002\",\"explaination\":\"\u4e0a\u8a18\u306e\u5185\u5bb9\u306b\u540c\u610f\u3057\u307e\u3059\u3002\",\"defaultvalue\":\"false\",\"agree\":\"\u540c\u610f\u3059\u308b\",\"cancel\":\"\u540c\u610f\u3057\u306a\u3044\",\"buttonlayout\":\"reverse\"}");
                            } catch (JSONException e) {
                                Logger2.debug("[ValdelixAgreementDialog] faild to transform to json");
                            }
                        }
                        // The dialog type read from the agreement data picks the handler below.
                        int dialogType = ValdelixAgreement.getType();
                        // The application context is filled from the activity only if SDK setup
                        // has not set it yet.
                        if (ValdeLixConfig.appContext == null && jni != null) {
                            ValdeLixConfig.appContext = jni.getApplicationContext();
                        }
                        // ActivityHolder gets the current activity before the null check, so it is
                        // null when no activity is available.
                        ActivityHolder.activity = jni;
                        if (jni == null) {
                            Logger2.debug("AgreementDialogFlagment start: Activity not correct");
                            break;
                        }
                        Bundle bundle = new Bundle();
                        // Type 2 gets DialogActionHandler(13), type 3 gets DialogEventHandler(13),
                        // and any other type gets DialogEventHandler(12).
                        DialogFactory factory = dialogType != 2
                                ? dialogType != 3 ? new DialogEventHandler(12) : new DialogEventHandler(13)
                                : new DialogActionHandler(13);
                        bundle.putSerializable("factory", factory);
                        Logger2.debug("try to cast to FragmentActivity");
                        FragmentManager supportFragmentManager = jni.getSupportFragmentManager();
                        // The fragment tag check means a second request while the dialog is shown
                        // adds no second dialog.
                        if (supportFragmentManager.findFragmentByTag("ValdelixAgreementDialog") != null) {
                            Logger2.debug("AgreementDialogFlagment start: Flagment already started");
                            break;
                        }
                        // The handler is set directly on the dialog and also passed in the
                        // arguments bundle under "factory".
                        AgreementDialog dialog = new AgreementDialog();
                        dialog.listener = factory;
                        dialog.setArguments(bundle);
                        dialog.show(supportFragmentManager, "ValdelixAgreementDialog");
                        break;
                    }
                    // An unknown setting releases the caller without doing anything.
                    default: {
                        BerettaJNI.get().ClearValdelixBusy();
                        break;
                    }
                }
                break;
            }
            // Result of the ad info request started by observer 9: an Integer becomes the overlay
            // state and releases the caller; any other value changes nothing and does not release
            // it.
            case 8: {
                if (obj instanceof Integer) {
                    WebOverlayController.state = (Integer) obj;
                    BerettaJNI.get().ClearValdelixBusy();
                }
                return;
            }
            // Result of the LIST status request from setting 1; isReady goes false first and stays
            // false while the state-1 info request is pending.
            case 9: {
                if (obj instanceof Integer) {
                    int state = (Integer) obj;
                    WebOverlayController.isReady = false;
                    switch (state) {
                        case 0: {
                            WebOverlayController.isReady = true;
                            WebOverlayController.state = 0;
                            BerettaJNI.get().ClearValdelixBusy();
                            break;
                        }
                        // State 1 requests the ad info for the current page and list style after
                        // login, with the result going to observer 8.
                        case 1: {
                            String location = WebOverlayController.currentPageName();
                            AdInfo adModel = WebOverlayController.listStyle;
                            ValdelixTaskObserver InfoObserver = new ValdelixTaskObserver(8);

                            // -- Request Info --
                            if (ValdelixClickStore.ensureInitialized(InfoObserver)) {
                                // The info request is made only when ensureInitialized succeeds;
                                // its failure path is handled by observer 8's onError.
                                RecommendNetworkCore instance4 = RecommendHolder.recommendCore;
                                if (ValdelixClickStore.ensureInitialized(InfoObserver)) {
                                    ApiCallback cb = new ApiCallback(InfoObserver, 11);
                                    // AdRequestCallback carries the core, list style, page and the
                                    // ApiCallback so the request runs after ensureLogin completes.
                                    AdRequestCallback captured = new AdRequestCallback(instance4, adModel, location, cb, InfoObserver);
                                    try {
                                        instance4.ensureLogin(captured);
                                    } catch (Exception e) {
                                        Logger2.error(e);
                                    }
                                }
                            }
                            break;
                        }
                        // Any state other than 0 or 1 resets the overlay to state 0, ready, and
                        // releases the caller.
                        default: {
                            WebOverlayController.state = 0;
                            WebOverlayController.isReady = true;
                            BerettaJNI.get().ClearValdelixBusy();
                            break;
                        }
                    }
                }
                return;
            }
            // Result of the area status request from setting 3: state 1 shows the banner, other
            // states release the caller.
            case 10: {
                if (obj instanceof Integer) {
                    int state = (Integer) obj;
                    switch (state) {
                        case 0: {
                            BerettaJNI.get().ClearValdelixBusy();
                            break;
                        }
                        case 1: {
                            // BannerTask(7) runs on the host activity's UI thread; the busy flag
                            // is not cleared on this path.
                            BerettaJNI.get().runOnUiThread(new BannerTask(7));
                            break;
                        }
                        default: {
                            BerettaJNI.get().ClearValdelixBusy();
                            break;
                        }
                    }
                }
                return;
            }
            case 11: {
                // The SDK setup (setting 7) has finished. The first time, the boot sequence (id 0)
                // loads the ad data the ad jobs need. A first run reports back twice, from the
                // settings reply and the conversion reply on their own threads; only one boots.
                boolean first;
                // The read and write of initialized happen under one lock on ValdeLixConfig.class,
                // so two replies racing on different threads cannot both see it false.
                synchronized (ValdeLixConfig.class) {
                    first = !ValdeLixConfig.initialized;
                    ValdeLixConfig.initialized = true;
                }
                if (first) {
                    new ValdelixTaskObserver(0).onNext(null);
                }
                // Both replies release the caller, whether or not this one ran boot.
                BerettaJNI.get().ClearValdelixBusy();
                return;
            }
            // Ids outside 0 to 11 route an Integer result to DialogTask on the recommend
            // activity's UI thread; other values are ignored.
            default: {
                if (obj instanceof Integer) {
                    ValdelixRecommendActivity.instance.runOnUiThread(new DialogTask(0, (Integer) obj));
                }
                return;
            }
        }
    }

    /**
     * Builds an observer for one role: 0 boot, 4 list data, 7 overlay dispatch, 8 to 10 status
     * results, 11 SDK setup, and other ids for recommend dialogs.
     */
    public ValdelixTaskObserver(int taskId) {
        super();
        this.taskId = taskId;
    }
}
