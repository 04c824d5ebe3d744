package request;

/**
 * The recommend SDK's request-code counter for the screens it starts for a result; codes run from
 * 30519 to 65535.
 */
public final class RequestCodes {
    /**
     * Next code to hand out; it starts at the low end of the range, 30519.
     */
    public static int counter = 30519;

    private RequestCodes() {
    }
}
