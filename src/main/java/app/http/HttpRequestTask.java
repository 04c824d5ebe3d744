/*
 * Runs one HTTP GET or POST on whatever thread executes it, reports the outcome through a handler
 * callback, and keeps a per-host cookie jar in encrypted shared preferences. The constructor used
 * picks the method and mode. run() opens the connection, attaches stored cookies, writes the form
 * body for POST and requires status 200. It then reads the body, merges any Set-Cookie headers
 * into the jar and hands the text to the callback. A raw mode instead connects first, skips
 * cookies and delivers bytes as message code 2. Failures become message code 1 carrying the
 * exception.
 */
package app.http;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import prewarm.HandlerBaseAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.valdelix.ValdelixClickStore;
import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.Environment2;
import app.valdelix.web.SdkType;
import app.ads.AesPrefsCrypto;

import messages.ErrorMapper;

import query.QueryBuilder;

import logging.Logger2;

public final class HttpRequestTask implements Runnable {
    /**
     * Internal method codes; run() sends POST with a body and treats anything else as GET.
     */
    private static final int GET = 1;
    private static final int POST = 2;
    public final int method;
    public final HashMap params;
    public final int connectTimeout;
    public final int readTimeout;
    /**
     * When true, run() takes the raw path: no cookies are sent or stored, and the callback gets
     * the body as bytes under message code 2 instead of as text.
     */
    public final boolean connectBeforeWrite;
    public final HandlerBaseAdapter callback;
    public final String url;
    /**
     * Cookie preferences are fetched once per task and used by storeResponseCookies; the static
     * getCookies looks them up again itself.
     */
    public final SharedPreferences prefs;
    /**
     * Assigned in run() before either cookie instance method touches it, so applyCookies and
     * storeResponseCookies only work while run() holds an open connection.
     */
    public HttpURLConnection connection;
    public boolean secure;


    /**
     * Builds a POST task whose body is the params map encoded by QueryBuilder; raw mode is off, so
     * the response always goes through cookie handling and postText.
     */
    public HttpRequestTask(final String url, final HashMap params, final int connectTimeout, final int readTimeout, final JsonCallbackHandler callback) {
        // In the LOCALDOCK environment only the first occurrence of "localdock" in the URL is
        // replaced by that environment's host; other environments keep the URL unchanged.
        if (ValdeLixConfig.environment == Environment2.LOCALDOCK) {
            this.url = url.replaceFirst("localdock", Environment2.LOCALDOCK.host);
            ErrorMapper.logWithValue("localdock URL = ", this.url);
        } else {
            this.url = url;
        }
        this.params = params;
        this.method = POST;
        prefs = ValdelixClickStore.getPreferences(SdkType.SDK_COOKIE);
        this.callback = callback;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.connectBeforeWrite = false;
    }

    /**
     * Builds a GET task for any HandlerBaseAdapter; the params map is kept, but run() writes it
     * only for POST, so it is not sent here.
     */
    public HttpRequestTask(final String url, final HashMap params, final int connectTimeout, final int readTimeout, final HandlerBaseAdapter callback, final boolean connectBeforeWrite) {
        if (ValdeLixConfig.environment == Environment2.LOCALDOCK) {
            this.url = url.replaceFirst("localdock", Environment2.LOCALDOCK.host);
            ErrorMapper.logWithValue("localdock URL = ", this.url);
        } else {
            this.url = url;
        }
        this.params = params;
        this.method = GET;
        prefs = ValdelixClickStore.getPreferences(SdkType.SDK_COOKIE);
        this.callback = callback;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.connectBeforeWrite = connectBeforeWrite;
    }

