/*
 * Background thread that holds a lock while it polls a WatchdogTask every intervalMs until canRun
 * is true or a limit is hit, then calls start with a flag. startWatchdog sets a 200 ms interval
 * and no loop limit, and creates a new lock object when none is given. Threads given the same lock
 * object run one after another.
 */
package app.valdelix.web;

import android.support.v4.media.session.WatchdogTask;

import logging.Logger2;

public final class WatchdogThread extends Thread {
    public Object lock;
    public WatchdogTask waiter;
    public int intervalMs;
    public int maxLoops;

    public static void startWatchdog(Object lock, WatchdogTask waiter) {
        WatchdogThread thread = new WatchdogThread();
        thread.lock = lock;
        thread.waiter = waiter;
        thread.intervalMs = 200;
        thread.maxLoops = -1;
        if (lock == null) {
            thread.lock = new Object();
        }
        thread.start();
    }

    // Polls the waiter until it is done or a limit is hit, then hands it the outcome.
    @Override
    public final void run() {
        Logger2.info("Mutex: wait for lock " + this.lock.toString());
        // The lock is held for the whole polling loop and the start call.
        synchronized (this.lock) {
           Logger2.info("Mutex: locked " + this.lock.toString());

            int loopCount = 0;
            boolean result = false;
            while (true) {
                if (this.waiter.canRun()) {
                    break;
                }

                // maxLoops
                if (this.maxLoops >= 0 && loopCount >= this.maxLoops) {
                    break;
                }

                // 20s
                if (this.intervalMs * loopCount > 1000 * 20) {
                    break;
                }

                loopCount++;
                try {
                    Thread.sleep(this.intervalMs);
                } catch (InterruptedException e) {
                    // An interrupt is swallowed and polling continues.
                    ;
                }
            }
            if (this.intervalMs * loopCount > 1000 * 20) {
                Logger2.info("WD: loop breaked : timeout");
            } else if (this.maxLoops >= 0 && loopCount >= this.maxLoops) {
                Logger2.info("WD: loop breaked : loopCount Over (" + loopCount + "/" + this.maxLoops + ")");
            }

            // The flag depends only on maxLoops. With maxLoops at -1, as startWatchdog sets it,
            // start receives true even after the 20 second timeout without canRun having returned
            // true.
            if (this.maxLoops < 0 || loopCount < this.maxLoops) {
                result = true;
            }
            // start runs on this watchdog thread while the lock is still held.
            this.waiter.start(result);
        }

        Logger2.info("Mutex: released " + this.lock.toString());
    }
}
