/*
 * Marks a job being built as expedited; JobInfo.Builder.setExpedited exists only from API level
 * 31.
 */
package app.web;

import android.app.job.JobInfo;

public abstract class JobInfoHelper {
    public static void applyExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
