package prewarm;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.measurement.SdkError;

import dispatch.MessageHandler;

/**
 * Base of the recommend SDK's response handlers: messages posted from a request thread reach
 * handleMessage on the main looper, or at once on the caller's thread when there is no looper.
 */
public abstract class HandlerBaseAdapter {
    // Holds the MessageHandler, or null when messages are handled inline.
    public Object target;
    public void postText(String text) {
        dispatchMessage(obtainMessage(0, text));
    }


    /**
     * A handler is created only when the constructing thread has a Looper, and it is bound to the
     * main looper. Otherwise target stays null and dispatchMessage handles messages inline.
     */
    public HandlerBaseAdapter() {
        if (Looper.myLooper() != null) {
            target = new MessageHandler(this, Looper.getMainLooper());
        }
    }

    /**
     * Leaves target null, so messages are handled on the calling thread.
     */
    public HandlerBaseAdapter(int unused) {
    }

    /**
     * Without a handler, this builds a plain Message with the same what and obj, so both dispatch
     * paths receive identical messages.
     */
    public Message obtainMessage(int what, Object message) {
        MessageHandler handler = (MessageHandler) target;
        if (handler != null) {
            return handler.obtainMessage(what, message);
        }
        Message message2 = Message.obtain();
        message2.what = what;
        message2.obj = message;
        return message2;
    }

    public void handleMessage(Message message) {

        // Code 0 carries a String, 1 an Object[] of error and tag (the tag may be null), and 2 a
        // byte[]. Any other code cancels.
        switch (message.what) {
        case 0:
            String text = (String) message.obj;
            onSuccess();
            break;

        case 1:
            Object[] args = (Object[]) message.obj;
            Throwable error = (Throwable) args[0];
            String tag = args[1] != null ? (String) args[1] : "";

            onCancelled();
            break;

        case 2:
            onBytesReceived((byte[]) message.obj);
            break;

        default:
            SdkError exception = new SdkError("unknown message code  (Other Reason)", 3);
            onCancelled();
        }

    }

    /**
     * Does nothing by default; override it to receive code 2 payloads.
     */
    public void onBytesReceived(byte[] message) {

    }


    public abstract String getTag();

    public abstract void onSuccess();

    public abstract void onCancelled();


    /**
     * With a handler, the message is sent through it. Without one, it is handled at once on the
     * caller's thread.
     */
    public void dispatchMessage(Message message) {

        MessageHandler handler = (MessageHandler) target;
        if (handler != null) {
            handler.sendMessage(message);
        } else {
            handleMessage(message);
        }
    }
}
