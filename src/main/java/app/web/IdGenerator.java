/*
 * Owns the static counter that each NumberedSlot takes its id from.
 */
package app.web;

public final class IdGenerator {
    public static int nextId = 1;
    public NumberedSlot slot = null;

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}
