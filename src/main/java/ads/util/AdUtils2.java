/*
 * Static string and int helpers. The two builder variants append to the caller's builder and
 * return all of its contents: a builder already holding "a", given "b" and "c", returns "abc" and
 * keeps that text.
 */
package ads.util;

/**
 * String helpers of the recommend SDK.
 */
public final class AdUtils2 {
    private AdUtils2() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static String joinTo(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    /** The vertical alignment as the server takes it (the value the caller gave). */
    public static int alignValue(int verticalAlign) {
        return verticalAlign;
    }

    public static String describe(int value) {
        // Plain decimal text, so -7 gives "-7".
        return String.valueOf(value);
    }
}
