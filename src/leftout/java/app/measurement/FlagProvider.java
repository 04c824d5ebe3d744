/*
 * Reads measurement configuration flags for a fixed kind, and otherwise supplies fixed answers for
 * several callback and config interfaces. Each instance holds one kind from 0 to 16, and getValue
 * uses it to pick which flag to read and whether the answer comes back as a Boolean or an Integer.
 * Most flag reads first touch ConfigKeys and a group object. They then either build a named flag
 * through a k3_2 or m4_2 factory, or read a static flag after checking a holder's type. The
 * remaining methods return fixed values, do nothing, throw, report wall-clock time or forward a
 * token to FCMessagingService.
 */
package app.measurement;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.ads.FileDownloadListener;
import app.analytics.CrashEventLogger;
import app.valdelix.web.ValdelixListener;
import app.valdelix.web.ListenerContainer;
import app.crashlog.LogStore;
import app.logging.Logger2;
import app.tasks.SuccessListener;
import app.time.TimeSource;

import com.adjust.sdk.OnDeeplinkResponseListener;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.d5_2;
import com.google.android.gms.internal.measurement.e4;
import com.google.android.gms.internal.measurement.f4;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.measurement.n4_2;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.measurement.p4;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.measurement.t4_2;
import com.google.android.gms.internal.measurement.u4_2;
import com.google.android.gms.internal.measurement.v4_2;
import com.google.android.gms.internal.measurement.w3;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.internal.measurement.x3_2;
import com.google.android.gms.internal.measurement.x4_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.internal.measurement.y4_2;
import com.google.android.gms.internal.measurement.z3_2;

import java.util.List;

import jp.obririx.pawapuroapp.BerettaJNI;
import jp.obririx.pawapuroapp.FCMessagingService;

import org.chromium.support_lib_boundary.SpeculativeLoadingConfigBoundaryInterface;

/**
 * One object per kind; the kind picks the branch in getValue and decides whether the Valdelix
 * callbacks call ClearValdelixBusy.
 */
