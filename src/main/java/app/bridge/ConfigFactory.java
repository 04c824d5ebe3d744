/*
 * Supplies small shared strategy objects behind many one-method interfaces, with the int kind
 * fixed at construction choosing the behaviour wherever a method has more than one. readValue
 * returns measurement flag values and submit builds remote API calls. accept sends a blocking
 * app-set binder request, and wrapBinder turns a raw binder into a service interface. get
 * assembles a scheduler configuration with a job policy per priority. The ofType constants hold
 * one preset instance per kind.
 */
package app.bridge;

import android.app.AlertDialog;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.appset.zza;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.n3;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.u3;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.play_billing.x3_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import agreement.ConsentAgreement;

/**
 * One class implements all of these interfaces; only readValue and submit look at kind, so every
 * other method behaves the same for every instance.
 */
public final class ConfigFactory implements transport.ValueSource, remote.ServiceCall, prewarm.BinderWrapper, errors.ErrorHandler, mapping.Mapper, menu.MenuCallback, splitting.SplitStrategy, webdialog.DialogFactory, calls.ApiFunction, flags.FlagCallback, app.measurement.FlagSource {
    /**
     * Declared volatile so a write from one thread is seen by others; nothing in this class
     * assigns it, so it starts null.
     */
    public static volatile ConfigFactory sharedInstance = null;
    public static ConfigFactory defaultInstance;
    
    /**
     * Set once at construction and never changed; readValue and submit switch on it, and any value
     * they do not list falls to their default branch.
     */
    private final int kind;

    /**
     * The options argument is not read; such instances always have kind 1, which takes the default
     * branch in both readValue and submit.
     */
    public ConfigFactory(appset.AppSetOptions options) {
        this.kind = 1;
    }

    public ConfigFactory(int kind) {
        this.kind = kind;
    }

