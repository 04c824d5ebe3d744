/*
 * Holds per-key values in a, beside per-key saved state providers, live data holders and flows,
 * and turns them into a bundle. Saving asks each provider in b for its value, checks the value's
 * type, and sends it to the key's live data holder or else into a. It also passes the value to any
 * flow for that key, then writes a out as two parallel lists.
 */
package androidx.lifecycle;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class k0_2 {
  /** Types that may be written into saved state. */
  public static final Class<?>[] f = {
    Boolean.TYPE,
    boolean[].class,
    Double.TYPE,
    double[].class,
    Integer.TYPE,
    int[].class,
    Long.TYPE,
    long[].class,
    String.class,
    String[].class,
    Binder.class,
    Bundle.class,
    Byte.TYPE,
    byte[].class,
    Character.TYPE,
    char[].class,
    CharSequence.class,
    CharSequence[].class,
    ArrayList.class,
    Float.TYPE,
    float[].class,
    Parcelable.class,
    Parcelable[].class,
    Serializable.class,
    Short.TYPE,
    short[].class,
    SparseArray.class,
    Size.class,
    SizeF.class
  };

  // plain values by key
  public final LinkedHashMap a = new LinkedHashMap();

  // saved state providers by key
  public final LinkedHashMap b = new LinkedHashMap();

  // live data holders by key
  public final LinkedHashMap c = new LinkedHashMap();

  // flows by key
  public final LinkedHashMap d = new LinkedHashMap();

  /**
   * Provider that n0_2 calls to get this object's saved bundle; it is built with this instance as
   * its target.
   */
  public final l1.b_2 e = new j0(0, this);

  public k0_2(HashMap map) {
    // Seeds a with every entry of map, while the other three maps start empty.
    a.putAll(map);
  }

  /** Collects all values into a bundle holding parallel "keys" and "values" lists. */
  public static Bundle a(k0_2 self) {
    LinkedHashMap values = self.a;
    for (Map.Entry entry : (Set<Map.Entry>) z8.w.N(self.b).entrySet()) {
      String key = (String) entry.getKey();
      Object value = ((l1.b_2) entry.getValue()).a();
      key.getClass();
      // A null value skips the type check and is still stored or forwarded.
      if (value != null) {
        int i = 0;
        while (true) {
          // 29 is the length of f, so a value that no class in f accepts throws here. Primitive
          // TYPE classes never accept an object, so an Integer value passes only when the scan
          // reaches Serializable at index 23.
          if (i >= 29) {
            throw new IllegalArgumentException(
                "Can't put value with type " + value.getClass() + " into saved state");
          }
          Class<?> cls = f[i];
          cls.getClass();
          if (cls.isInstance(value)) {
            break;
          }
          i++;
        }
      }
      Object liveDataValue = self.c.get(key);
      a0_2 liveData =
          liveDataValue instanceof a0_2 ? (a0_2) liveDataValue : null;
      // When the key has a live data holder, the value is set on that holder and is not written
      // into a.
      if (liveData != null) {
        liveData.j(value);
      } else {
        values.put(key, value);
      }
      ba.u0_2 flow = (ba.u0_2) self.d.get(key);
      if (flow == null) {
        continue;
      }
      if (value == null) {
        // Flows receive ca.c_2.b in place of a null value.
        value = ca.c_2.b;
      }
      flow.g(null, value);
    }
    Set keySet = values.keySet();
    // Keys and values are both read in a's insertion order, so entry n of values belongs to entry
    // n of keys.
    ArrayList arrayList = new ArrayList(keySet.size());
    ArrayList arrayList2 = new ArrayList(arrayList.size());
    for (String key : (Set<String>) keySet) {
      arrayList.add(key);
      arrayList2.add(values.get(key));
    }
    return android.support.v4.media.session.a_2.c(
        new y8.g_2("keys", arrayList), new y8.g_2("values", arrayList2));
  }

  public k0_2() {}
}
