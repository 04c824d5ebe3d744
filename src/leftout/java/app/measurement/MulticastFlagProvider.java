/*
 * Reads measurement configuration flags for a fixed kind, and otherwise supplies fixed answers for
 * WebView startup, speculative loading, result transforms, timing and Play services checks.
 * getValue switches on the kind to read one flag and returns it as an Integer, Long or Boolean. A
 * process-wide instance of kind 28 and a Wi-Fi multicast lock are created together by
 * getMulticastInstance and kept in public static fields. transformResult always completes with
 * true, getTimestamp uses elapsedRealtime, and the two Play services methods delegate to
 * GooglePlayChecks.
 */
package app.measurement;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import androidx.webkit.WebViewStartUpResult;

import app.valdelix.web.ValdelixListener;
import app.valdelix.web.ListenerContainer;
import app.playservices.GooglePlayChecker;
import app.playservices.GooglePlayChecks;
import app.results.Results;
import app.tasks.AsyncResult;
import app.tasks.ResultTransformer;
import app.time.TimeSource;
import app.web.ResultCallback;

import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.measurement.p4;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.s4_2;
import com.google.android.gms.internal.measurement.w3;
import com.google.android.gms.internal.measurement.x3_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.internal.measurement.z3_2;

import java.lang.reflect.InvocationHandler;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.obririx.pawapuroapp.BerettaJNI;

import org.chromium.support_lib_boundary.SpeculativeLoadingParametersBoundaryInterface;

/**
 * The kind picks the getValue branch. The Valdelix callbacks do nothing for any kind, unlike
 * FlagProvider, which clears the busy state.
 */
