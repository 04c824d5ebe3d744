/*
 * Produces parameter maps and URLs with form-encoded queries. build(boolean) collects the
 * platform, the OS version, the package when the SDK has a context, and with extended also the
 * model and default locale. build(String, ...) appends the entries of any map, with each key and
 * value URL-encoded as UTF-8.
 */
package query;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.valdelix.web.ValdeLixConfig;

/**
 * Form encoding of request parameters, and the device parameters every request carries.
 */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    /**
     * The parameters sent with every request: the platform and the app; the extended set adds
     * the device and its locale.
     */
    public static HashMap<String, String> build(boolean extended) {
        HashMap<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        if (ValdeLixConfig.appContext != null) {
            params.put("package", ValdeLixConfig.appContext.getPackageName());
        }
        if (extended) {
            params.put("model", Build.MODEL);
            params.put("locale", java.util.Locale.getDefault().toString());
        }
        return params;
    }

    /**
     * Appends params to url, form-encoded; with query set they follow a "?" (or "&amp;" when the url
     * already has a query).
     */
    public static StringBuilder build(String url, boolean secure, Map params, boolean query) {
        // Example: url a?x=1 with query true and params {k: "v w"} gives a?x=1&k=v+w; with query
        // false the first pair follows url with no separator.
        StringBuilder builder = new StringBuilder(url);
        boolean first = true;
        // The pair order follows the map's iteration order, which HashMap leaves unspecified; an
        // empty map returns url unchanged.
        for (Object key : params.keySet()) {
            if (first) {
                if (query) {
                    builder.append(url.contains("?") ? '&' : '?');
                }
                first = false;
            } else {
                builder.append('&');
            }
            // A null value is written as the text null through String.valueOf.
            builder.append(encode(String.valueOf(key))).append('=').append(encode(String.valueOf(params.get(key))));
        }
        return builder;
    }

    public static StringBuilder buildQuery(String url, boolean secure, Map params, boolean query) {
        return build(url, secure, params, query);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
