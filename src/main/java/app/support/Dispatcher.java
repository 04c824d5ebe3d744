/*
 * Holds two untyped slots, primary and secondary, whose types depend on which constructor built
 * the instance, and each method casts them to the types it needs. Calling a method on an instance
 * built by a different constructor fails with a ClassCastException. The billing log methods stamp
 * each message with the metadata in primary and send it through the transport in secondary. The
 * preference methods pair a package name with a SharedPreferences store. Other methods lock a file
 * and open a database connection under it, forward fragment lifecycle events to a parent manager,
 * and check an EC private key against its public point.
 */
package app.support;

import ads_mobile_sdk.b23;
import ads_mobile_sdk.bv0;
import ads_mobile_sdk.e7_2;
import ads_mobile_sdk.ek;
import ads_mobile_sdk.ev0;
import ads_mobile_sdk.hv0;
import ads_mobile_sdk.jr;
import ads_mobile_sdk.ki;
import ads_mobile_sdk.rl1;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.animation.Animation;
import android.webkit.WebView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import ads.util.g6_2;
import ads.util.g8_2;
import ads.util.h0_2;
import ads.util.i1_2;
import ads.util.AdUtils2;
import ads.util.ValueHelper;

import com.google.android.gms.games.internal.v2.appshortcuts.zzg;
import com.google.android.gms.games.internal.v2.appshortcuts.zzi;
import com.google.android.gms.games.internal.v2.appshortcuts.zzr;
import com.google.android.gms.internal.measurement.s5;
import com.google.android.gms.internal.play_billing.a4_2;
import com.google.android.gms.internal.play_billing.b4_2;
import com.google.android.gms.internal.play_billing.e3;
import com.google.android.gms.internal.play_billing.f3_2;
import com.google.android.gms.internal.play_billing.i3_2;
import com.google.android.gms.internal.play_billing.l3_2;
import com.google.android.gms.internal.play_billing.o3_2;
import com.google.android.gms.internal.play_billing.p3_2;
import com.google.android.gms.internal.play_billing.t3_2;
import com.google.android.gms.internal.play_billing.u1_2;
import com.google.android.gms.internal.play_billing.v3_2;
import com.google.android.gms.internal.play_billing.w3;
import com.google.android.gms.internal.play_billing.x3_2;

import app.proto.j1_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import valdelix.agreement.t1_2;

public final class Dispatcher implements y0_2, x4.c_2, g6_2, androidx.emoji2.text.q_2, x4.a_2, m3.i_2, x4.g_2, m1.b_2, e7.a_2, h2.z {


    public static Dispatcher instance;
    /**
     * Type and role are set by the constructor that ran. For example, the billing constructor
     * stores the logger metadata here, and the Context constructor stores the package name.
     */
    public Object primary;
    /**
     * Second slot, read and sometimes replaced by the methods. For example, lockFile keeps its
     * open FileChannel here, and setValue stores the delegated value here.
     */
    public Object secondary;

    /**
     * Billing logger setup: primary becomes the metadata stamped on every logged message, and
     * secondary becomes the transport that every log method sends through.
     */
    public Dispatcher(Context context, p3_2 arg)
    {
        h2.c0_2 transport = new h2.c0_2(0);
        try {
            n2.o_2.b(context);
            // Asks for a transport named "PLAY_BILLING_LIBRARY" with the encoding string "proto"
            // and an h2.b0_2 transformer.
            transport.c = n2.o_2.a().c(l2.a_2.e).a("PLAY_BILLING_LIBRARY", new k2.c_2("proto"), new h2.b0_2(0));
        } catch (Throwable e) {
            // Any failure while setting up the transport is recorded on the transport's b_3 flag
            // instead of being thrown, so the constructor itself does not fail here.
            transport.b_3 = true;
        }
        this.secondary = transport;
        primary = arg;
    }

    /**
     * Stores obj in primary and obj2 in secondary. The two-argument Object constructor below
     * stores its arguments the other way round, so the order of arguments must match the
     * constructor chosen.
     */
    public Dispatcher(Object obj, Object obj2, boolean b) {
        primary = obj;
        secondary = obj2;
    }

    /**
     * Both slots are filled by ValueHelper.A: primary from i and secondary from 0.
     */
    public Dispatcher(int i) {
        primary = ValueHelper.A(i);
        secondary = ValueHelper.A(0);
    }

    public Dispatcher(String str, a5.v_2 v_2, Bundle bundle) {
        primary = str;
        secondary = bundle;
    }

    /**
     * Used by registerWebListener, which needs the WebView in primary and the bridge in secondary.
     */
    public Dispatcher(WebView webView, g8_2 bridge) {
        if (webView == null) {
            c6.a_2.r("WebView is null");
            // throw null raises a NullPointerException, so a null WebView never reaches the slots.
            throw null;
        }
        primary = webView;
        secondary = bridge;
    }

