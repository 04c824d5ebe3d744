/*
 * Callable whose work depends on kind. Kind 0 maps maxId through AdUtils2.resolveType and returns
 * the Component from provider a, b or c of the r83 source for results 1, 2 or 3. Any other kind
 * hands out the next job scheduler id stored in the WorkDatabase preference table, bounded by
 * maxId.
 */
package ads.util;

import ads_mobile_sdk.r83;

import androidx.work.impl.WorkDatabase;

import database.TransactionRunner;

import errors.ErrorReporter;

import jobs.JobIdStore;

import prefs.PreferenceEntry;
import prefs.PreferenceStore;
import prefs.PreferenceTask;

import java.util.concurrent.Callable;

public final class JobIdCallable implements Callable {
   public final int kind;
   public final int maxId;
   public final Object source;

   public JobIdCallable(Object source, int maxId, int kind) {
      this.kind = kind;
      this.source = source;
      this.maxId = maxId;
   }

   @Override
   public final Object call() {
      switch(this.kind) {
         case 0: {
            r83 delegate = (r83)this.source;
            int errorCode = AdUtils2.resolveType(this.maxId);
            Component category = null;
            if (errorCode != 1) {
               if (errorCode != 2) {
                  if (errorCode == 3) {
                     category = (Component)delegate.c.get();
                  } else {
                     // Any other resolved value is reported, and null is returned.
                     ErrorReporter.report();
                  }
               } else {
                  category = (Component)delegate.b.get();
               }
            } else {
               category = (Component)delegate.a.get();
            }

            return category;
         }
         default: {
            WorkDatabase db = (WorkDatabase)((JobIdStore)this.source).database;
            Long stored = db.r().getLong("next_job_scheduler_id");
            int value;
            if (stored != null) {
               value = (int)stored.longValue();
            } else {
               // A missing key counts as 0, so the first id handed out is 0.
               value = 0;
            }

            // The next id is written before the range check; at Integer.MAX_VALUE it wraps to 0
            // instead of overflowing.
            int id = value == Integer.MAX_VALUE ? 0 : value + 1;
            PreferenceStore dao = db.r();
            PreferenceEntry entry = new PreferenceEntry("next_job_scheduler_id", (long)id);
            TransactionRunner.runInTransaction(dao.database, false, true, new PreferenceTask(1, dao, entry));
            int result = 0;
            // An out-of-range value resets the stored counter to 1 and returns 0. With maxId 100,
            // a stored 100 returns 100 and stores 101; the next call sees 101, stores 1 and
            // returns 0; the call after that returns 1.
            if (value >= 0 && value <= this.maxId) {
               result = value;
            } else {
               PreferenceStore resetDao = db.r();
               PreferenceEntry resetEntry = new PreferenceEntry("next_job_scheduler_id", (long)1);
               TransactionRunner.runInTransaction(resetDao.database, false, true, new PreferenceTask(1, resetDao, resetEntry));
            }

            return result;
         }
      }
   }
}
