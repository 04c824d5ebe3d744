/*
 * Builds LTV conversion and browser-landing URLs from identifiers held by a BaseArtAdManager. It
 * then either sends a conversion through ConversionTask or opens the landing URL in a browser, and
 * it also wraps the WebView cookie store. init copies the app ID, identifiers, server URL and
 * context once at construction. getLtvConversionUrl re-reads xuniq and xuniq_add1 on every call,
 * while getOpenBrowserUrl re-reads only xuniq_add1. Extra parameters collected with addParam go
 * onto both URLs until clearParam runs, and the send and open calls do nothing while the manager
 * reports no connection.
 */
package jp.co.syrovio.android.ltv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.syrovio.android.BaseArtAdManager;
import jp.co.syrovio.android.Constants;
import jp.co.syrovio.android.ConversionTask;
import jp.co.syrovio.android.Util;

/**
 * キャリアLTVに対応するためのクラス
 *
 */
public class LtvConversion {

	private String xuniq = "";
	private String xuniq_add1 = "";
	private String xuniq_add2 = "";
	private String appId = "";
    private String serverUrl = "";
    private String xuid ="";
    private String xtid ="";
    private String sdkver ="";


    private HashMap<String, String> paramMap = new HashMap<String, String>();
    private Context context = null;

    private BaseArtAdManager baseArtAdManager = null;
    
    
    /**
     * ART LTVConversionクラスコンストラクタ
     * @param baseArtAdmanager ARTマネージャ
     */
    public LtvConversion(BaseArtAdManager baseArtAdmanager) {

        this.baseArtAdManager = baseArtAdmanager;
        init();
    }
    
