package android.support.v4.media.session;

/**
 * A task that app.valdelix.web.WatchdogThread waits for: d() tells whether it may run, and E()
 * runs it with the outcome of the wait.
 */
public abstract class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    public abstract boolean d();

    public abstract void E(boolean ready);
}
