/*
 * Passes every Message that reaches this handler's looper on to the wrapped HandlerBaseAdapter, so
 * the adapter's handling always runs on that looper's thread.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import prewarm.HandlerBaseAdapter;

/**
 * Delivers a HandlerBaseAdapter's messages on the looper it was made for.
 */
public final class MessageHandler extends Handler {
    private final HandlerBaseAdapter adapter;

    public MessageHandler(HandlerBaseAdapter adapter, Looper looper) {
        super(looper);
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        adapter.handleMessage(message);
    }
}
