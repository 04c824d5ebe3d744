/*
 * Holds the recommend-ad state in static lists and flags, fills them from two server responses,
 * and picks and renders ads from them. parseAdResponse reads the ad list, model settings, display
 * limits, location frequency specs, targeting and banner status, caches the raw JSON and starts
 * resource downloads; parseTemplateResponse records the HTML templates. showAd and showLocationAd
 * check banner status and model settings, then run a lottery (lotteryAds, lotteryByWeight or
 * lotteryLocationAd, optionally after rollUseRate). They fill a template or fetch an interstitial
 * image, and report the display. Display counts live on the shared AdInfo and FrequencyInfo
 * objects. saveLotteryData persists them per day and loadLotteryData restores them, so loading
 * needs the ad response parsed first: it matches saved rows against adItems and locationSpecs.
 */
package app.recommend;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import ads.util.AdUtils2;
import ads.util.SwitchComparator;

import com.google.android.gms.internal.measurement.SdkError;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import valdelix.ValdelixTaskObserver;

import app.measurement.FlagProvider;

import app.valdelix.ValdelixClickStore;

import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.Environment2;
import app.valdelix.web.ResponseCache;
import app.valdelix.web.SdkType;
import app.valdelix.web.SwitchCallback;

import app.reward.DispatchCallback;
import app.reward.OwnAdApi;

import app.bridge.RequestSender;

import app.ads.AdvertisingIdHolder;
import app.ads.CacheManager;

import ads.recommend.NetworkCallback;

import messages.ErrorMapper;

import settings.UseRateInfo;

import logging.Logger2;

import handlers.InterstitialLoadTask;

import downloads.TaskCallback;

public abstract class RecommendAdManager
{

    /**
     * Response cache lifetime passed to ResponseCache.put. It starts at 60*60*24*3 = 259200 and is
     * replaced by the update_term_format_second value when parseAdResponse reads one.
     */
    public static long cacheTerm = 60 * 60 * 24 * 3;
    /**
     * Relative asset paths under the cache folder for the player's back and download images.
     * downloadVideoParts switches both to the _en files when the device language is not ja, and
     * the change stays for the rest of the process.
     */
    public static String backImagePath = "media_player/back_ja.png";
    public static String downloadImagePath = "media_player/dl_ja.png";


    /**
     * 広告情報
     */
    public static final ArrayList<AdInfo> adItems = new ArrayList<>();
    /**
     * Parsed ad_model_setting_list entries; findAdModel maps an (adModel, adLocation) pair to an
     * ad type through them.
     */
    public static final ArrayList<AdModelParser> adModelSettings = new ArrayList<>();
    /**
     * banner_display_status_list entries, read by getBannerStatus; a status of 0 makes showAd and
     * showLocationAd return without an ad.
     */
    public static final ArrayList<AdStatusParser> bannerStatuses = new ArrayList<>();
    /**
     * ad_display_spec entries that link an ad (adIdTo) to its total and daily display limits,
     * installed-display flag and priority; downloadResources sorts this list in place.
     */
    public static final ArrayList<DisplayLimitInfo> displaySpecs = new ArrayList<>();
    /**
     * ad_location_display_spec entries. Each keeps a running displayCount that checkFrequency
     * advances and saveLotteryData persists as frequency_cnt.
     */
    public static final ArrayList<FrequencyInfo> locationSpecs = new ArrayList<>();
    /**
     * Shared holder for use_rate_flg. The static block creates it with the flag at 0, so the
     * weighted lottery stays off until a parsed response turns it on.
     */
    public static final UseRateInfo useRateInfo;

    static
    {
        UseRateInfo info = new UseRateInfo();
        info.useRateFlg = 0;
        useRateInfo = info;
    }

    /**
     * targeting_info settings: targetingFlg selects whether showAd and showLocationAd consult
     * rollUseRate, and levelRatings holds the per-type rates.
     */
    public static final AdConfig targetingConfig = new AdConfig();
    /**
     * Items picked by the last type-2 lottery; showAd reads this list to report what was shown.
     */
    public static final ArrayList<AdInfo> lotteryAdItems = new ArrayList<>();
    /**
     * Items picked by the last type-3 lottery, reported by showAd in the same way as
     * lotteryAdItems.
     */
    public static final ArrayList<AdInfo> areaLotteryItems = new ArrayList<>();
    /**
     * Candidates of the last location lottery. locationLotterySpecs is parallel to it, index for
     * index, with null where an ad has no display spec.
     */
    public static final ArrayList<AdInfo> locationLotteryItems = new ArrayList<>();
    public static final ArrayList<DisplayLimitInfo> locationLotterySpecs = new ArrayList<>();
    /**
     * Template files from parseTemplateResponse; findTemplateFileName searches this list in order.
     */
    public static final ArrayList<AdItem> templateFiles = new ArrayList<>();
    public static String impressionId = null;

    /**
     * adJsonParsed and templateJsonParsed make the parse methods run once until clearData resets
     * them. loadLotteryData skips restoring while lotteryLoaded is true.
     */
    public static boolean lotteryLoaded = false;
    public static boolean adJsonParsed = false;
    public static boolean templateJsonParsed = false;
    public static String adId = "";
    public static String ns = "";
    public static String self = "";
    public static String countryCode = "";
    public static String updateTermSeconds = "";
    /**
     * Outputs of rollUseRate. useRandomLottery stays true unless the matched rate gives a positive
     * occurrence, and targetingApplied is true only when a rate was found for the type.
     */
    public static boolean useRandomLottery = true;
    public static boolean targetingApplied = false;

    /********************************************
     * responceデータ読み込み
     ********************************************/

