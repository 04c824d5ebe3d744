/*
 * An abstract base whose subclasses supply canRun() and start(). Kind is fixed at construction.
 */
package android.support.v4.media.session;

/**
 * A task that app.valdelix.web.WatchdogThread waits for: canRun() tells whether it may run, and
 * start() runs it with the outcome of the wait.
 */
public abstract class WatchdogTask {
    public final int kind;

    public WatchdogTask(int kind) {
        this.kind = kind;
    }

    public abstract boolean canRun();

    public abstract void start(boolean ready);
}