    /**
     * ブラウザを開く<br>
     * 
     * （注意）インターネット接続が必要です。<br>
     * @param redirectUrl 遷移後リダイレクトUrl
     */
    public void ltvOpenBrowser(String redirectUrl){
    	
        if (!baseArtAdManager.isConnected()) {
            return;
        }
        
    	String url = getOpenBrowserUrl(redirectUrl);
    	
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context captured in init need not be an Activity, and Android requires a new task to
        // start an activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    
    /**
     * コンバージョンリクエスト発行<br>
     * 
     * （注意）インターネット接続が必要です。<br>
     * 
     * @param cvPoint コンバージョンポイント
     * 
     */
	public void sendLtvConversion(String cvPoint) {
		
        if (!baseArtAdManager.isConnected()) {        	
            return;
        }
        
        String url = getLtvConversionUrl();
    	// cvPoint is appended as given, without URL encoding; for example "buy" adds
    	// "&_cvpoint=buy".
    	url += "&_cvpoint=" + cvPoint;

        ConversionTask task = new ConversionTask(baseArtAdManager);
        task.execute(url);
        
    }	
    
    /**
     * コンバージョンリクエスト発行<br>
     * 
     * （注意）インターネット接続が必要です。<br>
     *         コンバージョンポイントは付与しません
     */
	public void sendLtvConversion() {
       
        if (!baseArtAdManager.isConnected()) {        	
            return;
        }
        
        String url = getLtvConversionUrl();

        ConversionTask task = new ConversionTask(baseArtAdManager);
        task.execute(url);
    }	

    /**
     * クッキー機能準備
     */
    public void prepareCookie(Context context) {

        // createInstance must run before the getInstance calls here and in setCookie, which
        // otherwise throw IllegalStateException.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().removeExpiredCookie();

    }

    /**
     * ドメイン/path動的にCookieに引数で指定するパラメータ値を格納したい場合、<br />
     * このメソッドを使う。
     * 
     * @param url
     * @param col
     * @param val
     */
    public void writeParamOnCookie(String url, String col, String val) {

        // The pair is stored as col=val with no encoding; for example col "uid" and val "42" store
        // "uid=42" for that URL.
        String param = col + "=" + val;
        CookieManager.getInstance().setCookie(url, param);
    }

    /**
     * Cookieを同期（保存）する
     */
    public void setCookie() {
        // Depends on prepareCookie having created the CookieSyncManager instance.
        CookieSyncManager.getInstance().sync();
    }

    /**
    * cookieを取得する
    * 
    * @return cookie
    */
    public String getCookie(String url){

    		CookieManager cookie = CookieManager.getInstance();
    		String cookiestr = cookie.getCookie(url);
    		return cookiestr;

    }
    
    /**
     * LTV対応コンバージョンURL取得
     */		
    public String getLtvConversionUrl() {
    	
    	// Refreshing xuniq here also changes the value later sent by getOpenBrowserUrl, which does
    	// not re-read it.
    	xuniq_add1 = baseArtAdManager.getXuniqAdd1();
    	xuniq = baseArtAdManager.getXuniq();

        // The array order maps onto placeholders {0} to {5}.
        String url = Util
                .formatUrl(
                        "/p/cv?_app={0}&_xuid={1}&_xuniq={2}&_xuniq_add1={3}&_xuniq_add2={4}&_sdkver={5}",
                        new String[] { appId, xuid, xuniq, xuniq_add1, xuniq_add2, sdkver });

        String params = getParams();
        if (!Util.isEmpty(params)) {
            url += "&" + params;
        }
        // The relative path is prefixed with serverUrl from init.
        return serverUrl + url;
    }
    
    /**
     * LTVブラウザを開くURL取得
     */
    private String getOpenBrowserUrl(String redirectUrl) {
    	
    	xuniq_add1 = baseArtAdManager.getXuniqAdd1();

        String url = Util
                .formatUrl(
                        "/p/ls?_app={0}&_xuid={1}&_xuniq={2}&_xuniq_add1={3}&_xuniq_add2={4}&_sdkver={5}",
                        new String[] { appId, xuid, xuniq, xuniq_add1, xuniq_add2, sdkver });

        String params = getParams();
        if (!Util.isEmpty(params)) {
            url += "&" + params;
        }
        
        String rurl = "default";
        if (redirectUrl != null && redirectUrl.length() > 0) {
        	rurl = redirectUrl;
        }
        
        try {
            url += "&_rurl=" + URLEncoder.encode(rurl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("ART", "サポートされていないエンコード", e);
            // An encoding failure drops the whole URL, not only _rurl.
            return "";
        }
        
        return serverUrl + url;
    }

    
    /**
     * パラメータを追加する。<br>
     * 
     * @param key
     * @param val
     */
    public void addParam(String key, String val) {
        if (Util.isEmpty(key)) {
            return;
        }

        // A null value is stored as an empty string so getParams never encodes null; a repeated
        // key replaces the earlier value.
        if (val == null) {
            val = "";
        }

        paramMap.put(key, val);
    }
    
    
    
    /**
     * パラメータを追加する。<br>
     * 
     * @param key
     * @param val
     */
    public void addParam(String key, int val) {
    	
    	addParam(key, String.valueOf(val));
    }
    
    
    /**
     * パラメータ生成
     */
    private String getParams() {

        StringBuffer buf = new StringBuffer();
        boolean sep = false;

        if (paramMap.size() != 0) {


            // HashMap order is unspecified, so parameter order may vary. Keys are added unencoded
            // and values URL-encoded, so {page: "a b"} gives "page=a+b".
            for (Iterator<String> it = paramMap.keySet().iterator(); it
                    .hasNext();) {

                String key = (String) it.next();

                // Keys listed in Constants.SINGLE_KEY_ARRAY are never sent as extra parameters.
                if (isDuplicateKey(key)) {
                    continue;
                }

                String val = (String) paramMap.get(key);

                String params;
                try {
                    params = key + "=" + URLEncoder.encode(val, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // 利用できないエンコード指定で、どうしようもない
                    Log.e("ART", "サポートされていないエンコード", e);
                    // One encoding failure discards every parameter already built.
                    return "";
                }

                if (sep) {
                    buf.append("&");
                }

                buf.append(params);

                sep = true;

            }

        }

        // An empty map yields "", which callers test with Util.isEmpty before appending "&".
        return buf.toString();

    }

    /**
     * Constants.SINGLE_KEY_ARRAY に含まれるキーか否か
     */
    private boolean isDuplicateKey(String key) {

        boolean flg = false;

        for (int i = 0; i < Constants.SINGLE_KEY_ARRAY.length; i++) {
            if (key.equals(Constants.SINGLE_KEY_ARRAY[i])) {
                flg = true;
                break;
            }
        }

        return flg;

    }

    /**
     *  アクティビティ開始
     *  @param intent　インテント
     */
    public void startActivity(Intent intent) {
        // Uses the manager's context captured at construction; any intent flags must already be
        // set by the caller.
        context.startActivity(intent);
    }
    
    /**
     * パラメータをクリアする。
     */
    public void clearParam() {
        paramMap = new HashMap<String, String>();
    }	

    /**
     * 初期化処理
     */
    private void init() {

        this.appId = baseArtAdManager.getAppId();
        this.xuniq = baseArtAdManager.getXuniq();
        this.xuniq_add2 = baseArtAdManager.getXuniqAdd2();
        this.xuid = baseArtAdManager.getXuid();
        this.serverUrl = baseArtAdManager.getSeverUrl();
        this.context = baseArtAdManager.getContext();
        this.sdkver = "v2.1.0";
    }

}
