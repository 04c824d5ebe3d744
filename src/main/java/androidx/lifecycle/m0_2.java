/*
 * Packs many unrelated zero-argument bodies into one class: invoke switches on i and casts j to
 * the type that case needs. Cases 0 to 14 read boolean flags, build objects from a context or
 * source, attach signals to a client, and remove a cached file path. Others check a preferences
 * file extension or load an analytics instance by reflection inside a trace scope. Any other i,
 * including the 15 set by the one-argument constructor, takes the default branch. That branch
 * calls j as a provider and maps SSLPeerUnverifiedException to z8.r_2.a.
 */
package androidx.lifecycle;

import ads_mobile_sdk.av0;
import ads_mobile_sdk.bn0;
import ads_mobile_sdk.c21;
import ads_mobile_sdk.d91;
import ads_mobile_sdk.dt2;
import ads_mobile_sdk.ep3;
import ads_mobile_sdk.eq2;
import ads_mobile_sdk.fo;
import ads_mobile_sdk.fw0;
import ads_mobile_sdk.hh3;
import ads_mobile_sdk.ih1;
import ads_mobile_sdk.kh3;
import ads_mobile_sdk.ki;
import ads_mobile_sdk.ks0;
import ads_mobile_sdk.mi0;
import ads_mobile_sdk.mt0;
import ads_mobile_sdk.mv0;
import ads_mobile_sdk.ou0;
import ads_mobile_sdk.ov;
import ads_mobile_sdk.p30;
import ads_mobile_sdk.qr0;
import ads_mobile_sdk.rg3;
import ads_mobile_sdk.s01;
import ads_mobile_sdk.s8_2;
import ads_mobile_sdk.sy0;
import ads_mobile_sdk.tu0;
import ads_mobile_sdk.u11;
import ads_mobile_sdk.uw0;
import ads_mobile_sdk.ux2;
import ads_mobile_sdk.wh0;
import ads_mobile_sdk.ws;
import ads_mobile_sdk.xh3;
import ads_mobile_sdk.yq3;

import android.content.Context;
import android.os.Bundle;

import ads.util.pb;
import ads.util.s2_2;

import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

import java.io.File;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLPeerUnverifiedException;

import y9.v1_2;

/**
 * Zero-argument provider whose body is chosen by {@link #i} and which works on {@link #j}.
 */
public final class m0_2 extends n9.j_2 implements m9.a_2 {
  public final int i;
  public final Object j;

  public m0_2(m9.a_2 provider) {
    super(0);
    // 15 matches no case label, so invoke takes the default branch and calls the wrapped provider.
    i = 15;
    // The cast requires the provider to also be an n9.j_2, otherwise construction throws
    // ClassCastException.
    j = (n9.j_2) provider;
  }

  public m0_2(int caseIndex, Object target) {
    super(0);
    i = caseIndex;
    j = target;
  }

