/*
 * Declares one method that turns an IBinder into some other object.
 */
package prewarm;

import android.os.IBinder;

public interface BinderWrapper {
    Object wrapBinder(IBinder binder);
}
