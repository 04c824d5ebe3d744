/*
 * Handles the death of the manager's remote binder. It logs at info level when that is enabled,
 * clears the manager's pending collection, then hands a ConnectionTask with code 1 to the
 * manager's execute.
 */
package prewarm;

import android.os.IBinder;
import android.util.Log;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final ServiceConnectionManager connectionManager;

    public ServiceDeathRecipient(ServiceConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    @Override
    public final void binderDied() {
        ServiceConnectionManager connectionManager = this.connectionManager;
        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
            Log.i("ServiceConnMgrImpl", "Binder has died: ".concat(connectionManager.serviceName));
        }
        // Locks the pending collection itself, the same object other code holding pending entries
        // would synchronize on.
        synchronized (connectionManager.pending) {
            connectionManager.pending.clear();
        }
        connectionManager.execute(new ConnectionTask(connectionManager, 1));
    }
}
