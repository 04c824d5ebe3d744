/*
 * Builds the parameter maps used by the login and session requests, and starts a session through a
 * chain of callbacks queued on one shared watchdog queue. buildParams collects udid, user_id and
 * rturl, adds a SHA-256 signature for the reward type, then merges in ValdeLixConfig.adCache.
 * LoginTask reads and writes the static loginRunning flag and refuses to run while it is set.
 */
package app.http;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.SdkType;
import app.valdelix.web.WatchdogThread;

import app.ads.AesPrefsCrypto;
import app.ads.AdvertisingIdHolder;

import app.measurement.MulticastFlagProvider;

import app.reward.MultiCallback;

import valdelix.ThreadTask;

import callback.Callback;

import ads.util.SwitchComparator;

import logging.Logger2;

public final class SessionManager {
    /**
     * The flag is shared by every instance and SDK type. It is false by default, so the first
     * LoginTask can run.
     */
    public static boolean loginRunning;
    /**
     * This one static queue is passed to WatchdogThread.startWatchdog by every startSession call.
     */
    public static final MulticastFlagProvider taskQueue = new MulticastFlagProvider(18);

    public final SdkType type;

    public SessionManager(SdkType sdkType) {
        this.type = sdkType;
    }

    public static HashMap<String, String> buildParams(SdkType sdkType, String adLocation, String userId, String rturl) {
        HashMap<String, String> params = new HashMap<String, String>();

        // Reward always sends udid. Other types send it only when tracking is not limited and
        // ValdeLixConfig.adLocation is non-empty; this checks the config field, not the
        // adLocation argument.
        if (sdkType == SdkType.SDK_REWARD || !AdvertisingIdHolder.isAdTrackingLimited() && !TextUtils.isEmpty(ValdeLixConfig.adLocation)) {
            params.put("udid", adLocation);
        }
        if (userId != null) {
            params.put("user_id", userId);
        }
        if (rturl != null) {
            params.put("rturl", rturl);
        }

        // Reward: salt-based signature over the submitted params (ROT13 + sorted).
        if (sdkType == SdkType.SDK_REWARD) {
            // The signature input comes from the entries of ValdeLixConfig.adCache, not from
            // params. The entries are sorted with SwitchComparator(3) before joining, so the
            // string follows that comparator's order rather than the map's.
            List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(ValdeLixConfig.adCache.entrySet());
            String salt = AesPrefsCrypto.decryptAesEcb("lsk00519", "0A78FEBE1D4E2EDF006DD13EADF4E5052306C6D11F50FA815040F54252CA4CCEE3FB92110D83A55B6D5FCBEFC7D9F34826ADF7EDD2C92DF1555FB615A7F6BF2DD445AB6497C9913F204AACE3605F710C8F0E8A9BE855557ECEA4C30501B4756E4F84A97756FD1A414457D0D09DBF6449C630DBD689A366864574EC33234CF8B107FCA2A57A379C3A4AD683544050E35A");
            Collections.sort(entries, new SwitchComparator(3));

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : entries) {
                // Each entry appends key=value&, so {a=1, b=2} in that order gives a=1&b=2&, with
                // the trailing ampersand left in front of the salt.
                sb.append(e.getKey()).append("=").append(e.getValue()).append("&");
            }

            StringBuilder asciiSalt = new StringBuilder();
            for (int i = 0; i < salt.length(); i++) {
                char c = salt.charAt(i);
                // Letters are rotated by 13 within their case, so a becomes n and N becomes A.
                // Digits and other characters pass through unchanged.
                if ((c >= 'a' && c <= 'm') || (c >= 'A' && c <= 'M')) {
                    c += 13;
                } else if ((c >= 'n' && c <= 'z') || (c >= 'N' && c <= 'Z')) {
                    c -= 13;
                }
                asciiSalt.append(c);
            }
            sb.append(asciiSalt.toString());

            byte[] digest = null;
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                byte[] input = sb.toString().getBytes(StandardCharsets.UTF_8);
                md.update(input);
                digest = md.digest();
            } catch (Exception e) {}

            String hex = null;
            if (digest != null) {
                StringBuilder hexSb = new StringBuilder();
                for (byte b : digest) {
                    int unsigned = b & 0xFF;
                    // Each byte is padded to two lowercase hex digits, so 0x0A gives 0a and -1
                    // gives ff, and 32 bytes yield 64 characters.
                    if (unsigned < 0x10) hexSb.append("0");
                    hexSb.append(Integer.toHexString(unsigned));
                }
                hex = hexSb.toString();
            }
            params.put("signature", hex);
        }

        // adCache is merged last, so any adCache key equal to udid, user_id, rturl or signature
        // replaces the value set above.
        params.putAll(ValdeLixConfig.adCache);
        return params;
    }

    public final void startSession(Callback callback) {
        Logger2.debug("########## startSession called. ##########");
        // Step 0 records whether a session is started for this type, then passes the result on to
        // callback.
        StepCallback stepCallback = new StepCallback(this, callback, 0);
        MultiCallback mc = new MultiCallback(this, callback, stepCallback, 2);
        ThreadTask threadTask = new ThreadTask(this, mc, callback, 3);
        // The callbacks are nested innermost first, and only the outermost ThreadTask is put on
        // taskQueue.
        WatchdogThread.startWatchdog(taskQueue, threadTask);
    }
}
