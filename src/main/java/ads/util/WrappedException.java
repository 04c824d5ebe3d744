/*
 * Checked exception that only carries another Throwable as its cause.
 */
package ads.util;

public final class WrappedException extends Exception {
    public WrappedException(Throwable value) {
        super(value);
    }
}
