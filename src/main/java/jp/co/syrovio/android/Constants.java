/*
 * Shared constants, held in an interface so that implementing classes such as Conversion can use
 * them unqualified. The URL templates are relative paths whose {n} placeholders are filled in
 * array order; Conversion then puts the server URL in front of the result. The FILE_ names are
 * flag files whose mere existence records that a step has been done. The META_ names are meta-data
 * keys, and the COOKIE_ names are parameter keys.
 */
package jp.co.syrovio.android;

/**
 * 会話タグ計測で使用する定数の定義
 *
 */
public interface Constants {
    // ART-SDKバージョン
    static final int SDK_VERSION_MAJOR = 2;
    static final int SDK_VERSION_MINOR = 0;
    static final String SDK_VERSION_STRING = "v2.1.0";

    // User-Agent
    static final String SDK_USER_AGENT = "ARTSDK/Android/"
        + Constants.SDK_VERSION_STRING + "/ART/{0}/{1}/{2}";

    // ID
    static final int ID_BACKGROUND = 1;
    static final int ID_ICON = 2;
    static final int ID_TITLE = 3;
    static final int ID_DESCRIPTION = 4;
    static final int ID_ARROW = 5;
    static final int ID_BANNER = 6;

    // URLのパラメータ
    static final String URL_PARAM_APP_OPTIONS = "appinfo";
    static final String URL_PARAM_TEST_MODE = "_sdktest";
    static final String URL_PARAM_XTID = "_xtid";
    static final String URL_PARAM_PRICE = "_price";
    static final String URL_PARAM_CV_POINT = "_cvpoint";
    static final String URL_PARAM_ARTICLE = "_article";
    static final String URL_PARAM_SKU = "_sku";
    static final String URL_PARAM_BUID = "_buid";
    static final String URL_PARAM_OUT = "_out";
    static final String URL_PARAM_IS_DEVICE_ID_RANDOM = "_isrand";

    /**
     * The seven placeholders take, in order, the app id, xuid, xuniq, xuniq_add1, xuniq_add2, the
     * event id and the SDK version; this is the array getConversionUrl builds. ConversionTask
     * later rewrites the _xuniq and _xuniq_add1 values with a regex that relies on _xuniq_add2
     * coming right after them.
     */
    static final String URL_CONVERSION =
        "/p/cv?_app={0}&_xuid={1}&_xuniq={2}&_xuniq_add1={3}&_xuniq_add2={4}&_xevent={5}&_sdkver={6}";

    static final String URL_OPEN_BROWSER =
        "/p/ls?_app={0}&_xuid={1}&_xuniq={2}&_xuniq_add1={3}&_xuniq_add2={4}&_sdkver={5}";

    /**
     * _out=1 is written into the template, and unlike the conversion URL it carries no _xuid or
     * _sdkver.
     */
    static final String URL_UNINSTALL =
        "/p/cv?_app={0}&_out=1&_xuniq={1}&_xuniq_add1={2}&_xuniq_add2={3}";

    static final String URL_LTV_CONVERSION =
        "/p/cv?_app={0}&_xuid={1}&_xuniq={2}&_xuniq_add1={3}&_xuniq_add2={4}&_sdkver={5}";

    /**
     * Eight placeholders, with the tracking ids and the previous tracking value carried alongside
     * the identifiers.
     */
    static final String URL_TRACKING =
        "/p/track?_app={0}&_xtid={1}&_xuniq={2}&_xuniq_add1={3}&_xuniq_add2={4}&_xtrack={5}&_pre_xtrack={6}&_tevent={7}";

    static final String URL_DELIVER = "/p/txt?_app={0}";

    static final String[] SINGLE_KEY_ARRAY = new String[]{ "_app", "_xuid", "_xtid", "_xuniq" };

    // ファイル
    static final String FILE_CONVERSION = "__ART_CONVERSION__";
    static final String FILE_WEB_CONVERSION_COMPLETED = "__ART_WEB_CONVERSION_COMPLETED__";
    static final String FILE_APP_CONVERSION_COMPLETED = "__ART_APP_CONVERSION_COMPLETED__";
    static final String FILE_CONVERSION_PAGE_OPENED = "__ART_CONVERSION_PAGE_OPENED__";
    static final String FILE_REFERRER_COMPLETED = "__ART_REFERRER_COMPLETED__";
    static final String FILE_RANDOM_DEVICE_ID = "__ART_RANDOM_DEVICE_ID__";
    static final String FILE_TRACKING_XTID = "__ART_TRACKING_XTID__";

    // Define Meta-Data parameter.
    static final String META_APP_ID = "ART_APP_ID";
    static final String META_APP_OPTIONS = "ART_APP_OPTIONS";
    static final String META_SERVER_URL = "ART_SERVER_URL";
    static final String META_INSTALL_CV = "ART_INSTALL_CV";
    static final String META_TEST_MODE = "ART_TEST_MODE";

    // ログの出力タグ
    static final String LOG_TAG = "ART";

    // Cookie Name
    static final String COOKIE_APP = "_app";
    static final String COOKIE_APP_XUID = "_app_xuid";
    static final String COOKIE_XUNIQ = "_xuniq";
    static final String COOKIE_XTID = "_xtid";
    static final String COOKIE_SDK_VER = "_sdkver";
    static final String COOKIE_SDK = "_sdk";
    static final String COOKIE_APP_INNER = "_app_inner";

    /**
     * Gates the debug log of the full URL in Conversion.sendConversion; the Boolean is
     * auto-unboxed there.
     */
    static final Boolean IS_LOG_OUTPUT_URL = false;
}
