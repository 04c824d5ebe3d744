/*
 * Reads the Google Play advertising ID in the background and records it on the shared
 * BaseArtAdManager. On the UI thread it then builds a start-conversion URL from the URL passed to
 * execute and opens it with an ACTION_VIEW intent. The Conversion object, built from the same
 * manager, decides whether a URL is built and marks the web conversion completed the first time.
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
import java.text.MessageFormat;

public class ConversionWebTask extends AsyncTask<String, Integer, ConversionWebTask.Result> {

    private BaseArtAdManager manager = null;
    private Conversion conversion = null;
    private Conversion.XEvent xevent = null;

    public ConversionWebTask(BaseArtAdManager manager, Conversion.XEvent xevent) {
        this.manager = manager;
        this.conversion = new Conversion(manager);
        this.xevent = xevent;
    }

    @Override
    protected ConversionWebTask.Result doInBackground(String... params) {

        MessageFormat message = new MessageFormat("xuniq_add1={0}");

        try {
            // idfaの取得処理
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(manager.getContext());
            // When the user limits ad tracking the ID is not stored and only the block flag is
            // set; both branches then set the ID flag.
            if (!adInfo.isLimitAdTrackingEnabled()) {
                manager.setXuniqAdd1(adInfo.getId());
                manager.setXuniq(adInfo.getId());
            } else {
                manager.setIdfaBlock(true);
            }
            ArtLog.d("ART", message.format(new String[]{adInfo.getId()}));
            // Reached only when getAdvertisingIdInfo returned; on any of the three caught failures
            // the flags stay as they were and a Result is still returned.
            manager.setIdfaFlag(true);

        } catch (IOException e) {
            ArtLog.e("ART", "getAdvertisingIdInfo failed. " + e.getMessage());
        } catch (GooglePlayServicesRepairableException e) {
            ArtLog.e("ART", "GooglePlayServicesRepairable failed. " + e.getMessage());
        } catch (GooglePlayServicesNotAvailableException e) {
            ArtLog.e("ART", "GooglePlayServicesNotAvailable. " + e.getMessage());
        }

        Result result = new Result();
        // execute must pass at least one URL, because params[0] is read without a length check.
        result.setUrl(params[0]);

        Runtime.getRuntime();

        return result;
    }

    @Override
    protected void onPostExecute(Result result) {

        if (result != null) {
            // doInBackground sets only the URL, so type and status log as null here.
            Log.i("ART",
                    "ConversionTask: url=" + result.getUrl() + " type=" + result.getType() + " status=" + result.getStatus());


            // すでに遷移済で、URLがhttpではない場合のみURL遷移する
            String startUrl = result.getUrl();
            String url = "";
            if (!conversion.isWebConversionCompleted() || (!startUrl.startsWith("http://") && !startUrl.startsWith("https://"))) {

                url = conversion.getConversionUrl(Conversion.XEvent.START, startUrl);

                // 初回のみ遷移済フラグを設定する
                if (!conversion.isWebConversionCompleted()) {
                    conversion.completeWebConversion();
                }

                ArtLog.d("ARTURL:", url);
            }

            // An empty url, as left by a false condition above, or the value "*" from
            // getConversionUrl, skips both the intent and viewStartPage.
            if (url == null || url.length() == 0 || url.equals("*")) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            conversion.startActivity(intent);
            conversion.viewStartPage();

        }
    }

    /**
     * Carries the start URL from doInBackground to onPostExecute; the status and type constants
     * are not used by this task.
     */
    class Result {

        public static final String STATUS_FAILED = "0";
        public static final String STATUS_COMPLETED = "1";
        public static final String STATUS_SUCCESS = "2";

        public static final String TYPE_NONE = "0";
        public static final String TYPE_LAUNCH_BROWSER = "1";
        public static final String TYPE_LAUNCH_APP = "2";

        private String url;
        private String type;
        private String status;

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
}
