/*
 * Callable whose job is set by the constructor used. The g43 constructor sets kind 0: it gathers
 * signals from every registered source into one map under the engine handle's lock, adds the click
 * context, string, view and activity, then serializes and encodes the map. It returns the encoded
 * string, or an empty string on failure. The Context-first constructor sets kind 1: it fetches or
 * creates a process-wide store backed by the appid shared preferences and builds an AdTracking
 * from that store and the other arguments.
 */
package ads.util;

import ads_mobile_sdk.dj0;
import ads_mobile_sdk.fl0;
import ads_mobile_sdk.g43;
import ads_mobile_sdk.ia3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.intent.AdTracking;
import app.intent.TrackingStore;

import com.google.firebase.messaging.FirebaseMessaging;

import engine.EngineHandle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import prefs.PreferenceQueue;

public final class SignalCallable implements Callable {
    public final int kind;
    public final Object provider;
    public final Context context;
    public final Object detail;
    public final Object component;
    public final Object extra;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                g43 ga = (g43) this.provider;
                Context cx = this.context;
                String str = (String) this.detail;
                View vw = (View) this.component;
                Activity ac = (Activity) this.extra;
                EngineHandle handle = ga.a.a();
                // A missing engine handle is logged under its own event id and yields an empty
                // string rather than null.
                if (handle == null) {
                    ga.d.b(fl0.EVENT_ID_DG_ENGINE_NULL_HANDLE);
                    return "";
                } else {
                    String cs;
                    // Locking the handle means concurrent calls on the same handle run collection,
                    // serialization and optional clearing one at a time.
                    synchronized (handle) {
                        dj0 collector = (dj0) handle.collector;
                        ia3 sources = collector.b;
                        HashMap availableSignals = new HashMap<>();
                        for (SignalSource source : (Set<SignalSource>) sources.a) {
                            source.addSignals(availableSignals);
                        }
                        collector.a(availableSignals);
                        // These fixed keys are written after the sources and the collector, so
                        // they replace anything stored earlier under the same names. aid is stored
                        // as an explicit null entry.
                        availableSignals.put("f", "c");
                        availableSignals.put("ctx", cx);
                        availableSignals.put("cs", str);
                        availableSignals.put("aid", null);
                        availableSignals.put("view", vw);
                        availableSignals.put("act", ac);
                        byte[] encodedSignalsProto = handle.serialize(availableSignals);
                        // Clearing depends on the handle's flag and happens after serialization,
                        // so it does not change the bytes being encoded.
                        if (handle.clearAfterUse) {
                            availableSignals.clear();
                        }
                        cs = EngineHandle.encode(encodedSignalsProto);
                    }
                    // A null encoding is logged under an event id separate from the null-handle
                    // case, and the caller again gets an empty string.
                    if (cs == null) {
                        ga.d.b(fl0.EVENT_ID_DG_ENGINE_NULL_CLICK_SIGNALS);
                        return "";
                    }
                    return cs;
                }
            default:
                Context context = this.context;
                ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) this.provider;
                FirebaseMessaging messaging = (FirebaseMessaging) this.detail;
                androidx.core.view.d_2 d = (androidx.core.view.d_2) this.component;
                com.google.android.gms.internal.measurement.oa_2 locale = (com.google.android.gms.internal.measurement.oa_2) this.extra;
                TrackingStore holder;
                // The store is shared process-wide and only weakly held.
                synchronized (TrackingStore.class) {
                    // Whether the reference was never set or has been cleared, holder stays null,
                    // which makes the block below build a new store.
                    Reference ref = TrackingStore.instanceRef;
                    if (ref != null) {
                        holder = (TrackingStore) ref.get();
                    } else {
                        holder = null;
                    }
                    if (holder == null) {
                        // Mode 0 is Context.MODE_PRIVATE.
                        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.appid", 0);
                        holder = new TrackingStore();
                        // The queue is set while the new store's own lock is held, so other code
                        // that synchronizes on the store sees it initialised.
                        synchronized (holder) {
                            holder.queue = PreferenceQueue.create(prefs, executor);
                        }
                        // Only a weak reference is kept. Once nothing else holds the store it can
                        // be collected, and the next call rebuilds it from the same preferences.
                        TrackingStore.instanceRef = new WeakReference<>(holder);
                    }
                }
                return new AdTracking(messaging, d, holder, locale, context, executor);
        }
    }

    public SignalCallable(g43 ga, Context cx, String str, View vw, Activity ac) {
        this.kind = 0;
        this.provider = ga;
        this.context = cx;
        this.detail = str;
        this.component = vw;
        this.extra = ac;
    }

    public SignalCallable(Context context, ScheduledThreadPoolExecutor executor, FirebaseMessaging messaging,
            androidx.core.view.d_2 d, com.google.android.gms.internal.measurement.oa_2 locale) {
        this.kind = 1;
        this.context = context;
        this.provider = executor;
        this.detail = messaging;
        this.component = d;
        this.extra = locale;
    }
}
