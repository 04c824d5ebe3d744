/*
 * Each construction writes its level to the static lastLevel, so that field tracks the most
 * recently built error, whether or not it was thrown.
 */
package com.google.android.gms.internal.measurement;

/**
 * The recommend SDK's error: a message and a level (3 for errors).
 */
public class SdkError extends RuntimeException {
    /** The level of the last error made. */
    public static int lastLevel;

    public final int level;

    public SdkError(String message, int level) {
        super(message);
        this.level = level;
        lastLevel = level;
    }
}
