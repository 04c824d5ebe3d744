/*
 * Holds two callbacks for a DataStoreHolder, and the kind set at construction decides which one
 * invoke runs. Kind 0 takes a corruption exception from the owner's store, logs it with the
 * owner's file name and the process id, and returns a new value instead of rethrowing. Any other
 * kind takes a Context and builds the owner's single migration, which DataStoreHolder casts to a
 * List. The owner passes itself in, and both paths read its fileName.
 */
package app.datastore;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import app.ads.lambda.AdTaskLambda;

import java.util.LinkedHashSet;

import m9.l_2;

import n0.h_2;
import n0.i_2;

import n9.s_2;

public final class DataStoreHandler implements l_2 {
    /**
     * 0 selects the corruption path, and every other value selects the migration path.
     * DataStoreHolder creates one instance with 0 and one with 1.
     */
    public final int kind;
    public final DataStoreHolder owner;

    public DataStoreHandler(DataStoreHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        super();
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                k0.b_2 ex = (k0.b_2)input;
                // This throws NullPointerException on a null input before anything is logged.
                ex.getClass();
                StringBuilder message = new StringBuilder("CorruptionException in ");
                message.append(this.owner.fileName);
                message.append(" DataStore running in process ");
                message.append(Process.myPid());
                // The warning's tag comes from the DataStoreHolder class rather than this one. The
                // exception is passed as the throwable, so its stack trace reaches the log.
                Log.w(s_2.a(DataStoreHolder.class).b(), message.toString(), ex);
                // The caller gets a fresh o0.c_2 built with true rather than the exception, so the
                // failure ends here after being logged.
                return new o0.c_2(true);
            }
            default: {
                Context context = (Context)input;
                context.getClass();
                String host = this.owner.fileName;
                // This static set is shared by every handler, and the getClass call only checks it
                // is non-null before it is captured.
                LinkedHashSet migrations = i_2.a;
                migrations.getClass();
                AdTaskLambda produceMigrations = new AdTaskLambda(migrations, null, 23);
                h_2 scope = new h_2(3, null);
                LinkedHashSet handler = m0.e_2.a;
                m0.d_2 api = new m0.d_2(context, host, handler, produceMigrations, scope);
                // v3.a_2.B wraps the one migration, and DataStoreHolder casts the result to a List
                // of migrations.
                return v3.a_2.B(api);
            }
        }
    }
}
