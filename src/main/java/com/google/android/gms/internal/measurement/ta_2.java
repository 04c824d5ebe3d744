package com.google.android.gms.internal.measurement;

/**
 * The recommend SDK's error: a message and a level (3 for errors).
 */
public class ta_2 extends RuntimeException {
    /** The level of the last error made. */
    public static int b;

    public final int level;

    public ta_2(String message, int level) {
        super(message);
        this.level = level;
        b = level;
    }
}