  @Override // m9.a_2
  public final Object invoke() {
    switch (i) {
      case 0:
        {
          // n0_2 uses this case as the factory for its lazy holder and casts the produced value to
          // o0_2.
          y0_2 owner = (y0_2) j;
          return l0.e(owner);
        }
      case 1:
        {
          c21 clientFactory = (c21) j;
          a6.v0_2 manifestValues = clientFactory.d.a();
          boolean useCronetForHttpClient = true;
          // A true force_use_cronet entry in the manifest bundle keeps the result true without
          // consulting flags. A missing bundle or a false entry falls through to the flag, which
          // yields false when unset.
          if (manifestValues == null
              || !((Bundle) manifestValues.b_3).getBoolean("force_use_cronet")) {
            ov flags = clientFactory.a;
            flags.getClass();
            useCronetForHttpClient = (Boolean) flags
                  .a("gads:use_cronet_for_http_client:enabled", Boolean.FALSE, fo.a);
          }
          return Boolean.valueOf(useCronetForHttpClient);
        }
      case 2:
        {
          ep3 initializer = (ep3) j;
          ov flags = initializer.e;
          flags.getClass();
          Boolean enabled = (Boolean) flags
                .a("gads:startup_webview_during_initialization:enabled", Boolean.FALSE, fo.a);
          // Throws NullPointerException if the flag lookup returns null, instead of returning null
          // to the caller.
          enabled.getClass();
          return enabled;
        }
      case 3:
        {
          fo booleanFlag = fo.a;
          p30 cronetProvider = (p30) j;
          mi0 deviceTierManager = cronetProvider.g;
          ov flags = cronetProvider.b_3;
          // Without a device tier manager, the result depends only on the fallback flag. It is
          // true when flags is null or the flag is unset, since the flag defaults to TRUE.
          if (deviceTierManager == null) {
            return Boolean.valueOf(
                flags == null ||
                ((Boolean) flags
                      .a(
                          "gads:use_cronet_fallback_provider_for_offline_client:enabled",
                          Boolean.TRUE,
                          booleanFlag))
                    .booleanValue());
          }
          // The manager's b() runs only when flags is null or this flag is on, which is its
          // default.
          if (flags == null ||
              ((Boolean) flags
                    .a(
                        "gads:initialize_device_tier_manager_in_cronet_provider:enabled",
                        Boolean.TRUE,
                        booleanFlag))
                  .booleanValue()) {
            deviceTierManager.b();
          }
          // The threshold is qr0.B when flags is null or the flag is unset.
          int intValue =
              flags == null
                  ? qr0.B
                  : ((Number) flags.a("gads:cronet_fallback_device_memory_threshold", Integer.valueOf(qr0.B), fo.a$12))
                      .intValue();
          // The comparison is inclusive: a tier number of 3 against a threshold of 3 gives true,
          // and 4 gives false.
          if (((wh0) deviceTierManager.b.get()).getNumber() <= intValue) {
            return Boolean.valueOf(true);
          }
          return Boolean.valueOf(false);
        }
      case 4:
        {
          Context context = ((ki) j).a;
          return new h4.e_2(context, 1);
        }
      case 5:
        {
          ks0 webViewGmaInternal = (ks0) j;
          sy0 container = webViewGmaInternal.G;
          if (container == null) {
            // n9.i_2.e receives the property name first; if it returns, throw null raises
            // NullPointerException.
            n9.i_2.e("gmaWebViewContainer");
            throw null;
          }
          return container.a;
        }
      case 6:
        {
          s01 deepLinkSource = (s01) j;
          k5.b_2 service = HsdpDeepLinkServiceFactory.create(deepLinkSource.a);
          // Throws NullPointerException if the factory returns null.
          service.getClass();
          return service;
        }
      case 7:
        {
          mt0 receiver = (mt0) j;
          // Calls a$1 for its side effect with argument 2, and the case yields y8.r_2.a.
          receiver.a$1(2);
          return y8.r_2.a;
        }
      case 8:
        {
          u11 hostSignals = (u11) j;
          c21 clientFactory = hostSignals.a;
          pb pbVar;
          // The boolean held by clientFactory.e picks whether pbVar comes from c or from b. Either
          // result is checked for null before the cast.
          if (((Boolean) clientFactory.e.getValue()).booleanValue()) {
            Object obj2 = clientFactory.c.get();
            obj2.getClass();
            pbVar = (pb) obj2;
          } else {
            Object obj3 = clientFactory.b.get();
            obj3.getClass();
            pbVar = (pb) obj3;
          }
          d91 networkSignal = hostSignals.c;
          // Each signal is attached only when present, with the network signal always added before
          // the app id signal.
          if (networkSignal != null) {
            pbVar.a(networkSignal);
          }
          ws appIdSignal = hostSignals.b;
          if (appIdSignal != null) {
            pbVar.a(appIdSignal);
          }
          return pbVar;
        }
      case 9:
        {
          yq3 gmaProfileSignal = (yq3) j;
          ov flags = gmaProfileSignal.c;
          flags.getClass();
          Boolean isSignalEnabled = (Boolean) flags.a("gads:use_gma_profile:enabled", Boolean.FALSE, fo.a);
          // Throws NullPointerException if the flag lookup returns null.
          isSignalEnabled.getClass();
          return isSignalEnabled;
        }
      case 10:
        {
          bn0 firebaseAnalyticsSignal = (bn0) j;
          ux2 traceFactory = firebaseAnalyticsSignal.c;
          fw0 cuiName = fw0.CUI_NAME_INIT_FIREBASE_ANALYTICS;
          z8.r_2 noAttributes = z8.r_2.a;
          kh3 traceConfig = new kh3(new eq2(), new ih1(), new dt2(), new s8_2());
          rg3 currentScope = hh3.b().a;
          Object instance = null;
          // With no current scope from hh3, a new one is opened through traceFactory; otherwise
          // the else branch opens one through hh3.a. Both branches then run the same body.
          if (currentScope == null) {
            rg3 scope = ux2.a(traceFactory, cuiName, noAttributes, traceConfig);
            try {
              try {
                ov flags = firebaseAnalyticsSignal.d;
                flags.getClass();
                if ((Boolean) flags
                      .a("gads:firebase_analytics_integration:enabled", Boolean.TRUE, fo.a)) {
                  // Loads the class named by flags.N() and calls its static getInstance(Context)
                  // with a null receiver. The flag defaults to TRUE.
                  instance = Class.forName(firebaseAnalyticsSignal.d.N())
                      .getMethod("getInstance", Context.class)
                      .invoke(null, firebaseAnalyticsSignal.a);
                }
              } catch (Exception e) {
                // Any Exception from the lookup or the call is logged and leaves instance null, so
                // this case then returns null.
                xh3.a(
                  "Exception while getting Firebase Analytics SDK instance",
                  e,
                  4);
              }
              // An instance that is also an av0 is handed to xh3.a with false.
              if (instance instanceof av0) {
                av0 schedulerInstance = (av0) instance;
                xh3.a(schedulerInstance, false);
              }
            } catch (Throwable th) {
              try {
                // The throwable is recorded on the scope first, and s2_2 is rethrown unchanged.
                // Other throwables also reach scope.a and are then wrapped: v1_2 becomes uw0,
                // CancellationException becomes ou0, mv0 passes through, and anything else becomes
                // tu0.
                scope.b(th);
                if (th instanceof s2_2) {
                  throw th;
                } else {
                  scope.a(th);
                  if (th instanceof v1_2) {
                    throw new uw0((v1_2) th);
                  } else if (th instanceof CancellationException) {
                    throw new ou0((CancellationException) th);
                  } else if (th instanceof mv0) {
                    throw th;
                  } else {
                    throw new tu0(th);
                  }
                }
              } catch (Throwable th1) {
                // Everything thrown in the handler, including the deliberate rethrows, goes to
                // y3.e_2.a with the scope and then propagates. On that path scope.close() below is
                // not reached.
                y3.e_2.a(scope, th1);
                throw rethrowUnchecked(th1);
              }
            }
            // Reached only when the body completed without throwing.
            scope.close();
          } else {
            rg3 scope = hh3.a(cuiName, noAttributes, true);
            try {
              try {
                ov flags = firebaseAnalyticsSignal.d;
                flags.getClass();
                if ((Boolean) flags
                      .a("gads:firebase_analytics_integration:enabled", Boolean.TRUE, fo.a)) {
                  instance = Class.forName(firebaseAnalyticsSignal.d.N())
                      .getMethod("getInstance", Context.class)
                      .invoke(null, firebaseAnalyticsSignal.a);
                }
              } catch (Exception e) {
                xh3.a(
                  "Exception while getting Firebase Analytics SDK instance",
                  e,
                  4);
              }
              if (instance instanceof av0) {
                av0 schedulerInstance = (av0) instance;
                xh3.a(schedulerInstance, false);
              }
            } catch (Throwable th) {
              try {
                scope.b(th);
                if (th instanceof s2_2) {
                  throw th;
                } else {
                  scope.a(th);
                  if (th instanceof v1_2) {
                    throw new uw0((v1_2) th);
                  } else if (th instanceof CancellationException) {
                    throw new ou0((CancellationException) th);
                  } else if (th instanceof mv0) {
                    throw th;
                  } else {
                    throw new tu0(th);
                  }
                }
              } catch (Throwable th1) {
                y3.e_2.a(scope, th1);
                throw rethrowUnchecked(th1);
              }
            }
            scope.close();
          }
          // Holds null when the flag is off, the lookup failed, or getInstance returned null.
          return instance;
        }
      case 11:
        // Removes the file's absolute path while holding the monitor of k0.i0_2.e, serializing the
        // removal with any other code that synchronizes on that object.
        synchronized (k0.i0_2.e) {
          k0.i0_2.d.remove(((File) j).getAbsolutePath());
        }
        return y8.r_2.a;
      case 12:
        {
          y9.m0_2 handle = (y9.m0_2) j;
          // Calls b() on the handle, and the case yields y8.r_2.a.
          handle.b();
          return y8.r_2.a;
        }
      case 13:
        {
          m0.a_2 produceFile = (m0.a_2) j;
          File file = (File) produceFile.invoke();
          String name = file.getName();
          name.getClass();
          String extension = "";
          // The extension is whatever follows the dot position X returns. For
          // "settings.preferences_pb" with the dot at index 8, substring(9) gives
          // "preferences_pb". A name with no dot leaves the extension empty and fails the check
          // below.
          int dot = w9.i_2.X(name, '.', 0, 6);
          if (dot != -1) {
            extension = name.substring(dot + 1, name.length());
          }
          if (extension.equals("preferences_pb")) {
            File absoluteFile = file.getAbsoluteFile();
            absoluteFile.getClass();
            return absoluteFile;
          } else {
            // Reports the mismatched file through w5.n_2.b; if that call returns, this case yields
            // null.
            w5.n_2.b(
                file,
                " does not match required extension for Preferences file: preferences_pb",
                "File extension for file: ");
            return null;
          }
        }
      case 14:
        // Returns the stored list as is, and throws ClassCastException if j is not a List.
        return (List) j;
      default:
        {
          List list;
          try {
            m9.a_2 invokable = (m9.a_2) j;
            // Throws ClassCastException if j is not an m9.a_2 or its result is not a List.
            list = (List) invokable.invoke();
          } catch (Exception e) {
            // invoke() does not declare the checked exception, so it is filtered here
            if (!(e instanceof SSLPeerUnverifiedException)) {
              throw e;
            }
            // Only SSLPeerUnverifiedException is turned into z8.r_2.a; every other exception
            // propagates unchanged.
            list = z8.r_2.a;
          }
          return list;
        }
    }
  }

  /** Rethrows {@code thrown} without it having to be declared. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown as is. Because the
    // declared return type is RuntimeException, callers can write throw in front of the call.
    throw (T) thrown;
  }
}
