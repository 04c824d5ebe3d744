/*
 * Runs maintenance queries on the event store, chosen by mode: mode 0 reads the dropped-event
 * counts table into a q2.a_2 result, and any other mode counts and then deletes events older than
 * a cutoff. Each runs in its own transaction, committed only if no step throws.
 */
package app.scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallario.p_2;

import app.intent.m_2;

public final class EventStoreQuery implements v2.b_2 {
    public final int mode;
    public final u2.f_2 store;

    public EventStoreQuery(u2.f_2 store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final Object b() {
        int id = mode;
        u2.f_2 store = this.store;
        switch (id) {
            case 0:
                store.getClass();
                int e = q2.a_2.e;

                // The builder and map start empty and go, with the store, into the handler that
                // u2.f_2.y receives along with the cursor.
                m_2 builder = new m_2(14, false);
                builder.c = null;
                builder.d = new ArrayList();
                builder.e = null;
                builder.b_3 = "";

                HashMap hashMap = new HashMap();

                SQLiteDatabase db = store.a();
                db.beginTransaction();
                try {
                    q2.a_2 metrics = (q2.a_2) u2.f_2.y(
                            db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new p_2(store, hashMap, builder, 7));

                    db.setTransactionSuccessful();
                    return metrics;
                } finally {
                    db.endTransaction();
                }
            case 1:
            default:
                // Cutoff is store.b.i() minus store.d.d; for example 100000 minus 30000 gives
                // 70000, so an event stamped 69999 is removed and one stamped 70000 is kept.
                long timestamp = store.b.i() - store.d.d;
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                try {
                    String[] args = new String[]{ String.valueOf(timestamp) };
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);

                    try {
                        // Each row is one transport's expired count, recorded through store.n as
                        // MESSAGE_TOO_OLD before the rows are deleted.
                        while(cursor.moveToNext()) {
                            int expiredEvents = cursor.getInt(0);
                            String transport = cursor.getString(1);
                            store.n(expiredEvents, q2.c_2.MESSAGE_TOO_OLD, transport);
                        }
                    } finally {
                        cursor.close();
                    }

                    // Uses the same cutoff argument inside the same transaction, so it removes
                    // rows matching the condition just counted; the deleted row count is returned
                    // boxed.
                    int deletedEvents = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                    return deletedEvents;
                } finally {
                    database.endTransaction();
                }
        }
    }
}
