/*
 * Process-wide key-value cache in which each key has an expiry in epoch seconds. get drops an
 * entry whose expiry has passed and returns null for it. put takes a time-to-live in seconds, and
 * putArray fixes it at 600.
 */
package app.valdelix.web;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;

public abstract class ResponseCache {
    public static final HashMap<String, Object> values = new HashMap<>();
    public static final HashMap<String, Long>   expiries = new HashMap<>();

    public static Object get(String key) {
        Long expiry = expiries.get(key);
        // A key with no expiry counts as absent even if a value is stored under it.
        if (expiry == null) return null;
        long now = Calendar.getInstance().getTimeInMillis() / 1000;
        // The comparison is strict. An entry stored at second 1000 with a TTL of 600 is still
        // served at second 1600 and is removed at 1601.
        if (expiry < now) {
            expiries.remove(key);
            values.remove(key);
            return null;
        }
        return values.get(key);
    }

    public static void put(String key, Object value, long ttl /* seconds */) {
        values.put(key, value);
        Long expiry = Calendar.getInstance().getTimeInMillis() / 1000 + ttl;
        expiries.put(key, expiry);
    }

    public static void putArray(String key, JSONArray value) {
        values.put(key, value);
        Long expiry = Calendar.getInstance().getTimeInMillis() / 1000 + 600 /* 10min */;
        expiries.put(key, expiry);
    }
}
