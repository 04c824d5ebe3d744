/*
 * Holds one monitor object shared by every caller.
 */
package app.valdelix;

/**
 * State shared by the recommend SDK's initializations: they wait on one lock, one at a time.
 */
public final class ValdelixRuntime {
    /**
     * The field is final, so every synchronized block locks the same instance.
     */
    public static final Object shared = new Object();

    private ValdelixRuntime() {
    }
}
