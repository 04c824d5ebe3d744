/*
 * Puts either an Engine or an o01 callback behind the EventCallback and Environment interfaces.
 * With an o01, the error, shown and dismissed Bundles are forwarded to it unchanged. With an
 * Engine, close checks the engine's worker. The Environment getters all throw, so subclasses must
 * override any getter they use, and they must supply setup.
 */
package prewarm;

import ads_mobile_sdk.o01;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import app.intent.Request;

import checks.Checks;

import com.google.android.gms.internal.measurement.SdkError;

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
    /**
     * Needs the Engine constructor. Checks that the engine's worker is initialized and that this
     * call is made on the worker's thread.
     */
    public void close() {
        Worker worker = ((Engine) target).worker;
        Engine.checkInitialized(worker);
        worker.checkOnThread();
    }

    /**
     * On an instance built with an Engine, these o01 casts throw ClassCastException.
     */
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

    public HandlerBaseAdapter(Engine engine) {
        // The engine goes through Checks.checkNotNull before it is stored. The o01 constructor
        // stores its argument with no check.
        Checks.checkNotNull(engine);
        target = engine;
    }

    public HandlerBaseAdapter(o01 callback) {
        target = callback;
    }

    @Override
    public Clock getClock() {
        // throw null raises NullPointerException, and every getter here does the same.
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

    public abstract void setup(Request intent);
}
