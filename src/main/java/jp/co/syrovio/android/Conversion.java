/*
 * Builds conversion-tracking URLs and records one-time progress flags on behalf of a
 * BaseArtAdManager. The constructor takes a snapshot of the manager's app id, identifiers,
 * options, server URL and completion flags. The send methods check connectivity and those flags,
 * then hand the URL to a ConversionTask or ConversionWebTask, which run asynchronously. A finished
 * step is marked by creating an empty private flag file and setting the matching in-memory flag.
 * appConversionCompleted is static, so every instance in the process shares it.
 */
package jp.co.syrovio.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * 会話計測する為のサービスクラス
 *
 */
public class Conversion implements Constants {
    /**
     * イベントタイプ
     * URL生成APIを発行する際、{@link Conversion#getConversionUrl(XEvent)} の引数に設定する列挙型
     */
    // URLの_xeventに指定する
    enum XEvent {
        INSTALL ("0"),  // インストール
        START ("1"),    // サイト訪問
        OTHERS ("2");   // その他
        private String id;
        XEvent(String id) {
            this.id = id;
        }
        String getId() { return this.id; }
    }

    // member variables
    private Context context = null;
    private String xuniq = "";
    private String xuniq_add1 = "";
    private String xuniq_add2 = "";
    private String appId = "";
    private String appOptions = "";
    private String serverUrl = "";
    private String xuid = "";
    private String installCv = "";
    private String testMode = "";
    private String sdkver = "";

    // 会話情報送信済みフラグ
    private boolean webConversionCompleted = false;
    private boolean conversionPageOpened = false;
    private boolean referrerCompleted = false;

    //スマートフォン用広告送信フラグ
    public static boolean appConversionCompleted = false;

    // IDFAが取得できないときにランダムIDを使うか否か
    private Boolean isDeviceIdRandom = false;

    private BaseArtAdManager baseArtAdManager = null;

    /**
     * インスタンスの生成
     */
    public Conversion(BaseArtAdManager artAdManager) {
        this.baseArtAdManager = artAdManager;
        // init reads everything from the manager, so the manager has to be assigned first.
        init();
    }

    /**
     * 会話計測データを送信
     */
    public void sendConversion() {
        sendConversion(XEvent.START);
    }

    /**
     * 会話計測データを送信
     */
    public void sendConversion(String startPageUrl) {
        // Runs only while connected and before the start page has been opened; the start URL goes
        // to a ConversionWebTask.
        if (baseArtAdManager.isConnected() && !isConversionPageOpened()) {

            if (startPageUrl != null && startPageUrl.length() != 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                String url = startPageUrl;

                ConversionWebTask viewTask = new ConversionWebTask(baseArtAdManager, XEvent.START);
                viewTask.execute(url);
            } else {
                ArtLog.d("startPageUrl is empty", "");
                // With an empty start URL, the page is still marked opened, so the check above
                // blocks every later call.
                createFile(FILE_CONVERSION_PAGE_OPENED);
                conversionPageOpened = true;
            }
        }

    }

    /**
     * 会話計測データを送信
     * @param xevent イベントタイプ
     */
    private void sendConversion(XEvent xevent) {
        // Skipped once app conversion or referrer processing is complete; ConversionTask marks the
        // referrer complete after a successful non-cv-point request.
        if(baseArtAdManager.isConnected() && !isAppConversionCompleted() && !isReferrerCompleted()) {

            String url = getConversionUrl(xevent);
            if (Constants.IS_LOG_OUTPUT_URL) {
                ArtLog.d(Constants.LOG_TAG, "sendConversion: " + url);
            }
            ConversionTask conversionTask = new ConversionTask(baseArtAdManager);
            conversionTask.execute(url);
        }
    }

    /**
     *スマートフォン用広告で表示されたリンクから広告主のサイトを参照した場合
     * @param destinationUrl 広告主のURL
     */
    public void openConversionPage(String destinationUrl)
    {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String url = destinationUrl;

        // WEB表示型でコンバージョンしていない場合
        if (!isWebConversionCompleted() && baseArtAdManager.isConnected()) {

            // REQUEST送信
            url = getConversionUrl(XEvent.OTHERS,url);
            completeWebConversion();
        }

        intent.setData(Uri.parse(url));

        // FLAG_ACTIVITY_NEW_TASK is set above because the context taken from the manager need not
        // be an Activity.
        startActivity(intent);
    }

    // インストール経由の画面遷移時
    public void sendConversionOnInstall(String refferer) {
        // The manager's referrer is updated first; the INSTALL event is sent only when the
        // install-conversion setting is exactly "1".
        baseArtAdManager.updateConversion(refferer);
        if (installCv != null && installCv.equals("1")) {
            sendConversion(XEvent.INSTALL);
        }
    }

    public void testSendConversionOnInstall(String refferer) {
        sendConversionOnInstall(refferer);
    }

    // コンバージョンフラグ（ファイル）を作成する
    public void completeWebConversion() {
        createFile(Constants.FILE_WEB_CONVERSION_COMPLETED);
        webConversionCompleted = true;
        return;
    }

    // コンバージョンフラグ（ファイル）を作成する
    public void viewStartPage() {
        createFile(Constants.FILE_CONVERSION_PAGE_OPENED);
        conversionPageOpened = true;
        return;
    }

