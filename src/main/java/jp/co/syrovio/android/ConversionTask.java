/*
 * Sends one conversion request on a background thread and acts on the server's reply.
 * doInBackground may first wait for a referrer and rebuild the URL. It then looks up the
 * advertising ID, rewrites the identifier parameters in the URL, sends an HTTP GET with the
 * manager's user agent, and parses "KEY: value" lines into a Result. onPostExecute runs on the UI
 * thread: unless the status is failed, it can mark app conversion complete and open the returned
 * URL with an ACTION_VIEW intent. Each task owns a fresh Conversion built from the same manager
 * and uses its flag and URL methods.
 */
package jp.co.syrovio.android;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 会話計測データ送信用のタスククラス
 */
public class ConversionTask extends AsyncTask<String, Integer, ConversionTask.Result> {

    private BaseArtAdManager manager = null;
    /**
     * Created in the constructor, so its snapshot of the manager's state is taken when the task is
     * built, not when it runs.
     */
    private Conversion conversion = null;
    /**
     * サーバーのレスポンス内容を格納するヘルパクラス
     */
    class Result {

        /**
         * These codes arrive as strings in the reply and are compared with equals.
         */
        public static final String TYPE_NONE = "0";
        // URLをブラウザで開く時
        public static final String TYPE_LAUNCH_BROWSER = "1";
        public static final String TYPE_LAUNCH_APP = "2";

        public static final String STATUS_FAILED = "0";
        public static final String STATUS_COMPLETED = "1";
        public static final String STATUS_SUCCESS = "2";

        private String status;
        private String type;
        private String url;

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * コンストラクタ
     */
    public ConversionTask( BaseArtAdManager artAdManager) {
        super();
        this.manager = artAdManager;
        conversion = new Conversion(this.manager);
    }

