/*
 * Immutable holder of one toast's text, passed to DialogTask.
 */
package message;

/**
 * A short message for DialogTask to show as a toast.
 */
public final class ToastRequest {
    public final String text;

    public ToastRequest(String text) {
        this.text = text;
    }
}
