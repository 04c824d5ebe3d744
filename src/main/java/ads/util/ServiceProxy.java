/*
 * Ties an s5 binder wrapper to the RemoteService interface, passing the binder, descriptor and
 * code straight to the parent.
 */
package ads.util;

import android.os.IBinder;

public final class ServiceProxy extends com.google.android.gms.internal.measurement.s5 implements RemoteService {
    public ServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
