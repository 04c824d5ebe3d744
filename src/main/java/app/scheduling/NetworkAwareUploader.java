/*
 * Runs one upload attempt for a job: it first purges expired events, then uploads through
 * uploadHolder.e if a network is connected, otherwise schedules a retry. Cleanup and retry run
 * through r on the store in uploadHolder.f, and onDone runs on every path, including the early
 * return and thrown exceptions.
 */
package app.scheduling;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

import games.core.k;

import n2.i_2;

public final class NetworkAwareUploader implements Runnable {
    public final d7.e_2 uploadHolder;
    public final i_2 jobInfo;
    public final int attempt;
    public final Runnable onDone;

    public NetworkAwareUploader(d7.e_2 uploadHolder, i_2 jobInfo, int attempt, Runnable onDone) {
        this.uploadHolder = uploadHolder;
        this.jobInfo = jobInfo;
        this.attempt = attempt;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        i_2 jobInfo = this.jobInfo;
        int attempt = this.attempt;
        Runnable onDone = this.onDone;
        d7.e_2 uploadHolder = this.uploadHolder;
        u2.f_2 guard = (u2.f_2) uploadHolder.f;
        int attemptPlus = 1;

        // A v2.a_2 thrown by any step reschedules through G with attempt + 1, so attempt 2 becomes
        // 3.
        try {
            u2.f_2 store = (u2.f_2) uploadHolder.c;
            Objects.requireNonNull(store);
            EventStoreQuery cleanupQuery = new EventStoreQuery(store, 1);
            guard.r(cleanupQuery);

            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) uploadHolder.a).getSystemService("connectivity")).getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, so both cases
            // lead to the retry task.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                guard.r(new RetryScheduleTask(uploadHolder, jobInfo, attempt));
                return;
            }

            uploadHolder.e(jobInfo, attempt);
        } catch (v2.a_2 e) {
            ((k) uploadHolder.d).G(jobInfo, attempt + attemptPlus, false);
        } finally {
            onDone.run();
        }
    }
}
