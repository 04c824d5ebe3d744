/*
 * Keeps an advertising ID record as a semicolon-separated text file in a directory named after
 * settings.packageName on external storage, and separately fetches the APP_A1 list from the
 * response cache or through a RequestSender call. writeAdIdFile always names the file after the
 * host app's package name, while readAdIdFile and deleteAdIdFile take the file name from the
 * caller's key. To read this app's own record back, pass that package name as the key. Every file
 * operation is skipped when external storage is not mounted.
 */
package app.ads;

import android.os.Environment;
import android.provider.BaseColumns;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;

import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.ResponseCache;
import app.valdelix.web.SdkType;
import app.bridge.RequestSender;
import app.reward.OwnAdResponseHandler;
import callback.Callback;
import messages.ErrorMapper;
import logging.Logger2;

public final class AdIdFileStore implements BaseColumns {

    /**
     * Only its packageName is read here, as the directory name under external storage.
     */
    public final SdkType settings;

    public AdIdFileStore(SdkType settings) {
        this.settings = settings;
    }

    /**
     * Returns {adId, fourth field} when the file has at least three fields and its third field
     * equals ValdeLixConfig.clientId, and null otherwise, including when storage, directory or
     * file is missing or reading fails. Example: "A;B;C;D" with clientId "C" yields {"A", "D"},
     * "A;B;C" yields {"A", null}, and any other clientId yields null.
     */
    public static String[] readAdIdFile(AdIdFileStore adIdFileStore, String key) {
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return null;
        }

        String dirName = adIdFileStore.settings.packageName;
        File file = new File(Environment.getExternalStorageDirectory(), dirName);
        if (file.exists()) {
            String filePath = file.getPath();
            filePath = filePath + "/" + key + ".txt";
            file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                int n = fileInputStream.available();
                byte[] bytes = new byte[n];
                fileInputStream.read(bytes);
                fileInputStream.close();
                // The layout matches writeAdIdFile, adId;secondField;clientId;detail, and the
                // second field is never read here.
                String[] fields = new String(bytes).split(";");
                if (fields.length >= 3) {
                    String adId = fields[0];
                    String udid = null;
                    String clientId = fields[2];
                    if (fields.length >= 4) {
                        udid = fields[3];
                    }
                    // A record written for another client ID is ignored and falls through to the
                    // null return.
                    if (ValdeLixConfig.clientId.equals(clientId)) {
                        String[] res = new String[2];
                        res[0] = adId;
                        res[1] = udid;
                        Logger2.debug("ADID found (ES): " + key + " => " + adId + "/" + udid);
                        return res;
                    }
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
        return null;
    }

    /**
     * Deletes the same key-named file that readAdIdFile reads. Nothing happens when storage is
     * unmounted or the directory or file is absent, and a failed delete is only logged.
     */
    public static void deleteAdIdFile(AdIdFileStore adIdFileStore, String key) {
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return;
        }

        String dirName = adIdFileStore.settings.packageName;
        File file = new File(Environment.getExternalStorageDirectory(), dirName);
        if (file.exists()) {
            String filePath = file.getPath();
            filePath = filePath + "/" + key + ".txt";
            file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            if (file.delete()) {
                Logger2.debug("deleted: " + filePath);
            } else {
                Logger2.debug("delete failed: " + filePath);
            }
        }
    }

    /**
     * Answers from ResponseCache when an APP_A1 entry exists, calling onSuccess synchronously.
     * Otherwise it sends a request and leaves the callback to OwnAdResponseHandler.
     */
    public static void loadAppliList(Callback callback) {
        JSONArray appliList = (JSONArray) ResponseCache.get("APP_A1");
        if (appliList != null) {
            Logger2.debug("=== get Appli list (APP_A1) : cached");
            callback.onSuccess(appliList);
            return;
        }
        Logger2.debug(">>> get Appli list (APP_A1)");
        RequestSender rs = RequestSender.create(SdkType.SDK_VALDELIX);
        // The request gets a copy of commonParams, so entries added to params do not reach the
        // shared map.
        HashMap params = new HashMap(ValdeLixConfig.commonParams);
        rs.send(ErrorMapper.resolve(37), params, new OwnAdResponseHandler(callback, 1));
    }

    /**
     * Overwrites the file named after the host package with one line,
     * adId;secondField;clientId;detail, and creates the directory first. Values must not contain
     * ';', since readAdIdFile splits fields on it.
     */
    public final void writeAdIdFile(String adId, String secondField, String clientId, String detail) {
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return;
        }
        String dirName = this.settings.packageName;
        File file = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!file.exists()) {
            file.mkdir();
        }
        String filePath = file.getPath();
        filePath = filePath + "/" + ValdeLixConfig.appContext.getPackageName() + ".txt";
        file = new File(filePath);
        file.getParentFile().mkdir();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file, false);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(adId + ";" + secondField + ";" + clientId + ";" + detail);
            bufferedWriter.flush();
            bufferedWriter.close();
            Logger2.debug("wrote ADID: " + filePath + " => " + adId + "/" + clientId + "(" + detail + ")");
        } catch (Exception e) {
            Logger2.error(e);
        }
    }
}