    //----------------------------------------------------------------------------------------------
    // 抽選データを保存する
    //----------------------------------------------------------------------------------------------
    public static void saveLotteryData()
    {

        // Builds the JSON text by hand in the shape loadLotteryData reads: one row per ad with its
        // display count, one row per location spec with its frequency count, and today's date.
        StringBuilder data_sb = new StringBuilder();
        data_sb.append("{");
        data_sb.append("\"" + "ad_display_data" + "\":[");


        for (int i = 0; i < adItems.size(); i++)
        {
            if (i > 0)
            {
                data_sb.append(",");
            }
            data_sb.append("{");
            data_sb.append("\"" + "ad_id" + "\":" + adItems.get(i).adId + "");
            data_sb.append(",");
            data_sb.append("\"" + "appli_id" + "\":" + "\"" + adItems.get(i).appliId + "\"");
            data_sb.append(",");
            // display_cnt is stored from displayCount, the per-ad count that lotteryLocationAd
            // increments.
            data_sb.append("\"" + "display_cnt" + "\":" + adItems.get(i).displayCount + "");
            data_sb.append("}");

        }

        data_sb.append("]");

        data_sb.append(",");

        // Location rows carry ad_location and ad_type, the pair loadLotteryData matches on when it
        // restores frequency_cnt.
        data_sb.append("\"" + "ad_location_data" + "\":[");


        for (int i = 0; i < locationSpecs.size(); i++)
        {
            if (i > 0)
            {
                data_sb.append(",");
            }
            data_sb.append("{");
            data_sb.append("\"" + "ad_location" + "\":" + locationSpecs.get(i).adLocation + "");
            data_sb.append(",");
            data_sb.append("\"" + "ad_type" + "\":" + locationSpecs.get(i).adType + "");
            data_sb.append(",");
            data_sb.append("\"" + "frequency_cnt" + "\":" + locationSpecs.get(i).displayCount + "");
            data_sb.append("}");

        }

        data_sb.append("]");


        data_sb.append(",");
        // loadLotteryData compares this date stamp with today and discards a record from another
        // day, so counts are carried over only within the same day.
        data_sb.append("\"" + "date" + "\":\"" + ValdelixClickStore.todayDateString() + "\"");

        data_sb.append("}");

        Logger2.log("########## Save Lottery Data : " + data_sb);

        new HashMap<>();
        new SparseArray<>();
        new SparseIntArray();
        SharedPreferences preferences = ValdelixClickStore.getPreferences(SdkType.SDK_RECOMMEND);
        String resCacheKey = getLotteryCacheKey();
        String data = data_sb.toString();
        // Without preferences the record is dropped silently. commit writes synchronously before
        // returning.
        if (preferences == null)
        {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(resCacheKey, data);
        editor.commit();
    }


    //----------------------------------------------------------------------------------------------
    // 全画面広告の表示を送信する
    //----------------------------------------------------------------------------------------------
    public static void sendInterstitialDisplayData(String location, AdInfo adInfo, DisplayLimitInfo locationLotterySpec)
    {
        // Reports only when a location lottery has run and left candidates and specs; otherwise it
        // just logs both list sizes.
        if (locationLotteryItems.size() > 0 && locationLotterySpecs.size() > 0)
        {

            if (adInfo == null || locationLotterySpec == null)
            {
                Logger2.log("-- sendInterstitialDisplayData -- ad_type_5 error");
            }
            else
            {

                List<String> create_ad_id = new ArrayList<>();
                create_ad_id.add(adInfo.appliId);

                List<String> banner_url = new ArrayList<>();
                String fileName = "";
                try
                {
                    // For content kind 2 with a non-empty movie URL, the reported file is the rect
                    // poster URL; in every other case it is the interstitial file name. The value
                    // is URL-encoded, and an encoding failure reports an empty name.
                    if (adInfo.adContentKind == 2)
                    {
                        if (adInfo.movieUrl != null && adInfo.movieUrl.length() > 0)
                        {
                            fileName = URLEncoder.encode(adInfo.posterUrlRect, "UTF-8");
                        }
                        else
                        {
                            fileName = URLEncoder.encode(adInfo.interstitialFileName, "UTF-8");
                        }
                    }
                    else
                    {
                        fileName = URLEncoder.encode(adInfo.interstitialFileName, "UTF-8");
                    }


                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                    fileName = "";
                }
                banner_url.add(fileName);
                List<String> incentive_type = new ArrayList<>();
                incentive_type.add(adInfo.incentiveType);

                // Each list holds a single element (app id, file name, incentive type, installed
                // flag), because one interstitial is reported per call.
                List<String> installed = new ArrayList<>();

                // The installed flag is "1" when defaultPackage is present on the device, else
                // "0".
                if (ValdelixClickStore.isPackageInstalled(adInfo.defaultPackage))
                {
                    installed.add("1");
                }
                else
                {
                    installed.add("0");
                }

                ValdelixTaskObserver ownAdObs = new ValdelixTaskObserver(3);
                String uuid = null;
                uuid = impressionId;

                // Passes 5 both as the ad type and as the ad model, together with the current
                // impressionId.
                OwnAdApi.showOwnAd(SdkType.SDK_RECOMMEND, 5, uuid, 5, location, create_ad_id, banner_url, incentive_type, installed, ownAdObs);
            }
        }
        else
        {
            Logger2.log("-- sendInterstitialDisplayData -- ad_type_5 error : List = " + locationLotteryItems.size() + "spec = " + locationLotterySpecs.size());
        }

    }


    //----------------------------------------------------------------------------------------------
    //広告データを解析
    //----------------------------------------------------------------------------------------------
    public static void parseAdResponse(final JSONObject jsonObject, final SwitchCallback callback)
    {
        // A null response is logged and reported as an SdkError, and the callback is not invoked
        // at all.
        if (jsonObject == null)
        {
            Logger2.log("########## Error : parase L-14 jsonObject is null. ##########");
            Logger2.error(new SdkError("AdNative get JSON Error.", 3));
            return;
        }

        // A second parse before clearData does not append to the lists again; the callback
        // receives null instead of the JSON.
        if (adJsonParsed)
        {
            Logger2.log("########## parase L-14 jsonObject is parsed. ##########");
            callback.onResult(null);
            return;
        }

        // The flag is set before parsing. Only the JSONException path clears it again, through
        // clearData.
        adJsonParsed = true;

        try
        {
            Logger2.log("########## parase L-14 jsonObject start. ##########");

            // Top-level scalars are optional; an absent key leaves the previous value in place.
            if (jsonObject.has("ad_id"))
            {
                adId = jsonObject.getString("ad_id");
            }
            if (jsonObject.has("NS"))
            {
                ns = jsonObject.getString("NS");
            }
            if (jsonObject.has("self"))
            {
                self = jsonObject.getString("self");
            }
            if (jsonObject.has("country_code"))
            {
                countryCode = jsonObject.getString("country_code");
            }
            if (jsonObject.has("update_term_format_second"))
            {
                updateTermSeconds = jsonObject.getString("update_term_format_second");
            }
            Logger2.log("########## parase L-14 update_term_format_second: " + updateTermSeconds);
            // A non-empty term replaces both cacheTerm and CacheManager.cacheMaxAgeSeconds.
            // Long.parseLong throws NumberFormatException for non-numeric text, and the
            // JSONException handler below does not catch that.
            if (!TextUtils.isEmpty(updateTermSeconds))
            {
                Logger2.log("########## CACHE TERM IN SECOND: " + updateTermSeconds);
                CacheManager.cacheMaxAgeSeconds = cacheTerm = Long.parseLong(updateTermSeconds);
            }
            // Save parse
            String resCacheKey = getResponseCacheKey();

            // The raw response is cached before the lists are read, so it is stored even when a
            // later getJSONArray fails.
            ResponseCache.put(resCacheKey, jsonObject, cacheTerm);

            // list, ad_model_setting_list, interstitial_spec_list, recommend_info, targeting_info
            // and banner_display_status_list are required. A missing one throws JSONException,
            // which ends in clearData.
            JSONArray adjsonObject = jsonObject.getJSONArray("list");

            Logger2.log("--------------------- list jsonObject ---------------------");
            AdInfo adInfo;
            // Only entries for which AdInfo.fromJson returns true are kept; the others are dropped
            // without a log here.
            for (int i = 0; i < adjsonObject.length(); i++)
            {
                adInfo = new AdInfo();
                if (adInfo.fromJson(adjsonObject.getJSONObject(i)))
                {
                    adItems.add(adInfo);
                }
            }

            AdModelParser admodelParser;
            JSONArray adModelSettingList = jsonObject.getJSONArray("ad_model_setting_list");
            Logger2.log("--------------------- admodel jsonObject ---------------------");
            for (int i = 0; i < adModelSettingList.length(); i++)
            {
                admodelParser = new AdModelParser();
                // Fields are set to defaults before parsing, so anything the parser does not
                // assign stays 0 or null.
                admodelParser.adModel = 0;
                admodelParser.adLocation = null;
                admodelParser.adType = 0;
                if (admodelParser.parseAdModel(adModelSettingList.getJSONObject(i)))
                {
                    adModelSettings.add(admodelParser);
                }
            }

            DisplayLimitInfo displaySpecInfo;
            JSONObject interstitialSpecList = jsonObject.getJSONObject("interstitial_spec_list");
            Logger2.log("--------------------- spec jsonObject ---------------------");
            // 配信制限仕様リスト
            JSONArray displaySpecList = interstitialSpecList.getJSONArray("ad_display_spec");

            for (int i = 0; i < displaySpecList.length(); i++)
            {
                displaySpecInfo = new DisplayLimitInfo();
                // Limits and priority start at 0 before fromJson, so a spec that leaves them unset
                // has a total and daily limit of 0 and adds no priority in lotteryLocationAd.
                displaySpecInfo.maxDisplayCountTotal = 0;
                displaySpecInfo.installedAdDisplayFlg = 0;
                displaySpecInfo.maxDisplayCountDaily = 0;
                displaySpecInfo.priority = 0;
                displaySpecInfo.adIdTo = 0;
                if (displaySpecInfo.fromJson(displaySpecList.getJSONObject(i)))
                {
                    displaySpecs.add(displaySpecInfo);
                }
            }

            FrequencyInfo locationSpec;
            Logger2.log("--------------------- location spec jsonObject ---------------------");
            // 配信制限仕様リスト
            JSONArray locationSpecList = interstitialSpecList.getJSONArray("ad_location_display_spec");

            for (int i = 0; i < locationSpecList.length(); i++)
            {
                locationSpec = new FrequencyInfo();
                // frequencyM and frequencyN start at 0; checkFrequency treats either being 0 as
                // never show.
                locationSpec.frequencyM = 0;
                locationSpec.frequencyN = 0;
                locationSpec.adType = 0;
                locationSpec.adLocation = null;
                locationSpec.displayCount = 0;
                if (locationSpec.fromJson(locationSpecList.getJSONObject(i)))
                {
                    locationSpecs.add(locationSpec);
                }
            }

            Logger2.log("--------------------- recommend_info jsonObject ---------------------");
            /**
             * 出現率
             */
            JSONObject useRate = jsonObject.getJSONObject("recommend_info");

            // 出現率フラグ　出現率フラグ（0=OFF/1=ON）
            try
            {
                // use_rate_flg is optional and read with optInt. Any exception here is logged and
                // the rest of the parse continues.
                if (useRate.has("use_rate_flg"))
                {
                    useRateInfo.useRateFlg = useRate.optInt("use_rate_flg");
                }
            }
            catch (Exception e)
            {
                Logger2.error(e);
            }

            Logger2.log("--------------------- targeting_info jsonObject ---------------------");
            JSONObject targeting_info = jsonObject.getJSONObject("targeting_info");


            // targetingConfig is final and shared, so this call fills the existing object from
            // targeting_info.
            targetingConfig.fromJson(targeting_info);

            AdStatusParser adStatusParser;
            JSONArray nativeSettingList = jsonObject.getJSONArray("banner_display_status_list");
            Logger2.log("--------------------- banner jsonObject ---------------------");
            for (int i = 0; i < nativeSettingList.length(); i++)
            {
                adStatusParser = new AdStatusParser();
                adStatusParser.adModel = 0;
                adStatusParser.status = 0;
                if (adStatusParser.parseStatus(nativeSettingList.getJSONObject(i)))
                {
                    bannerStatuses.add(adStatusParser);
                }
            }

            Logger2.log("########## parase L-14 jsonObject end. ##########");
            // Downloads start only after every list is filled, because downloadResources reads
            // displaySpecs and adItems.
            downloadResources();
            callback.onResult(jsonObject);
        }
        catch (JSONException e)
        {
            Logger2.log("########## Error : parase L-14 jsonObject error. ##########");
            Logger2.error(e);
            clearData();
            Logger2.error(e);
        }
    }

    //----------------------------------------------------------------------------------------------
    // 動画プレイヤーのファイルを解析する
    //----------------------------------------------------------------------------------------------
    public static void parseTemplateResponse(final JSONObject jsonObject, final SwitchCallback callback)
    {
        Logger2.log("########## parase L-15 jsonObject start. ##########");

        if (jsonObject == null)
        {
            Logger2.log("########## Error : parase L-15 jsonObject is null. ##########");
            Logger2.error(new SdkError("AdNative get JSON Error.", 3));
            return;
        }

        // The once-only guard is set and the raw JSON cached before parsing. If parsing then
        // fails, the flag is reset so the next response is parsed again.
        if (!templateJsonParsed)
        {
            templateJsonParsed = true;

            // Save parse
            String resCacheKey = getTemplateCacheKey();

            ResponseCache.put(resCacheKey, jsonObject, cacheTerm);

        }
        else
        {
            Logger2.log("########## parase L-15 jsonObject is parsed. ##########");
            callback.onResult(null);
            return;
        }


        try
        {
            Logger2.log("########## L-15 json : " + jsonObject.toString(4));
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            AdItem adImg;
            for (int i = 0; i < jsonArray.length(); i++)
            {
                adImg = new AdItem();


                // Each entry starts with viewType 1, the state downloadTemplateFile requires
                // before it fetches a file.
                adImg.id = null;
                adImg.url = null;
                adImg.label = null;
                adImg.viewType = 1;

                JSONObject ob = jsonArray.getJSONObject(i);
                try
                {
                    // path goes to id, file_name to url and url to label; findTemplateFileName
                    // later looks up the cached file by url.
                    if (ob.has("path"))
                    {
                        adImg.id = ob.getString("path");
                    }
                    if (ob.has("file_name"))
                    {
                        adImg.url = ob.getString("file_name");
                    }
                    if (ob.has("url"))
                    {
                        adImg.label = ob.getString("url");
                    }
                }
                catch (JSONException e)
                {
                    // A bad entry is logged and skipped, and the rest of the list is still read.
                    Logger2.error(e);
                    continue;
                }
                templateFiles.add(adImg);
            }
            Logger2.log("########## parse L-15 jsonObject end. ##########");
            callback.onResult(jsonObject);
        }
        catch (JSONException e)
        {
            Logger2.log("########## Error : parse L-15 jsonObject error. ##########");
            Logger2.error(e);
            Logger2.error(e);
            templateJsonParsed = false;
        }
    }

    //----------------------------------------------------------------------------------------------
    // 広告用データをDL
    //----------------------------------------------------------------------------------------------
    public static void downloadResources()
    {
        // Sorts displaySpecs in place with SwitchComparator(16), so lotteryLocationAd later walks
        // the specs in that order.
        if (displaySpecs.size() > 1)
        {
            // ソート
            Collections.sort(displaySpecs, new SwitchComparator(16));
        }

        // 重複をなくすためのマップ
        List<String> keys = new ArrayList<>();
        // keys holds server URLs and values the matching file names, index for index. A URL seen
        // again is skipped, so the first file name listed for it wins.
        List<String> values = new ArrayList<>();
        String[] bannerUrls;
        String[] bannerFileNames;

        for (int i = 0; i < adItems.size(); i++)
        {
            // Each ad type has its own URL and file-name arrays: type 2 the banner lists, type 5
            // the interstitial lists, type 3 the banner icon lists. Other types are not
            // downloaded. The arrays are paired by index, so the file-name array must be at least
            // as long as the URL array.
            if (adItems.get(i).adType == 2)
            {
                if (adItems.get(i).bannerUrlList != null)
                {
                    bannerUrls = adItems.get(i).bannerUrlList.clone();
                    bannerFileNames = adItems.get(i).bannerFileNames.clone();
                }
                else
                {
                    bannerUrls = null;
                    bannerFileNames = null;
                }
            }
            else if (adItems.get(i).adType == 5)
            {
                // 全面
                if (adItems.get(i).interstitialBannerUrlList != null)
                {
                    bannerUrls = adItems.get(i).interstitialBannerUrlList.clone();
                    bannerFileNames = adItems.get(i).interstitialFileNames.clone();
                }
                else
                {
                    bannerUrls = null;
                    bannerFileNames = null;
                }

            }
            else if (adItems.get(i).adType == 3)
            {
                // ファストレクタングル
                if (adItems.get(i).bannerIconUrlList != null)
                {
                    bannerUrls = adItems.get(i).bannerIconUrlList.clone();
                    bannerFileNames = adItems.get(i).bannerIconFileNames.clone();
                }
                else
                {
                    bannerUrls = null;
                    bannerFileNames = null;
                }
            }
            else
            {
                continue;
            }


            // Only ads that pass PublishOver contribute files.
            if (adItems.get(i).PublishOver() && bannerUrls != null)
            {
                for (int j = 0; j < bannerUrls.length; j++)
                {
                    boolean add = true;
                    for (int k = 0; k < keys.size(); k++)
                    {
                        if (keys.get(k).equals(bannerUrls[j]))
                        {
                            add = false;
                        }
                    }
                    if (add)
                    {
                        keys.add(bannerUrls[j]);
                        values.add(bannerFileNames[j]);

                    }
                }
            }
        }

        for (int i = 0; i < keys.size(); i++)
        {
            String serverFilePath = keys.get(i);
            // Files land under res/ in the cache folder. A name that resolves outside it, for
            // example one climbing out with ../, is logged and skipped.
            String localFilePath = "res/" + values.get(i);
            if (!isInCacheDir(localFilePath))
            {
                Logger2.log("########## Error : invalid local file path : " + localFilePath);
                continue;
            }
            CacheManager.getFile(serverFilePath, localFilePath, new FlagProvider(17));
        }

    }

    //----------------------------------------------------------------------------------------------
    // 表示回数が上限値を超えたかをチェックする
    //----------------------------------------------------------------------------------------------
    public static boolean checkFrequency(String adLocation)
    {
        // Without a location spec for adLocation the result is false. When several specs share the
        // location, each advances its own count and the last one decides the result.
        boolean result = false;
        // 表示回数制限仕様を参照
        for (int i = 0; i < locationSpecs.size(); i++)
        {
            if (locationSpecs.get(i).adLocation.equals(adLocation))
            {
                FrequencyInfo fre = locationSpecs.get(i);

                Logger2.log("     frequency_m = " + fre.frequencyM);
                Logger2.log("     frequency_n = " + fre.frequencyN);
                Logger2.log("     frequency_cnt = " + fre.displayCount);

                // 設定が０の場合は出てこない
                if (fre.frequencyM == 0 || fre.frequencyN == 0)
                {
                    // Example with m = 2 and n = 5 (the else branch below): counts 0 and 1 return
                    // true, counts 2, 3 and 4 return false, and the count then wraps to 0. That is
                    // two displays in every five calls.
                    result = false;
                    // m回　=　n回
                }
                else if (fre.frequencyN == fre.frequencyM)
                {
                    // When m equals n every call returns true. The count climbs from 1 to n, then
                    // reaches n + 1 and wraps to 0.
                    fre.displayCount++;
                    result = true;
                    // リセット
                    if (fre.displayCount > fre.frequencyN)
                    {
                        fre.displayCount = 0;
                    }
                    // m回
                }
                else
                {
                    // 一回表示かつ前回表示されている場合
                    if (fre.displayCount >= fre.frequencyM)
                    {
                        // The count is compared before it is incremented, so the first m calls in
                        // each cycle of n pass.
                        result = false;
                    }
                    else
                    {
                        result = true;
                    }
                    fre.displayCount++;
                    // リセット
                    if (fre.displayCount >= fre.frequencyN)
                    {
                        fre.displayCount = 0;
                    }
                }
            }
        }
        return result;
    }

    //----------------------------------------------------------------------------------------------
    // 広告用のテンプレートファイルを作成する
    //----------------------------------------------------------------------------------------------
    public static void fillTemplate(String templateFileName, String jsonlists, int vartical, int adModel, String adLocation)
    {
        // templateFileName is relative to the cache folder. Both it and the "_"-prefixed output
        // must resolve inside that folder, and the source must exist and end in html, or the
        // method does nothing.
        String templatePath = CacheManager.cacheDir + "/" + templateFileName;
        File templateFile = new File(templatePath);
        if (templateFile.exists() && templatePath.endsWith("html") && isInCacheDir(templateFileName) && isInCacheDir("_" + templateFileName))
        {
            try
            {
                FileInputStream inStream = new FileInputStream(templateFile);

                BufferedReader infile = new BufferedReader(new InputStreamReader(inStream));

                StringBuilder tmp = new StringBuilder();
                String templateStr;

                // readLine drops line endings, so every line is rejoined with CRLF.
                while ((templateStr = infile.readLine()) != null)
                {
                    tmp.append(templateStr);
                    tmp.append("\r\n");
                }

                infile.close();
                inStream.close();
                templateStr = tmp.toString();

                // Markers of the form [[NAME]] are replaced with replaceAll. Only SDK_APPS goes
                // through Matcher.quoteReplacement; the other values are used as replacement
                // strings directly, so a $ or backslash in them is read as a group reference or
                // escape.
                templateStr = templateStr.replaceAll("\\[\\[SDK_PATH\\]\\]", "file://" + CacheManager.cacheDir);
                templateStr = templateStr.replaceAll("\\[\\[BASE_URL\\]\\]", ErrorMapper.baseUrl());
                // The ad JSON is flattened to one line: CRLF becomes LF, then each remaining CR or
                // LF becomes a backslash followed by n.
                templateStr = templateStr.replaceAll("\\[\\[SDK_APPS\\]\\]", Matcher.quoteReplacement(jsonlists.replaceAll("\r\n", "\n").replaceAll("[\n\r]", "\\\\n")));


                // A nonzero vartical is rendered through AdUtils2.describe, and zero becomes 1.
                // showAd always passes 1.
                if (vartical != 0)
                {
                    templateStr = templateStr.replaceAll("\\[\\[VARTICAL_ALIGN\\]\\]", String.valueOf(AdUtils2.describe(vartical)));
                }
                else
                {
                    templateStr = templateStr.replaceAll("\\[\\[VARTICAL_ALIGN\\]\\]", String.valueOf(1));
                }

                // Defaults to sandbox, and becomes release, develop or staging when
                // ValdeLixConfig.environment is one of those.
                String envName = "sandbox";

                if (ValdeLixConfig.environment == Environment2.RELEASE)
                {
                    envName = "release";
                }
                if (ValdeLixConfig.environment == Environment2.DEVELOP)
                {
                    envName = "develop";
                }
                if (ValdeLixConfig.environment == Environment2.STAGING)
                {
                    envName = "staging";
                }
                //env
                templateStr = templateStr.replaceAll("\\[\\[APPLILINK_ENV\\]\\]", envName);
                templateStr = templateStr.replaceAll("\\[\\[COUNTRY_CODE\\]\\]", countryCode);
                templateStr = templateStr.replaceAll("\\[\\[IMPRESSION_ID\\]\\]", impressionId);

                templateStr = templateStr.replaceAll("\\[\\[NS\\]\\]", ns);

                templateStr = templateStr.replaceAll("\\[\\[AD_MODEL\\]\\]", String.valueOf(adModel));

                templateStr = templateStr.replaceAll("\\[\\[AD_LOCATION\\]\\]", adLocation);

                templateStr = templateStr.replaceAll("\\[\\[SELF\\]\\]", self);

                // テンプレートファイルの書き込み
                try
                {
                    // Output goes to the same folder with a leading underscore, which is the path
                    // showAd hands back as a file URL. Any earlier copy is deleted first.
                    String wfilePath = CacheManager.cacheDir + "/" + "_" + templateFileName;
                    File tFile = new File(wfilePath);
                    if (tFile.exists())
                    {
                        tFile.delete();
                    }

                    String r = templateStr;
                    FileOutputStream outStream = new FileOutputStream(wfilePath);
                    // OutputStreamWriter without a charset uses the platform default encoding, as
                    // does the reader above.
                    OutputStreamWriter outWriter = new OutputStreamWriter(outStream);
                    outWriter.write(r);
                    outWriter.flush();
                    outWriter.close();
                    Logger2.log("Template size : " + r.length());
                    Logger2.log("Template Replace ok : " + wfilePath);
                }
                catch (FileNotFoundException e)
                {
                    // Write and read failures are only logged. Callers get no signal, and the
                    // previous output file may already have been deleted.
                    Logger2.log("########## Replace Write Error : File Not Found. ##########");
                    Logger2.error(e);
                }
                catch (IOException e)
                {
                    Logger2.log("########## Replace Write Error : File IO Error. ##########");
                    Logger2.error(e);
                }

            }
            catch (FileNotFoundException e)
            {
                Logger2.log("########## Replace Error : File Not Found. ##########");
                Logger2.error(e);
            }
            catch (IOException e)
            {
                Logger2.log("########## Replace Error : File IO Error. ##########");
                Logger2.error(e);
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // 広告関連のキャッシュ削除。
    //----------------------------------------------------------------------------------------------
    public static void clearData()
    {
        // The lottery result lists, targetingConfig and useRateInfo are left as they are.
        adItems.clear();
        adModelSettings.clear();
        displaySpecs.clear();
        bannerStatuses.clear();
        templateFiles.clear();
        locationSpecs.clear();

        // キャッシュフォルダ内のファイルをすべて削除
        deleteFilesIn(CacheManager.cacheDir);

        // Resetting the three flags lets the next responses be parsed again and the saved counts
        // be restored again.
        lotteryLoaded = false;
        adJsonParsed = false;
        templateJsonParsed = false;
    }

    //----------------------------------------------------------------------------------------------
    // 指定フォルダ内のファイルをすべて削除する
    //----------------------------------------------------------------------------------------------
    public static void deleteFilesIn(String dirPath)
    {
        File dir = new File(dirPath);
        // listFiles returns null when the path is missing or not a folder, and that case only
        // logs.
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                // A subfolder is emptied recursively before it is deleted, since File.delete
                // removes only empty folders. Delete results are not checked.
                if (file.isDirectory())
                {
                    deleteFilesIn(file.getPath());
                    file.delete();
                }
                else if (file.isFile())
                {
                    file.delete();
                }
                Logger2.log("delfile : " + file.getPath());
            }
        }
        else
        {
            Logger2.log("########## error: not exist folder. ##########");
            Logger2.log("folder path : " + dirPath);
        }
    }

    //----------------------------------------------------------------------------------------------
    // 出現率ロールを振る
    //----------------------------------------------------------------------------------------------
    public static boolean rollUseRate(int adModel)
    {
        // 抽選リセット
        useRandomLottery = true;
        // Both outputs are reset first, so a call never reports state left by an earlier roll.
        targetingApplied = false;

        // With findFlg or displayFlg at 0 the roll fails and targetingApplied stays false, which
        // showAd treats as no targeting.
        if (targetingConfig.findFlg == 0 || targetingConfig.displayFlg == 0)
        {
            return false;
        }

        // 広告タイプに対応する出現率を取得
        double rate = Double.NaN;
        // The first levelRatings entry whose adType matches wins; NaN marks that nothing matched.
        for (int i = 0; i < targetingConfig.levelRatings.size(); i++)
        {

            if (targetingConfig.levelRatings.get(i).adType == adModel)
            {
                // ターゲティング情報有効
                rate = targetingConfig.levelRatings.get(i).rate;
                break;
            }
        }
        if (Double.isNaN(rate))
        {
            return false;
        }
        else
        {
            // rate is read as a percentage with two decimals. Example: 12.5 gives occurrence 1250,
            // and nextInt(10000) hits when it draws below that, so 1250 of 10000 outcomes hit. A
            // rate of 100 or more always hits, and one below 0.01 never does.
            targetingApplied = true;
            // 確率設定
            int occurrence = (int) (rate * 100);

            Random random = new Random();
            int lot = random.nextInt(10000);

            // A positive occurrence turns off random lottery, so showAd acts on the hit result.
            // With occurrence 0, showAd falls back to lotteryAds.
            if (occurrence > 0)
            {
                useRandomLottery = false;
            }

            if (lot < occurrence)
            {
                // hit
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // 自分のアドモデルのタイプを取得
    //----------------------------------------------------------------------------------------------
    public static int findAdModel(int adModel, String adLocation)
    {

        // Scans every setting and keeps the last matching adType, so later entries override
        // earlier ones. 0 means no match, and a stored type of -1 is treated as no match. Each
        // setting needs a non-null adLocation, since equals is called on it.
        int dataIndex = 0;
        for (int i = 0; i < adModelSettings.size(); i++)
        {

            int position = -1;
            if (adModelSettings.get(i).adModel == adModel && adModelSettings.get(i).adLocation.equals(adLocation))
            {
                position = adModelSettings.get(i).adType;
            }
            if (position != -1)
            {
                dataIndex = position;
            }
        }
        return dataIndex;
    }

    //----------------------------------------------------------------------------------------------
    // バナーの表示ステータスを取得
    //----------------------------------------------------------------------------------------------
    public static int getBannerStatus(int adModel)
    {
        // Uses the same scan as findAdModel, keyed by adModel alone: the last match wins, 0 is
        // returned when none matches, and a stored status of -1 is ignored.
        int status = 0;
        for (int i = 0; i < bannerStatuses.size(); i++)
        {

            int position = -1;
            if (bannerStatuses.get(i).adModel == adModel)
            {
                position = bannerStatuses.get(i).status;
            }
            if (position != -1)
            {
                status = position;
            }
        }
        return status;
    }

    //----------------------------------------------------------------------------------------------
    // 動画ファイルをDLする
    //----------------------------------------------------------------------------------------------
    public static void downloadMovies()
    {
        // A set, so a movie URL shared by several ads is downloaded once.
        HashSet<String> movieUrls = new HashSet<>();

        for (int i = 0; i < adItems.size(); i++)
        {
            if (adItems.get(i).PublishOver() && adItems.get(i).adType == 5)
            {
                AdInfo adInfo = adItems.get(i);
                Logger2.log("movie_url = " + adInfo.movieUrl);
                String query = null;
                // The movie link is taken from the query after the prefix. Without the prefix,
                // query stays null and the ad contributes nothing.
                if (adInfo.movieUrl != null && adInfo.movieUrl.contains("movie_url"))
                {
                    String moviePrefix = "valdelix://ext-app:80/movie?";
                    int getStartPosition = adInfo.movieUrl.indexOf(moviePrefix);
                    query = getStartPosition >= 0 ? adInfo.movieUrl.substring(getStartPosition + moviePrefix.length()) : null;
                    ErrorMapper.logValue("query = ", query);
                }

                String getMovieUrl = null;
                if (query != null)
                {
                    // parameter
                    String[] querys_tmp = query.split("&");
                    for (String value : querys_tmp)
                    {
                        try
                        {
                            // Each &-separated parameter is searched for movie_url=. The text
                            // after those 10 characters is URL-decoded as UTF-8, and the first
                            // match ends the search; for example movie_url=a%2Fb.mp4 gives
                            // a/b.mp4.
                            int queryKey = value.indexOf("movie_url=");
                            if (queryKey >= 0 && queryKey + 10 > 0)
                            {
                                getMovieUrl = URLDecoder.decode(value.substring(queryKey + 10), "utf-8");
                                Logger2.log("getMovieUrl = " + getMovieUrl);
                                break;
                            }
                        }
                        catch (UnsupportedEncodingException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                if (getMovieUrl != null)
                {
                    // ローカルのディレクトリ movie/ に保存
                    movieUrls.add(getMovieUrl);
                }
            }
        }

        // An empty set is replaced by null only to take the logging branch below.
        if (movieUrls.size() <= 0)
        {
            // 抽選内容がない場合。
            Logger2.log("########## Error : Not Match ad_type list num : num = " + movieUrls.size());
            movieUrls = null;
        }

        // ダウンロード
        try
        {
            if (movieUrls == null)
            {
                Logger2.log("########## Error : movieUrls is null. ##########");
            }
            else
            {
                for (String item : movieUrls)
                {
                    // Each movie is stored as movie/ plus the last path segment of its URL, so two
                    // URLs that end in the same name share one local path.
                    String fileName = item.substring(item.lastIndexOf("/") + 1);
                    AdItem img = new AdItem("movie/" + fileName, item.substring(item.lastIndexOf("/") + 1), item);
                    downloadTemplateFile(img);
                }
            }

        }
        catch (Exception e)
        {
            Logger2.log("########## Error : getMovieData error. ##########");
            Logger2.error(e);
        }


    }

    //----------------------------------------------------------------------------------------------
    // 広告を表示
    //----------------------------------------------------------------------------------------------
    public static void showAd(int adModel, String adLocation, NetworkCallback callback)
    {

        // Each early exit reports success with an empty string rather than an error, so callers
        // must treat an empty result as no ad.
        int bannerStatus = getBannerStatus(adModel);
        if (bannerStatus == 0)
        {
            Logger2.log("########## Error : Not Match BannerDisplay Status. ad_model = " + adModel);
            callback.onSuccess("");
            return;
        }

        // The ad type comes from the model settings for this model and location. It drives both
        // the lottery and the template choice.
        int adType = findAdModel(adModel, adLocation);
        if (adType == 0)
        {
            Logger2.log("########## Error : Not Match ad_type. ad_model = " + adModel);
            callback.onSuccess("");
            return;
        }

        // With targeting off, or no rate for this type, lotteryAds runs as if on a hit. With a
        // rate of 0, lotteryAds gets the hit result, which is always false then. With a positive
        // rate, a miss shows nothing, and a hit uses lotteryByWeight when use_rate_flg is on, else
        // lotteryAds.
        List<AdInfo> itemlist;

        // ターゲティングしない場合
        if (targetingConfig.targetingFlg == 0)
        {
            Logger2.log("########## Invalid Targeting Flg ");
            itemlist = lotteryAds(adType, true);
        }
        else
        {
            // rollUseRate also sets targetingApplied and useRandomLottery, which the branches
            // below read, so it must run before them.
            boolean hit = rollUseRate(adType);
            // ターゲティング有効
            if (!targetingApplied)
            {
                itemlist = lotteryAds(adType, true);
            }
            else
            {
                if (useRandomLottery)
                {
                    itemlist = lotteryAds(adType, hit);
                }
                else if (hit)
                {
                    if (useRateInfo.useRateFlg != 0)
                    {
                        itemlist = lotteryByWeight(adType);
                    }
                    else
                    {
                        itemlist = lotteryAds(adType, hit);
                    }
                }
                else
                {
                    itemlist = null;
                }
            }
        }
        // A null result, from any lottery or from a miss, ends with an empty success.
        if (itemlist == null)
        {
            Logger2.log("########## Error : Not Match ad_type to list. ad_model = " + adModel);
            callback.onSuccess("");
            return;
        }

        // Returns an empty string when no downloaded html template name contains this ad type.
        // showAd then ends with an empty success string.
        String templateFileName = findTemplateFileName(adType);
        // A name of length 1 or less counts as not found.
        if (templateFileName.length() <= 1)
        {
            callback.onSuccess("");
            return;
        }

        // Builds a JSON array from each item's toJson, given the model, the item's 1-based
        // position and the location; three items get positions 1, 2 and 3.
        StringBuilder jsonlist = new StringBuilder("[");
        for (int i = 0; i < itemlist.size(); i++)
        {
            if (i >= 1)
            {
                jsonlist.append(",");
            }
            jsonlist.append(itemlist.get(i).toJson(adModel, i + 1, adLocation));
        }
        jsonlist.append("]");
        fillTemplate(templateFileName, jsonlist.toString(), 1, adModel, adLocation);
        // The URL of the filled copy is returned even when fillTemplate could not write it,
        // because fillTemplate only logs its failures.
        callback.onSuccess("file://" + CacheManager.cacheDir + "/" + "_" + templateFileName);

        List<String> adid = new ArrayList<>();
        List<String> banner_url = new ArrayList<>();
        List<String> incentive_type = new ArrayList<>();
        List<String> installed = new ArrayList<>();


        // Only types 2 and 3 send display reports. The reported items come from lotteryAdItems or
        // areaLotteryItems, which the lottery above refilled.
        if (adType == 2 || adType == 3)
        {
            ValdelixTaskObserver ownAdObs = new ValdelixTaskObserver(2);

            HashMap<String, String> logParams = new HashMap<>();
            logParams.put("ad_type", String.valueOf(adType));
            AdResponseHandler recommendLog = new AdResponseHandler(0);
            if (adType == 2)
            {
                // bannerFileName lives outside the loop, so after an encoding failure the previous
                // item's name is reported again.
                String bannerFileName = "";
                for (int i = 0; i < lotteryAdItems.size(); i++)
                {
                    adid.add(String.valueOf(lotteryAdItems.get(i).appliId));
                    try
                    {
                        bannerFileName = URLEncoder.encode(lotteryAdItems.get(i).bannerFileName, "UTF-8");
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                    banner_url.add(bannerFileName);
                    incentive_type.add(lotteryAdItems.get(i).incentiveType);
                    if (ValdelixClickStore.isPackageInstalled(lotteryAdItems.get(i).defaultPackage))
                    {
                        installed.add("1");
                    }
                    else
                    {
                        installed.add("0");
                    }

                    // Log parameters index ad ids as ad_id_list[0], ad_id_list[1] and so on, in
                    // draw order.
                    logParams.put("ad_id_list[" + i + "]", String.valueOf(lotteryAdItems.get(i).adId));
                }
            }
            else
            {
                String bannerIconFileName = "";
                for (int i = 0; i < areaLotteryItems.size(); i++)
                {
                    adid.add(String.valueOf(areaLotteryItems.get(i).appliId));
                    try
                    {
                        bannerIconFileName = URLEncoder.encode(areaLotteryItems.get(i).bannerIconFileName, "UTF-8");
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                    banner_url.add(bannerIconFileName);
                    incentive_type.add(areaLotteryItems.get(i).incentiveType);
                    if (ValdelixClickStore.isPackageInstalled(areaLotteryItems.get(i).defaultPackage))
                    {
                        installed.add("1");
                    }
                    else
                    {
                        installed.add("0");
                    }

                    logParams.put("ad_id_list[" + i + "]", String.valueOf(areaLotteryItems.get(i).adId));
                }

            }

            // Send data to the server should be administered.
            SdkType sdkType = SdkType.SDK_RECOMMEND;
            // The endpoint is ErrorMapper.lookup(28) when ad tracking is not limited and
            // ValdeLixConfig.adLocation is set, otherwise lookup(29).
            RequestSender.create(sdkType).sendJson(!AdvertisingIdHolder.isAdTrackingLimited() && !TextUtils.isEmpty(ValdeLixConfig.adLocation) ? ErrorMapper.lookup(28) : ErrorMapper.lookup(29), logParams, recommendLog);

            OwnAdApi.showOwnAd(sdkType, adType, impressionId, adModel, adLocation, adid, banner_url, incentive_type, installed, ownAdObs);
        }
        else
        {
            Logger2.log("-- sendAdAreaDisplayData -- ad_type error : No macth type = " + adType);
        }

        // Counts are saved after every render that reaches this point, including types that send
        // no report.
        saveLotteryData();

    }

    //----------------------------------------------------------------------------------------------
    // エリアサーチの広告を表示
    //----------------------------------------------------------------------------------------------
    public static void showLocationAd(String adLocation, DispatchCallback callback)
    {
        // Always uses ad model 5. A missing banner status or model setting ends with an empty
        // result through onResult, not onError.
        int bannerStatus = getBannerStatus(5);
        if (bannerStatus == 0)
        {
            Logger2.log("########## Error : Not Match ad_type. ad_model = 5");
            callback.onResult("");
            return;
        }

        int adType = findAdModel(5, adLocation);
        if (adType == 0)
        {
            Logger2.log("########## Error : Not Match ad_type. ad_model = 5");
            callback.onResult("");
            return;
        }

        ArrayList<AdInfo> itemlist = new ArrayList<>();
        int adIndex;

        if (targetingConfig.targetingFlg == 0)
        {
            Logger2.log("########## Invalid Targeting Flg ");
            // Without targeting, the location frequency check runs first. A failed check is
            // reported as an error, and the count it advanced is saved.
            if (!checkFrequency(adLocation))
            {
                Logger2.log("########## Error : Lottery ad_location None = ".concat(adLocation));
                callback.onError(new SdkError("Ad Frequency 0%.", 3));
                saveLotteryData();
                return;
            }

            // An index into locationLotteryItems, or -1 when there is no candidate or no priority.
            // With -1, itemlist stays empty and the call ends in a parameter error.
            adIndex = lotteryLocationAd();
            if (adIndex >= 0)
            {
                itemlist.add(locationLotteryItems.get(adIndex));
            }
        }
        else
        {
            // With targeting, a failed roll returns an empty result. On a hit, use_rate_flg 0 runs
            // the frequency check and the location lottery; otherwise lotteryByWeight runs, which
            // for type 5 refills locationLotteryItems so that index 0 is its pick.
            if (!rollUseRate(adType))
            {
                Logger2.log("########## Error : Invalid Targeting Display Flg ");
                callback.onResult("");
                return;
            }
            else
            {
                if (useRateInfo.useRateFlg == 0)
                {
                    if (!checkFrequency(adLocation))
                    {
                        Logger2.log("########## Error : Lottery ad_location None = ".concat(adLocation));
                        callback.onError(new SdkError("Ad Frequency 0%.", 3));
                        saveLotteryData();
                        return;
                    }

                    adIndex = lotteryLocationAd();
                    if (adIndex >= 0)
                    {
                        itemlist.add(locationLotteryItems.get(adIndex));
                    }
                }
                else
                {
                    itemlist = lotteryByWeight(adType);
                    adIndex = 0;
                }
            }
        }


        if (itemlist == null || itemlist.size() <= 0)
        {
            Logger2.log("########## Error : No Match list. ");
            callback.onError(new SdkError("Parameter error.", 3));
        }
        else
        {

            Logger2.log("Create Native URL:");
            HashMap<String, String> interstitisal_logdata = new HashMap<>();
            // Log data and the download URL are read from locationLotteryItems at adIndex, while
            // the JSON is built from itemlist's first entry.
            interstitisal_logdata.put("ad_type", String.valueOf(locationLotteryItems.get(adIndex).adType));
            interstitisal_logdata.put("ad_id_list[]", String.valueOf(locationLotteryItems.get(adIndex).adId));
            AdResponseHandler interstitisalResponse = new AdResponseHandler(1);

            StringBuilder jsonlist = new StringBuilder("[");
            jsonlist.append(itemlist.get(0).toJson(5, 1, adLocation));
            jsonlist.append("]");

            // InterstitialLoadTask carries the JSON, location, callback and log data, and is
            // passed to CacheManager.getFile as its completion handler. Failures before the
            // download are also routed to its onFailure.
            InterstitialLoadTask l = new InterstitialLoadTask(0);
            l.json = jsonlist.toString();
            l.adLocation = adLocation;
            l.callback = callback;
            l.logParams = interstitisal_logdata;
            l.responseHandler = interstitisalResponse;
            l.adIndex = adIndex;

            // DLするURL
            String interstitisalBannerUrl = locationLotteryItems.get(adIndex).interstitialBannerUrl;
            // ローカルのファイル名
            String interstitisalfileName = "res/" + locationLotteryItems.get(adIndex).interstitialFileName;
            // CacheManager.init runs before the INSTANCE check. A null instance fails the task
            // instead of downloading.
            CacheManager.init();
            if (CacheManager.INSTANCE == null)
            {
                Logger2.log("########## StorageFileManager not Initialize. ##########");
                l.onFailure(interstitisalBannerUrl, new SdkError("Unexpexted error.", 3));
                return;
            }
            if (!isInCacheDir(interstitisalfileName))
            {
                Logger2.log("########## Error : invalid local file path : " + interstitisalfileName);
                l.onFailure(interstitisalBannerUrl, new SdkError("Parameter error.", 3));
                return;
            }
            CacheManager.getFile(interstitisalBannerUrl, interstitisalfileName, l);


        }
    }

    //----------------------------------------------------------------------------------------------
    // 抽選メソッド
    //----------------------------------------------------------------------------------------------
    public static ArrayList<AdInfo> lotteryAds(int ad_type, boolean lottery)
    {
        // byt collects the result; limit is how many items the type needs, 1 unless changed below.
        ArrayList<AdInfo> byt = new ArrayList<>();
        ArrayList<AdInfo> lotteryAdList = new ArrayList<>();
        int limit = 1;

        // Only types 1 to 5 are handled, and any other type returns null.
        if (ad_type == 2 || ad_type == 3 || ad_type == 5 || ad_type == 1 || ad_type == 4)
        {
            // Without targeting (targetingFlg other than 1), every published ad of the type
            // qualifies. With targeting, type 2 takes ads with targetingDispFlg 1 under random
            // lottery, ads with withdrawalDispFlg 1 on a hit, and none on a miss. Other types take
            // every published ad of the type only on a hit.
            for (int i = 0; i < adItems.size(); i++)
            {
                if (adItems.get(i).PublishOver() && adItems.get(i).adType == ad_type)
                {
                    // 有効処理
                    if (targetingConfig.targetingFlg != 1)
                    {
                        lotteryAdList.add(adItems.get(i));
                    }
                    else
                    {
                        if (ad_type == 2)
                        {
                            // 出現率に応じて
                            if (useRandomLottery)
                            {
                                // 出現率無効時は、丸ごと表示
                                if (adItems.get(i).targetingDispFlg == 1)
                                {
                                    lotteryAdList.add(adItems.get(i));
                                }
                                // 有効時は、当選時のみ
                            }
                            else if (lottery)
                            {
                                // 表示フラグ＝有効のみ表示
                                if (adItems.get(i).withdrawalDispFlg == 1)
                                {
                                    lotteryAdList.add(adItems.get(i));
                                }
                            }
                            // アドエリア以外は、出現率処理されている前提
                        }
                        else if (lottery)
                        {
                            lotteryAdList.add(adItems.get(i));
                        }
                    }
                }
            }

            // No candidates returns null, which showAd turns into an empty result.
            if (lotteryAdList.size() <= 0)
            {
                Logger2.log("########## Error : Not Match ad_type list num : ad_type = " + ad_type);
                Logger2.log("########## Error : Not Match ad_type list num : num = " + lotteryAdList.size());
                return null;
            }
            else
            {
                int errorCnt = 0;
                Random rand = new Random();


                // Type 2 draws one candidate at random; every candidate already has the type, so
                // the first draw succeeds. The pick is also recorded in lotteryAdItems for the
                // display report.
                if (ad_type == 2)
                {
                    lotteryAdItems.clear();
                    do
                    {
                        int idxcout = rand.nextInt(lotteryAdList.size());
                        Logger2.log("########## idxcout:= " + idxcout);
                        if (lotteryAdList.get(idxcout).adType == ad_type)
                        {
                            byt.add(lotteryAdList.get(idxcout));
                            lotteryAdItems.add(lotteryAdList.get(idxcout));
                            errorCnt = 0;
                            break;
                        }
                        errorCnt++;
                    }
                    while (errorCnt < 1000);
                }
                else if (ad_type == 3)
                {
                    // Type 3 wants up to 4 distinct ads, fewer when there are fewer candidates: 6
                    // candidates give 4, 2 give 2.
                    limit = lotteryAdList.size() < 4 ? lotteryAdList.size() : 4;

                    areaLotteryItems.clear();

                    do
                    {
                        int idxcout = rand.nextInt(lotteryAdList.size());
                        if (lotteryAdList.get(idxcout).adType == ad_type)
                        {
                            // Ads are distinct by adId, so two candidates sharing an adId count
                            // once. If there are fewer distinct ids than limit, the loop uses all
                            // 1000 draws.
                            boolean dup = false;
                            for (int k = 0; k < byt.size(); k++)
                            {
                                if (byt.get(k).adId == lotteryAdList.get(idxcout).adId)
                                {
                                    dup = true;
                                }
                            }

                            if (!dup)
                            {
                                byt.add(lotteryAdList.get(idxcout));
                                areaLotteryItems.add(lotteryAdList.get(idxcout));
                            }

                            if (byt.size() >= limit)
                            {
                                errorCnt = 0;
                                break;
                            }
                        }
                        errorCnt++;
                    }
                    while (errorCnt < 1000);
                    // After 1000 draws, byt and areaLotteryItems are refilled with the first limit
                    // candidates in list order.
                    if (errorCnt >= 1000)
                    {
                        byt.clear();
                        areaLotteryItems.clear();

                        for (int k = 0; k < lotteryAdList.size(); k++)
                        {
                            if (k < limit)
                            {
                                byt.add(lotteryAdList.get(k));
                                areaLotteryItems.add(lotteryAdList.get(k));
                            }
                        }
                    }


                }
                else
                {
                    limit = 4;
                }

                // A draw loop that used all 1000 attempts, or a result shorter than limit, gives
                // null.
                if (errorCnt >= 1000 || byt.size() < limit)
                {
                    Logger2.log("########## Error : Lottery Count Over ");
                    return null;
                }
                return byt;
            }
        }
        else
        {
            Logger2.log("########## Error : Not Match ad_type ");
            return null;
        }
    }

    //----------------------------------------------------------------------------------------------
    // エリア抽選
    //----------------------------------------------------------------------------------------------
    public static int lotteryLocationAd()
    {
        // The two parallel lists are rebuilt on every call. showLocationAd and
        // sendInterstitialDisplayData read them afterwards.
        locationLotteryItems.clear();
        locationLotterySpecs.clear();
        List<AdInfo> lotteryAdList = new ArrayList<>();


        for (int i = 0; i < adItems.size(); i++)
        {
            // 期間外、ターゲティングNG
            if (adItems.get(i).adType == 5 && adItems.get(i).PublishOver())
            {

                boolean installed = false;
                boolean overLimit = false;
                // Every spec linked to the ad is checked. One spec over its limits is enough to
                // exclude the ad. Installed display is allowed when some spec under its limits has
                // installedAdDisplayFlg set.
                for (int j = 0; j < displaySpecs.size(); j++)
                {
                    if (adItems.get(i).adId == displaySpecs.get(j).adIdTo)
                    {
                        // priority is copied from the spec here and overwritten below with a
                        // running total, so after a lottery AdInfo.priority holds that running
                        // total.
                        adItems.get(i).priority = displaySpecs.get(j).priority;
                        DisplayLimitInfo spec = displaySpecs.get(j);
                        int displayedCount = adItems.get(i).displayCount;
                        // The same per-ad count (displayCount) is checked against both limits. It
                        // is restored from preferences only when the saved date is today.
                        if (displayedCount < spec.maxDisplayCountTotal && displayedCount < spec.maxDisplayCountDaily)
                        {
                            if (displaySpecs.get(j).installedAdDisplayFlg == 0)
                            {
                            }
                            else
                            {
                                Logger2.log("installed Display");
                                installed = true;
                            }
                        }
                        else
                        {
                            Logger2.log("Max Display Count Over");
                            overLimit = true;
                        }
                    }
                }
                // An ad whose package is already installed is dropped unless a spec under its
                // limits allows installed display. An ad whose count is over the limits is dropped
                // as well.
                if ((ValdelixClickStore.isPackageInstalled(adItems.get(i).defaultPackage) && !installed) || overLimit)
                {

                }
                else
                {
                    // 広告の基本処理
                    lotteryAdList.add(adItems.get(i));
                    locationLotteryItems.add(adItems.get(i));
                    DisplayLimitInfo sp = null;
                    // The last spec linked to the ad is kept as its spec, or null if none. A null
                    // spec adds nothing to the running total.
                    for (int k = 0; k < displaySpecs.size(); k++)
                    {
                        if (adItems.get(i).adId == displaySpecs.get(k).adIdTo)
                        {
                            sp = displaySpecs.get(k);
                        }
                    }
                    locationLotterySpecs.add(sp);
                }
            }
        }

        if (lotteryAdList.size() <= 0)
        {
            return -1;
        }
        // Example: priorities 3, 5 and 2 give running totals 3, 8 and 10, so maxscore is 10 and r
        // ranges from 0 to 9.
        int maxscore = 0;
        int lotteryCount = 0;
        for (int i = 0; i < locationLotteryItems.size(); i++)
        {
            if (locationLotterySpecs.get(i) != null)
            {
                maxscore += locationLotterySpecs.get(i).priority;
            }
            locationLotteryItems.get(i).priority = maxscore;
        }

        // When every kept ad has priority 0 or no spec, no lottery runs and -1 is returned.
        if (maxscore <= 0)
        {
            return -1;
        }
        Random rand = new Random();
        int r = rand.nextInt(maxscore);
        // An item wins when low <= r <= its running total. With totals 3, 8 and 10, the ranges are
        // [0,3], [3,8] and [8,10]. Because the loop never breaks, a value on a shared edge such as
        // r = 3 goes to the later item (index 1). A row without a spec gets low equal to its
        // running total, so its range has no width.
        for (int i = 0; i < locationLotteryItems.size(); i++)
        {
            int a = locationLotteryItems.get(i).priority;
            int low = a - (locationLotterySpecs.get(i) != null ? locationLotterySpecs.get(i).priority : 0);
            if (low <= r && a >= r)
            {
                lotteryCount = i;
            }
        }
        // The clamps keep the index inside both lists; lotteryAdList and locationLotteryItems were
        // filled together, so their sizes match.
        if (lotteryCount >= locationLotteryItems.size())
        {
            lotteryCount = locationLotteryItems.size() - 1;
        }
        if (lotteryCount >= lotteryAdList.size())
        {
            lotteryCount = lotteryAdList.size() - 1;
        }
        // The winner's displayCount is increased on every adItems entry with the same adId, and
        // saveLotteryData persists it.
        for (int i = 0; i < adItems.size(); i++)
        {
            if (adItems.get(i).adId == locationLotteryItems.get(lotteryCount).adId)
            {
                adItems.get(i).displayCount++;
            }
        }

        return lotteryCount;
    }

    //----------------------------------------------------------------------------------------------
    // 重み抽選
    //----------------------------------------------------------------------------------------------
    public static ArrayList<AdInfo> lotteryByWeight(int adType)
    {
        // Unlike lotteryAds, the candidates here are every published ad of the type, with no
        // targeting flags checked.
        ArrayList<AdInfo> byt = new ArrayList<>();
        ArrayList<AdInfo> lotteryAdList = new ArrayList<>();
        int limit;

        if (adType == 2 || adType == 3 || adType == 5 || adType == 1 || adType == 4)
        {
            for (int i = 0; i < adItems.size(); i++)
            {
                // 期間外
                if (adItems.get(i).PublishOver() && adItems.get(i).adType == adType)
                {
                    lotteryAdList.add(adItems.get(i));
                }
            }

            if (lotteryAdList.size() <= 0)
            {
                Logger2.log("########## Error : Not Match ad_type list num : ad_type = " + adType);
                Logger2.log("########## Error : Not Match ad_type list num : num = " + lotteryAdList.size());
                return null;
            }
            else
            {
                int errorCnt = 0;

                // 総重み
                int totalWeight = 0;
                // Weights are rate times 100, truncated: rates 0.25 and 0.5 give 25 and 50, a
                // total of 75. A rate below 0.01 weighs 0.
                for (int i = 0; i < lotteryAdList.size(); i++)
                {
                    totalWeight += (int) (lotteryAdList.get(i).rate * 100.0);
                }

                // 乱数
                Random rand = new Random();

                int randomSelect;
                // Type 2 picks one ad. When the total weight is 0, every pick returns -1, the 1000
                // tries run out, and the result is null.
                if (adType == 2)
                {
                    lotteryAdItems.clear();
                    do
                    {
                        randomSelect = pickWeightedIndex(lotteryAdList, rand, totalWeight);
                        Logger2.log("########## c" + randomSelect);
                        if (randomSelect >= 0)
                        {
                            byt.add(lotteryAdList.get(randomSelect));
                            lotteryAdItems.add(lotteryAdList.get(randomSelect));
                            break;
                        }
                    }
                    while (++errorCnt < 1000);
                    limit = 1;
                }
                else if (adType == 5)
                {
                    // Type 5 picks one ad and rebuilds the location lists with it and its last
                    // linked spec, so showLocationAd can use index 0.
                    locationLotteryItems.clear();
                    locationLotterySpecs.clear();
                    do
                    {
                        randomSelect = pickWeightedIndex(lotteryAdList, rand, totalWeight);
                        if (randomSelect >= 0)
                        {
                            byt.add(lotteryAdList.get(randomSelect));
                            locationLotteryItems.add(lotteryAdList.get(randomSelect));
                            DisplayLimitInfo dp = null;
                            for (int k = 0; k < displaySpecs.size(); k++)
                            {
                                if (locationLotteryItems.get(0).adId == displaySpecs.get(k).adIdTo)
                                {
                                    dp = displaySpecs.get(k);
                                }
                            }
                            locationLotterySpecs.add(dp);
                            break;
                        }
                    }
                    while (++errorCnt < 1000);
                    limit = 1;
                }
                else if (adType == 3)
                {
                    // エリアは全面より少なく指定
                    limit = lotteryAdList.size() < 4 ? lotteryAdList.size() : 4;

                    // Type 3 draws up to limit distinct ads. Each drawn ad is removed from the
                    // pool and the total recomputed, so no ad is drawn twice. The loop stops at
                    // limit, after 1000 draws, or when the remaining weight is 0. Example: weights
                    // 50, 30 and 0 with limit 3 draw two ads, the total then drops to 0, and the
                    // result is null.
                    areaLotteryItems.clear();
                    while (true)
                    {
                        randomSelect = pickWeightedIndex(lotteryAdList, rand, totalWeight);
                        if (randomSelect < 0)
                        {
                            break;
                        }
                        boolean dup = false;
                        for (int k = 0; k < byt.size(); k++)
                        {
                            if (byt.get(k).adId == lotteryAdList.get(randomSelect).adId)
                            {
                                dup = true;
                            }
                        }

                        if (!dup)
                        {
                            byt.add(lotteryAdList.get(randomSelect));
                            areaLotteryItems.add(lotteryAdList.get(randomSelect));
                        }

                        if (byt.size() < limit && ++errorCnt < 1000)
                        {
                            // リストを整理
                            lotteryAdList.remove(randomSelect);

                            // ウェイトを計算
                            totalWeight = 0;
                            for (int i = 0; i < lotteryAdList.size(); i++)
                            {
                                totalWeight += (int) (lotteryAdList.get(i).rate * 100.0);
                            }
                            if (totalWeight > 0)
                            {
                                continue;
                            }
                        }
                        break;
                    }
                }
                else
                {
                    limit = 4;
                }
                // The same outcome rule as lotteryAds: exhausted tries or too few picks give null.
                if (errorCnt >= 1000 || byt.size() < limit)
                {
                    Logger2.log("########## Error : Lottery Count Over ");
                    return null;
                }
                return byt;
            }
        }
        else
        {
            Logger2.log("########## Error : Not Match ad_type ");
            return null;
        }
    }

    //----------------------------------------------------------------------------------------------
    // 重みに応じてインデックスを選ぶ（選べない場合は-1）
    //----------------------------------------------------------------------------------------------
    public static int pickWeightedIndex(ArrayList<AdInfo> list, Random random, int totalWeight)
    {
        // Returns the first index whose cumulative weight reaches the draw. With weights 30 and 50
        // (total 80), a draw from 0 to 30 picks index 0 and one from 31 to 79 picks index 1. A
        // total of 0 or less returns -1 without drawing.
        if (totalWeight > 0)
        {
            int randomSelect = random.nextInt(totalWeight);
            int sum_r = 0;
            for (int i = 0; i < list.size(); i++)
            {
                sum_r += (int) (list.get(i).rate * 100.0);
                Logger2.log("########## a" + sum_r);
                if (sum_r >= randomSelect)
                {
                    Logger2.log("########## b " + randomSelect);
                    return i;
                }
            }
        }
        return -1;
    }

    //----------------------------------------------------------------------------------------------
   	// 必要ファイルをDLする
   	//----------------------------------------------------------------------------------------------
    public static void downloadVideoParts()
    {
        try
        {
            Logger2.log("########## getVideoParts start. ##########");


            // Reads the first locale of the app configuration. Any language other than ja switches
            // the back and download images to the _en files.
            if (!ValdeLixConfig.appContext.getResources().getConfiguration().getLocales().get(0).getLanguage().equals("ja"))
            {
                backImagePath = "media_player/back_en.png";
                downloadImagePath = "media_player/dl_en.png";
            }
            // Six player assets. Each is downloaded from baseUrl plus /img/assets/ plus its
            // relative path and stored under that same relative path in the cache folder.
            String[] parts = {backImagePath, downloadImagePath, "media_player/play.png", "media_player/stop.png", "media_player/sound_off.png", "media_player/sound_on.png"};
            for (String fileName : parts)
            {
                AdItem adPartsFile = new AdItem(fileName, fileName.substring(fileName.lastIndexOf("/") + 1), ErrorMapper.baseUrl().concat("/img/assets/") + fileName);
                downloadTemplateFile(adPartsFile);
            }
            Logger2.log("########## getVideoParts end. ##########");

        }
        catch (Exception e)
        {
            Logger2.log("########## Error : getVideoParts error. ##########");
            Logger2.error(e);
        }
    }

    //----------------------------------------------------------------------------------------------
   	// 動画広告のポスター画像をDLする
   	//----------------------------------------------------------------------------------------------
    public static void downloadPosterImages()
    {
        try
        {
            Logger2.log("########## getVideoPosterImages start. ##########");
            // Every ad with a rect poster URL, whatever its type, has that image saved as res/
            // plus the last path segment of the URL.
            for (AdInfo adItem : adItems)
            {
                if (TextUtils.isEmpty(adItem.posterUrlRect))
                {
                    continue;
                }
                String url = adItem.posterUrlRect;
                String fileName = url.substring(url.lastIndexOf("/") + 1);

                AdItem img = new AdItem("res/" + fileName, fileName, adItem.posterUrlRect);
                downloadTemplateFile(img);
            }
            Logger2.log("########## getVideoPosterImages end. ##########");
        }
        catch (Exception e)
        {
            Logger2.log("########## Error : getVideoPosterImages error. ##########");
            Logger2.error(e);
        }
    }

    /**
     * Finds ads by appliId. Among the matches, the first with primaryFlg set wins; otherwise the
     * last match is returned. An empty id or no match gives null.
     */
    public static AdInfo findAdByAppId(final String adId)
    {
        if (TextUtils.isEmpty(adId))
        {
            return null;
        }

        List<AdInfo> primaryFlgTrue = new ArrayList<>();

        for (final AdInfo adInfo : adItems)
        {
            if (adId.equals(adInfo.appliId))
            {
                primaryFlgTrue.add(adInfo);
            }
        }

        AdInfo result = null;

        for (final AdInfo adInfo : primaryFlgTrue)
        {
            result = adInfo;
            if (adInfo.primaryFlg)
            {
                result = adInfo;
                break;
            }
        }
        return result;
    }

    /**
     * Starts at most one download per AdItem: viewType must be 1 and is set to 2 before the
     * request, so a second call on the same item returns early. label is the server path and id
     * the local path, which must resolve inside the cache folder. TaskCallback(9, img) receives
     * the completion.
     */
    public static void downloadTemplateFile(final AdItem img)
    {
        CacheManager.init();
        if (CacheManager.INSTANCE == null)
        {
            Logger2.log("########## StorageFileManager not Initialize. ##########");
            return;
        }
        if (img.viewType != 1)
        {
            Logger2.log("########## getTemplateFile Status" + AdUtils2.describe(img.viewType) + " . ##########");
            return;
        }
        if (!isInCacheDir(img.id))
        {
            Logger2.log("########## Error : invalid local file path : " + img.id);
            return;
        }
        img.viewType = 2;


        CacheManager.getFile(img.label, img.id, new TaskCallback(9, img));
    }

    /**
     * Resolves the path against CacheManager.cacheDir with getCanonicalPath, which removes . and
     * .. and follows symbolic links, and accepts it only if it lies strictly below the folder.
     * With folder /c, res/a.png gives /c/res/a.png and passes, ../b gives /b and fails, and .
     * gives /c itself and fails. A null path or an IOException also gives false.
     */
    private static boolean isInCacheDir(String relativePath)
    {
        if (relativePath == null)
        {
            return false;
        }
        try
        {
            String base = new File(CacheManager.cacheDir).getCanonicalPath();
            String target = new File(base, relativePath).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }
        catch (IOException e)
        {
            Logger2.error(e);
            return false;
        }
    }


    /**
     * Returns the first templateFiles entry, in list order, whose file exists in the cache folder,
     * ends in html and contains the type's decimal digits anywhere in its name; type 2 would also
     * match a name containing 12. Later entries are skipped once one is found. The result is an
     * empty string when none matches.
     */
    public static String findTemplateFileName(int adType)
    {
        String templateFileName = "";
        try
        {
            for (int cnt = 0; cnt < templateFiles.size(); cnt++)
            {
                if (templateFileName.length() <= 1)
                {
                    String fileName = templateFiles.get(cnt).url;
                    String templateFilePath = CacheManager.cacheDir + "/" + fileName;

                    File templateFile = new File(templateFilePath);

                    if (fileName != null)
                    {
                        if (templateFile.exists() && fileName.endsWith("html"))
                        {
                            if (fileName.matches(".*" + String.valueOf(adType) + ".*"))
                            {
                                templateFileName = fileName;
                            }
                        }
                    }
                    Logger2.log("template file : " + CacheManager.cacheDir + "/" + fileName);
                }
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }

        if (templateFileName.length() <= 1)
        {
            Logger2.log("########## Error : Not Open Templeate File  ad_type = " + adType);
        }
        return templateFileName;
    }

    /**
     * Environment id 0 uses the bare key. Any other environment gets a key that AdUtils2.joinTo
     * builds from the environment's key and the suffix. The template and lottery keys below follow
     * the same scheme.
     */
    public static String getResponseCacheKey()
    {
        if (ValdeLixConfig.environment.id == 0)
        {
            return "responseaddata_L14";
        }
        StringBuilder builder = new StringBuilder();
        return AdUtils2.joinTo(ValdeLixConfig.environment.key, "/responseaddata_L14", builder);
    }

    public static String getTemplateCacheKey()
    {
        if (ValdeLixConfig.environment.id == 0)
        {
            return "templatedata_L15";
        }
        StringBuilder builder = new StringBuilder();
        return AdUtils2.joinTo(ValdeLixConfig.environment.key, "/templatedata_L15", builder);
    }

    public static String getLotteryCacheKey()
    {
        if (ValdeLixConfig.environment.id == 0)
        {
            return "lotteryaddatakey";
        }
        StringBuilder builder = new StringBuilder();
        return AdUtils2.joinTo(ValdeLixConfig.environment.key, "/lotteryaddatakey", builder);
    }

    /**
     * Restores today's counts into objects that are already parsed, so before parseAdResponse has
     * filled adItems and locationSpecs it finds nothing to update.
     */
    public static void loadLotteryData()
    {
        new HashMap<>();
        new SparseArray<>();
        new SparseIntArray();
        SdkType sdkType = SdkType.SDK_RECOMMEND;
        SharedPreferences preferences = ValdelixClickStore.getPreferences(sdkType);
        String resCacheKey = getLotteryCacheKey();

        JSONObject jsonObject = null;
        String cache;
        if (preferences == null)
        {
            cache = null;
        }
        else
        {
            cache = preferences.getString(resCacheKey, null);
        }

        // Runs only when a stored record is longer than one character and lotteryLoaded is false.
        if (cache != null && cache.length() > 1 && !lotteryLoaded)
        {
            Logger2.log("########## Load Lottery Data : ".concat(cache));
            try
            {
                jsonObject = new JSONObject(cache);
            }
            catch (JSONException e)
            {
                Logger2.error(e);
            }
            // Unparseable text is logged and left in preferences.
            if (jsonObject == null)
            {
                Logger2.log("########## Clear Lottery Data : null ");
                return;
            }
            try
            {

                // 日付確認
                if (jsonObject.has("date") && jsonObject.getString("date").equals(ValdelixClickStore.todayDateString()))
                {
                    // Only a record dated today is restored.
                    Logger2.log("########## Load Lottery Data : " + jsonObject.toString(4));
                    JSONArray jsonArray = jsonObject.getJSONArray("ad_display_data");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        // A count is restored only when both ad_id and appli_id match. appli_id is
                        // read with getString, so a row without it throws and stops the rest of
                        // the restore.
                        int adIdIndex = jsonArray.getJSONObject(i).optInt("ad_id");
                        String appliId = jsonArray.getJSONObject(i).getString("appli_id");
                        int cnt = jsonArray.getJSONObject(i).optInt("display_cnt");
                        for (int v = 0; v < adItems.size(); v++)
                        {
                            if (adItems.get(v).adId == adIdIndex && appliId.equals(String.valueOf(adItems.get(v).appliId)))
                            {
                                adItems.get(v).displayCount = cnt;
                            }
                        }
                    }

                    // Location data is optional; its rows are matched on ad_type and ad_location.
                    if (jsonObject.has("ad_location_data"))
                    {
                        JSONArray arrayLocation = jsonObject.getJSONArray("ad_location_data");
                        for (int i = 0; i < arrayLocation.length(); i++)
                        {
                            int adIdType = arrayLocation.getJSONObject(i).optInt("ad_type");
                            String adLocation = arrayLocation.getJSONObject(i).getString("ad_location");
                            int cnt = arrayLocation.getJSONObject(i).optInt("frequency_cnt");
                            for (int v = 0; v < locationSpecs.size(); v++)
                            {
                                if (locationSpecs.get(v).adType == adIdType && adLocation.equals(locationSpecs.get(v).adLocation))
                                {
                                    locationSpecs.get(v).displayCount = cnt;
                                }
                            }
                        }
                    }
                }
                else
                {
                    // A record from another day is removed from preferences, so counts are not
                    // carried across days.
                    Logger2.log("########## Clear Lottery Data : " + jsonObject.toString(4));
                    new HashMap<>();
                    new SparseArray<>();
                    new SparseIntArray();
                    SharedPreferences clearPreferences = ValdelixClickStore.getPreferences(sdkType);
                    String clearKey = getLotteryCacheKey();
                    if (clearPreferences != null)
                    {
                        SharedPreferences.Editor editor = clearPreferences.edit();
                        editor.remove(clearKey);
                        editor.commit();
                    }
                }
            }
            catch (JSONException e)
            {
                Logger2.error(e);
            }
        }
    }
}
