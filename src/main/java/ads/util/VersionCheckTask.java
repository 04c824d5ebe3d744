/*
 * Fetches a package-info response for the app's own package, retries on failure, and reports the
 * outcome through a SettableResult. Kind 0 only re-submits a kind 1 copy to the owner's executor
 * c, and kind 1 makes the request on that thread. A response is accepted unless u() is true and
 * q() equals 32768, the same value built when nothing arrives in time. That case and any thrown
 * error lead to a retry, and after the third attempt the result is set to null.
 */
package ads.util;

import ads_mobile_sdk.pd;
import ads_mobile_sdk.wt0;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.support.Failures;

import concurrent.SettableResult;

import requests.PackageInfoRequest;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class VersionCheckTask implements Runnable {
   public final long delayMillis;
   public final SettableResult callback;
   public final int attempt;
   public final int kind;
   public final wt0 owner;

   public VersionCheckTask(wt0 owner, SettableResult callback, int attempt, long delayMillis, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.callback = callback;
      this.attempt = attempt;
      this.delayMillis = delayMillis;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0: {
            wt0 owner = this.owner;
            owner.c.execute(new VersionCheckTask(owner, this.callback, this.attempt, this.delayMillis, 1));
            break;
         }
         default: {
            SettableResult callback = this.callback;
            wt0 owner = this.owner;
            Context context = owner.a;

            try {
               PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
               Failures failures = owner.f;
               String packageName = context.getPackageName();
               String versionCode = Integer.toString(packageInfo.versionCode);
               failures.getClass();
               PackageInfoRequest request = new PackageInfoRequest(context, packageName, versionCode);

               pd response;
               try {
                  // Waits at most 5000 ms; an interrupt is treated like a timeout.
                  response = (pd)((LinkedBlockingQueue)request.responses).poll(5000L, TimeUnit.MILLISECONDS);
               } catch (InterruptedException e) {
                  response = null;
               }

               if (response == null) {
                  ResultBuilder builder = pd.w();
                  builder.setValue(32768L);
                  response = (pd)builder.build();
               }

               if (!response.u() || response.q() != 32768L) {
                  callback.set(response);
                  break;
               }
            } catch (Throwable e) {
            }

            int attempt = this.attempt;
            // Starting at attempt 1, a failure retries as attempt 2 after 100 ms, then as attempt
            // 3 after 200 ms; a failure on attempt 3 sets null.
            if (attempt < 3) {
               long delay;
               if (attempt == 1) {
                  delay = 100L;
               } else {
                  delay = this.delayMillis * 2L;
               }

               VersionCheckTask task = new VersionCheckTask(owner, callback, attempt + 1, delay, 0);
               // The retry goes through owner.g as a kind 0 task, which moves it back onto
               // executor c; a zero delay, possible when the first attempt is not 1 and
               // delayMillis is 0, runs the task at once.
               if (delay > 0L) {
                  owner.g.a(task, delay);
                  break;
               }

               task.run();
            } else {
               callback.set(null);
            }
         }
      }
   }
}
