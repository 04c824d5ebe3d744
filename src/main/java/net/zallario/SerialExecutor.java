package net.zallario;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Queues submitted tasks and hands them to the delegate executor in order.
 */
public final class SerialExecutor implements Executor {

    public final ArrayDeque<Runnable> queue = new ArrayDeque<Runnable>();

    public final Executor delegate;

    // flag indicating we are occupied
    public boolean occupied;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void execute(final Runnable task) {
        synchronized (queue) {
            queue.addLast(task);
            if (occupied) {
                return;
            }
            occupied = true;
            try {
                // A drain is scheduled only when none is running, and it takes tasks from the
                // head one at a time until the queue is empty.
                delegate.execute(drainTask);
            } catch (RejectedExecutionException exception) {
                // On rejection the task just added is taken back out, so the queue never holds a
                // task with no drain scheduled for it. The rejection is not rethrown to the
                // caller.
                queue.removeLast();
                occupied = false;
            }
        }
    }

    public final Runnable drainTask = new Runnable() {
        @Override
        public void run() {
            boolean done = false;
            try {
                while (true) {
                    Runnable active;
                    synchronized (queue) {
                        active = queue.poll();
                        if (active == null) {
                            occupied = false;
                            done = true;
                            return;
                        }
                    }
                    // Runs outside the lock, so a task may call execute again without blocking on the
                    // queue.
                    active.run();
                }
            } finally {
                if (!done) {
                    synchronized (queue) {
                        try {
                            delegate.execute(this);
                        } catch (RejectedExecutionException exception) {
                            occupied = false;
                        }
                    }
                }
            }
        }
    };

}
