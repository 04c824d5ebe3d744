package app.valdelix

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.text.TextUtils
import app.ads.AesPrefsCrypto
import app.valdelix.web.ValdeLixConfig
import app.valdelix.web.ListenerContainer
import app.valdelix.web.SdkType
import callback.Callback
import com.google.android.gms.internal.measurement.SdkError
import logging.Logger2
import messages.ErrorMapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Per-SDK preferences, the initialization check and the stored click ids of the recommend SDK.
 */
abstract class ValdelixClickStore {
    /**
     * Click-id state is held in these two process-wide fields, so loadClickIds, registerClickId
     * and saveClickIds all read and change the same object and its timestamp.
     */
    companion object {
        /**
         * This name is the input to the preference key and to encryption and decryption, so load
         * and save must both use it unchanged for stored data to be read back.
         */
        private const val PREFERENCE_SHA256_NAME: String = "valdelix_click_ids.json"

        @JvmField
        var clickIdData: JSONObject? = null

        /**
         * Set after each successful load and each save; loadClickIds measures its five-minute
         * reuse window from this value.
         */
        @JvmField
        var lastSaveMillis: Long = 0

        // ================================================================ //
        //  Preferences UTIL                                                //
        // ================================================================ //
        @JvmStatic
        fun getPreferences(sdkType: SdkType): SharedPreferences? {
            // Until ValdeLixConfig.appContext is set, this returns null, which makes every read
            // return null and every write or remove do nothing.
            val context = ValdeLixConfig.appContext ?: return null
            // Each SdkType gets its own private preferences file, named by its packageName.
            return context.getSharedPreferences(sdkType.packageName, Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun getPreference(sdkType: SdkType?, key: String): String? {
            // A null sdkType falls back to SDK_VALDELIX preferences.
            val sp = if (sdkType != null) {
                getPreferences(sdkType)
            } else {
                getPreferences(SdkType.SDK_VALDELIX)
            } ?: return null
            return sp.getString(key, null)
        }

        @JvmStatic
        fun savePreference(sdkType: SdkType?, key: String, value: String?) {
            val sp = if (sdkType != null) {
                getPreferences(sdkType)
            } else {
                getPreferences(SdkType.SDK_VALDELIX)
            } ?: return
            // commit writes synchronously, and its boolean result is ignored, so a failed write is
            // not reported to the caller.
            val editor = sp.edit() ?: return
            Logger2.log("########## ShaPref Finish. ##########")
            editor.putString(key, value)
            editor.commit()
        }

        @JvmStatic
        fun removePreference(key: String) {
            // This only ever removes from SDK_VALDELIX preferences.
            val sp = getPreferences(SdkType.SDK_VALDELIX) ?: return
            val editor = sp.edit() ?: return
            editor.remove(key)
            editor.commit()
        }

        // ================================================================ //
        //  FUNC                                                            //
        // ================================================================ //

        @JvmStatic
        fun ensureInitialized(callback: Callback?): Boolean {
            // A newly built container is passed instead of null, so a failure here also goes
            // through the listener branch of checkInitialized.
            return checkInitialized(callback, ListenerContainer(null, null, null))
        }

        @JvmStatic
        fun checkInitialized(callback: Callback?, listenerContainer: ListenerContainer?): Boolean {
            if (ValdeLixConfig.initialized) {
                return true
            }
            // When not initialized, the same message is sent to both the callback and the listener
            // container, and the caller gets false, so it can stop its own work.
            val msg = "Need to initialize."
            if (callback != null) {
                callback.onError(SdkError(msg, 3))
            }
            if (listenerContainer != null) {
                listenerContainer.notifyError(1010, msg, SdkError(msg, 3))
            }
            return false
        }

        @JvmStatic
        fun isPackageInstalled(packageName: String?): Boolean {
            if (packageName == null) {
                return false
            }
            // A missing package makes getPackageInfo throw, and a null appContext throws at the
            // !!; both are caught and give false.
            return try {
                ValdeLixConfig.appContext!!.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                )
                true
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun registerClickId(clickId: String?, appliId: String?, packageName: String?) {
            Logger2.log("[ValdelixClickId] registItem")
            // Only packages that are named and not yet installed are recorded, so a click for an
            // app that is already present leaves the stored data unchanged.
            if (TextUtils.isEmpty(packageName) || isPackageInstalled(packageName)) {
                return
            }

            // Reload first so the lookup below works on current data; if loading fails,
            // clickIdData is null and the next line starts from an empty object, which the save at
            // the end then writes over any unreadable stored value.
            loadClickIds()

            Logger2.log("[ValdelixClickId] regist start")
            val root = clickIdData ?: JSONObject().also { clickIdData = it }

            val at = System.currentTimeMillis()
            // The formatter is used only for the log lines; created_at is stored as raw epoch
            // milliseconds.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.JAPAN)

            val list = root.optJSONArray("data") ?: JSONArray()
            var added = false
            val size = list.length()
            // Entries are matched by appli_id, and only the first match is updated in place, so
            // each registration keeps at most one updated row per appli_id.
            for (i in 0 until size) {
                val json = list.optJSONObject(i)
                val filedAppliId = json.optString("appli_id")
                try {
                    if (appliId == filedAppliId) {
                        json.put("click_id", clickId)
                        json.put("package_name", packageName)
                        json.put("created_at", at)
                        list.put(i, json)
                        root.put("data", list)
                        added = true
                        Logger2.log("[ValdelixClickId] replace : appli_id = $appliId, click_id = $clickId, package_name = $packageName, created_at = ${sdf.format(at)}")
                        break
                    }
                } catch (e: JSONException) {
                    // A JSONException returns before saveClickIds, so nothing is written to
                    // preferences on this call.
                    return
                }
            }

            // With no matching appli_id, a new entry with all four fields is appended to the end
            // of the data array.
            if (!added) {
                try {
                    val json = JSONObject()
                    json.put("click_id", clickId)
                    json.put("appli_id", appliId)
                    json.put("package_name", packageName)
                    json.put("created_at", at)
                    list.put(json)
                    root.put("data", list)

                    Logger2.log("[ValdelixClickId] new : appli_id = $appliId, click_id = $clickId, package_name = $packageName, created_at = ${sdf.format(at)}")
                } catch (e: JSONException) {
                    return
                }
            }

            saveClickIds()
        }

        @JvmStatic
        fun loadClickIds() {
            Logger2.log("[ValdelixClickId] load")
            if (clickIdData != null) {
                val now = System.currentTimeMillis()
                // Data loaded or saved within the last five minutes is reused
                if ((lastSaveMillis + 300000L) > now) {
                    Logger2.log("[ValdelixClickId] not need to update common data")
                    return
                }
            }
            // The null sdkType makes this read from SDK_VALDELIX preferences, which is also where
            // saveClickIds writes.
            val pref = getPreference(null, AesPrefsCrypto.sha256Hex(PREFERENCE_SHA256_NAME))
                ?: run {
                    clickIdData = null
                    return
                }
            // Any failure from here on, whether a missing value, a null decrypt result or
            // unparsable JSON, sets clickIdData to null instead of keeping stale data.
            var json = AesPrefsCrypto.decryptAesGcm(PREFERENCE_SHA256_NAME, pref)
            json.let {
                if (it == null) {
                    clickIdData = null
                    return
                }
                try {
                    clickIdData = JSONObject(it)
                    lastSaveMillis = System.currentTimeMillis()
                    Logger2.log("[ValdelixClickId] load finish = $it")
                } catch (exception: Exception) {
                    clickIdData = null
                    return
                }
            }
        }

        @JvmStatic
        fun saveClickIds() {
            // Nothing is written when nothing is loaded or registered, so an empty store is never
            // saved over stored data.
            if (clickIdData == null) return
            Logger2.log("[ValdelixClickId] save")
            val json = clickIdData.toString()
            val encrypted = AesPrefsCrypto.encryptAesGcm(PREFERENCE_SHA256_NAME, json)
            savePreference(null, AesPrefsCrypto.sha256Hex(PREFERENCE_SHA256_NAME), encrypted)
            // Saving also restarts the reuse window, so a loadClickIds call right after a save
            // keeps the in-memory object.
            lastSaveMillis = System.currentTimeMillis()
            ErrorMapper.log("[ValdelixClickId] save finish = ", json)
        }

        @JvmStatic
        fun todayDateString(): String {
            // The date uses the device's default time zone, and Locale.US keeps the digits ASCII.
            return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
        }
    }
}
