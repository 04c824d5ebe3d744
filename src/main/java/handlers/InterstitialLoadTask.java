/*
 * Runs when the interstitial's banner download finishes. On success it fills template 5 with the
 * drawn ad's JSON, sends the display log, reports the display of the lottery item and spec at
 * adIndex, and gives the callback a file URL into the cache directory. On failure it logs the URL
 * and passes the error to onError. Every field must be set before the download ends.
 */
package handlers;

import android.text.TextUtils;

import java.util.HashMap;

import app.ads.AdvertisingIdHolder;
import app.ads.CacheManager;
import app.ads.FileDownloadListener;
import app.bridge.RequestSender;
import app.recommend.AdResponseHandler;
import app.recommend.RecommendAdManager;
import app.reward.DispatchCallback;
import app.valdelix.web.SdkType;
import app.valdelix.web.ValdeLixConfig;
import logging.Logger2;
import messages.ErrorMapper;

/**
 * Shows a location's interstitial once its banner file is in the cache: fills the interstitial
 * template with the drawn ad, reports the display and hands the page's file URL to the callback.
 */
public final class InterstitialLoadTask implements FileDownloadListener {
    public final int kind;
    public String json;
    public String adLocation;
    public DispatchCallback callback;
    public HashMap<String, String> logParams;
    public AdResponseHandler responseHandler;
    public int adIndex;

    public InterstitialLoadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFileSaved(String url, String path) {
        String templateFileName = RecommendAdManager.findTemplateFileName(5);
        RecommendAdManager.fillTemplate(templateFileName, json, 1, 5, adLocation);
        // The log goes to endpoint 28 when the advertising id is not limited and
        // ValdeLixConfig.adLocation is non-empty; otherwise it goes to endpoint 29.
        RequestSender.create(SdkType.SDK_RECOMMEND).sendJson(
                !AdvertisingIdHolder.isAdTrackingLimited() && !TextUtils.isEmpty(ValdeLixConfig.adLocation)
                        ? ErrorMapper.lookup(28) : ErrorMapper.lookup(29), logParams, responseHandler);
        RecommendAdManager.sendInterstitialDisplayData(adLocation, RecommendAdManager.locationLotteryItems.get(adIndex),
                RecommendAdManager.locationLotterySpecs.get(adIndex));
        // The page's file name is the template name with an underscore in front, placed under
        // CacheManager.cacheDir.
        callback.onResult("file://" + CacheManager.cacheDir + "/_" + templateFileName);
    }

    @Override
    public void onFileError(String url, Exception err) {
        onFailure(url, err);
    }

    public void onFailure(String url, Throwable error) {
        Logger2.log("interstitial banner failed : " + url);
        callback.onError(error);
    }
}