    // コンバージョンフラグ（ファイル）を作成する
    public void completeAppConversion() {
        createFile(Constants.FILE_APP_CONVERSION_COMPLETED);
        appConversionCompleted = true;
        return;
    }

    public void completeReferrer() {
        createFile(FILE_REFERRER_COMPLETED);
        referrerCompleted = true;
        return;
    }

    /**
     * インテントを投げる
     */
    public void startActivity(Intent intent) {
        // Uses the context captured in init; calling this before init would find it null.
        context.startActivity(intent);
    }

    public String getConversionUrl(XEvent xevent) {
        return getConversionUrl(xevent, null);
    }

    /**
     * xuid, xuniq and xuniq_add1 are read again from the manager on every call, because
     * ConversionTask may have stored an advertising ID since init ran; xuniq_add2 keeps its init
     * value. A null or empty destination gives _rurl=default.
     */
    public String getConversionUrl(XEvent xevent, String destinationUrl) {
        xuid = baseArtAdManager.getXuid();
        xuniq = baseArtAdManager.getXuniq();
        xuniq_add1 = baseArtAdManager.getXuniqAdd1();

        String url = formatUrl(URL_CONVERSION,
                               new String[] { appId, xuid, xuniq, xuniq_add1, xuniq_add2 ,xevent.getId(), sdkver});


        if ( appOptions != null && appOptions.length() > 0 ) {
            // appOptions is appended as given, without URL encoding.
            url += "&" + URL_PARAM_APP_OPTIONS + "=" + appOptions;
        }

        if ( testMode != null && testMode.equals("1") ) {
            url += "&" + URL_PARAM_TEST_MODE + "=1";
        }

        if ( isDeviceIdRandom ) {
            url += "&" + URL_PARAM_IS_DEVICE_ID_RANDOM + "=1";
        }

        // The manager sets this block flag when the device limits ad tracking, and the URL then
        // carries a bare _adb parameter.
        if ( baseArtAdManager.getIdfaBlock() ){
            url = url + "&_adb";
        }
        String redirectUrl = "default";
        if ( destinationUrl != null && destinationUrl.length() > 0 ) {
            redirectUrl = destinationUrl;
        }
        // The single-argument URLEncoder.encode uses the platform default charset; for example
        // "a/b?c=1" becomes "a%2Fb%3Fc%3D1".
        url += "&_rurl=" + URLEncoder.encode(redirectUrl);

        ArtLog.d("ArtURL:" , url);
        return url;
    }


    /**
     * Web表示型での申込区分
     * <p>
     * @return boolean true:申込済み false:未申込
     */
    public boolean isWebConversionCompleted() {
        return webConversionCompleted;
    }

    /**
     * スマートフォン広告での申込区分
     * <p>
     * @return boolean true:申込済み false:未申込
     */
    private boolean isAppConversionCompleted() {
        return appConversionCompleted;
    }

    /**
     * ConversionページをBrowserで開いたかどうか
     * <p>
     * @return boolean true:開いた false:未表示
     */
    private boolean isConversionPageOpened(){
        return conversionPageOpened;
    }

    /**
     * リファラ処理が完了したかどうか
     * <p>
     * @return boolean true:完了 false:未完了
     */
    public boolean isReferrerCompleted(){
        return referrerCompleted;
    }

    // フラグファイルを作成する（作成に失敗した場合はフラグを更新しない）
    private void createFile(String file) {
        FileOutputStream os = null;
        try {
            os = context.openFileOutput( file, Context.MODE_PRIVATE );
        }
        catch(FileNotFoundException e) {
            ArtLog.e(LOG_TAG, "completeConversion failed. file '" + file + "' not found.");
            return;
        }
        finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        // Only the app and web flags are set here; callers set the page-opened and referrer flags
        // themselves.
        if (file.equals(FILE_APP_CONVERSION_COMPLETED ) ) {
            appConversionCompleted = true;
        }
        else if (file.equals(FILE_WEB_CONVERSION_COMPLETED) ) {
            webConversionCompleted = true;
        }
        return;
    }

    // URLaddressを取得
    private String formatUrl(String url, String[] args) {
        // Util fills the placeholders from args in order; serverUrl is then put in front, so the
        // templates must begin with a path.
        url = Util.formatUrl(url, args);
        url = serverUrl + url;
        return url;
    }

    // 初期化
    private void init() {
        // A snapshot of the manager. Apart from the identifiers refreshed in getConversionUrl,
        // these values stay fixed for the life of this instance.
        appId = baseArtAdManager.getAppId();
        xuniq = baseArtAdManager.getXuniq();
        xuniq_add1 = baseArtAdManager.getXuniqAdd1();
        xuniq_add2 = baseArtAdManager.getXuniqAdd2();
        appOptions = baseArtAdManager.getAppOptions();
        xuid = baseArtAdManager.getXuid();
        testMode = baseArtAdManager.getTestMode();
        serverUrl = baseArtAdManager.getSeverUrl();
        installCv = baseArtAdManager.getInstallCv();
        context = baseArtAdManager.getContext();

        webConversionCompleted = baseArtAdManager.isWebConversionCompleted();
        appConversionCompleted = baseArtAdManager.isAppConversionCompleted();
        conversionPageOpened = baseArtAdManager.isConversionPageOpened();
        referrerCompleted  = baseArtAdManager.isReferrerCompleted();

        sdkver = Constants.SDK_VERSION_STRING;
    }

}