public final class MulticastFlagProvider implements FlagSource,
        WebViewStartUpResult,
        SpeculativeLoadingParametersBoundaryInterface,
        ResultTransformer,
        TimeSource,
        ResultCallback,
        ValdelixListener,
        GooglePlayChecker {

    /**
     * Public and mutable. It starts null, and nothing in this class assigns it.
     */
    public static MulticastFlagProvider placeholderInstance = null;
    /**
     * Set only by getMulticastInstance in this class and never cleared there, but being public it
     * can still be overwritten elsewhere.
     */
    public static MulticastFlagProvider multicastInstance = null;
    /**
     * Stays null until getMulticastInstance gets past createMulticastLock. A later call recreates
     * it only if multicastInstance has been set back to null.
     */
    public static WifiManager.MulticastLock multicastLock = null;

    /**
     * Set once per instance, and only getValue reads it.
     */
    private final int kind;

    /**
     * Public, unlike FlagProvider's constructor, so any kind can be instantiated, such as 28 in
     * getMulticastInstance.
     */
    public MulticastFlagProvider(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 0, 5 and 7 return Integer, kinds 1 and 13 return Long, and the rest return Boolean.
     * Casting a result to the wrong wrapper throws ClassCastException. Kind 15, 28 and any
     * unlisted value take the default branch.
     */
    @Override
    public Object getValue() {
        // Cases 0, 1, 7, 13 and 8–11 build a named flag through j3_2/k3_2 or l4_2/m4_2 with a
        // number and a default. The rest cast a holder to its group type and read a static flag
        // from it.
        switch (kind) {
            case 0: {
                // Reading this static field forces ConfigKeys to be initialized before the flag is
                // read. The local itself is unused.
                List keys = ConfigKeys.entries;
                j3_2.b.get();
                // The default 3000 fits in an int, so only a configured value above
                // Integer.MAX_VALUE changes on narrowing.
                return (int) ((Long) k3_2.a.f(
                        30,
                        3000L,
                        "measurement.rb.attribution.notify_app_delay_millis"
                )
                        .get()).longValue();
            }
            case 1: {
                List keys = ConfigKeys.entries;
                j3_2.b.get();
                // Unlike kind 0, this value stays a Long, so callers must not cast it to Integer.
                return (Long) k3_2.a.f(
                        11,
                        3600000L,
                        "45769094"
                )
                        .get();
            }
            // Kinds 2 and 3 share the z3_2 group but read its b and c flags, while FlagProvider
            // kind 3 reads z3_2.a.
            case 2: {
                List keys = ConfigKeys.entries;
                z3_2 flagGroup = (z3_2) y3_2.b.a.a;
                return (Boolean) z3_2.b.get();
            }
            case 3: {
                List keys = ConfigKeys.entries;
                z3_2 flagGroup = (z3_2) y3_2.b.a.a;
                return (Boolean) z3_2.c.get();
            }
            case 4: {
                List keys = ConfigKeys.entries;
                b5_2 flagGroup = (b5_2) a5_2.b.a.a;
                return (Boolean) b5_2.a.get();
            }
            // m3_2.a is a prebuilt flag read directly, unlike kinds 0 and 7, which build theirs
            // through k3_2.a.f.
            case 5: {
                List keys = ConfigKeys.entries;
                m3_2 flagGroup = (m3_2) l3_2.b.a.a;
                // The Long is narrowed to int. Values past Integer.MAX_VALUE wrap, for example
                // 2147483648 becomes -2147483648.
                return (int) ((Long) m3_2.a.get()).longValue();
            }
            // Reads x3_2.b, while FlagProvider kind 6 reads x3_2.a from the same group.
            case 6: {
                List keys = ConfigKeys.entries;
                x3_2 flagGroup = (x3_2) w3.b.a.a;
                return (Boolean) x3_2.b.get();
            }
            case 7: {
                List keys = ConfigKeys.entries;
                j3_2.b.get();
                // As with kind 0, the default 1000 passes through the int narrowing unchanged.
                return (int) ((Long) k3_2.a.f(
                        70,
                        1000L,
                        "measurement.upload.max_events_per_bundle"
                )
                        .get()).longValue();
            }
            // For kinds 8 to 11, l4_2.b.get() runs first and its result is discarded. m4_2.a.b
            // then builds the flag from a name, the default true and a number.
            case 8: {
                List keys = ConfigKeys.entries;
                l4_2.b.get();
                return (Boolean) m4_2.a.b(
                        "measurement.rb.attribution.service",
                        true,
                        6
                )
                        .get();
            }
            case 9: {
                List keys = ConfigKeys.entries;
                l4_2.b.get();
                return (Boolean) m4_2.a.b(
                        "measurement.rb.attribution.uuid_generation",
                        true,
                        8
                )
                        .get();
            }
            case 10: {
                List keys = ConfigKeys.entries;
                l4_2.b.get();
                return (Boolean) m4_2.a.b(
                        "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once",
                        true,
                        4
                )
                        .get();
            }
            case 11: {
                List keys = ConfigKeys.entries;
                l4_2.b.get();
                return (Boolean) m4_2.a.b(
                        "measurement.rb.attribution.service.trigger_uris_high_priority",
                        true,
                        2
                )
                        .get();
            }
            case 12: {
                List keys = ConfigKeys.entries;
                // Reads q4_2.a, while FlagProvider kind 12 reads q4_2.b from the same group.
                q4_2 flagGroup = (q4_2) p4.b.a.a;
                return (Boolean) q4_2.a.get();
            }
            // Stays a Long like kind 1, with default 10000, so callers must cast it to Long, not
            // Integer.
            case 13: {
                List keys = ConfigKeys.entries;
                j3_2.b.get();
                return (Long) k3_2.a.f(
                        0,
                        10000L,
                        "measurement.ad_id_cache_time"
                )
                        .get();
            }
            // Kind 14 and the default skip the ConfigKeys read. This reads d4_2.b, where
            // FlagProvider kind 14 reads d4_2.a.
            case 14: {
                d4_2 flagGroup = (d4_2) c4_2.b.a.a;
                boolean booleanValue = (Boolean) d4_2.b.get();
                return new Boolean(booleanValue);
            }
            default: {
                // Reads s4_2.a, then unboxes it and re-boxes it into a new Boolean. A null flag
                // value throws NullPointerException on unboxing.
                s4_2 flagGroup = (s4_2) r4_2.b.a.a;
                boolean booleanValue = (Boolean) s4_2.a.get();
                return new Boolean(booleanValue);
            }
        }
    }

    // Creates the shared instance and its Wi-Fi multicast lock on first use.
    public static MulticastFlagProvider getMulticastInstance() {
        // There is no locking here, so calls are expected from one thread at a time.
        if (multicastInstance == null) {
            // Kind 28 has no getValue branch of its own and falls to the default. The instance is
            // stored before the lock is created, so if the lines below throw, later calls return
            // it with multicastLock still null.
            multicastInstance = new MulticastFlagProvider(28);
            // The context comes from BerettaJNI.get() rather than a parameter, and its application
            // context supplies the Wi-Fi service.
            Context context = BerettaJNI.get().getApplicationContext();
            // "wifi" is the value of Context.WIFI_SERVICE. A null result would throw at the next
            // line.
            WifiManager wifi = (WifiManager) context.getSystemService("wifi");
            // The lock is only created here, never acquired. It is made once per process, together
            // with the instance.
            multicastLock = wifi.createMulticastLock("lock");
        }
        // Later calls skip the block and return the same object, so the lock is not recreated
        // while multicastInstance stays set.
        return multicastInstance;
    }

    /**
     * Each call returns a new empty map, so changes a caller makes are never seen by other
     * callers.
     */
    @Override
    public Map getAdditionalHeaders() {
        return new HashMap();
    }

    /**
     * null, null, null, false: no limits, data or locations are supplied, and JavaScript is
     * reported as disabled.
     */
    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override
    public InvocationHandler getNoVarySearchData() {
        return null;
    }

    @Override
    public List getNonUiThreadBlockingStartUpLocations() {
        return null;
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return null;
    }

    @Override
    public List getUiThreadBlockingStartUpLocations() {
        return null;
    }

    @Override
    public boolean isJavaScriptEnabled() {
        return false;
    }

    @Override
    public AsyncResult transformResult(Object result) {
        // Void has no instances, so only null passes this cast. The result is always a completed
        // true whatever came in.
        Void voidResult = (Void) result;
        return Results.completed(true);
    }

    /**
     * Milliseconds since boot, counting deep sleep. This is unaffected by clock changes, unlike
     * FlagProvider's wall-clock timestamp.
     */
    @Override
    public long getTimestamp() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Both checks pass straight through to GooglePlayChecks with the same arguments.
     */
    @Override
    public int resolveGooglePlayStatus(Context context, String action, boolean isInitIntent) {
        return GooglePlayChecks.resolveStatus(context, action, isInitIntent);
    }

    @Override
    public int checkGooglePlayPermission(Context context, String packageName) {
        return GooglePlayChecks.checkPermission(context, packageName);
    }

    /**
     * Kinds 0–14 have branches. variant15 reaches the default branch.
     */
    public static final MulticastFlagProvider variant0 = new MulticastFlagProvider(0);
    /**
     * Each variant is created once during class initialization. Because nothing is cached here,
     * every getValue call on a variant reads its flag again.
     */
    public static final MulticastFlagProvider variant1 = new MulticastFlagProvider(1);
    public static final MulticastFlagProvider variant2 = new MulticastFlagProvider(2);
    public static final MulticastFlagProvider variant3 = new MulticastFlagProvider(3);
    public static final MulticastFlagProvider variant4 = new MulticastFlagProvider(4);
    public static final MulticastFlagProvider variant5 = new MulticastFlagProvider(5);
    public static final MulticastFlagProvider variant6 = new MulticastFlagProvider(6);
    public static final MulticastFlagProvider variant7 = new MulticastFlagProvider(7);
    public static final MulticastFlagProvider variant8 = new MulticastFlagProvider(8);
    public static final MulticastFlagProvider variant9 = new MulticastFlagProvider(9);
    public static final MulticastFlagProvider variant10 = new MulticastFlagProvider(10);
    public static final MulticastFlagProvider variant11 = new MulticastFlagProvider(11);
    public static final MulticastFlagProvider variant12 = new MulticastFlagProvider(12);
    public static final MulticastFlagProvider variant13 = new MulticastFlagProvider(13);
    public static final MulticastFlagProvider variant14 = new MulticastFlagProvider(14);
    public static final MulticastFlagProvider variant15 = new MulticastFlagProvider(15);
}