    // set-cookie をパースして、JSON オブジェクトに変換する
    public static JSONObject parseSetCookies(List<String> cookieList) {
        // Each header becomes name -> {name, value, lower-cased attributes}; e.g. "sid=a=b;
        // Path=/; Secure" gives sid -> {name: sid, value: a=b, path: /, secure: ""}. A later
        // header with the same cookie name replaces the earlier one.
        JSONObject jo_cookies = new JSONObject();
        for (int i = 0; i < cookieList.size(); i++) {
            final String setCookie = cookieList.get(i);
            final String[] cookies = setCookie.split(";");
            if (cookies.length > 0) {
                final JSONObject jo_cookie = new JSONObject();
                // The value runs to the end of the first part and may contain '='. "name=" with an
                // empty value is skipped.
                final String[] nameValue = cookies[0].split("=", 2);
                if (nameValue.length > 1 && !nameValue[1].isEmpty()) {
                    final String name = nameValue[0].trim();
                    final String value = nameValue[1].trim();
                    try {
                        jo_cookie.put("name", name);
                        jo_cookie.put("value", value);
                    } catch (JSONException e) {
                        ErrorMapper.logWithValue("set-cookie skip : ", name);
                        continue;
                    }

                    // Attributes are split on every '=' and keep only the piece after the first,
                    // so "k=x=y" stores "x"; a bare flag stores an empty string, and a repeated
                    // attribute keeps its last value.
                    for (int j = 1; j < cookies.length; j++) {
                        final String[] cookieParam = cookies[j].split("=");
                        String k;
                        String v;
                        if (cookieParam.length <= 1) {
                            k = cookieParam[0].trim().toLowerCase();
                            v = "";
                        } else {
                            k = cookieParam[0].trim().toLowerCase();
                            v = cookieParam[1].trim();
                        }
                        try {
                            jo_cookie.put(k, v);
                        } catch (JSONException e) {
                            Logger2.log("set-cookie parameter skip : " + name + ", " + k);
                        }
                    }

                    try {
                        jo_cookies.put(name, jo_cookie);
                    } catch (JSONException e) {
                        ErrorMapper.logWithValue("set-cookie skip (2) : ", name);
                    }
                }
            }
        }
        return jo_cookies;
    }

    // JSON オブジェクト を cookie に変換する
    public static String encodeCookies(JSONObject jsonCookies) {
        // Produces "a=1;b=2;" with a trailing ';' and no spaces, in the JSONObject's key order; an
        // entry without a "value" is left out while the rest still encode, and an empty map yields
        // "".
        final Iterator<String> iterator = jsonCookies.keys();
        final StringBuilder sb = new StringBuilder();

        while (iterator.hasNext()) {
            final String name = iterator.next();
            try {
                final JSONObject cookie = jsonCookies.getJSONObject(name);
                sb.append(String.join("=", name, cookie.getString("value")));
                sb.append(";");
            } catch (JSONException e) {
                ErrorMapper.logWithValue("cookie encode skip : ", name);
            }
        }

        return sb.toString();
    }

    // 保存されている cookie を取得する
    public static String getCookies(final String host) {
        // The newer store wins for a host. The older store is consulted only when the newer one is
        // absent, unreadable or has no entry for that host. Returns "" when neither has the host
        // or the preferences are null.
        final SharedPreferences sharedPreferences = ValdelixClickStore.getPreferences(SdkType.SDK_COOKIE);
        if (sharedPreferences != null) {
            // 現在の形式の cookie
            JSONObject jsonCookies = loadCookiesV2(sharedPreferences);
            if (jsonCookies != null) {
                JSONObject jsonCookie = jsonCookies.optJSONObject(host);
                if (jsonCookie != null) {
                    return encodeCookies(jsonCookie);
                }
            }

            // 過去の cookie
            jsonCookies = loadCookiesV1(sharedPreferences);
            if (jsonCookies != null) {
                JSONObject jsonCookie = jsonCookies.optJSONObject(host);
                if (jsonCookie != null) {
                    return encodeCookies(jsonCookie);
                }
            }
        }

        return "";
    }

