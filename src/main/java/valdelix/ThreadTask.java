/*
 * Runs one background step chosen by kind once WatchdogThread calls start. When ready is false,
 * every kind instead fails its callback with a "Timeout." error of code 3. The types of owner and
 * next depend on kind: next is the result for kind 0 and the session callback for kinds 1 to 3,
 * and owner is the AdController, SdkType or SessionManager the step works on.
 */
package valdelix;

import android.support.v4.media.session.WatchdogTask;

import com.google.android.gms.internal.measurement.SdkError;

import java.util.HashMap;

import app.bridge.RequestSender;
import app.http.SessionManager;
import app.reward.ApiCallback;
import app.valdelix.ValdelixClickStore;
import app.valdelix.web.AdController;
import app.valdelix.web.SdkType;
import app.valdelix.web.ValdeLixConfig;
import callback.Callback;
import messages.ErrorMapper;

/**
 * The recommend SDK's background steps, run by WatchdogThread: 0 starts an engine request (the
 * callback gets next), 1 logs an ad controller in, 2 logs in for an own-ad request, 3 asks the
 * server whether a session is already open.
 */
public final class ThreadTask extends WatchdogTask {
    public final Object owner;
    public final Object next;
    public final Callback callback;

    public ThreadTask(Object owner, Object next, Callback callback, int kind) {
        super(kind);
        this.owner = owner;
        this.next = next;
        this.callback = callback;
    }

    @Override
    public boolean canRun() {
        // Never holds the task back; start uses the ready flag to choose between running and
        // timing out.
        return true;
    }

    @Override
    public void start(boolean ready) {
        if (!ready) {
            callback.onFailure(new SdkError("Timeout.", 3));
            return;
        }
        switch (kind) {
            case 0:
                callback.onResult(next);
                return;
            case 1:
                new SessionManager(((AdController) owner).sdkType).startSession((Callback) next);
                return;
            case 2:
                // callback goes to ensureInitialized, and the session starts only when that call
                // returns true.
                if (ValdelixClickStore.ensureInitialized(callback)) {
                    new SessionManager((SdkType) owner).startSession((Callback) next);
                }
                return;
            default: {
                // The session check is the endpoint after the type's login (1 reward, 11
                // recommend).
                SessionManager session = (SessionManager) owner;
                HashMap<String, String> params = new HashMap<>();
                if (ValdeLixConfig.commonParams != null) {
                    params.putAll(ValdeLixConfig.commonParams);
                }
                // Example: a reward session is checked at endpoint 2 and any other type at
                // endpoint 12; the reply reaches next through ApiCallback kind 7.
                String url = ErrorMapper.lookup(session.type == SdkType.SDK_REWARD ? 2 : 12);
                RequestSender.create(session.type).send(url, params, new ApiCallback((Callback) next, 7));
            }
        }
    }
}
