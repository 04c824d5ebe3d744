/*
 * Queues HTTP requests on a cached thread pool. create builds a sender that holds the pool and two
 * timeout values. send, sendRequest and sendJson each log the request and submit an
 * HttpRequestTask carrying the URL, the parameters and those timeouts, with results going to the
 * supplied handler.
 */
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

    /**
     * Reads the connect and read timeouts from ValdeLixConfig and stores them in gmsVersion and
     * iidVersion, in that order; the getPreferences result is not kept.
     */
    public static RequestSender create(SdkType sdkType) {
        int connectTimeout = ValdeLixConfig.connectTimeoutMs;
        int readTimeout = ValdeLixConfig.readTimeoutMs;
        ValdelixClickStore.getPreferences(sdkType);
        RequestSender sender = new RequestSender(0);
        sender.gmsVersion = connectTimeout;
        sender.iidVersion = readTimeout;
        sender.holder = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        return sender;
    }


    /**
     * Always builds the query with secure set to true and does not connect before writing.
     */
    public void send(String url, HashMap params, JsonCallbackHandler callback) {
        sendRequest(url, params, true, callback, false);
    }

    public void sendRequest(String url, HashMap params, boolean secure, HandlerBaseAdapter handler, boolean connectBeforeWrite) {
        // Drops empty URLs and the literal text "null" without calling the handler.
        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
            StringBuilder builder = QueryBuilder.buildQuery(url, secure, params, true);
            Logger2.log(builder.toString());
            // Installs a process-wide default Authenticator before each submit, replacing any
            // Authenticator set elsewhere.
            Authenticator.setDefault(new PasswordAuthenticator());
            ((ThreadPoolExecutor) this.holder).submit(new HttpRequestTask(builder.toString(), params, this.gmsVersion, this.iidVersion, handler, connectBeforeWrite));
        }
    }

    public void sendJson(String url, HashMap params, JsonCallbackHandler callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Changes the caller's map: adds cr=0 and format=json, overwriting any existing values for
        // those keys.
        params.put("cr", "0");
        params.put("format", "json");
        Logger2.log(url);
        for (String key : (Set<String>) params.keySet()) {
            Logger2.log(key + " => " + ((String) params.get(key)));
        }
        ((ThreadPoolExecutor) this.holder).submit(new HttpRequestTask(url, params, this.gmsVersion, this.iidVersion, callback));
    }

    // Leaves all fields at their defaults; the caller fills them in.
    public RequestSender(int ignored) {}
}
