/*
 * Task that reschedules a job through G on uploadHolder.d with the attempt increased by one,
 * returning null; attempt 2 becomes 3.
 */
package app.scheduling;

import games.core.k;

import n2.i_2;

public final class RetryScheduleTask implements v2.b_2 {
    public final i_2 jobInfo;
    public final int attempt;
    public final d7.e_2 uploadHolder;

    public RetryScheduleTask(d7.e_2 uploadHolder, i_2 jobInfo, int attempt) {
        this.uploadHolder = uploadHolder;
        this.jobInfo = jobInfo;
        this.attempt = attempt;
    }

    @Override
    public final Object b() {
        ((k) this.uploadHolder.d).G(this.jobInfo, this.attempt + 1, false);
        return null;
    }
}
