/*
 * Runs one of two event-store reads for a job, chosen by mode: mode 0 reports whether any event
 * exists for the job's context, and any other mode returns the Iterable from the store's h call.
 * Both use the store held in uploadHolder.c.
 */
package app.scheduling;

import app.support.q0_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import n2.i_2;

public final class EventLookupTask implements v2.b_2 {
    public final int mode;
    public final d7.e_2 uploadHolder;
    public final i_2 jobInfo;

    public EventLookupTask(d7.e_2 uploadHolder, i_2 jobInfo, int i) {
        this.mode = i;
        this.uploadHolder = uploadHolder;
        this.jobInfo = jobInfo;
    }

    @Override
    public final Object b() {
        int id = mode;
        switch (id) {
            case 0:
            {
                u2.f_2 store = (u2.f_2) this.uploadHolder.c;
                i_2 context = this.jobInfo;
                // The context id lookup and the event check share one transaction, which is marked
                // successful only if neither step throws and is always ended.
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                boolean hasEvent = false;
                try {
                    Long l = u2.f_2.d(database, context);
                    // With no context id for the job the events query is skipped and false is
                    // returned.
                    if (l == null) {
                        hasEvent = false;
                    } else {
                        // LIMIT 1 stops at the first match, so moveToNext is true exactly when
                        // some event exists.
                        Cursor cursor = store.a().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{l.toString()});
                        try {
                            hasEvent = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                Boolean result = Boolean.valueOf(hasEvent);
                return result;
            }
            default:
            {
                u2.f_2 store = (u2.f_2) this.uploadHolder.c;
                // getClass throws NullPointerException here if the store is null, before h runs.
                store.getClass();
                return (Iterable)store.h(new q0_2(10, store, this.jobInfo));
            }
        }
    }
}
