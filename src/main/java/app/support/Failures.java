/*
 * A holder for static helpers that raise iteration failures.
 */
package app.support;

import java.util.NoSuchElementException;

/**
 * Failures the range iterators raise.
 */
public final class Failures {
    private Failures() {
    }

    /**
     * This never returns normally.
     */
    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}
