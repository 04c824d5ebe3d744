/*
 * Bundles an ad model, a location and one of two kinds of listener, and routes close and error
 * events to whichever listener is set. The first constructor sets the MulticastFlagProvider and
 * leaves requestCode null; the second sets the ValdelixListener and the request code, so each
 * constructor sets exactly one listener. AdController keeps these containers in its static map
 * keyed by instance code.
 */
package app.valdelix.web;

import com.google.android.gms.internal.measurement.SdkError;

import app.measurement.MulticastFlagProvider;
import app.web.WebOverlayController;
import logging.Logger2;

public final class ListenerContainer {
    public final MulticastFlagProvider listener;
    public final ValdelixListener webViewListener;
    public final AdInfo model;
    public final String location;
    public final String requestCode;

    public ListenerContainer(AdInfo model, String location, MulticastFlagProvider listener) {
        this.requestCode = null;
        this.location = location;
        this.model = model;
        this.listener  = listener;
        this.webViewListener = null;
    }

    public ListenerContainer(String requestCode, AdInfo model, String location, ValdelixListener listener) {
        this.requestCode = requestCode;
        this.location = location;
        this.model = model;
        this.listener = null;
        this.webViewListener = listener;
    }

    public final void onClosed() {
        Logger2.info("ValdelixListenerContainer OnClosed()");
        // The container passes itself, so the listener can read the model, location and request
        // code of the ad that closed.
        if (this.webViewListener != null) {
            Logger2.info("ValdelixListenerContainer OnClosed() webViewListener2");
            this.webViewListener.onClosed(this);
        }
        // For the provider kind, the provider is not called; only the overlay's busy state is
        // cleared.
        if (this.listener != null) {
            Logger2.info("ValdelixListenerContainer OnClosed() webViewListener");
            WebOverlayController.clearBusy();
        }
    }

    public final void notifyError(int code, String description, SdkError error) {
        if (this.webViewListener != null) {
            ValdelixListener listener = this.webViewListener;
            // onFailed always runs before onDismissed, so the listener sees the error details
            // before the dismissal.
            listener.onFailed(this, code, description, error);
            listener.onDismissed();
        }
        if (this.listener != null) {
            WebOverlayController.clearBusy();
        }
    }

    public final void notifyUnexpectedError(Throwable e) {
        if (this.webViewListener != null) {
            ValdelixListener listener = this.webViewListener;
            // Unexpected errors always use code 1000, and the throwable is passed in the error
            // slot.
            listener.onFailed(this, 1000, "Unexpexted error.", e);
            listener.onDismissed();
        }
        if (this.listener != null) {
            WebOverlayController.clearBusy();
        }
    }
}
