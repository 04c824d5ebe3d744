/*
 * Turns a login task's result into success or failure for a wrapped callback. Only a Boolean true
 * is passed on through onResult; anything else, including null or false, becomes an SdkError
 * "Login failed" with code 3. Failures are forwarded unchanged, and both kind branches behave the
 * same.
 */
package app.valdelix.web;

import com.google.android.gms.internal.measurement.SdkError;

import callback.Callback;

public final class LoginCallback extends Callback {
    public final int kind;
    public final Callback delegate;

    public LoginCallback(Callback delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0:
                if (result instanceof Boolean && (Boolean) result) {
                    delegate.onResult(result);
                } else {
                    delegate.onFailure(new SdkError("Login failed", 3));
                }
                return;
            default:
                if (result instanceof Boolean && (Boolean) result) {
                    delegate.onResult(result);
                } else {
                    delegate.onFailure(new SdkError("Login failed", 3));
                }
                return;
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        switch (kind) {
            case 0:
                delegate.onFailure(error);
                break;
            default:
                delegate.onFailure(error);
                break;
        }
    }
}