    // 過去に使用した cookie を取り出す
    public static synchronized JSONObject loadCookiesV1(SharedPreferences prefs) {
        // The same label is hashed for the preference key and passed to the decrypt call.
        final String cookie0519 = "cookie0519";

        final String cookieKey = AesPrefsCrypto.sha256Hex(cookie0519);
        final String encryptedCookieString = prefs.getString(cookieKey, null);
        String cookieString = null;
        if (encryptedCookieString != null) {
            cookieString = AesPrefsCrypto.decryptAesGcm(cookie0519, encryptedCookieString);
            Logger2.log("CookieString loaded");
        }

        // Null here means either no stored value or a decrypt that returned null; both read as no
        // stored cookies.
        if (cookieString == null) {
            return null;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(cookieString);
        } catch (JSONException e) {
            Logger2.log("stored cookie not found");
            return null;//stored data not found
        }

        // Converts the older layout, host -> array of "name=value" strings, into the newer host ->
        // name -> {name, value} layout so callers see one shape. For example, {"h": ["a=1"]}
        // becomes {"h": {"a": {"name": "a", "value": "1"}}}. A host whose entry is not an array,
        // or whose conversion throws a JSONException, is dropped.
        final JSONObject jsonCookies = new JSONObject();
        final Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            final String host = iterator.next();
            final JSONArray cookieArray;
            try {
                cookieArray = jsonObject.getJSONArray(host);
            } catch (JSONException e) {
                Logger2.log("host cookie data not found : " + host);
                continue;
            }

            try {
                final JSONObject jsonCookie = new JSONObject();
                for (int i = 0; i < cookieArray.length(); i++) {
                    final String cookie = cookieArray.getString(i);
                    // The limit of 2 keeps any '=' that appears inside the value.
                    final String[] nameValue = cookie.split("=", 2);
                    final JSONObject jsonValue = new JSONObject();
                    final String name = nameValue[0].trim();
                    final String value = nameValue[1].trim();

                    jsonValue.put("name", name);
                    jsonValue.put("value", value);
                    jsonCookie.put(name, jsonValue);
                }

                jsonCookies.put(host, jsonCookie);
            } catch (JSONException e) {
                Logger2.log("failed to make host cookie data from stored data : " + host);
            }
        }

