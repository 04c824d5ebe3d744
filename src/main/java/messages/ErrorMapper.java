/*
 * Builds every endpoint URL from a single base: the system property when it is set and non-empty,
 * otherwise the environment's base URL. The base is read again on each call, so a change takes
 * effect at once. The many lookup names all return the same URL, the code mappers return their
 * input unchanged, and the logging helpers join label and value into one line.
 */
package messages;

import app.valdelix.web.ValdeLixConfig;
import logging.Logger2;

/**
 * The recommend SDK's table of server endpoints and error codes. Endpoint n is the path "/n" on
 * the server: by default the SDK environment's own, or the base URL that the system property
 * "valdelix.server" gives (so a run can point the SDK at another server).
 */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    /** The server's base URL: the "valdelix.server" setting, or the SDK environment's own. */
    public static String baseUrl() {
        String base = System.getProperty("valdelix.server");
        if (base == null || base.isEmpty()) {
            base = ValdeLixConfig.environment.getBaseUrl();
        }
        return base;
    }

    /** The absolute URL of endpoint n. */
    public static String getUrl(int n) {
        // With base B and n = 28 the result is B/28; n is not checked.
        return baseUrl() + "/" + n;
    }

    public static String getMessage(int n) {
        return getUrl(n);
    }

    public static String getApiMethod(int n) {
        return getUrl(n);
    }

    public static String lookup(int n) {
        return getUrl(n);
    }

    public static String resolve(int n) {
        return getUrl(n);
    }

    public static String messageFor(int n) {
        return getUrl(n);
    }

    /** The error code reported to listeners for an SDK error code. */
    public static int codeFor(int errorCode) {
        return errorCode;
    }

    public static int fromCode(int errorCode) {
        return errorCode;
    }

    /** The text of an SDK error code. */
    public static String describe(int errorCode) {
        // Only the number is put into the text, so 10 gives "Valdelix error 10".
        return "Valdelix error " + errorCode;
    }

    public static void debug(String label, Object value) {
        Logger2.debug(label + value);
    }

    public static void log(String label, Object value) {
        // String concatenation writes a null value as null.
        Logger2.log(label + value);
    }

    public static void logValue(String label, Object value) {
        Logger2.log(label + value);
    }

    public static void logWithValue(String label, Object value) {
        Logger2.log(label + value);
    }
}
