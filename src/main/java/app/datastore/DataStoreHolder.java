/*
 * Creates one androidx DataStore per file name and keeps it in dataStore. The constructor wires a
 * DataStoreHandler of kind 0 as the corruption handler and one of kind 1 as the migration
 * producer. It also builds a production scope from fa.d_2.c and a fresh job, and hands all of
 * these to a t0_2 delegate. The store itself is assembled under the delegate's lock with a double
 * check, so concurrent constructors sharing a delegate build it once. updateData later runs a
 * transform against the store through a SessionsSuspendLambda.
 */
package app.datastore;

import android.content.Context;

import androidx.lifecycle.m0_2;

import com.google.android.gms.internal.play_billing.t0_2;

import fa.e_2;

import java.util.List;

import k0.e0_2;
import k0.h0_2;
import k0.h_2;
import k0.i0_2;

import m9.l_2;

import n9.m_2;
import n9.s_2;

import o0.i_2;

import y9.b0_2;
import y9.k0_2;
import y9.r1_2;

import app.flow.SessionsSuspendLambda;

public final class DataStoreHolder {
    /**
     * This array has one entry, the dataStore property description, and is filled once in the
     * static block.
     */
    public static final u9.b_2[] delegatedProperties;
    public final String fileName;
    public final ThreadLocal callerLocal;
    public final h_2 dataStore;

    static {
        // The entry records the property name "dataStore" and its getter signature, which takes a
        // Context and returns a DataStore.
        m_2 property = new m_2(n9.c_2.a, DataStoreHolder.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        s_2.a.getClass();
        delegatedProperties = new u9.b_2[] { property };
    }

    public DataStoreHolder(Context context, String fileName) {
        super();
        // This throws NullPointerException on a null context before any field is set.
        context.getClass();
        this.fileName = fileName;
        this.callerLocal = new ThreadLocal<>();
        DataStoreHandler corruptionHandler = new DataStoreHandler(this, 0);
        // The corruption handler reaches the store only through this w7.c_2 wrapper. The same
        // wrapper is passed to the delegate and to the e0_2 core.
        w7.c_2 handler = new w7.c_2(21, corruptionHandler);
        // Despite its name, this is invoked below with the application context, and its result is
        // used as the migration list.
        l_2 produceFile = new DataStoreHandler(this, 1);

        e_2 ioDispatcher = k0_2.a;
        fa.d_2 dispatcher = fa.d_2.c;
        r1_2 job = b0_2.d();
        // The scope joins the dispatcher with a new job, so the store's background work is tied to
        // that job.
        da.c_2 productionScope = b0_2.b(za.l_2.C(dispatcher, job));

        t0_2 delegate = new t0_2(fileName, handler, produceFile, productionScope);
        // the store is built once, under the delegate's lock
        o0.e_2 store = (o0.e_2)delegate.c;
        // The first read takes no lock. When a store already exists, the synchronized block is
        // skipped entirely.
        if (store == null) {
            synchronized (delegate.b) {
                // This second check runs under delegate.b, so a thread that waited on the lock
                // does not build a second store.
                if ((o0.e_2)delegate.c == null) {
                    // The application context is used for the migrations and the file source
                    // rather than the context that was passed in.
                    Context applicationContext = context.getApplicationContext();
                    List migrations = (List)produceFile.invoke(applicationContext);
                    m0.a_2 fileSource = new m0.a_2(5, applicationContext, delegate);
                    i_2 serializer = i_2.a;
                    m0_2 fileProducer = new m0_2(13, fileSource);
                    h0_2 coordinatorProducer = h0_2.i;
                    i0_2 storage = new i0_2(serializer, coordinatorProducer, fileProducer);
                    // The migrations become the store's init tasks, so they are applied when the
                    // store first initialises rather than here.
                    List initTasks = v3.a_2.B(new SessionsSuspendLambda(migrations, null, 17));
                    e0_2 core = new e0_2(storage, initTasks, handler, productionScope);
                    o0.e_2 wrapped = new o0.e_2(core);
                    // The e0_2 core is wrapped twice in o0.e_2 before being cached on the
                    // delegate.
                    delegate.c = new o0.e_2(wrapped);
                }
                // This read stays inside the lock, so a thread that lost the race gets the store
                // the winning thread cached.
                store = (o0.e_2)delegate.c;
            }
        }
        this.dataStore = store;
    }

    public final void updateData(l_2 transform) {
        SessionsSuspendLambda block = new SessionsSuspendLambda(this, transform, null, 13);
        // The block captures this holder and the transform and runs through b0_2.z with c9.i_2.a.
        // The returned o0.c_2 is not used afterwards.
        o0.c_2 result = (o0.c_2)b0_2.z(c9.i_2.a, block);
    }
}
