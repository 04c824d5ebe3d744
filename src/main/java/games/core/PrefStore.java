/*
 * Wraps an ad controller's SharedPreferences, kept in an Object field and used only while it is
 * set, beside sparse arrays that map each ad model to a status int and an expiry Date.
 */
package games.core;

import android.content.SharedPreferences;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Date;

/**
 * An ad controller's store: its preferences, and the cached status of each ad model with the
 * time the cached value expires.
 */
public final class PrefStore {
    public Object preferences;
    public final Object cachedValues = new SparseIntArray();
    public final Object expireDates = new SparseArray<Date>();

    /** The stored value, or null when there is none or no preferences yet. */
    public String getString(String key) {
        return preferences == null ? null : ((SharedPreferences) preferences).getString(key, null);
    }

    public void putString(String key, String value) {
        // commit writes synchronously; while preferences is null, the value is silently dropped.
        if (preferences != null) {
            ((SharedPreferences) preferences).edit().putString(key, value).commit();
        }
    }
}
