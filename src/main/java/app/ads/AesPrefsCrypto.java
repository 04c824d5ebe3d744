/*
 * Encrypts and decrypts short preference values with AES, and migrates the stored preferences when
 * the class loads. The static block reads a user ID kept in the format decryptAesEcb understands,
 * wipes the main store, and re-encrypts that ID with encryptAesGcm under a key name from
 * sha256Hex. It then records version "2" so later loads skip the work. Keys are cut or padded to
 * 16 bytes by padKey, and binary values travel as uppercase hex through bytesToHex and hexToBytes.
 */
package app.ads;

import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.valdelix.ValdelixClickStore;
import app.valdelix.web.SdkType;
import logging.Logger2;

public abstract class AesPrefsCrypto {
    // Migrates stored values to the GCM format and marks the preferences as version "2"
    static {
        // When no preferences are returned, nothing is migrated and the version marker is not
        // written, so the migration is attempted again in a later process.
        SharedPreferences preferences = ValdelixClickStore.getPreferences(SdkType.SDK_VALDELIX);
        if (preferences != null) {
            String version = preferences.getString("49DBDDA1F6D2617B78C7F70DEF494BF6", null);
            if (!"2".equals(version)) {
                String storedValue;
                String userId;
                if ("2".equals(version)) {
                    storedValue = preferences.getString(sha256Hex("userid0519"), null);
                    userId = storedValue != null ? decryptAesGcm("userid0519", storedValue) : null;
                } else {
                    storedValue = preferences.getString("876293D0801C6FF99A4FC4A4F4C885CD", null);
                    userId = storedValue != null ? decryptAesEcb("userid0519", storedValue) : null;
                }
                // clear() drops every other key in this store, so only the re-encrypted ID and the
                // version marker survive the commit.
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                if (userId != null) {
                    String encrypted = encryptAesGcm("userid0519", userId);
                    editor.putString(sha256Hex("userid0519"), encrypted);
                    Logger2.debug("####### encryption changed: " + storedValue + " ==> " + encrypted);
                }
                editor.putString("49DBDDA1F6D2617B78C7F70DEF494BF6", "2");
                editor.commit();
                // The analysis store is wiped too. Only AnFirstBoot is kept, under its own name,
                // re-encrypted as "1" with sha256Hex of that name as the key text.
                SharedPreferences analysisPrefs = ValdelixClickStore.getPreferences(SdkType.SDK_ANALYSIS);
                if (analysisPrefs != null) {
                    String firstBoot = analysisPrefs.getString("AnFirstBoot", null);
                    SharedPreferences.Editor analysisEditor = analysisPrefs.edit();
                    analysisEditor.clear();
                    if (firstBoot != null) {
                        analysisEditor.putString("AnFirstBoot", encryptAesGcm(sha256Hex("AnFirstBoot"), "1"));
                    }
                    analysisEditor.commit();
                }
                // Reward and recommend stores are emptied only when a user ID was recovered.
                // requireNonNull makes a missing store throw from this static block, which
                // surfaces as ExceptionInInitializerError on first use of the class.
                if (userId != null) {
                    SharedPreferences rewardPrefs = ValdelixClickStore.getPreferences(SdkType.SDK_REWARD);
                    Objects.requireNonNull(rewardPrefs);
                    rewardPrefs.edit().clear().commit();
                    SharedPreferences recommendPrefs = ValdelixClickStore.getPreferences(SdkType.SDK_RECOMMEND);
                    Objects.requireNonNull(recommendPrefs);
                    recommendPrefs.edit().clear().commit();
                }
            }
        } else {
            Logger2.debug("####### Context is null.");
        }
    }

    /**
     * Returns "IVHEX-CIPHERHEX", with the IV generated by the cipher at init and the GCM tag
     * included in the ciphertext bytes. A new IV per call means equal inputs give different
     * outputs. Null plain text is encrypted as "", and any failure returns null.
     */
    public static String encryptAesGcm(String key, String plain) {
        try {
            String safePlain = (plain == null) ? "" : plain;

            byte[] keyBytes = padKey(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypted = cipher.doFinal(safePlain.getBytes(StandardCharsets.UTF_8));

            String ivHex = bytesToHex(cipher.getIV());
            String ctHex = bytesToHex(encrypted);
            return ivHex + "-" + ctHex;

        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }

    /**
     * Decrypts hex cipher text in the older ECB format that the migration reads; a wrong key, bad
     * padding or malformed hex all end in null.
     */
    public static String decryptAesEcb(String key, String cipherText) {
        try {
            byte[] keyBytes = padKey(key.getBytes(StandardCharsets.UTF_8));

            byte[] cipherBytes = hexToBytes(cipherText);

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] plainBytes = cipher.doFinal(cipherBytes);

            return new String(plainBytes);

        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }

    /**
     * Expects the encryptAesGcm format. Hex never contains '-', so the split yields the IV and
     * then the ciphertext. A missing '-' or a failed tag check throws inside the try and yields
     * null.
     */
    public static String decryptAesGcm(String key, String combined) {
        try {
            String[] parts = combined.split("-");
            byte[] keyBytes = padKey(key.getBytes(StandardCharsets.UTF_8));

            byte[] ivBytes = hexToBytes(parts[0]);
            byte[] cipherBytes = hexToBytes(parts[1]);

            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            byte[] plainBytes = cipher.doFinal(cipherBytes);

            return new String(plainBytes);

        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }

    // Takes the first 16 bytes, padding with '0' when shorter
    public static byte[] padKey(byte[] raw) {
        byte[] keyBytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Example: "userid0519" is 10 bytes, so positions 10 to 15 become '0', giving
            // "userid0519000000"; a 64-character hash keeps only its first 16 characters.
            keyBytes[i] = (raw.length < i + 1) ? (byte) '0' : raw[i];
        }
        return keyBytes;
    }

    /**
     * Returns 64 uppercase hex characters, used here both as preference key names and as key text
     * for padKey.
     */
    public static String sha256Hex(String password) {
        try {
            return bytesToHex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }

    public static byte[] hexToBytes(String hex) {
        // An odd length drops the last character. Pairs above 7F wrap to negative bytes, so "FF"
        // becomes -1, and a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte[] byteArray) {
        if (byteArray == null) return "";
        StringBuffer hexString = new StringBuffer(byteArray.length * 2);
        for (byte b : byteArray) {
            // Masking after the shift removes sign extension, so byte -1 gives 'F' then 'F', and
            // each byte always yields two uppercase characters.
            hexString.append("0123456789ABCDEF".charAt((b >> 4) & 0x0F));
            hexString.append("0123456789ABCDEF".charAt(b & 0x0F));
        }
        return hexString.toString();
    }
}
