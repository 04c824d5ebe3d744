/*
 * Routes Valdelix web callbacks and file download results for the app. The kind value is fixed in
 * the constructor and chooses the callback behaviour. For any kind except 26, the dismissed,
 * failed, response-error and closed callbacks call ClearValdelixBusy on the shared BerettaJNI
 * instance. Opened and loaded do nothing for any kind. A failed download logs its file id and
 * exception, and a saved file is ignored.
 */
package app.measurement;

import app.ads.FileDownloadListener;
import app.valdelix.web.ValdelixListener;
import app.valdelix.web.ListenerContainer;
import logging.Logger2;

import jp.obririx.pawapuroapp.BerettaJNI;

/**
 * One object per kind; the kind decides whether the Valdelix callbacks call ClearValdelixBusy
 * (kind 26 never does). As a download listener it logs failed files.
 */
public final class FlagProvider implements
        FileDownloadListener,
        ValdelixListener {

    /**
     * Every switch below reads this value. 26 is the only value with its own branch.
     */
    public final int kind;

    public FlagProvider(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 26 does nothing here. Every other kind clears the busy state.
     */
    public void onDismissed() {
        switch (kind) {
            case 26: {
                return;
            }
            default: {
                BerettaJNI.get().ClearValdelixBusy();
                return;
            }
        }
    }

    /**
     * The error code, message and throwable are ignored, so the busy state is cleared the same way
     * for every failure.
     */
    public void onFailed(ListenerContainer container, int errorCode, String message, Throwable error) {
        switch (kind) {
            case 26: {
                return;
            }
            default: {
                BerettaJNI.get().ClearValdelixBusy();
                return;
            }
        }
    }

    @Override
    public void onFileError(String fileId, Exception e) {
        // The id is logged before the exception, so each stack trace in the log follows the file
        // it belongs to.
        Logger2.log("getFile Failed : " + fileId);
        Logger2.logException(e);
    }

    /**
     * A successful save leaves nothing in the log, so only failures show up there.
     */
    @Override
    public void onFileSaved(String fileId, String localPath) {
    }


    /**
     * Both branches return, so opening never clears the busy state for any kind.
     */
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

    @Override
    public void onResponseError(ListenerContainer container, int statusCode, String message) {
        switch (kind) {
            case 26: {
                return;
            }
            default: {
                BerettaJNI.get().ClearValdelixBusy();
                return;
            }
        }
    }

    /**
     * Closing clears the busy state just as dismissal and errors do. This gives every kind other
     * than 26 more than one path back out of busy.
     */
    @Override
    public void onClosed(ListenerContainer container) {
        switch (kind) {
            case 26: {
                return;
            }
            default: {
                BerettaJNI.get().ClearValdelixBusy();
                return;
            }
        }
    }

    /**
     * Both branches return, so a completed load leaves the busy state untouched for every kind.
     */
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