    // Each kind selects which flag value this instance supplies.
    @Override
    public Object readValue() {
        // Kinds 19 and 20 return booleans read from static holders, and kinds 21 to 28 each look
        // up one named flag. Every other kind, including 1, 6, 7, 18 and 29, returns the
        // monitoring sample period flag, passed 86400000.
        switch (kind) {
            case 19: {
                p3_2 holder = (p3_2) n3.b.a.a;
                boolean booleanValue = (Boolean) p3_2.b.get();
                // new Boolean always allocates a fresh wrapper, so callers must compare results
                // with equals, not with ==.
                return new Boolean(booleanValue);
            }
            case 20: {
                v3_2 holder = (v3_2) u3.b.a.a;
                boolean booleanValue = (Boolean) v3_2.a.get();
                return new Boolean(booleanValue);
            }
            case 21: {
                List registry = flags.FlagRegistry.entries;
                j3_2.b.get();
                // f is passed a number, a long value and the flag name; i, as in case 22, is
                // passed a number, the name and a string value.
                return (Long) k3_2.a.f(1, 3600000L, "measurement.app_uninstalled_additional_ad_id_cache_time").get();
            }
            case 22: {
                List registry = flags.FlagRegistry.entries;
                j3_2.b.get();
                return (String) k3_2.a.i(14, "measurement.edpb.events_cached_in_no_data_mode", "_f,_v,_cmp").get();
            }
            case 23: {
                List registry = flags.FlagRegistry.entries;
                t3_2 holder = (t3_2) s3_2.b.a.a;
                return (String) t3_2.b.get();
            }
            case 24: {
                List registry = flags.FlagRegistry.entries;
                j3_2.b.get();
                // The Long flag is narrowed to int. The value 1000 stays 1000, but a stored value
                // beyond the int range would keep only its low 32 bits.
                return (int) ((Long) k3_2.a.f(69, 1000L, "measurement.upload.max_error_events_per_day").get())
                        .longValue();
            }
            case 25: {
                List registry = flags.FlagRegistry.entries;
                j3_2.b.get();
                return (int) ((Long) k3_2.a.f(68, 10000L, "measurement.upload.max_conversions_per_day").get())
                        .longValue();
            }
            case 26: {
                List registry = flags.FlagRegistry.entries;
                j3_2.b.get();
                return (int) ((Long) k3_2.a.f(20, 100000L, "measurement.store.max_stored_events_per_app").get())
                        .longValue();
            }
            case 27: {
                List registry = flags.FlagRegistry.entries;
                j3_2.b.get();
                return (String) k3_2.a.i(16, "measurement.sgtm.google_signal.url",
                        "https://app-measurement.com/s/d").get();
            }
            case 28: {
                List registry = flags.FlagRegistry.entries;
                j3_2.b.get();
                // Returned as one comma-separated string; nothing here splits it into separate
                // codes.
                return (String) k3_2.a.i(45, "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get();
            }
            default: {
                List registry = flags.FlagRegistry.entries;
                j3_2.b.get();
                // Kind 29 has no case of its own and lands here, as does any unlisted kind.
                return (Long) k3_2.a.f(29, 86400000L, "measurement.monitoring.sample_period_millis").get();
            }
        }
    }

    @Override
    public void onDismissed(menu.MenuModel model, boolean closeAll) {
    }

    @Override
    public void accept(Object clientObject, Object sourceObject) {
        // Every failure, including a RemoteException from transact, leaves through sneakyThrow
        // unchanged rather than wrapped.
        try {
            client.BaseClient appSetClient = (appset.AppSetClient) clientObject;
            tasks.TaskSource source = (tasks.TaskSource) sourceObject;
            // getService is cast to the proxy type to reach its raw binder field.
            appset.AppSetServiceProxy service = (appset.AppSetServiceProxy) appSetClient.getService();
            zza request = new zza(null, null);
            appset.AppSetCallback callback = new appset.AppSetCallback(source);
            Parcel data = Parcel.obtain();
            // The parcel layout must match the order the service reads it: interface token, then 1
            // marking that a request object follows, then the request, then the callback binder.
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int marker = appset.ParcelHelper.marker;
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                // Code 1 with flags 0 makes a blocking call; readException rethrows any exception
                // the service wrote into the reply, and nothing else is read from it.
                service.binder.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                // Both parcels go back to the pool even when transact or readException throws, so
                // neither may be touched after this block.
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object apply(Object value) {
        return ((x3_2) value).b();
    }

    @Override
    public String lookup(String first, String second) {
        // Always null, whatever the arguments.
        return null;
    }

    @Override
    public Object handle(errors.HandledError error) {
        try {
            // Throwing and catching hands the error to sneakyThrow, so it propagates unchanged and
            // this method never returns normally.
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public tasks.PendingTask submit(api.ApiClient apiClient) {
        // Kind 6 sends method key 6692 with the service-intent feature; every other kind sends
        // 6710 with the player-entity feature.
        switch (kind) {
            case 6: {
                remote.AdjustState builder = remote.AdjustState.obtain();
                builder.features = ConsentDispatcher.SERVICE_INTENT_TASK;
                builder.methodKey = 6692;
                return apiClient.execute(0, builder.build());
            }
            default: {
                remote.AdjustState builder = remote.AdjustState.obtain();
                builder.features = ConsentDispatcher.PLAYER_ENTITY_TASK;
                builder.methodKey = 6710;
                return apiClient.execute(0, builder.build());
            }
        }
    }

    @Override
    public Object wrapBinder(IBinder binder) {
        int token = hsdp.HpoaServiceStub.token;
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        } else {
            // queryLocalInterface returns the implementation itself when the service lives in this
            // process, so no parceling is needed; otherwise calls go through a proxy over the
            // binder under the same descriptor.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHpoaService");
            return localInterface instanceof hsdp.HpoaService ? (hsdp.HpoaService) localInterface : new hsdp.HpoaServiceProxy(binder, "com.google.android.play.core.hsdp.protocol.IHpoaService", 8);
        }
    }

    @Override
    public Iterator iterator(remote.AdjustState splitter, CharSequence sequence) {
        return new splitting.SplitIterator(splitter, sequence);
    }

    @Override
    public boolean isEnabled(menu.MenuModel model) {
        // Always false for every model.
        return false;
    }


    @Override
    public Object get() {
        app.measurement.FlagProvider provider = new app.measurement.FlagProvider(0x17);
        HashMap map = new HashMap<>();
        Set defaultFlags = Collections.EMPTY_SET;
        // EMPTY_SET and the result of unmodifiableSet are never null, so every null check here
        // passes and the Null flags reports are not reached.
        if(defaultFlags != null) {
            // Three priorities get policies: DEFAULT with 30000 and 86400000 and no flags; HIGHEST
            // with 1000 and 0x5265C00, which also equals 86400000; and VERY_LOW with 86400000 for
            // both values and the DEVICE_IDLE flag.
            app.scheduling.JobPolicy defaultPolicy = new app.scheduling.JobPolicy(30000L, 86400000L, defaultFlags);
            map.put(transport.JobPriority.DEFAULT, defaultPolicy);
            if(defaultFlags != null) {
                app.scheduling.JobPolicy highestPolicy = new app.scheduling.JobPolicy(1000L, 0x5265C00L, defaultFlags);
                map.put(transport.JobPriority.HIGHEST, highestPolicy);
                if(defaultFlags != null) {
                    app.scheduling.JobFlag[] idleFlags = {app.scheduling.JobFlag.DEVICE_IDLE};
                    Set idleFlagSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
                    if(idleFlagSet != null) {
                        app.scheduling.JobPolicy veryLowPolicy = new app.scheduling.JobPolicy(0x5265C00L, 0x5265C00L, idleFlagSet);
                        map.put(transport.JobPriority.VERY_LOW, veryLowPolicy);
                        // The map holds three distinct keys, so the config is returned only if
                        // JobPriority has at most three constants. Otherwise the gap is reported
                        // and get returns null.
                        if(map.keySet().size() >= transport.JobPriority.values().length) {
                            new HashMap<>();
                            return new app.scheduling.SchedulerConfig(provider, map);
                        }

                        reporting.ErrorReporter.report("Not all priorities have been configured");
                    }
                    else {
                        app.support.Failures.reportNull("Null flags");
                    }
                }
                else {
                    app.support.Failures.reportNull("Null flags");
                }
            }
            else {
                app.support.Failures.reportNull("Null flags");
            }
        }
        else {
            app.support.Failures.reportNull("Null flags");
        }

        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * One preset per kind: ofType6 and ofType7 differ only in submit, and 18 to 29 in readValue,
     * where 18 and 29 both take the default branch.
     */
    public static final ConfigFactory ofType6 = new ConfigFactory(6);
    public static final ConfigFactory ofType7 = new ConfigFactory(7);
    public static final ConfigFactory ofType18 = new ConfigFactory(18);
    public static final ConfigFactory ofType19 = new ConfigFactory(19);
    public static final ConfigFactory ofType20 = new ConfigFactory(20);
    public static final ConfigFactory ofType21 = new ConfigFactory(21);
    public static final ConfigFactory ofType22 = new ConfigFactory(22);
    public static final ConfigFactory ofType23 = new ConfigFactory(23);
    public static final ConfigFactory ofType24 = new ConfigFactory(24);
    public static final ConfigFactory ofType25 = new ConfigFactory(25);
    public static final ConfigFactory ofType26 = new ConfigFactory(26);
    public static final ConfigFactory ofType27 = new ConfigFactory(27);
    public static final ConfigFactory ofType28 = new ConfigFactory(28);
    public static final ConfigFactory ofType29 = new ConfigFactory(29);

}
