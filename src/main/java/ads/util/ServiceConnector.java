/*
 * ServiceClient for one of two remote services, chosen by a variant fixed in the constructor:
 * variant 0 targets the ads request service, and any other value targets the measurement service.
 * Each override switches on that same variant to give the matching descriptor, start action,
 * minimum APK version and binder wrapping, so all four answers agree for one instance. When the
 * binder's local interface is of the expected type it is returned directly; otherwise it is
 * wrapped in a proxy.
 */
package ads.util;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import measurement.MeasurementService;
import measurement.MeasurementServiceProxy;

import service.ConnectionListener;
import service.FailureListener;
import service.ServiceClient;

public final class ServiceConnector extends ServiceClient {
    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        switch (this.variant) {
            case 0:
                // Variant 0 requires a non-null binder, because getClass() throws
                // NullPointerException on null, whereas the measurement branch returns null for a
                // null binder.
                binder.getClass();
                // Reading the field makes sure the stub class is initialised.
                int flags = BaseStub.DEFAULT_FLAGS;
                // A local interface of the expected type is returned as is. A null result or any
                // other type gets a proxy that wraps the binder with the same descriptor and code
                // 1.
                IInterface q = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
                if (q instanceof AdRequestService) {
                    return (AdRequestService) q;
                }
                return new AdRequestServiceProxy(binder, "com.google.android.gms.ads.internal.request.IAdRequestService", 1);
            default:
                MeasurementService result;
                if (binder == null) {
                    result = null;
                } else {
                    IInterface queried = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                    if (queried instanceof MeasurementService) {
                        result = (MeasurementService) queried;
                    } else {
                        result = new MeasurementServiceProxy(binder);
                    }
                }
                return result;
        }
    }

    @Override
    public final int getMinApkVersion() {
        switch (this.variant) {
            case 0:
                // Each variant reports its own minimum version, so changing the variant mapping
                // means updating this switch together with the descriptor and action switches.
                return 243300000;
            default:
                return 12451000;
        }
    }

    @Override
    public final String getServiceDescriptor() {
        switch (this.variant) {
            case 0:
                return "com.google.android.gms.ads.internal.request.IAdRequestService";
            default:
                return "com.google.android.gms.measurement.internal.IMeasurementService";
        }
    }

    @Override
    public final String getStartServiceAction() {
        switch (this.variant) {
            case 0:
                return "com.google.android.gms.ads.service.START";
            default:
                return "com.google.android.gms.measurement.START";
        }
    }

    public ServiceConnector(Context context, Looper looper, int code, ConnectionListener connectionListener,
            FailureListener failureListener, int kind) {
        super(code, context, looper, connectionListener, failureListener);
        // The variant is assigned after super(), so any override called during the parent
        // constructor would still see the default 0.
        this.variant = kind;
    }

    /**
     * Every override reads this field; any value other than 0 means the measurement service.
     */
    public final int variant;
}