public final class FlagProvider implements
        FlagSource,
        FileDownloadListener,
        CrashEventLogger,
        SpeculativeLoadingConfigBoundaryInterface,
        TimeSource,
        LogStore,
        OnDeeplinkResponseListener,
        ValdelixListener,
        SuccessListener {

    /**
     * Set once in the constructor and read only by getValue. The constructor is private, so the
     * variant fields below are the only instances, and no flag value is cached alongside the kind.
     */
    private final int kind;

    private FlagProvider(int kind) {
        this.kind = kind;
    }


    /**
     * Kinds 2 and 13 return an Integer and every other kind returns a Boolean, so callers must
     * cast to match the kind. Kind 16 and any unlisted value, negatives included, take the default
     * branch.
     */
    @Override
    public Object getValue() {
        // Cases 0–2, 9, 10 and 13 call get on j3_2.b or l4_2.b and then build the flag from a
        // name, a default and a number. The other cases cast a holder to its group type and read a
        // static flag on that type.
        switch (kind) {
            case 0: {
                // Reading this static field makes sure ConfigKeys is initialized before the flag
                // is read. The local is unused, but removing the line drops that side effect.
                List keys = ConfigKeys.entries;
                // The result of this get is discarded, so only its side effects matter, and they
                // happen before the flag is looked up.
                j3_2.b.get();
                // The name and the default true go to k3_2.a.b on every call for this kind. The
                // Boolean cast throws ClassCastException if get yields another type.
                return (Boolean) k3_2.a.b(
                        "measurement.config.notify_trigger_uris_on_backgrounded",
                        true,
                        31
                )
                        .get();
            }
            // Kind 1 differs from kind 0 only in the flag name and number passed to k3_2.a.b.
            case 1: {
                List keys = ConfigKeys.entries;
                j3_2.b.get();
                return (Boolean) k3_2.a.b(
                        "measurement.config.default_flag_values",
                        true,
                        10
                )
                        .get();
            }
            // k3_2.a.f takes its arguments in the reverse order of k3_2.a.b: number, then Long
            // default, then name.
            case 2: {
                List keys = ConfigKeys.entries;
                j3_2.b.get();
                // The Long is narrowed with an int cast, which keeps only the low 32 bits. 65536
                // stays 65536, but 4294967296 would become 0 and 2147483648 would become
                // -2147483648.
                return (int) ((Long) k3_2.a.f(
                        66,
                        65536L,
                        "measurement.upload.max_bundle_size"
                )
                        .get()).longValue();
            }
            case 3: {
                List keys = ConfigKeys.entries;
                // The cast throws ClassCastException if the object is not a z3_2. The local is
                // never read, so only the check matters.
                z3_2 flagGroup = (z3_2) y3_2.b.a.a;
                return (Boolean) z3_2.a.get();
            }
            // Kinds 4 to 8, 11 and 12 repeat the pattern of kind 3, each with its own group and
            // flag class.
            case 4: {
                List keys = ConfigKeys.entries;
                f4 flagGroup = (f4) e4.b.a.a;
                return (Boolean) f4.a.get();
            }
            case 5: {
                List keys = ConfigKeys.entries;
                d5_2 flagGroup = (d5_2) c5_2.b.a.a;
                return (Boolean) d5_2.a.get();
            }
            case 6: {
                List keys = ConfigKeys.entries;
                x3_2 flagGroup = (x3_2) w3.b.a.a;
                return (Boolean) x3_2.a.get();
            }
            case 7: {
                List keys = ConfigKeys.entries;
                u4_2 flagGroup = (u4_2) t4_2.b.a.a;
                return (Boolean) u4_2.a.get();
            }
            case 8: {
                List keys = ConfigKeys.entries;
                y4_2 flagGroup = (y4_2) x4_2.b.a.a;
                return (Boolean) y4_2.a.get();
            }
            // Kinds 9 and 10 use the l4_2 and m4_2 pair in place of j3_2 and k3_2, and otherwise
            // follow the same steps.
            case 9: {
                List keys = ConfigKeys.entries;
                l4_2.b.get();
                return (Boolean) m4_2.a.b(
                        "measurement.rb.attribution.client2",
                        true,
                        1
                )
                        .get();
            }
            case 10: {
                List keys = ConfigKeys.entries;
                l4_2.b.get();
                return (Boolean) m4_2.a.b(
                        "measurement.rb.attribution.enable_trigger_redaction",
                        true,
                        7
                )
                        .get();
            }
            case 11: {
                List keys = ConfigKeys.entries;
                o4_2 flagGroup = (o4_2) n4_2.b.a.a;
                return (Boolean) o4_2.a.get();
            }
            case 12: {
                List keys = ConfigKeys.entries;
                q4_2 flagGroup = (q4_2) p4.b.a.a;
                // This is the only holder case that reads the group's b flag.
                // MulticastFlagProvider kind 12 reads q4_2.a from the same group instead.
                return (Boolean) q4_2.b.get();
            }
            case 13: {
                List keys = ConfigKeys.entries;
                j3_2.b.get();
                // Same narrowing as kind 2: a Long above Integer.MAX_VALUE wraps instead of
                // failing.
                return (int) ((Long) k3_2.a.f(
                        71,
                        100000L,
                        "measurement.upload.max_events_per_day"
                )
                        .get()).longValue();
            }
            // Kinds 14, 15 and the default skip the ConfigKeys read, so they do not force
            // ConfigKeys to initialize.
            case 14: {
                d4_2 flagGroup = (d4_2) c4_2.b.a.a;
                // Unboxing throws NullPointerException if the flag yields null. The new Boolean is
                // a fresh object, so comparing it by == against Boolean.TRUE is false even when
                // the value is true.
                boolean booleanValue = (Boolean) d4_2.a.get();
                return new Boolean(booleanValue);
            }
            case 15: {
                i4_2 flagGroup = (i4_2) g4_2.b.a.a;
                boolean booleanValue = (Boolean) i4_2.a.get();
                return new Boolean(booleanValue);
            }
            default: {
                w4_2 flagGroup = (w4_2) v4_2.b.a.a;
                // Reads w4_2.a with the same unboxing and fresh Boolean as kinds 14 and 15.
                boolean booleanValue = (Boolean) w4_2.a.get();
                return new Boolean(booleanValue);
            }
        }
    }

    /**
     * Always null rather than an empty array, so any caller reading the payload has to handle
     * null.
     */
    @Override
    public byte[] getPayload() {
        return null;
    }

    /**
     * Flush requests do nothing, since the class keeps no state beyond its final kind.
     */
    @Override
    public void onFlush() {
    }

    /**
     * true is returned for every uri, null included, without reading it.
     */
    @Override
    public boolean launchReceivedDeeplink(Uri uri) {
        return true;
    }

    /**
     * The bundle is always dropped. The only effect is a debug line, which is written only when
     * the tag allows level 3 (Log.DEBUG).
     */
    @Override
    public void logCrashlyticsEvent(Bundle parameters) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", (Throwable) null);
        }
    }

    /**
     * throw null throws NullPointerException, so none of the three prefetch and prerender getters
     * ever returns a value.
     */
    @Override
    public int getMaxPrefetches() {
        throw null;
    }

    @Override
    public int getMaxPrerenders() {
        throw null;
    }

    @Override
    public int getPrefetchTTLSeconds() {
        throw null;
    }

    /**
     * Both of these callbacks are no-ops: counters are not recorded, and there is nothing to
     * release on destroy.
     */
    @Override
    public void onCounter(String name, long value) {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Wall-clock time, which jumps if the device clock is changed. MulticastFlagProvider's
     * timestamp uses elapsedRealtime instead.
     */
    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Always null, for every kind.
     */
    @Override
    public String getName() {
        return null;
    }

    /**
     * A non-String token throws ClassCastException here. A null token passes the cast unchanged.
     */
    public void onSuccess(Object token) {
        FCMessagingService.subscribeNotices((String) token);
    }

    /**
     * Kinds 0–15 have their own branches. variant16 is the only static instance that reaches the
     * default branch.
     */
    public static final FlagProvider variant0 = new FlagProvider(0);
    public static final FlagProvider variant1 = new FlagProvider(1);
    public static final FlagProvider variant2 = new FlagProvider(2);
    public static final FlagProvider variant3 = new FlagProvider(3);
    public static final FlagProvider variant4 = new FlagProvider(4);
    public static final FlagProvider variant5 = new FlagProvider(5);
    public static final FlagProvider variant6 = new FlagProvider(6);
    public static final FlagProvider variant7 = new FlagProvider(7);
    public static final FlagProvider variant8 = new FlagProvider(8);
    public static final FlagProvider variant9 = new FlagProvider(9);
    public static final FlagProvider variant10 = new FlagProvider(10);
    public static final FlagProvider variant11 = new FlagProvider(11);
    public static final FlagProvider variant12 = new FlagProvider(12);
    public static final FlagProvider variant13 = new FlagProvider(13);
    public static final FlagProvider variant14 = new FlagProvider(14);
    public static final FlagProvider variant15 = new FlagProvider(15);
    public static final FlagProvider variant16 = new FlagProvider(16);
}
