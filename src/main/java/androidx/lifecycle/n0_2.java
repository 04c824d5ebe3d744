/*
 * Saves and restores the state of every handle held by an owner. b() merges the registry's entry
 * under a fixed key into c once, then forces the lazy holder into existence. a() returns c plus
 * each handle's own bundle under its key, then clears the restored flag so a later b() reads the
 * registry again.
 */
package androidx.lifecycle;

import android.os.Bundle;

import java.util.Map;

public final class n0_2 implements l1.b_2 {

  // registry the state is restored from
  public final l1.c_2 a;

  // lazily created holder of the handles
  public final y8.k d;

  // restored state
  public Bundle c;

  // whether the state has been restored
  public boolean b;

  public n0_2(l1.c_2 registry, y0_2 owner) {
    registry.getClass();
    this.a = registry;
    m0_2 handlesFactory = new m0_2(0, owner);
    this.d = new y8.k(handlesFactory);
  }

  @Override
  public final Bundle a() {
    Bundle bundle = new Bundle();
    Bundle bundle2 = c;
    if (bundle2 != null) {
      // The old state is copied first, so a handle's fresh bundle replaces any stale entry with
      // the same key.
      bundle.putAll(bundle2);
    }

    Map<String, k0_2> handlesMapData = ((o0_2) d.getValue()).d;
    for (Map.Entry<String, k0_2> entry : handlesMapData.entrySet()) {
      String key = entry.getKey();
      l1.b_2 savedStateProvider = entry.getValue().e;
      Bundle savedState = savedStateProvider.a();
      // A handle's bundle is written only when n9.i_2.a reports it differs from Bundle.EMPTY.
      if (!n9.i_2.a(savedState, Bundle.EMPTY)) {
        bundle.putBundle(key, savedState);
      }
    }

    b = false;
    return bundle;
  }

  public final void b() {
    if (!b) {
      Bundle restoredStateFromRegistry = a.a("androidx.lifecycle.internal.SavedStateHandlesProvider");
      Bundle resultBundle = new Bundle();
      Bundle bundle = c;
      if (bundle != null) {
        resultBundle.putAll(bundle);
      }

      if (restoredStateFromRegistry != null) {
        // Registry entries are applied after c, so they override keys already present in c.
        resultBundle.putAll(restoredStateFromRegistry);
      }

      c = resultBundle;

      b = true;
      // forces creation of the lazy handles holder
      o0_2 handles = (o0_2) d.getValue();
    }
  }
}
