/*
 * Function applied during engine start-up, with the branch chosen by kind. Kind 0 accepts a
 * manifest only if engine.c's check passes and the manifest is non-null; otherwise it records a
 * skip event on engine.d and throws GamesException(1). Any other kind throws GamesException(3) on
 * a null extraction result; otherwise it passes the load step to engine.d and returns TRUE.
 */
package ads.util;

import ads_mobile_sdk.fl0;
import ads_mobile_sdk.g43;
import ads_mobile_sdk.jl2;
import ads_mobile_sdk.xk2;

import android.os.Build;

import app.support.GamesException;

import functions.ObjectFunction;

import java.io.File;

public final class EngineInitCallback implements ObjectFunction {
   public final g43 engine;
   public final int kind;

   public EngineInitCallback(g43 engine, int kind) {
      this.kind = kind;
      this.engine = engine;
   }

   @Override
   public final Object apply(Object object) {
      switch(this.kind) {
         case 0: {
            jl2 manifest = (jl2)object;
            g43 engine = this.engine;
            if (engine.c.b(manifest) && manifest != null) {
               return Boolean.TRUE;
            } else {
               engine.d.b(fl0.EVENT_ID_DG_ENGINE_INIT_SKIP_INVALID_METADATA);
               throw new GamesException(1);
            }
         }
         default: {
            xk2 extracted = (xk2)object;
            if (extracted == null) {
               throw new GamesException(3);
            } else {
               File file = extracted.b;
               // From API 34 on, the extracted file is made read-only before the load step is
               // handed over.
               if (Build.VERSION.SDK_INT >= 34) {
                  file.setReadOnly();
               }

               g43 engine = this.engine;
               engine.d.a(fl0.EVENT_ID_DG_ENGINE_INIT_VM_LOAD, new androidx.fragment.app.d_2(2, engine, extracted));
               return Boolean.TRUE;
            }
         }
      }
   }
}
