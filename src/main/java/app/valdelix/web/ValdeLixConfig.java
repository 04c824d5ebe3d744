/*
 * Holds the SDK's process-wide settings in static fields and lazily loads two stored values: the
 * user id and an opt-out flag. Both are read from the SDK_VALDELIX preferences, where each value
 * is encrypted under a SHA-256-hashed key. getUserId loads and decrypts the user id when it is
 * first needed and returns an empty string while the user is opted out. isOptedOut caches a
 * three-state result in optOutState and reads preferences again on each call until a stored "true"
 * or "false" is found.
 */
package app.valdelix.web;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import app.ads.AesPrefsCrypto;
import app.valdelix.ValdelixClickStore;

public abstract class ValdeLixConfig {
    public static String appId = null;
    public static String clientId = "";
    public static String clientSecret = "";
    /**
     * SANDBOX is the default until other code sets an environment.
     */
    public static Environment2 environment = Environment2.SANDBOX;
    public static Context appContext = null;
    public static final int connectTimeoutMs = 6000;
    /**
     * The read timeout equals the connect timeout, 6000 ms.
     */
    public static final int readTimeoutMs = connectTimeoutMs;

    public static String adLocation = null;

    public static String userId = null;
    public static final HashMap<SdkType, Boolean> sessionStartedBySdk = new HashMap<>();

    public static String getUserId() {
        if (userId == null) {
            // The per-SDK session map is cleared only while userId is still unloaded.
            sessionStartedBySdk.clear();


            // Without an app context the method returns null and userId stays null, so the next
            // call tries again and clears the session map again.
            if (appContext == null) return null;
            SharedPreferences pref = ValdelixClickStore.getPreferences(SdkType.SDK_VALDELIX);
            if (pref != null) {
                String key0519 = AesPrefsCrypto.sha256Hex("userid0519");
                String value0519 = pref.getString(key0519, null);
                if (value0519 != null) {
                    // The decryption key is the plain name whose hash formed the preference key.
                    userId = AesPrefsCrypto.decryptAesGcm("userid0519", value0519);
                }
            }
        }

        // The opt-out check runs after loading, so even a cached id is hidden as "" while the user
        // is opted out.
        if (isOptedOut()) return "";

        return userId;
    }

    public static boolean initialized = false;
    public static boolean debugMode = false;
    /**
     * 0 means not yet known, 1 means opted out, and -1 means not opted out.
     */
    public static int optOutState = 0;

    public static boolean isOptedOut() {
        // Preferences are read only while the state is 0. A missing value, or one other than
        // "true" or "false", leaves it at 0, so the next call reads them again.
        if (optOutState == 0) {
            SharedPreferences pref = ValdelixClickStore.getPreferences(SdkType.SDK_VALDELIX);
            if (pref != null) {
                String keyApp = AesPrefsCrypto.sha256Hex("forceOptOutInApp" + "20250404");
                String valueKey = pref.getString(keyApp, null);
                String value = null;
                if (valueKey != null) {
                    value = AesPrefsCrypto.decryptAesGcm("forceOptOutInApp" + "20250404", valueKey);
                }
                if (value != null) {
                    if (value.equals("true")) {
                        optOutState = 1;
                    } else if (value.equals("false")) {
                        optOutState = -1;
                    }
                }
            }
        }

        // This is the same as optOutState > 0, so only a stored "true" counts as opted out.
        return optOutState != 0 && optOutState > 0;
    }

    public static void setSessionStarted(SdkType sdkType, boolean started) {
        // Entries written here are cleared whenever getUserId runs while the user id is still
        // unloaded.
        sessionStartedBySdk.put(sdkType, started);
    }

    public static HashMap adCache = null;

    public static String appKey = null;
    // Set when the udid comes from the advertising id.
    public static boolean useUaa = false;

    public static HashMap<String, String> commonParams = null;
}