    /**
     * Reversed order: the first argument goes to secondary and the second to primary.
     */
    public Dispatcher(Object obj, Object obj2) {
        secondary = obj;
        primary = obj2;
    }

    /**
     * putPreference and removePreference use these slots. The package name is only used in
     * messages, and the preferences file is opened with mode 0, which is private to the app.
     */
    public Dispatcher(Context context) {

        primary = context.getPackageName();
        secondary = context.getSharedPreferences("paid_storage_sp", 0);
    }

    /**
     * Goes through the two-argument constructor with the logger as its first argument.
     */
    public static Dispatcher createFor(j1_2 logger) {
        return new Dispatcher(logger, d1_2.c(logger.B()));
    }


    /**
     * Used by b(String): the manager configures connections and tracks whether initialization is
     * running, and the driver opens them. getClass() on the driver throws NullPointerException if
     * it is null.
     */
    public Dispatcher(e1.r_2 manager, m1.b_2 driver) {
        driver.getClass();
        secondary = manager;
        primary = driver;
    }

    public Dispatcher(Animation animation) {
        primary = animation;
        secondary = null;
    }

    /**
     * Wraps the animator in a new AnimatorSet that plays it, so secondary always holds a set, even
     * for a single animator.
     */
    public Dispatcher(Animator animator) {
        primary = null;
        AnimatorSet animatorSet = new AnimatorSet();
        secondary = animatorSet;
        animatorSet.play(animator);
    }

    public Dispatcher() {
    }


    /**
     * Builds a copy of the event with its status success flag set to isSuccess, then logs it with
     * the stored metadata. Unlike logEventWithCount, primary is never replaced, so the latency
     * applies to this message only.
     */
    public final void logTimedEvent(f3_2 event, long elapsedTimeMs, boolean isSuccess) {
        try {
            // Each builder is prepared with b() before a setter writes to its b field, and a()
            // then produces the finished message. The same order repeats through all the log
            // methods.
            u1_2 eventBuilder = (e3) event.l();
            u1_2 statusBuilder = (t3_2) event.v().l();
            statusBuilder.b();
            v3_2.r((v3_2) statusBuilder.b, isSuccess);
            eventBuilder.b();
            f3_2.q((f3_2) eventBuilder.b, (v3_2) statusBuilder.a());
            f3_2 logEventWithStatus = (f3_2) eventBuilder.a();

            p3_2 arg = (p3_2) primary;
            // Zero means no latency: with 0 the stored metadata goes out as it is, and with 250 a
            // copy carrying 250 is sent instead.
            if (elapsedTimeMs != 0) {
                u1_2 latencyBuilder = (o3_2) arg.l();
                latencyBuilder.b();
                p3_2.F((p3_2) latencyBuilder.b, elapsedTimeMs);
                arg = (p3_2) latencyBuilder.a();
            }
            logWithState(logEventWithStatus, arg);
        } catch (Throwable th) {
            // Every throwable is caught and logged under "BillingLogger", so a logging failure
            // never reaches the caller.
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", th);
        }
    }


