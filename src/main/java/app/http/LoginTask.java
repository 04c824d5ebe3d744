/*
 * Runs a login request as a watchdog task. canRun checks the static SessionManager.loginRunning
 * flag, and start raises that flag. start then picks a request path for the reward or recommend
 * type, builds the parameters through SessionManager.buildParams and sends them as JSON, with the
 * reply going to listener. Any other type is reported through MismatchReporterThread with
 * callback, and the flag is cleared again.
 */
package app.http;

import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.SdkType;

import app.bridge.RequestSender;

import app.reward.ApiResponseHandler;

import messages.ErrorMapper;

import java.util.HashMap;

import logging.Logger2;

public final class LoginTask extends android.support.v4.media.session.WatchdogTask {
    public final SessionManager session;
    public final SdkType adType;
    public final StepCallback callback;
    public final ApiResponseHandler listener;

    public LoginTask(SessionManager session, SdkType adType, StepCallback callback, ApiResponseHandler listener) {
        super(0);
        this.session = session;
        this.adType = adType;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final boolean canRun() {
        // The flag is static, so one running login of any SDK type makes every LoginTask return
        // false here.
        return !SessionManager.loginRunning;
    }

    @Override
    public final void start(boolean z) {
        SessionManager session = this.session;
        SdkType sdkType = session.type;
        Logger2.debug(">>>>> start login (" + sdkType.networkName + ")");
        // Set before the request, so a login checked after this point waits for the reply. It is
        // reset here only on the unsupported-type path.
        SessionManager.loginRunning = true;

        SdkType adType = this.adType;
        String path;
        // The path comes from ErrorMapper.lookup, index 1 for reward and 11 for recommend, and the
        // same adType picks the RequestSender below.
        if (adType == SdkType.SDK_REWARD) {
            path = ErrorMapper.lookup(1);
        } else if (adType == SdkType.SDK_RECOMMEND) {
            path = ErrorMapper.lookup(11);
        } else {
            SdkType t = session.type;
            Logger2.debug("<<<<< login failed (" + t.networkName + ")");
            new MismatchReporterThread(this.callback).start();
            SessionManager.loginRunning = false;
            return;
        }

        // Parameters are built for session.type, while the path and sender use this.adType. rturl
        // is passed as null, so no rturl key is added.
        HashMap<String, String> params = SessionManager.buildParams(
                session.type, ValdeLixConfig.adLocation, ValdeLixConfig.getUserId(), null);
        RequestSender.create(adType).sendJson(path, params, this.listener);
    }
}