        return jsonCookies;
    }

    // SharedPreferencesから値を読み出す
    public static synchronized JSONObject loadCookiesV2(SharedPreferences prefs) {
        // The stored layout is already host -> cookie name -> attribute object, so it is returned
        // as parsed; the result is null for no value, a failed decrypt or bad JSON.
        final String cookie06282023 = "cookie06282023";
        final String cookieKey = AesPrefsCrypto.sha256Hex(cookie06282023);
        final String encryptedCookieString = prefs.getString(cookieKey, null);
        String cookieString = null;
        if (encryptedCookieString != null) {
            cookieString = AesPrefsCrypto.decryptAesGcm(cookie06282023, encryptedCookieString);
            Logger2.log("CookieStringV2 loaded");
        }

        if (cookieString == null) {
            return null;
        }

        try {
            return new JSONObject(cookieString);
        } catch (JSONException e) {
            Logger2.log("stored cookie v2 not found");
            return null;//stored data not found
        }
    }

    // cookie をマージする
    public static JSONObject mergeCookies(JSONObject originalCookies, JSONObject newCookies) {
        // Works on a copy made through a toString round trip, so originalCookies is not changed.
        // Each key of newCookies replaces the same key in the copy wholesale, dropping its old
        // attributes. If the copy cannot be made, the original is returned without the new
        // entries.
        final Iterator<String> keys = newCookies.keys();
        final JSONObject mergedObject;
        try {
            mergedObject = new JSONObject(originalCookies.toString());
        } catch (JSONException e) {
            Logger2.log("failed to merge cookie");
            return originalCookies;
        }

        while (keys.hasNext()) {
            final String host = keys.next();
            try {
                mergedObject.put(host, newCookies.getJSONObject(host));
            } catch (JSONException e) {
                ErrorMapper.logWithValue("cookie merge skip : ", host);
            }
        }
        return mergedObject;
    }

    // 新しく取得した cookie を保存する
    public static synchronized void storeCookiesV2(SharedPreferences prefs, JSONObject jsonObject) {
        // Rewrites the whole map under one key; apply() updates the in-memory preferences at once
        // and writes to disk asynchronously, so a later load in this process already sees it.
        final SharedPreferences.Editor editor = prefs.edit();
        Logger2.log("storeJsonDataV2");

        final String cookie06282023 = "cookie06282023";
        final String cookieKey = AesPrefsCrypto.sha256Hex(cookie06282023);
        final String encryptedCookieString = AesPrefsCrypto.encryptAesGcm(cookie06282023, jsonObject.toString());//  暗号化
        editor.putString(cookieKey, encryptedCookieString);
        editor.apply();
    }

    // リクエストに cookie を設定する
    public final synchronized void applyCookies(final String host) {
        final String cookie = getCookies(host);

        // No Cookie header is added when nothing is stored for the host.
        if (!TextUtils.isEmpty(cookie)) {
            connection.setRequestProperty("Cookie", cookie);
        }
    }

    // response から cookie を取得して保存する
    public final synchronized void storeResponseCookies() {
        // Reads the header map's "Set-Cookie" entry; with no such entry the jar is left untouched.
        final List<String> cookies = connection.getHeaderFields().get("Set-Cookie");
        if (cookies == null) {
            return;
        }

        final String host = connection.getURL().getHost();
        JSONObject jsonCookie = parseSetCookies(cookies);
        // Falling back to the older store means the first save after it is read copies every older
        // host into the newer store, since storeCookiesV2 writes the whole map.
        JSONObject jsonCookies = loadCookiesV2(prefs);
        if (jsonCookies == null) {
            jsonCookies = loadCookiesV1(prefs);
        }

        try {
            if (jsonCookies == null) {
                jsonCookies = new JSONObject();
            } else {
                // Cookies already held for this host are kept unless the response sets one with
                // the same name, which replaces it.
                final JSONObject existCookie = jsonCookies.optJSONObject(host);
                if (existCookie != null) {
                    jsonCookie = mergeCookies(existCookie, jsonCookie);
                }
            }

            jsonCookies.put(host, jsonCookie);
            storeCookiesV2(prefs, jsonCookies);
        } catch (JSONException e) {
            Logger2.log("failed to store Json data: " + host);
        }
    }

    @Override
    public final void run() {
        final HandlerBaseAdapter callback = this.callback;
        OutputStream out = null;
        InputStream in = null;
        ByteArrayOutputStream baos = null;
        byte[] data;
        try {
            final URL url = new URL(this.url);
            // The secure flag selects the explicit default SSL socket factory below, and the cast
            // to HttpsURLConnection relies on the URL being https.
            secure = "https".equals(url.getProtocol());
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
            connection.setDoInput(true);
            if (secure) {
                SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
            } else {
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
            }
            // Raw path: it connects before writing and neither sends nor stores cookies.
            if (connectBeforeWrite) {
                connection.connect();
                if (method == POST) {
                    StringBuilder sb = QueryBuilder.build("", false, params, false);
                    out = connection.getOutputStream();
                    out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // throws and reaches the failure message with the status message in its text.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("request url : " + connection.getURL().toString() + " response message : " + connection.getResponseMessage());
                }
                // Copies the body in 1024-byte chunks until read returns -1; the bytes are passed
                // on undecoded.
                data = new byte[1024];
                in = connection.getInputStream();
                baos = new ByteArrayOutputStream();
                int n;
                while ((n = in.read(data)) > 0) {
                    baos.write(data, 0, n);
                }
                // 2: raw response bytes
                callback.dispatchMessage(callback.obtainMessage(2, baos.toByteArray()));
            } else {
                // This must come before getOutputStream or connect, because request headers can no
                // longer be set once the connection is open.
                applyCookies(connection.getURL().getHost()); // cookie を設定する

                if (method == POST) {
                    // The form body is built from params and written as UTF-8; getOutputStream
                    // opens the connection implicitly, so the connect() below is ignored for POST.
                    StringBuilder sb = QueryBuilder.build("", false, params, false);
                    Logger2.log("################## par: " + sb);
                    out = connection.getOutputStream();
                    out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("request url : " + connection.getURL().toString() + " response message : " + connection.getResponseMessage());
                }
                in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine strips line terminators, so a multi-line body reaches the callback
                // joined without newlines, e.g. "a\nb" arrives as "ab".
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                String text = sb.toString();
                Logger2.log("##################" + text);

                // Cookies are saved only after a 200 with a fully read body, and before the
                // callback runs, so any request the callback starts already sends them.
                storeResponseCookies(); // set-cookie を取り込んで保存する
                callback.postText(text);
            }
        } catch (Exception e) {
            // Every exception, including the non-200 case, becomes message code 1 carrying
            // {exception, null}.
            Logger2.logError(e);
            callback.dispatchMessage(callback.obtainMessage(1, new Object[]{e, null}));
        } finally {
            // disconnect runs before the streams are closed, and a failure while closing is only
            // logged.
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }

}