    /**
     * Same as logTimedEvent, except that totalCount is first written into primary. Later messages
     * from this instance therefore keep that count. For example, after a call with 3, logEvent
     * still sends count 3. The latency, as before, stays on the per-call copy.
     */
    public final void logEventWithCount(f3_2 event, int totalCount, long elapsedTimeMs, boolean isSuccess) {
        try {
            u1_2 countBuilder = (o3_2) ((p3_2) primary).l();
            countBuilder.b();
            p3_2.D((p3_2) countBuilder.b, totalCount);
            primary = (p3_2) countBuilder.a();

            u1_2 eventBuilder = (e3) event.l();
            u1_2 statusBuilder = (t3_2) event.v().l();
            statusBuilder.b();
            v3_2.r((v3_2) statusBuilder.b, isSuccess);
            eventBuilder.b();
            f3_2.q((f3_2) eventBuilder.b, (v3_2) statusBuilder.a());
            f3_2 logEventWithStatus = (f3_2) eventBuilder.a();

            p3_2 arg = (p3_2) primary;
            if (elapsedTimeMs != 0) {
                u1_2 latencyBuilder = (o3_2) arg.l();
                latencyBuilder.b();
                p3_2.F((p3_2) latencyBuilder.b, elapsedTimeMs);
                arg = (p3_2) latencyBuilder.a();
            }
            logWithState(logEventWithStatus, arg);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Wraps the billing parameters in an outer message stamped with the current metadata and hands
     * it to the transport.
     */
    public final void logBillingEvent(l3_2 inAppBillingParams) {
        try {
            w3 newBuilder = x3_2.r();
            newBuilder.c((p3_2) primary);
            newBuilder.b();
            x3_2.u((x3_2) newBuilder.b, inAppBillingParams);
            x3_2 clearcutEventProto = (x3_2) newBuilder.a();
            h2.c0_2 transport = (h2.c0_2) secondary;
            transport.m(clearcutEventProto);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Same envelope as logBillingEvent, but carrying a response message.
     */
    public final void logResponse(a4_2 response) {
        try {
            h2.c0_2 transport = (h2.c0_2) secondary;
            w3 newBuilder = x3_2.r();
            newBuilder.c((p3_2) primary);
            newBuilder.b();
            x3_2.w((x3_2) newBuilder.b, response);
            transport.m((x3_2) newBuilder.a());
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    public final void logRecord(b4_2 record) {
        // A null record is dropped without logging anything.
        if (record == null) {
            return;
        }
        try {
            w3 newBuilder = x3_2.r();
            newBuilder.c((p3_2) primary);
            newBuilder.b();
            x3_2.q((x3_2) newBuilder.b, record);
            x3_2 message = (x3_2) newBuilder.a();
            h2.c0_2 transport = (h2.c0_2) secondary;
            transport.m(message);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Shared sender for the event log methods. The metadata is passed in rather than read from
     * primary, so callers can send a per-call copy with latency added. A null event is ignored.
     */
    public final void logWithState(f3_2 eventWithState, p3_2 loggerMetadata) {
        if (eventWithState == null) {
            return;
        }
        try {
            w3 factory = x3_2.r();
            factory.c(loggerMetadata);
            factory.b();
            x3_2.s((x3_2) factory.b, eventWithState);
            x3_2 message = (x3_2) factory.a();
            h2.c0_2 transport = (h2.c0_2) secondary;
            transport.m(message);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Same as logWithState but for an i3_2 stage message. A null stage is ignored.
     */
    public final void logResult(i3_2 stage, p3_2 loggerMetadata) {
        if (stage == null) {
            return;
        }
        try {
            w3 factory = x3_2.r();
            factory.c(loggerMetadata);
            factory.b();
            x3_2.t((x3_2) factory.b, stage);
            x3_2 message = (x3_2) factory.a();
            h2.c0_2 transport = (h2.c0_2) secondary;
            transport.m(message);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Sends the event with the stored metadata as it is, without changing its status or latency.
     */
    public void logEvent(f3_2 event) {
        try {
            logWithState(event, (p3_2) primary);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Like logEventWithCount but without changing the status flag. The count is written into
     * primary permanently, while the latency goes only on the copy sent.
     */
    public void logCountedEvent(f3_2 event, int totalCount, long elapsedTimeMs) {
        try {
            u1_2 countBuilder = (o3_2) ((p3_2) primary).l();
            countBuilder.b();
            p3_2.D((p3_2) countBuilder.b, totalCount);
            p3_2 arg = (p3_2) countBuilder.a();
            primary = arg;
            if (elapsedTimeMs != 0L) {
                u1_2 latencyBuilder = (o3_2) arg.l();
                latencyBuilder.b();
                p3_2.F((p3_2) latencyBuilder.b, elapsedTimeMs);
                arg = (p3_2) latencyBuilder.a();
            }
            logWithState(event, arg);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", th);
        }
    }



    /**
     * Each supported type (String, Long, Boolean, Integer) uses its own editor and commit().
     * commit() is synchronous and returns whether the write succeeded, which is what the
     * IOException check relies on.
     */
    public final void putPreference(Object value, String str) throws IOException {
        String packageName = (String) primary;
        SharedPreferences prefs = (SharedPreferences) secondary;
        boolean success;
        if (value instanceof String) {
            success = prefs.edit().putString(str, (String) value).commit();
        } else if (value instanceof Long) {
            success = prefs.edit().putLong(str, (Long) value).commit();
        } else if (value instanceof Boolean) {
            success = prefs.edit().putBoolean(str, (Boolean) value).commit();
        } else if (value instanceof Integer) {
            success = prefs.edit().putInt(str, (Integer) value).commit();
        } else {
            // A null value fails every instanceof test and throws NullPointerException at
            // value.getClass() before this message is logged.
            Log.e("GpidLifecycleSPHandler", "Unexpected object class " + value.getClass() + " for app " + packageName);
            success = false;
        }
        if (!success) {
            throw new IOException("Failed to store " + str + " for app " + packageName);
        }
    }

    /**
     * Sends a remote call: it writes the callback binder, then the request from primary, then the
     * options from secondary, and transacts with code 4. The receiving side reads the parcel in
     * this same order, so the writes must not be reordered. The result arrives through the
     * callback wrapping the completion source.
     */
    @Override
    public void accept(Object client, Object result) {
        x4.i_2 completionSource = (x4.i_2) result;
        s5 service = (c4.f_2) ((c4.e_2) client).getService();
        c4.c_2 callback = new c4.c_2(1, completionSource);
        zzr request = (zzr) primary;
        zzi options = (zzi) secondary;
        Parcel parcel = service.I();
        int marker = m4.q_2.a;
        parcel.writeStrongBinder(callback);
        m4.q_2.b(parcel, request);
        m4.q_2.b(parcel, options);
        service.L(parcel, 4);
    }

    /**
     * Caps a stack trace at 1024 frames. A trace that is already short enough is returned
     * unchanged. Otherwise the first strategy in primary trims it, and if the result is still over
     * 1024, the trimmer in secondary gets the final say. For example, 1500 frames trimmed to 900
     * are returned as they are.
     */
    @Override
    public StackTraceElement[] c(StackTraceElement[] stackTraceElements) {
        if (stackTraceElements.length <= 1024) {
            return stackTraceElements;
        }
        e7.a_2[] strategies = (e7.a_2[]) primary;
        StackTraceElement[] stack = stackTraceElements;
        for (int i = 0; i < 1; i++) {
            e7.a_2 strategy = strategies[i];
            if (stack.length <= 1024) {
                break;
            }
            stack = strategy.c(stackTraceElements);
        }
        if (stack.length > 1024) {
            return ((x8.g_2) secondary).c(stack);
        }
        return stack;
    }

    /**
     * Checks that the private scalar in secondary matches the public point in primary. It computes
     * s·G on the key's curve and compares the result with the public point W. Returns the built
     * key on a match. Every failed check calls e0_2.t with a message and returns null.
     */
    public g6.d_2 buildPrivateKey() {
        g6.e_2 publicKey = (g6.e_2) primary;
        if (publicKey != null) {
            i3.i_2 privateKey = (i3.i_2) secondary;
            if (privateKey != null) {
                BigInteger s = (BigInteger) privateKey.b_3;
                ECPoint w = publicKey.i;
                ECParameterSpec spec = publicKey.h.b.b;
                BigInteger order = spec.getOrder();
                // The scalar must lie in the open range (0, n), where n is the order of the
                // generator. For example, on a curve of order n, both 0 and n itself are rejected.
                if (s.signum() > 0 && s.compareTo(order) < 0) {
                    g6.a_2 params = publicKey.h.b;
                    // Only the three parameter specs named in the error message are accepted. Each
                    // is compared through h_2.f.
                    boolean isNistCurve = h_2.f(params.b, h_2.a) || h_2.f(params.b, h_2.b) || h_2.f(params.b, h_2.c);
                    ECParameterSpec ecParams = params.b;
                    if (isNistCurve) {
                        if (s.signum() == 1) {
                            if (s.compareTo(ecParams.getOrder()) < 0) {
                                EllipticCurve curve = ecParams.getCurve();
                                ECPoint ecBasePoint = ecParams.getGenerator();
                                // The generator is passed to h_2.b together with the curve, the
                                // same call made on the computed point further down.
                                h_2.b(ecBasePoint, curve);
                                BigInteger curveA = ecParams.getCurve().getA();
                                BigInteger modulus = h_2.d(curve);
                                // The ladder starts with r0 at infinity and r1 at G, and keeps r1
                                // = r0 + G throughout. h_2.a combines the two points and h_2.c
                                // doubles one. For s = 5 (binary 101) the pairs go (inf, G), (G,
                                // 2G), (2G, 3G), (5G, 6G). The extra top bit that is always 0
                                // leaves r0 at infinity.
                                g_2 r0 = h_2.g(ECPoint.POINT_INFINITY, modulus);
                                g_2 r1 = h_2.g(ecBasePoint, modulus);
                                // Montgomery ladder: computes s * G in Jacobian coordinates.
                                for (int bitLength = s.bitLength(); bitLength >= 0; bitLength--) {
                                    if (s.testBit(bitLength)) {
                                        r0 = h_2.a(r0, r1, curveA, modulus);
                                        r1 = h_2.c(r1, curveA, modulus);
                                    } else {
                                        r1 = h_2.a(r0, r1, curveA, modulus);
                                        r0 = h_2.c(r0, curveA, modulus);
                                    }
                                }
                                ECPoint ecPoint;
                                // In Jacobian coordinates a Z of zero is the point at infinity,
                                // which has no affine form.
                                if (r0.c.equals(BigInteger.ZERO)) {
                                    ecPoint = ECPoint.POINT_INFINITY;
                                } else {
                                    // Back to affine coordinates: (X / Z^2, Y / Z^3).
                                    BigInteger zInverse = r0.c.modInverse(modulus);
                                    // Only one modular inverse is computed. Its square gives the X
                                    // factor, and that square times the inverse again gives the Y
                                    // factor.
                                    BigInteger zInverseSquared = zInverse.multiply(zInverse).mod(modulus);
                                    ecPoint = new ECPoint(r0.a.multiply(zInverseSquared).mod(modulus),
                                            r0.b.multiply(zInverseSquared).mod(modulus).multiply(zInverse).mod(modulus));
                                }
                                h_2.b(ecPoint, curve);
                                // A match means the private scalar produces exactly the stored
                                // public point.
                                if (ecPoint.equals(w)) {
                                    return new g6.d_2((g6.e_2) primary, (i3.i_2) secondary);
                                }
                                e0_2.t("Invalid private value");
                                return null;
                            }
                            e0_2.t("k must be smaller than the order of the generator");
                            return null;
                        }
                        e0_2.t("k must be positive");
                        return null;
                    }
                    e0_2.t("spec must be NIST P256, P384 or P521");
                    return null;
                }
                e0_2.t("Invalid private value");
                return null;
            }
            e0_2.t("Cannot build without a private value");
            return null;
        }
        e0_2.t("Cannot build without a ecdsa public key");
        return null;
    }

    /**
     * Returns the task's zzg result when the task succeeded. Otherwise it builds a replacement
     * from the captured app and CPU-process collections in the two slots, with empty lists in the
     * second and fourth positions.
     */
    @Override // x4.c_2
    public Object g(x4.h_2 task) {
        m4.x capturedApps = (m4.x) primary;
        m4.x capturedCpuProcesses = (m4.x) secondary;
        if (task.h()) {
            return (zzg) task.f();
        }
        m4.y_2 appList = c4.a_2.b(capturedApps);
        m4.v_2 emptyBuilder = m4.x.b;
        m4.y_2 emptyList = m4.y_2.e;
        m4.y_2 processList = c4.a_2.b(capturedCpuProcesses);
        return new zzg(appList, emptyList, processList, emptyList);
    }

    /**
     * The spannable created on demand by a(). It stays null until some emoji has been given a
     * span.
     */
    @Override // androidx.emoji2.text.q_2
    public Object getResult() {
        return (androidx.emoji2.text.c0_2) primary;
    }

    /**
     * Property-delegate read. It synchronizes on this, the same lock setValue holds while storing
     * and notifying, so a read never sees a value stored halfway through. Null owner or property
     * arguments throw at getClass().
     */
    public Object getValue(Object obj, u9.b_2 property) {
        obj.getClass();
        property.getClass();
        synchronized (this) {
            return secondary;
        }
    }

    /**
     * Forwards the event first to the parent fragment's manager with recursive set to true, so
     * each ancestor up the chain sees it before this level's callbacks. When no parent exists and
     * the callback list is empty, the call does nothing.
     */
    public void dispatchOnFragmentPreAttached(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.t_2 parent = ((androidx.fragment.app.o0_2) primary).y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentPreAttached(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * Same forwarding as the pre-attach dispatch. The parent event is sent before this level's
     * callback list is checked.
     */
    public void dispatchOnFragmentAttached(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.o0_2 manager = (androidx.fragment.app.o0_2) primary;
        androidx.fragment.app.y_2 host = manager.w.f;
        androidx.fragment.app.t_2 parent = manager.y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentAttached(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * Pre-create dispatch: the parent manager is notified first, recursively, then the local
     * callbacks.
     */
    public void dispatchOnFragmentPreCreated(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.t_2 parent = ((androidx.fragment.app.o0_2) primary).y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentPreCreated(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }


    /**
     * Loads the Crashlytics settings JSON by submitting an h0_2 task on w6.c_2's executor and
     * blocking on get(). If the JSON is present, it is parsed, cached to a file with its expiry,
     * logged, and published to the controller. A null JSON changes nothing. Either way the method
     * returns an already completed task with a null result.
     */
    @Override
    public x4.p_2 k(Object obj) throws InterruptedException, ExecutionException, JSONException {
        try {
            Void ignored = (Void) obj;
            d7.e_2 controller = (d7.e_2) secondary;
            JSONObject settingsJson = (JSONObject) ((w6.c_2) primary).c.a.submit(new h0_2(5, this)).get();
            FileWriter fileWriter = null;
            if (settingsJson != null) {
                d7.d_2 settings = ((w7.c_2) controller.c).q(settingsJson);
                d7.a_2 cachedSettingsIo = (d7.a_2) controller.e;
                long expiresAtMs = settings.c;
                cachedSettingsIo.getClass();
                // Verbose logging only when the tag is loggable at level 2, which is Log.VERBOSE.
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
                }
                try {
                    // The expiry is put into the JSON before writing, so the cached file carries
                    // the time after which it should no longer be used.
                    settingsJson.put("expires_at", expiresAtMs);
                    fileWriter = new FileWriter(cachedSettingsIo.a);
                    fileWriter.write(settingsJson.toString());
                    fileWriter.flush();
                } catch (Exception e) {
                    // A failed cache write is only logged. The settings are still published below.
                    Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
                } finally {
                    // Runs in finally so the writer is closed after a write error as well.
                    v6.h_2.b(fileWriter, "Failed to close settings writer.");
                }
                d7.e_2.f("Loaded settings: ", settingsJson);
                String instanceIdentifier = ((d7.g_2) controller.b_3).f;
                SharedPreferences.Editor editor = ((Context) controller.a)
                        .getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
                // apply() saves asynchronously. After this, the settings are stored in
                // controller.h and the pending completion source in controller.i is completed with
                // them.
                editor.putString("existing_instance_identifier", instanceIdentifier);
                editor.apply();
                ((AtomicReference) controller.h).set(settings);
                ((x4.i_2) ((AtomicReference) controller.i).get()).d(settings);
            }
            return v3.a_2.v(null);
        } catch (Throwable th) {
            // Checked exceptions from get() and JSON handling leave unwrapped through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    /**
     * Create dispatch: after notifying the parent manager recursively, the local callbacks are
     * checked.
     */
    public void dispatchOnFragmentCreated(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.t_2 parent = ((androidx.fragment.app.o0_2) primary).y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentCreated(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * Activity-created dispatch. It has the same order as the other lifecycle dispatches:
     * ancestors first, then local callbacks.
     */
    public void dispatchOnFragmentActivityCreated(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.t_2 parent = ((androidx.fragment.app.o0_2) primary).y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentActivityCreated(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * View-created dispatch. The parent chain is notified before local callbacks.
     */
    public void dispatchOnFragmentViewCreated(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.t_2 parent = ((androidx.fragment.app.o0_2) primary).y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentViewCreated(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * Start dispatch. The manager's host is read, then the parent manager is notified recursively.
     */
    public void dispatchOnFragmentStarted(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.o0_2 manager = (androidx.fragment.app.o0_2) primary;
        androidx.fragment.app.y_2 host = manager.w.f;
        androidx.fragment.app.t_2 parent = manager.y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentStarted(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * Resumes the continuation in secondary exactly once, because each branch returns. Success
     * resumes with the AppSet info and a timestamp. Cancellation is logged and resumes with an ev0
     * error. Any other failure is logged and resumes with a bv0 error.
     */
    @Override // x4.a_2
    public void onComplete(x4.h_2 task) {
        task.getClass();
        if (task.h()) {
            f3.b_2 appSetInfo = (f3.b_2) task.f();
            int durationMarker = x9.a_2.d;
            ((ki) primary).c.getClass();
            // SystemClock.elapsedRealtime counts from boot and is not affected by wall-clock
            // changes. The value is passed to t1_2.E together with the MILLISECONDS unit.
            long elapsedRealtime = t1_2.E(SystemClock.elapsedRealtime(), x9.c_2.MILLISECONDS);
            jr appSetState = new jr(appSetInfo, elapsedRealtime);
            ((y9.l_2) secondary).resumeWith(new hv0(appSetState));
            return;
        }
        // The task's d flag is treated as cancellation in this branch.
        if (((x4.p_2) task).d) {
            ((ki) primary).b.a("AppSet Id task was cancelled", new CancellationException("AppSet Id task was cancelled"));
            ((y9.l_2) secondary).resumeWith(new ev0("Gms Task for getting AppSetId was cancelled", 1));
            return;
        }
        Exception exception = task.e();
        // A failed task can report no exception, so one is made up to keep the log and the resumed
        // error non-null.
        if (exception == null) {
            exception = new Exception("AppSet Id task wasn't successful or cancelled, but had no exception.");
        }
        ((ki) primary).b.a("Task failed while getting AppSet Id", exception);
        ((y9.l_2) secondary).resumeWith(new bv0(exception, 0, null, 6));
    }

    /**
     * Pause dispatch: ancestors first, then local callbacks.
     */
    public void dispatchOnFragmentPaused(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.t_2 parent = ((androidx.fragment.app.o0_2) primary).y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentPaused(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * Resume dispatch: ancestors first, then local callbacks.
     */
    public void dispatchOnFragmentResumed(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.t_2 parent = ((androidx.fragment.app.o0_2) primary).y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentResumed(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * Also passes outState up unchanged, so each ancestor's manager sees the same bundle.
     */
    public void dispatchOnFragmentSaveInstanceState(androidx.fragment.app.t_2 fh, Bundle outState, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.t_2 parent = ((androidx.fragment.app.o0_2) primary).y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentSaveInstanceState(fh, outState, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * Stop dispatch: ancestors first, then local callbacks.
     */
    public void dispatchOnFragmentStopped(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.t_2 parent = ((androidx.fragment.app.o0_2) primary).y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentStopped(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * Stores the value and then calls the change callback in primary while still holding the lock.
     * getValue therefore blocks until the callback returns. With no callback, only the store
     * happens.
     */
    public void setValue(Object obj, u9.b_2 property, Object value) {
        obj.getClass();
        property.getClass();
        synchronized (this) {
            secondary = value;
            m9.l_2 onChange = (m9.l_2) primary;
            if (onChange != null) {
                onChange.invoke(value);
            }
        }
    }

    /**
     * View-destroyed dispatch: ancestors first, then local callbacks.
     */
    public void dispatchOnFragmentViewDestroyed(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.t_2 parent = ((androidx.fragment.app.o0_2) primary).y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentViewDestroyed(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * Destroy dispatch: ancestors first, then local callbacks.
     */
    public void dispatchOnFragmentDestroyed(androidx.fragment.app.t_2 fh, boolean recursive) {
        fh.getClass();
        androidx.fragment.app.t_2 parent = ((androidx.fragment.app.o0_2) primary).y;
        if (parent != null) {
            parent.j().o.dispatchOnFragmentDestroyed(fh, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            e0_2.q();
        }
    }

    /**
     * Adds an emoji span over [start, end). It always returns true, so processing continues with
     * the next emoji.
     */
    @Override // androidx.emoji2.text.q_2
    public boolean a(CharSequence charSequence, int start, int end, androidx.emoji2.text.z emoji) {
        // An emoji whose flags have bit 4 set gets no span and leaves the text unchanged.
        if ((emoji.c & 4) > 0) {
            return true;
        }
        if (((androidx.emoji2.text.c0_2) primary) == null) {
            // The output is created lazily on the first span. An existing Spannable is used
            // directly, and any other CharSequence is copied into a SpannableString.
            primary = new androidx.emoji2.text.c0_2(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        x8.g_2 spanFactory = (x8.g_2) secondary;
        spanFactory.getClass();
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
        // join the span.
        androidx.emoji2.text.a0_2 span = new androidx.emoji2.text.a0_2(emoji);
        ((androidx.emoji2.text.c0_2) primary).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * getAndSet(true) lets only the first call decrement the shared counter, even when calls are
     * repeated or concurrent. Every later call just returns the unit value.
     */
    @Override // x4.g_2
    public Object b(c9.d_2 continuation) {
        if (!((AtomicBoolean) secondary).getAndSet(true)) {
            ((ek) primary).getClass();
            rl1.b = rl1.a.decrementAndGet();
        }
        return y8.r_2.a;
    }

    /**
     * Takes an exclusive lock on the file at the path in primary, keeping the open channel in
     * secondary. While a channel is held the call does nothing. FileOutputStream creates or
     * truncates the file, and channel.lock() blocks until the lock is granted.
     */
    public void lockFile() throws IOException {
        String str = (String) primary;
        if (((FileChannel) secondary) == null) {
            try {
                File file = new File(str);
                File parentFile = file.getParentFile();
                // Missing parent directories are created first, because FileOutputStream fails if
                // they do not exist.
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                FileChannel channel = new FileOutputStream(file).getChannel();
                secondary = channel;
                if (channel != null) {
                    channel.lock();
                }
            } catch (Throwable th) {
                // On failure the partly opened channel is closed and the slot cleared, so a later
                // call starts over instead of seeing a stale channel.
                FileChannel channel2 = (FileChannel) secondary;
                if (channel2 != null) {
                    channel2.close();
                }
                secondary = null;
                throw new IllegalStateException(AdUtils2.m("Unable to lock file: '", str, "'."), th);
            }
        }
    }

    @Override
    public m1.a_2 b(String str) {
        try {
            str.getClass();
            e1.r_2 manager = (e1.r_2) secondary;
            // ":memory:" names an in-memory database and is passed on as it is. Any other name is
            // resolved to an absolute path in the app's database directory.
            if (!str.equals(":memory:")) {
                str = manager.c.a.getDatabasePath(str).getAbsolutePath();
                str.getClass();
            }
            // The file lock is requested only for file databases when manager.a and manager.b are
            // both false. For example, "app.db" on first open gets one, while ":memory:" never
            // does.
            f1.a_2 lock = new f1.a_2(str, !manager.a && !manager.b && !str.equals(":memory:"));
            ReentrantLock reentrantLock = lock.a;
            reentrantLock.lock();
            try {
                Dispatcher fileLock = lock.b;
                if (fileLock != null) {
                    try {
                        fileLock.lockFile();
                    } catch (Throwable th) {
                        throw new IllegalStateException("Unable to open database '" + str
                                + "'. Was a proper path / name used in Room's database builder?", th);
                    }
                }
                m1.a_2 connection;
                try {
                    // manager.b is true only while the configuration step below runs, so reaching
                    // here then means the open was re-entered during initialization.
                    if (manager.b) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }
                    connection = ((m1.b_2) primary).b(str);
                    if (!manager.a) {
                        try {
                            // manager.b is set for the duration of the configuration and reset in
                            // finally, so a failing configuration does not leave it set.
                            manager.b = true;
                            e1.r_2.a(manager, connection);
                        } finally {
                            manager.b = false;
                        }
                    } else {
                        // Write-ahead logging gets synchronous NORMAL, and every other journal
                        // mode gets FULL.
                        if (manager.c.g == e1.t_2.WRITE_AHEAD_LOGGING) {
                            za.d_2.f(connection, "PRAGMA synchronous = NORMAL");
                        } else {
                            za.d_2.f(connection, "PRAGMA synchronous = FULL");
                        }
                        e1.r_2.b(connection);
                        manager.d.d(connection);
                    }
                } finally {
                    // Release the file lock whether or not opening succeeded.
                    if (fileLock != null) {
                        // The channel is closed and cleared after the open, successful or not.
                        // This drops the file lock and lets the next lockFile call lock the file
                        // again.
                        FileChannel channel = (FileChannel) fileLock.secondary;
                        if (channel != null) {
                            try {
                                channel.close();
                            } finally {
                                fileLock.secondary = null;
                            }
                        }
                    }
                }
                return connection;
            } finally {
                // The process-local lock is released last, after the file lock is gone.
                reentrantLock.unlock();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Erasure lets a checked exception pass as T without being declared. It always throws, and the
     * return type only lets callers write "throw sneakyThrow(th)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * A status b of 0 means success and posts the typeface to the callback. Any other value is
     * posted as an error code. Both run on the executor in secondary rather than on the calling
     * thread.
     */
    public void onTypefaceRetrieved(c0.f_2 typeface) {
        c0.k executor = (c0.k) secondary;
        w7.c_2 callback = (w7.c_2) primary;
        int i = typeface.b;
        if (i == 0) {
            Typeface typeface2 = typeface.a;
            executor.execute(new t5.n0_2(3, callback, typeface2));
        } else {
            executor.execute(new androidx.emoji2.text.o_2(callback, i));
        }
    }

    /**
     * Succeeds and raises the counter in primary only while the flag in secondary is clear. It
     * synchronizes on this, like unblock, so the check and the increment happen together.
     */
    public boolean tryAcquire() {
        synchronized (this) {
            AtomicBoolean atomicBoolean = (AtomicBoolean) secondary;
            if (!atomicBoolean.get()) {
                ((AtomicInteger) primary).incrementAndGet();
                return true;
            }
            return false;
        }
    }

    /**
     * The decrement happens before the check, so an extra call leaves the count negative and then
     * throws. For example, one tryAcquire followed by two unblock calls ends at -1.
     */
    public void unblock() {
        synchronized (this) {
            ((AtomicInteger) primary).decrementAndGet();
            if (((AtomicInteger) primary).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

    /**
     * Adds to the list in primary, which toResult later passes to b23.
     */
    public void add(i1_2 component) {
        ((List) primary).add(component);
    }

    /**
     * Passes both lists straight to b23. Later calls to add touch the same list primary holds.
     */
    public b23 toResult() {
        return new b23((List) primary, (List) secondary);
    }

    /**
     * Registers a web message listener on the WebView in primary under the bridge's name. When the
     * feature is unsupported or the androidx classes are missing, bridge.b() is called instead.
     */
    public void registerWebListener() {
        final WebView webView = (WebView) primary;
        final g8_2 bridge = (g8_2) secondary;
        try {
            if (!WebViewFeature.a("WEB_MESSAGE_LISTENER")) {
                bridge.b();
                return;
            }
        } catch (NoClassDefFoundError e) {
            bridge.b();
            return;
        }
        try {
            // Any listener already registered under the same name is removed first, so repeated
            // calls leave only one.
            WebViewCompat.removeWebMessageListener(webView, bridge.a());
            e7_2 listener = new e7_2(20, this);
            // The origin rule "*" accepts messages from any origin.
            WebViewCompat.addWebMessageListener(webView, bridge.a(), new HashSet(Arrays.asList("*")), listener);
        } catch (Exception e2) {
            Log.e("OMIDLIB", "Error adding WebView listener", e2);
            // A failed registration is logged and falls back to bridge.b(), the same path as a
            // WebView without the feature.
            bridge.b();
        }
    }

    /**
     * commit() is synchronous, so its result shows whether the key was removed. Removing a key
     * that is absent still commits.
     */
    public void removePreference(String key) throws IOException {
        boolean result = ((SharedPreferences) secondary).edit().remove(key).commit();
        if (!result) {
            String message = AdUtils2.o("Failed to remove ", key, " for app ").append((String) primary).toString();
            throw new IOException(message);
        }
    }
}
