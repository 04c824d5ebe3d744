/*
 * Pairs Valdelix listener callbacks that have no effect with a consent-failure report. Every
 * Valdelix callback returns in both branches, so none of them changes state for any kind, 26
 * included. The only effect is in onResult, which sends a "FAIL" consent result with false to the
 * engine through BerettaJNI.
 */
package app.measurement;

import app.valdelix.web.ListenerContainer;
import app.valdelix.web.ValdelixListener;
import app.web.ResultCallback;

import jp.obririx.pawapuroapp.BerettaJNI;

/**
 * The Valdelix callbacks do nothing for any kind, unlike FlagProvider, which clears the busy
 * state. As the result of the SDK's error prompt it reports a failed consent to the engine.
 */
public final class MulticastFlagProvider implements
        ResultCallback,
        ValdelixListener {

    /**
     * The value is stored, but each switch returns in both of its branches, so no kind behaves
     * differently here.
     */
    public final int kind;

    public MulticastFlagProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public void onOpened(ListenerContainer container) {
        switch (kind) {
            case 26: {
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Unlike FlagProvider, a failure here does not clear the busy state. The error details are
     * dropped.
     */
    @Override
    public void onFailed(ListenerContainer container, int errorCode, String message, Throwable error) {
        switch (kind) {
            case 26: {
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * The status is never read, so every result reports FAIL with false, whatever code arrives.
     */
    @Override
    public void onResult(int status) {
        BerettaJNI.get().ValdelixCMPCallBack("FAIL", false);
    }

    @Override
    public void onDismissed() {
        switch (kind) {
            case 26: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onResponseError(ListenerContainer container, int statusCode, String message) {
        switch (kind) {
            case 26: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onClosed(ListenerContainer container) {
        switch (kind) {
            case 26: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onLoaded(ListenerContainer container) {
        switch (kind) {
            case 26: {
                return;
            }
            default: {
                return;
            }
        }
    }

}
