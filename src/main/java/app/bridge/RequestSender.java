package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import app.valdelix.ValdelixClickStore;
import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.SdkType;
import app.http.HttpRequestTask;
import app.http.JsonCallbackHandler;
import app.http.PasswordAuthenticator;
import logging.Logger2;
import app.pkg.PackageHelper;
import query.QueryBuilder;
import prewarm.HandlerBaseAdapter;

import java.net.Authenticator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class RequestSender {
    public int gmsVersion;
    public int iidVersion;
    public Object holder;

    public RequestSender() {
        this.holder = new RequestSender[256];
        this.gmsVersion = 0;
        this.iidVersion = 0;
    }

    public static RequestSender create(SdkType sdkType) {
        int connectTimeout = ValdeLixConfig.connectTimeoutMs;
        int readTimeout = ValdeLixConfig.readTimeoutMs;
        ValdelixClickStore.getPreferences(sdkType);
        // Uses the constructor that leaves holder null, so no array is allocated before holder
        // becomes the executor.
        RequestSender sender = new RequestSender(0);
        // The connect timeout goes into gmsVersion and the read timeout into iidVersion.
        sender.gmsVersion = connectTimeout;
        sender.iidVersion = readTimeout;
        sender.holder = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        return sender;
    }

    public OpenResult snapshot() {
        OpenResult result = new OpenResult();
        result.firstValue = this.gmsVersion;
        result.secondValue = this.iidVersion;
        result.text = (String) this.holder;
        return result;
    }

    public void send(String url, HashMap params, JsonCallbackHandler callback) {
        sendRequest(url, params, true, callback, false);
    }

    public void sendRequest(String url, HashMap params, boolean secure, HandlerBaseAdapter handler, boolean connectBeforeWrite) {
        // The literal text "null" counts as no URL; nothing is sent and the handler is never
        // called.
        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
            StringBuilder builder = QueryBuilder.buildQuery(url, secure, params, true);
            Logger2.log(builder.toString());
            // Sets the process-wide default authenticator, which affects every URL connection in
            // the process, not just this request.
            Authenticator.setDefault(new PasswordAuthenticator());
            ((ThreadPoolExecutor) this.holder).submit(new HttpRequestTask(builder.toString(), params, this.gmsVersion, this.iidVersion, handler, connectBeforeWrite));
        }
    }

    public void sendJson(String url, HashMap params, JsonCallbackHandler callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Writes into the caller's map, replacing any existing "cr" or "format" entries.
        params.put("cr", "0");
        params.put("format", "json");
        Logger2.log(url);
        // Every value must be a String, or the cast in this logging loop throws.
        for (String key : (Set<String>) params.keySet()) {
            Logger2.log(key + " => " + ((String) params.get(key)));
        }
        ((ThreadPoolExecutor) this.holder).submit(new HttpRequestTask(url, params, this.gmsVersion, this.iidVersion, callback));
    }

    /**
     * Caches the GMS version code; 0 means not yet found, so a missing package is looked up again
     * on every call. Expects holder to be a Context.
     */
    public synchronized int getGmsVersion() {
        if (this.gmsVersion == 0) {
            PackageInfo info;
            try {
                info = PackageHelper.from((Context) this.holder).getPackageInfo(0, "com.google.android.gms");
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("Metadata", "Failed to find package " + e.toString());
                info = null;
            }
            if (info != null) {
                this.gmsVersion = info.versionCode;
            }
        }
        return this.gmsVersion;
    }

    /**
     * Only the permission-denied path returns 0 without caching, so it is re-checked next time;
     * every other path caches 2.
     */
    public synchronized int getIidVersion() {
        if (this.iidVersion != 0) {
            return this.iidVersion;
        }
        Context context = (Context) this.holder;
        PackageManager packageManager = context.getPackageManager();
        // -1 is PackageManager.PERMISSION_DENIED.
        if (PackageHelper.from(context).context.getPackageManager().checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == -1) {
            Log.e("Metadata", "Google Play services missing or without correct permission.");
            return 0;
        }
        Intent intent = new Intent("com.google.iid.TOKEN_REQUEST");
        intent.setPackage("com.google.android.gms");
        List<ResolveInfo> list = packageManager.queryBroadcastReceivers(intent, 0);
        if (list == null || list.isEmpty()) {
            Log.w("Metadata", "Failed to resolve IID implementation package, falling back");
            this.iidVersion = 2;
            return 2;
        }
        this.iidVersion = 2;
        return 2;
    }

    // Leaves all fields at their defaults; the caller fills them in.
    public RequestSender(int ignored) {}
}
