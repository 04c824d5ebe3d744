/*
 * A single mutable int, 0 until something sets it.
 */
package settings;

/**
 * Whether the ad lottery uses the server's display rates (use_rate_flg).
 */
public final class UseRateInfo {
    public int useRateFlg;
}
