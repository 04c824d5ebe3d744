/*
 * Drives a WebView that shows recommendation ad pages: it tracks page starts, finishes and errors,
 * shows an optional spinner, and routes links whose scheme is valdelix, host ext-app and port 80.
 * Those links can close the view, report a click, play a video, launch an installed app or open a
 * store link. Either onReceivedError only records a failure in hasError and errorDescription. The
 * next onPageFinished reports that failure through openInfo and clears the flag, so the two work
 * as a pair on one instance. Both shouldOverrideUrlLoading overloads feed one string router, which
 * returns true when it consumed the URL and false to let the WebView load it.
 */
package app.valdelix.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ads.recommend.RecommendHolder;
import ads.recommend.RecommendNetworkCore;
import ads.util.AdUtils2;
import app.ads.AdIdFileStore;
import app.ads.AdvertisingIdHolder;
import app.ads.CacheManager;
import app.bridge.RequestSender;
import app.valdelix.ValdelixClickStore;
import valdelix.ValdelixTaskObserver;
import app.http.StepCallback;
import app.recommend.ActivityAdHost;
import app.recommend.AdWebView;
import app.recommend.RecommendAdManager;
import app.web.WebOverlayController;
import request.RequestCodes;

import com.google.android.gms.internal.measurement.SdkError;

import messages.ErrorMapper;

import logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public  final class ValdelixWebViewClient extends WebViewClient {
    /**
     * Used to find the content view for the spinner, to start video, app and store activities, and
     * to post work to the UI thread.
     */
    public final Activity activity;
    /**
     * Screen context whose listeners receive open, close and error events; where it is null, those
     * notifications are skipped.
     */
    public final ListenerContainer openInfo;
    /**
     * Set by the owner before loading; while it is false, no spinner is ever created.
     */
    public boolean showProgress = false;
    /**
     * Raised by either onReceivedError overload and reset by the next onPageFinished, which then
     * reports errorDescription instead of calling onOpened.
     */
    public boolean hasError = false;

    public String errorDescription;
    /**
     * Created by the first onPageStarted that runs with showProgress set; it stays null otherwise,
     * and setProgressBarInvisible allows for that.
     */
    public ProgressBar progressBar = null;

    /**
     * コンストラクタ
     * @param activity
     */
    public ValdelixWebViewClient(Activity activity, ListenerContainer openInfo) {
        this.activity = activity;
        this.openInfo = openInfo;
    }

    /**
     * 国変更
     */
    public static void changeCountryCode() {
        // Runs when the page switches country: the cached recommendation data, the response and
        // the template are dropped so that the next fetch is made for the new country.
        Logger2.debug("### webview client: change country_code");
        // キャッシュクリア
        RecommendAdManager.clearData();
        final String key = RecommendAdManager.getResponseCacheKey();
        // Both the value and its expiry entry are removed for each key, so no expiry stays tied to
        // the old response.
        ResponseCache.values.remove(key);
        ResponseCache.expiries.remove(key);
        final String templateKey = RecommendAdManager.getTemplateCacheKey();
        ResponseCache.values.remove(templateKey);
        ResponseCache.expiries.remove(templateKey);
        // When the store is not initialized, nothing is fetched; the caches above are already
        // cleared either way.
        if (!ValdelixClickStore.ensureInitialized(new ValdelixTaskObserver(1))) {
            return;
        }
        RecommendNetworkCore core = RecommendHolder.recommendCore;
        // The list is fetched again right away; any exception from fetchListData is only logged,
        // which leaves the caches empty until a later fetch.
        CacheManager.clear();
        StepCallback task = new StepCallback(core, new ValdelixTaskObserver(4), 4);
        try {
            core.fetchListData(task);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }


    /**
     * プログレスバーを非表示にする
     *
     */
    public void setProgressBarInvisible() {
        Logger2.debug("### webview client: setProgressBarInvisible");
        // Returns quietly when the spinner was never created; the spinner is hidden, not removed
        // from the layout.
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * ページのロードが完了したときのイベント
     */
    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);

        // The spinner is hidden on every finish, whether the load succeeded or failed.
        setProgressBarInvisible();

        //errorがある場合はOnFailedOpenをコールする
        if(hasError){
            // Reset first, so the following load is judged only on its own errors.
            hasError = false;
            Logger2.debug("### webview client: onPageFinished: エラーページ処理をします: " + url);

            // The recorded description becomes an SdkError that goes to the screen's error
            // listener in place of an onOpened call.
            SdkError error = new SdkError(errorDescription, 3);
            if(openInfo != null){
                Logger2.debug("### ValdelixWebViewClient: call OnFailedOpen()");
                openInfo.notifyUnexpectedError(error);
            }

            // 広告のWebViewの場合は閉じる
            Logger2.debug("### onPageFinished: View を閉じます");
            // The early return also skips the PageFinishedStep that is posted below after
            // successful loads.
            if (view instanceof AdWebView) {
                ((AdWebView) view).closeWithoutCallback();
            }
            return;
        } else {
            // A page whose URL uses the valdelix scheme does not count as an opened screen, so
            // onOpened does not fire for it. Both branches below do the same work: they call
            // onOpened when a webViewListener exists, and they clear the overlay's busy state when
            // a listener exists and WebOverlayController.needsReset is set.
            if (!url.startsWith("valdelix:")) {
                if (openInfo != null && openInfo.webViewListener != null) {
                    if(openInfo != null){
                        Logger2.debug("### ValdelixWebViewClient: call OnOpened()");
                        if (openInfo.webViewListener != null) {
                            openInfo.webViewListener.onOpened(openInfo);
                        }
                        if (openInfo.listener != null && WebOverlayController.needsReset) {
                            WebOverlayController.clearBusy();
                        }
                    }
                } else {
                    if(openInfo != null){
                        Logger2.debug("### ValdelixWebViewClient: call OnOpened()");
                        if (openInfo.webViewListener != null) {
                            openInfo.webViewListener.onOpened(openInfo);
                        }
                        if (openInfo.listener != null && WebOverlayController.needsReset) {
                            WebOverlayController.clearBusy();
                        }
                    }
                }
            }
        }

        if (view instanceof AdWebView) {
            final AdWebView hasButtonLoader = (AdWebView) view;
            // Post-load work for ad WebViews runs on the UI thread through PageFinishedStep, which
            // is given this client and the view.
            activity.runOnUiThread(new androidx.fragment.app.PageFinishedStep(18, this, hasButtonLoader));
        }

        Logger2.debug("### webview client: onPageFinished: " + url);
    }

    /**
     * ページのロードを開始した時の処理
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // 広告のWebViewの場合はロード状態をリセットする
        if (view instanceof AdWebView) {
            // Cleared at each start so that the ad view treats the new page as still loading.
            AdWebView adWebView = ((AdWebView) view);
            adWebView.setLoadComplete(false);
            activity.runOnUiThread(new ControllerTask(adWebView, 0));
        }

        // The spinner overlay is built only once: a full-size RelativeLayout is added to the
        // activity's content view, with the ProgressBar centred in it and brought to the front.
        if (showProgress) {
            // ---- ProgressBarの作成 ----
            if(progressBar == null){
                // If android.R.id.content is not found, no spinner is made and progressBar stays
                // null.
                ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
                if (layout != null) {
                    ViewGroup relativeLayout = new RelativeLayout(activity);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    layout.addView(relativeLayout, relativeLayoutParams);

                    ViewGroup.LayoutParams progressParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
                    progress.setLayoutParams(progressParams);
                    RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // -1 is RelativeLayout.TRUE, which turns the centre rule on.
                    centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    relativeLayout.addView(progress, centerParams);
                    progress.bringToFront();

                    if(progressBar == null){
                        progressBar = progress;
                    }
                    Logger2.debug("### webview client: setProgressBarVisible");
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        ErrorMapper.debug("# onPageStarted: ", url);

    }

    /**
     * エラーが発生した時の処理
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError err) {
        super.onReceivedError(view, request, err);

        // メインフレームのエラーのみ処理する
        if (request.isForMainFrame()) {
            setProgressBarInvisible();
            hasError = true;
            int errCode = err.getErrorCode();
            // getDescription returns a CharSequence, which is cast here to String for SdkError.
            errorDescription = (String) err.getDescription();
            Logger2.debug("### webview client: onReceivedError: " + errorDescription);
        }
    }

    /**
     * エラーが発生した時の処理
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older callback carries no request, so every error is treated as a failure of the
        // main page.
        super.onReceivedError(view, errorCode, description, failingUrl);

        setProgressBarInvisible();
        hasError = true;
        errorDescription = description;

        ErrorMapper.debug("### webview client: onReceivedError: ", description);
    }

    /**
     * URLスキーム
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
        // The request form is reduced to its URL string so that both API levels share one router.
        return shouldOverrideUrlLoading(view, req.getUrl().toString());
    }

    /**
     * URLスキーム
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        ErrorMapper.debug("### webview client: shouldOverrideUrlLoading: ", url);

        URI uri = null;
        try {
            // A URL that cannot be parsed is logged and left for the WebView to load (false).
            uri = new URI(url);
        } catch (URISyntaxException e) {
            Logger2.logException(e);
            return false;
        }

        // 必要な情報を取り出す
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String query = uri.getQuery();
        String path = uri.getPath();
        // The leading slash is dropped so that routes compare as bare words: path /close becomes
        // close, and /send becomes send.
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }
        // getPort gives -1 when the URL names no port, so the ext-app routes below match only when
        // port 80 is written out.
        int port = uri.getPort();

        Logger2.debug("### webview client: scheme: " + scheme);
        Logger2.debug("### webview client: host: " + host);
        Logger2.debug("### webview client: query: " + query);
        Logger2.debug("### webview client: path: " + path);
        Logger2.debug("### webview client: port: " + port);

        /**
         * くじ中の処理
         */
        if(RecommendAdManager.lotteryLoaded && (url.contains(ErrorMapper.getUrl(15)) || url.contains(ErrorMapper.getUrl(16)))){

            if(query != null){
                String[] params = query.split("&");
                String countryCode = null;
                // パラメータからの取り出し
                for (String param : params) {
                    int index;
                    index = param.indexOf("country_code");
                    if (index >= 0) {
                        // 13 skips the 12-character key plus its equals sign; for example,
                        // country_code=JP yields JP.
                        countryCode = param.substring(index+13);
                    }
                }
                // A non-empty code resets the caches and fetches again, then returns false so that
                // the WebView still loads the URL itself.
                if(countryCode != null && countryCode.length() >= 1){
                    changeCountryCode();
                    return false;
                }
            }
        } else {
            // scheme:valdelix host:ext-app port:80 のもののみ処理します
            if ("valdelix".equals(scheme)
                    && "ext-app".equals(host)
                    && port == 80) {

                // Matches close exactly, or close followed by a sub-path such as close/x. Ad views
                // close themselves; other views notify openInfo.onClosed.
                if (path != null && (path.equals("close") || path.startsWith("close" + "/"))) {
                    Logger2.debug("### webview client: ext-app/close により閉じられます");
                    if (view instanceof AdWebView) {
                        ((AdWebView) view).close();
                    } else {
                        if(openInfo != null){
                            Logger2.debug("### ValdelixWebViewClient: call OnClosed()");
                            openInfo.onClosed();
                        }
                    }
                    // プログレスバーを閉じる
                    setProgressBarInvisible();
                    // コールバック後に終了する
                    return true;
                } else if ("send".equals(path) && query != null) {
                    // The send route reports an ad click: the query values are parsed, a click
                    // request is posted to suburl, and the WebView goes to the rebuilt url once
                    // the reply arrives.
                    setProgressBarInvisible();
                    // パラメータの分割
                    String[] params = query.split("&");
                    String urlStr = null;
                    String subUrlStr = null;
                    String adIdFrom = null;
                    String adIdTo = null;
                    String isSdk = null;
                    String adType = null;
                    String adModel = null;
                    String defaultPackage = null;
                    String system = null;
                    String impressionId = null;
                    String adLocation = null;
                    String appliIdTo = null;
                    String installFlg = null;
                    String creativeId = null;
                    String countryCode = null;
                    String displayNumber = null;
                    String incentiveType = null;
                    String userId = null;

                    // パラメータからの取り出し
                    for (String param : params) {
                        int index;
                        // The index < 3 check keeps suburl from filling urlStr: in suburl=... the
                        // word url sits at index 3, while in url=... it sits at 0.
                        index = param.indexOf("url");
                        if (index >= 0 && index < 3) {
                            // Each offset is the key length plus one for the equals sign; for
                            // example, url=abc gives index 0, a substring from 4, and the value
                            // abc.
                            urlStr = param.substring(index + 4);
                        }
                        index = param.indexOf("suburl");
                        if (index >= 0) {
                            subUrlStr = param.substring(index + 7);
                        }
                        index = param.indexOf("ad_id_from");
                        if (index >= 0) {
                            adIdFrom = param.substring(index + 11);
                        }
                        index = param.indexOf("ad_id_to");
                        if (index >= 0) {
                            adIdTo = param.substring(index + 9);
                        }
                        index = param.indexOf("is_sdk");
                        if (index >= 0) {
                            isSdk = param.substring(index + 7);
                        }
                        index = param.indexOf("ad_type");
                        if (index >= 0) {
                            adType = param.substring(index + 8);
                        }
                        index = param.indexOf("ad_model");
                        if (index >= 0) {
                            adModel = param.substring(index + 9);
                        }
                        index = param.indexOf("default_package");
                        if (index >= 0) {
                            defaultPackage = param.substring(index + 16);
                        }
                        index = param.indexOf("system");
                        if (index >= 0) {
                            system = param.substring(index + 7);
                        }
                        index = param.indexOf("impression_id");
                        if (index >= 0) {
                            impressionId = param.substring(index + 14);
                        }
                        index = param.indexOf("ad_location");
                        if (index >= 0) {
                            adLocation = param.substring(index + 12);
                        }
                        index = param.indexOf("appli_id_to");
                        if (index >= 0) {
                            appliIdTo = param.substring(index + 12);
                        }
                        index = param.indexOf("creative_id");
                        if (index >= 0) {
                            creativeId = param.substring(index + 12);
                        }
                        index = param.indexOf("display_number");
                        if (index >= 0) {
                            displayNumber = param.substring(index + 15);
                        }
                        index = param.indexOf("incentive_type");
                        if (index >= 0) {
                            incentiveType = param.substring(index + 15);
                        }
                        index = param.indexOf("install_flg");
                        if (index >= 0) {
                            installFlg = param.substring(index + 12);
                        }
                        index = param.indexOf("country_code");
                        if (index >= 0) {
                            countryCode = param.substring(index + 13);
                        }
                        index = param.indexOf("user_id");
                        if (index >= 0) {
                            userId = param.substring(index + 8);
                        }
                        Logger2.debug("### webview client: ext-app/send param : " + param);
                    }
                    // クエリ情報を連結しパラメータとする
                    urlStr = AdUtils2.concat(urlStr, "?ad_id_from=", adIdFrom);
                    // urlStr becomes the landing URL with ad_id_from, ad_id_to, is_sdk, ad_type
                    // and ad_model appended as its query; it is the page loaded after the click
                    // reply.
                    urlStr = AdUtils2.concat(urlStr, "&ad_id_to=", adIdTo);
                    urlStr = AdUtils2.concat(urlStr, "&is_sdk=", isSdk);
                    urlStr = AdUtils2.concat(urlStr, "&ad_type=", adType);
                    urlStr = AdUtils2.concat(urlStr, "&ad_model=", adModel);

                    // A fresh UUID for each tap is sent as click_id and is also the id that
                    // AdSendCallback registers on success.
                    String clickUuId = UUID.randomUUID().toString();

                    // パラメータ生成
                    HashMap<String,String> params2 = new HashMap<String,String>();
                    params2.put("system", system);
                    params2.put("ad_type", adType);
                    params2.put("impression_id", impressionId);
                    params2.put("ad_model", adModel);
                    params2.put("ad_location", adLocation);
                    params2.put("appli_id_to", appliIdTo);
                    params2.put("creative_id", creativeId);
                    params2.put("display_number", displayNumber);
                    params2.put("incentive_type", incentiveType);
                    params2.put("install_flg", installFlg);
                    // country_code, user_id and the cached ad fields are added only when
                    // AdvertisingIdHolder.isAdTrackingLimited() is true or
                    // ValdeLixConfig.adLocation is empty; putAll lets adCache overwrite any
                    // same-named keys set above.
                    if (AdvertisingIdHolder.isAdTrackingLimited() || TextUtils.isEmpty(ValdeLixConfig.adLocation)) {
                        params2.put("country_code", countryCode);
                        params2.put("user_id", ValdeLixConfig.getUserId());
                    }
                    params2.put("click_id", clickUuId);

                    // AN-3実行
                    AdSendCallback callback = new AdSendCallback(clickUuId, appliIdTo, defaultPackage, view, urlStr);
                    if (AdvertisingIdHolder.isAdTrackingLimited() || TextUtils.isEmpty(ValdeLixConfig.adLocation)) {
                        params2.putAll(ValdeLixConfig.adCache);
                    }

                    // The request goes to subUrlStr, not to urlStr; the callback loads urlStr
                    // after a parsed reply or after an error reply that has a body.
                    RequestSender api = RequestSender.create(SdkType.SDK_RECOMMEND);

                    api.sendJson(subUrlStr, params2, callback);
                    Logger2.debug("### webview client: ext-app/send open URL : " + urlStr);
                    // コールバック後に終了する
                    return true;
                }
                // A #changeDest marker after the start of the URL resets the country caches, then
                // loads the percent-decoded path in place and consumes the URL; if decoding
                // throws, handling goes on to the movie or store routes.
                if (url.indexOf("#changeDest") > 0) {
                    changeCountryCode();
                    // 変換処理を行い、URLのオープンを行う
                    try {
                        path = URLDecoder.decode(path, "utf-8");
                        Logger2.debug("### webview client: changeDest open URL : " + path);
                        view.loadUrl(path);
                        return true;
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                // The movie route opens MoviePlayerActivity with the raw query as videoQuery, and
                // stores a ListenerContainer that holds only the webViewListener under the request
                // code.
                if ("movie".equals(path) && query != null) {
                    setProgressBarInvisible();
                    ValdelixListener moviePlayerListener = openInfo.webViewListener;

                    ListenerContainer lcontainer = new ListenerContainer(null, null, null, moviePlayerListener);

                   	// If the store is not initialized, the URL is still consumed and no video
                   	// opens.
                   	if (!ValdelixClickStore.checkInitialized(null, lcontainer)) {
                		return true;
                	}

                    // 動画再生画面を開く
                    Intent movieIntent = new Intent(activity, MoviePlayerActivity.class);
                    movieIntent.setAction(Intent.ACTION_VIEW);
                    movieIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // リクエストコードは30519〜65535の範囲で採番する
                    int requestCode = RequestCodes.counter;
                    if ((RequestCodes.counter = requestCode + 1) < 30519) {
                        RequestCodes.counter = 30519;
                    }
                    if (RequestCodes.counter > 65535) {
                        RequestCodes.counter = 30519;
                    }
                    movieIntent.putExtra("requestCode", requestCode);
                    movieIntent.putExtra("videoQuery", query);
                    movieIntent.putExtra("sdktype", "RecommendNetwork");
                    movieIntent.putExtra("autoPlay", false);
                    // Any container left under a reused code is cleared before the new one is
                    // stored.
                    AdController.clearContainer(requestCode);
                    AdController.storeContainer(requestCode, lcontainer);
                    Logger2.debug("-- RecommendNetworkCore openVideo in Activity --");
                    Logger2.debug("url      :" + query);
                    activity.startActivityForResult(movieIntent, requestCode);
                    // Zero animation ids turn off the activity transition.
                    activity.overridePendingTransition(0, 0);

                    // コールバック後に終了する
                    return true;
                } else {
                    // 広告判定
                    if (query != null) {
                        // Any other route is an ad tap: the query decides whether to launch the
                        // advertised app; otherwise the path is opened as a store link.
                        setProgressBarInvisible();
                        // パラメータの分割
                        String[] params = query.split("&");
                        String adIdFrom = null;
                        String countryCode = null;
                        String categoryId = null;
                        String adType = null;
                        String defaultPackage = null;
                        String launchClass = null;
                        boolean isInstall = false;
                        // パラメータからの取り出し
                        for (String param : params) {
                            int index = -1;
                            index = param.indexOf("default_package");
                            if (index >= 0) {
                                defaultPackage = param.substring(index + 16);
                                // isInstall becomes true once any default_package value is found
                                // installed, and later parameters do not clear it.
                                if (ValdelixClickStore.isPackageInstalled(defaultPackage)) {
                                    isInstall = true;
                                }
                            }
                            index = param.indexOf("ad_id_from");
                            if (index >= 0) {
                                adIdFrom = param.substring(index + 11);
                            }
                            index = param.indexOf("country_code");
                            if (index >= 0) {
                                countryCode = param.substring(index + 13);
                            }
                            index = param.indexOf("category_id");
                            if (index >= 0) {
                                categoryId = param.substring(index + 12);
                            }
                            index = param.indexOf("ad_type");
                            if (index >= 0) {
                                adType = param.substring(index + 8);
                            }
                            index = param.indexOf("launch_class");
                            if (index >= 0) {
                                launchClass = param.substring(index + 13);
                            }
                        }
                        // A launch needs both the package and class names and an installed
                        // package; the class is started as an explicit ACTION_MAIN intent in a new
                        // task, and the ad view is closed.
                        if (!TextUtils.isEmpty(defaultPackage) && !TextUtils.isEmpty(launchClass) &&
                                isInstall) {
                            try {
                                Logger2.debug("### webview client: インストール済なので起動します : " + launchClass);
                                Intent launchIn = new Intent(Intent.ACTION_MAIN);
                                launchIn.setClassName(defaultPackage, launchClass);
                                launchIn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(launchIn);
                                // 広告の場合は閉じる
                                if (view instanceof ActivityAdHost) {
                                    ((ActivityAdHost) view).close();
                                } else if (view instanceof AdWebView) {
                                    ((AdWebView) view).close();
                                }
                                // プログレスバーを閉じる
                                setProgressBarInvisible();
                                // コールバック後に終了する
                                return true;
                            } catch (ActivityNotFoundException e) {
                                // 起動失敗
                                Logger2.logException(e);
                                // Launch failures are logged and the URL is still consumed, with
                                // no fallback to the store.
                                return true;
                            } catch (Exception e) {
                                Logger2.logException(e);
                                return true;
                            }
                        } else {
                            try {
                                // When no launch happens, ad_id_from with category_id is saved to
                                // the recommend ad id file before the store opens; write errors
                                // are only logged.
                                if (!TextUtils.isEmpty(adIdFrom) && !TextUtils.isEmpty(categoryId)) {
                                    AdIdFileStore adFile = new AdIdFileStore(SdkType.SDK_RECOMMEND);
                                    adFile.writeAdIdFile(adIdFrom, countryCode, categoryId, adType);
                                }
                            } catch (Exception e) {
                                Logger2.logException(e);
                            }
                        }
                    }

                    // ストアに移動
                    try {
                        // The percent-decoded path is opened with ACTION_VIEW, so whichever app
                        // handles it decides where it goes; afterwards an ad host view closes.
                        // Failures here are logged, and the URL is still consumed.
                        Logger2.debug("### webview client: ストアに移動します" + path);
                        this.activity.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(URLDecoder.decode(path, "utf-8"))));

                        // 広告の場合は閉じる
                        if (view instanceof ActivityAdHost) {
                            ((ActivityAdHost) view).close();
                        } else if (view instanceof AdWebView) {
                            ((AdWebView) view).close();
                        }


                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                }
                // コールバック後に終了する
                return true;
            }
        }

        // 処理対象外のURLはWebViewに任せる
        return false;
    }

}
