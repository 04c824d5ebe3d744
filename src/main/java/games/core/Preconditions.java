/*
 * Static helpers for argument checks and Play Games logging. format is a lenient template filler:
 * it turns each argument into a string, logs any toString failure and puts a marker in its place,
 * then fills successive %s placeholders and appends extra arguments in brackets. The index checks
 * build their messages through format or format2 and throw IndexOutOfBoundsException, but a
 * negative size goes to ErrorReporter.fail instead. The logging helpers test loggability against
 * the fixed tag in TAG and write under a per-category tag from tagFor.
 */
package games.core;

import ads.util.AdUtils2;
import ads.util.JsonUtils;

import android.util.Log;

import app.support.GamesException;

import errors.ErrorReporter;

import base.LogSettings;

import java.util.logging.Level;
import java.util.logging.Logger;

// 谷歌游戏服务断言类
public abstract class Preconditions {
    public static final LogSettings TAG;

    static {
        LogSettings settings = new LogSettings();
        settings.tag = "Games";
        TAG = settings;
    }

    public static String format(String val, Object... argArray) {
        for (int index = 0; index < argArray.length; index++) {
            Object item = argArray[index];
            String strItem;
            if (item == null) {
                strItem = "null";
            } else {
                try {
                    strItem = item.toString();
                } catch (Exception e) {
                    // If toString throws, the argument is shown as className@hexIdentityHash
                    // wrapped as <... threw ExceptionClass>, and the failure is logged at WARNING.
                    String className = item.getClass().getName();
                    String hexCode = Integer.toHexString(System.identityHashCode(item));
                    String objectText = JsonUtils.concatStrings(new StringBuilder(className.length() + 1 + String.valueOf(hexCode).length()), className, "@", hexCode);
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectText), e);
                    String name = e.getClass().getName();
                    StringBuilder errBuffer2 = new StringBuilder(name.length() + 9 + objectText.length());
                    strItem = errBuffer2.append("<").append(objectText).append(" threw ").append(name).append(">").toString();
                }
            }
            // Overwrites the caller's array in place with the resulting strings.
            argArray[index] = strItem;
        }
        // Capacity allows about 16 characters per argument; the builder grows if more are needed.
        StringBuilder textBuilder = new StringBuilder(val.length() + argArray.length * 16);
        int argIndex = 0; // 下一个要填入的参数索引
        int templateStart = 0; // 模板中尚未复制部分的起点
        while (argIndex < argArray.length) {
            // Only %s counts as a placeholder; any other % sequence is copied unchanged.
            int placeholderStart = val.indexOf("%s", templateStart); // 新找到的占位符索引
            if (placeholderStart == -1) {
                break;
            }
            textBuilder.append(val, templateStart, placeholderStart);
            textBuilder.append(argArray[argIndex]);
            argIndex++;
            templateStart = placeholderStart + 2;
        }
        // Copies the text after the last filled placeholder, or the whole template if none
        // matched.
        textBuilder.append(val, templateStart, val.length());
        // 追加所有未被使用掉的参数
        if (argIndex < argArray.length) {
            textBuilder.append(" [");
            textBuilder.append(argArray[argIndex]);
            for (int i = argIndex + 1; i < argArray.length; i++) {
                textBuilder.append(", ");
                textBuilder.append(argArray[i]);
            }
            textBuilder.append(']');
        }
        return textBuilder.toString();
    }

    /**
     * Builds the message for an index already known to be out of range, checking the negative case
     * first; a negative size is reported and null is returned.
     */
    public static String format2(int index, int size, String desc) {
        // 如果位置为负值
        if (index < 0) {
            return format("%s (%s) must not be negative", desc, index);

        } else if (size < 0) {
            ErrorReporter.fail(JsonUtils.concatInt(new StringBuilder(String.valueOf(size).length() + 15), "negative size: ", size));
            return null;

        } else {
            return format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    public static void checkNotNull(Exception obj) {
        if (obj == null) {
            throw new GamesException(format("expected a non-null reference"), 7);
        }
    }

    public static void logDebug(String category, String s1) {
        String tag = tagFor(category);
        // Loggability is checked for the TAG tag, not the per-category tag that is written.
        if (Log.isLoggable((String) TAG.tag, Log.DEBUG)) {
            Log.d(tag, s1);
        }
    }

    public static void checkElementIndex(int index, int size) {
        String idx;
        // Valid element indexes run from 0 to size - 1, so size 3 accepts 0, 1 and 2 and rejects
        // 3.
        if (index < 0 || index >= size) {
            // 如果位置为负值
            if (index < 0) {
                idx = format("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                ErrorReporter.fail(JsonUtils.concatInt(new StringBuilder(String.valueOf(size).length() + 15), "negative size: ", size));
                return;
            } else {
                idx = format("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(idx);
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        // Accepts 0 <= start <= end <= size, so an empty range with start == end == size passes;
        // messages blame start first, then end, then their order.
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                message = format2(start, size, "start index");

            } else if (end < 0 || end > size) {
                message = format2(end, size, "end index");

            } else {
                message = format("end index (%s) must not be less than start index (%s)", end, start);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void logWarning(String category, String s1) {
        String tag = tagFor(category);
        if (Log.isLoggable((String) TAG.tag, Log.WARN)) {
            Log.w(tag, s1);
        }
    }

    public static String tagFor(String category) {
        return AdUtils2.concat("PlayGamesServices[", category, "]");
    }
}
