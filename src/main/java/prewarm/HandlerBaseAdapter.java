package prewarm;

import ads_mobile_sdk.o01;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import app.intent.Request;

import checks.Checks;

import com.google.android.gms.internal.measurement.ta_2;

import dispatch.MessageHandler;

import engine.Engine;
import engine.Environment;
import engine.Logger;
import engine.Worker;

import settings.Settings;

import time.Clock;

/**
 * The type held in target depends on the constructor used. Each method casts it to the type it
 * expects, so only call the methods that match that constructor.
 */
public abstract class HandlerBaseAdapter implements EventCallback, Environment {
    // Holds a MessageHandler, an o01 callback or an Engine, depending on the constructor used.
    public Object target;

    public void postText(String text) {
        dispatchMessage(obtainMessage(0, text));
    }

    /**
     * Needs the Engine constructor. Checks that the engine's worker is initialized and that this
     * call is made on the worker's thread.
     */
    public void close() {
        Worker worker = ((Engine) target).worker;
        Engine.checkInitialized(worker);
        worker.checkOnThread();
    }

    @Override
    public void onError(Bundle errorInfo) {
        ((o01) target).onError(errorInfo);
    }

    @Override
    public void onShown(Bundle showInfo) {
        ((o01) target).onShown(showInfo);
    }

    @Override
    public void onDismissed(Bundle dismissInfo) {
        ((o01) target).onDismissed(dismissInfo);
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

    public HandlerBaseAdapter(Engine engine) {
        Checks.checkNotNull(engine);
        target = engine;
    }

    public HandlerBaseAdapter(o01 callback) {
        target = callback;
    }

    /**
     * Leaves target null, so messages are handled on the calling thread.
     */
    public HandlerBaseAdapter(int unused) {
    }

    @Override
    public Clock getClock() {
        throw null;
    }

    @Override
    public Logger getLogger() {
        throw null;
    }

    @Override
    public Worker getWorker() {
        throw null;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public Settings getSettings() {
        throw null;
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
            ta_2 exception = new ta_2("unknown message code  (Other Reason)", 3);
            onCancelled();
        }

    }

    /**
     * Does nothing by default; override it to receive code 2 payloads.
     */
    public void onBytesReceived(byte[] message) {

    }

    public abstract void setup(Request intent);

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