    /**
     * 計測サーバへ送信
     * 引数は [0] url - 計測サーバのURL を与える
     */
    protected Result doInBackground( String... url ) {
        // A null result tells onPostExecute to do nothing.
        Result result = null;


        if ( url != null && url.length != 0 ) {
            // This branch runs when the manager has no xuid and the URL is not a cv-point URL. It
            // polls for a referrer, sends the install conversion through Conversion, and replaces
            // the URL with a freshly built START URL.
            if (Util.isEmpty(manager.getXuid()) && !(url[0].indexOf(Constants.URL_PARAM_CV_POINT) > -1)) {

                // i runs from 0 to 6, so there are up to seven one-second waits, about 7 s in all;
                // the loop stops early once the manager has a referrer.
                for (int i = 0; i <= 6; i++) {
                    try {
                        Thread.sleep(1000);
                    }
                    catch(Exception e) {
                        ArtLog.e(Constants.LOG_TAG, "sleepFaild" + e.getMessage());
                        break;
                    }


                    if (!Util.isEmpty(manager.getRefferer())) {
                        break;
                    }
                }

                // When the install-conversion setting is "1", this can start another
                // ConversionTask for the INSTALL event.
                conversion.sendConversionOnInstall(manager.getRefferer());
                url[0] = conversion.getConversionUrl(Conversion.XEvent.START);
            }

            // Used only to format the debug log line below.
            MessageFormat mf = new MessageFormat("xuniq_add1={0}");
            try {

                // This lookup blocks, which is why it runs here on the worker thread rather than
                // on the main thread.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(manager.getContext());

                // If tracking is allowed, the ID replaces both xuniq and xuniq_add1. If it is
                // limited, the identifiers are left as they were and the block flag is set. The ID
                // flag is set only when the lookup did not throw.
                if (!adInfo.isLimitAdTrackingEnabled()) {

                    // 取得したIDFAをセット
                    manager.setXuniqAdd1(adInfo.getId());
                    manager.setXuniq(adInfo.getId());

                } else {
                    manager.setIdfaBlock(true);
                }

                ArtLog.d(Constants.LOG_TAG, mf.format(new String[] { adInfo.getId() }));
                // IDFA取得フラグを切替
                manager.setIdfaFlag(true);
            } catch (IOException e) {
                ArtLog.e(Constants.LOG_TAG, "getAdvertisingIdInfo failed. " + e.getMessage());
            } catch (GooglePlayServicesRepairableException e) {
                ArtLog.e(Constants.LOG_TAG, "GooglePlayServicesRepairable failed. " + e.getMessage());
            } catch (GooglePlayServicesNotAvailableException e) {
                ArtLog.e(Constants.LOG_TAG, "GooglePlayServicesNotAvailable. " + e.getMessage());
            }


            // _xuniqと_xuniq_add1だけを置換する
            String regex = "_xuniq=.*&_xuniq_add1=.*&_xuniq_add2";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(url[0]);
            url[0] = m.replaceAll("_xuniq=" + manager.getXuniq() + "&_xuniq_add1=" + manager.getXuniqAdd1() + "&_xuniq_add2");


            // IDFAブロックフラグが立っている場合URLに付与
            if((url[0].indexOf(Constants.URL_PARAM_CV_POINT) > -1)) {
                if (manager.getIdfaBlock()) {
                    url[0] = url[0] + "&_adb";
                }
            }

            // If the reply has no URL line, this request URL stays in the result and is what
            // onPostExecute may open.
            result = new Result();
            result.setUrl(url[0]);


            Runtime runtime = Runtime.getRuntime();
            HttpGet method = new HttpGet( url[0] );
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter("http.useragent", manager.getUserAgent() );
            try {
                HttpResponse httpResponse = client.execute(method);
                int statusCode = httpResponse.getStatusLine().getStatusCode();

                if ( statusCode == 200 ) {
                    HttpEntity entity = httpResponse.getEntity();

                    if ( entity == null ) {
                        Log.e(Constants.LOG_TAG, "ConversionTask: Entity nothing.");
                    }

                    LineNumberReader reader = new LineNumberReader( new InputStreamReader(entity.getContent()) );
                    String line;

                    while ( ( line = reader.readLine() ) != null ) {
                        // Splits at the first colon and any spaces after it; the limit of 2 keeps
                        // later colons in the value, so "URL: a:b" gives "URL" and "a:b". Unknown
                        // keys are ignored, and lines without a colon are logged.
                        String[] entry = line.split(": *", 2);
                        if ( entry != null && entry.length == 2 ) {
                            if ( "URL".equals(entry[0]) ) {
                                result.setUrl(entry[1]);
                            }
                            if ( "TYPE".equals(entry[0]) ) {
                                result.setType(entry[1]);
                            }
                            if ( "STATUS".equals(entry[0] ) ) {
                                result.setStatus(entry[1]);
                            }
                        }
                        else {
                            Log.e(Constants.LOG_TAG, "invalid response format '" + line + "'");
                        }
                    }

                    // コンバージョンポイント指定でない場合はリファラ完了をファイル化
                    if(url[0].indexOf(Constants.URL_PARAM_CV_POINT) == -1 && !this.conversion.isReferrerCompleted()){
                        conversion.completeReferrer();
                    }

                } else {
                    Log.e( Constants.LOG_TAG, "ConversionTask faild. HTTP Status code = " + statusCode );
                    // Returning here still runs the finally block, so the connection manager is
                    // shut down on this path too.
                    return null;
                }
            } catch (IOException e) {
                Log.e( Constants.LOG_TAG, "ConversionTask faild. " + e.getMessage() );
                e.printStackTrace();
                result = null;
            } finally {
                // Runs on every path, including the IOException path, so the client's connections
                // are released.
                client.getConnectionManager().shutdown();
            }
        }

        return result;
    }

    protected void onPostExecute(Result result) {
        if( result != null ) {
            Log.i( Constants.LOG_TAG, "ConversionTask: url=" + result.getUrl() + " type=" + result.getType() + " status=" + result.getStatus() );

            // Only an explicit failed status stops processing; a missing status falls through.
            if ( Result.STATUS_FAILED.equals(result.getStatus()) ) {
                Log.e( Constants.LOG_TAG, "ConversionTask: server status is failed." );
                // サーバ側で失敗した場合
                return;
            }

            if ( Result.STATUS_COMPLETED.equals(result.getStatus() )) {
                // Writes the app-conversion flag file; because the flag is static, it also blocks
                // sends from other Conversion instances.
                conversion.completeAppConversion();
            }

            // A missing TYPE does not equal "0", so it also leads to opening the URL.
            if ( !Result.TYPE_NONE.equals(result.getType()) ) {
                String nextUrl = result.getUrl();

                // An empty URL or "*" means nothing is opened.
                if ( nextUrl != null && nextUrl.length() != 0 && !"*".equals(nextUrl) ) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(nextUrl));
                    // Started through the task's Conversion, which uses the manager's context.
                    conversion.startActivity(intent);
                }
            }
        }
    }
}
