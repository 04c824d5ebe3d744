/*
 * Thread that, when run, reports an "SDK type mismatch" SdkError with code 3 to the owner's
 * onError.
 */
package app.http;

import com.google.android.gms.internal.measurement.SdkError;

public final class MismatchReporterThread extends Thread {
    public final StepCallback owner;

    public MismatchReporterThread(StepCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final Throwable reason = new SdkError("SDK type mismatch", 3);
        this.owner.onError(reason);
    }
}
