/*
 * Receives trigger URIs over a Binder transaction and passes them to a thread waiting for them.
 * The method i handles only code 2, where it reads a typed list of zzoh items and hands it to
 * deliverUris. deliverUris stores the list in the shared AtomicReference and wakes any thread
 * waiting on that reference's monitor.
 */
package app.measurement;

import android.os.Parcel;

import com.google.android.gms.internal.measurement.t5_2;
import com.google.android.gms.internal.measurement.u5_2;
import com.google.android.gms.measurement.internal.zzoh;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallbackStub extends t5_2 implements TriggerUrisCallback {

    public final AtomicReference resultRef;

    /**
     * The measurementService argument is not stored. Only the reference is kept.
     */
    public TriggerUrisCallbackStub(MeasurementService measurementService, AtomicReference resultRef) {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
        this.resultRef = resultRef;
    }

    @Override
    public boolean i(int code, Parcel data, Parcel reply) {
        // Any other transaction code returns false without reading the parcel.
        if (code != 2) {
            return false;
        }
        ArrayList uris = data.createTypedArrayList(zzoh.CREATOR);
        u5_2.d(data);
        deliverUris(uris);
        return true;
    }

    @Override
    public void deliverUris(List uris) {
        AtomicReference ref = this.resultRef;
        // notifyAll must be called while holding the reference's monitor, or it throws
        // IllegalMonitorStateException. Setting the value inside the same block means a woken
        // waiter always sees the list.
        synchronized (ref) {
            ref.set(uris);
            ref.notifyAll();
        }
    }
}
