/*
 * Static logging helpers that all use one tag: log and debug both write at debug level, and every
 * error helper goes through error, which adds the stack trace when given a Throwable.
 */
package logging;

import android.util.Log;

/**
 * The recommend SDK's log, written to the Android log under the tag "Valdelix".
 */
public final class Logger2 {
    private static final String TAG = "Valdelix";

    private Logger2() {
    }

    public static void debug(String message) {
        // String.valueOf writes a null message as the text null instead of handing null to Log.
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(int level, String where, String message) {
        // level is an android.util.Log priority such as Log.WARN.
        Log.println(level, TAG, where + ": " + message);
    }

    public static void error(Object error) {
        if (error instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) error).getMessage()), (Throwable) error);
        } else {
            Log.e(TAG, String.valueOf(error));
        }
    }

    public static void logError(Throwable error) {
        error(error);
    }

    public static void logException(Throwable error) {
        error(error);
    }
}
