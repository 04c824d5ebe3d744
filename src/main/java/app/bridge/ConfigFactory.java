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

public final class ConfigFactory implements transport.ValueSource, remote.ServiceCall, prewarm.BinderWrapper, errors.ErrorHandler, mapping.Mapper, menu.MenuCallback, splitting.SplitStrategy, webdialog.DialogFactory, calls.ApiFunction, flags.FlagCallback, app.measurement.FlagSource {
    public static volatile ConfigFactory sharedInstance = null;
    public static ConfigFactory defaultInstance;
    
    private final int kind;

    public ConfigFactory(appset.AppSetOptions options) {
        this.kind = 1;
    }

    public ConfigFactory(int kind) {
        this.kind = kind;
    }

    // Each kind selects which flag value this instance supplies.
    @Override
    public Object readValue() {
        switch (kind) {
            case 19: {
                p3_2 holder = (p3_2) n3.b.a.a;
                boolean booleanValue = (Boolean) p3_2.b.get();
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
                return (String) k3_2.a.i(45, "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get();
            }
            default: {
                List registry = flags.FlagRegistry.entries;
                j3_2.b.get();
                return (Long) k3_2.a.f(29, 86400000L, "measurement.monitoring.sample_period_millis").get();
            }
        }
    }

    @Override
    public void onDismissed(menu.MenuModel model, boolean closeAll) {
    }

    @Override
    public void accept(Object clientObject, Object sourceObject) {
        try {
            client.BaseClient appSetClient = (appset.AppSetClient) clientObject;
            tasks.TaskSource source = (tasks.TaskSource) sourceObject;
            appset.AppSetServiceProxy service = (appset.AppSetServiceProxy) appSetClient.getService();
            zza request = new zza(null, null);
            appset.AppSetCallback callback = new appset.AppSetCallback(source);
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int marker = appset.ParcelHelper.marker;
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                service.binder.transact(1, data, reply, 0);
                reply.readException();
            } finally {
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
        return null;
    }

    @Override
    public Object handle(errors.HandledError error) {
        try {
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public tasks.PendingTask submit(api.ApiClient apiClient) {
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
    public Object asInterface(IBinder binder) {
        int token = hsdp.HpoaServiceStub.token;
        if (binder == null) {
            return null;
        } else {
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
        return false;
    }

    @Override
    public AlertDialog createDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = ConsentAgreement.getTitle();
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        builder.setTitle(title);
        String pageTitle = ConsentAgreement.getTitle();
        JSONObject messageData = ConsentAgreement.agreementData;
        String message;
        if (messageData == null || (message = messageData.optString("message")) == null) {
            message = "";
        }

        String initValues = ConsentAgreement.collectAgreementValues().toString();
        JSONObject footerData = ConsentAgreement.agreementData;
        String footer;
        if (footerData == null || (footer = footerData.optString("footer")) == null) {
            footer = "";
        }

        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta http-equiv=\"content-type\" content=\"text/html\"><meta http-equiv=\"content-script-type\" content=\"text/javascript\"><meta http-equiv=\"content-style-type\" content=\"text/css\"><meta name=\"viewport\" content=\"initial-scale=1.0,minimum-scale=1.0\"><title>Acme CMP</title><style type=\"text/css\">body {font-size: medium;line-height: 170%;font-family: \"Hiragino Kaku Gothic Pro\", Helvetica;text-size-adjust: 100%;-webkit-text-size-adjust: 100%;}.outframe {margin: 1em 12% 1em 12%;}.titlepart {font-weight: bold;margin-bottom: 1rem;text-align: center;}.descpart {margin-bottom: 1rem;}.selectionpart {margin-top: 1rem;margin-bottom: 1rem;margin-left: 0.7rem;}.selectionpart .chkbtn {vertical-align: text-top;}.selectionpart .v-separator {font-size: small;line-height: 100%;}input[type=\"radio\"], input[type=\"checkbox\"] {width: 20px;height: 20px;margin: 4px;}.buttonpart {display: flex;justify-content: center;}.buttonpart .item {flex: 0 1 auto;margin-right: 0.5em;margin-left: 0.5em;}.buttonpart .item button {font-size: medium;padding:0.3em;min-width: 5em;background-color: white;border-width: 1px;border-style: solid;border-color: black;border-radius: 5px;}.buttonpart .item button:disabled {background-color: silver;border-color: gray;}</style><script type=\"text/javascript\">var initvalues = {INITVALUES};function changeButtonAttribute () {var elm, elmy, elmn;elm = document.getElementById(\"c1\");elmy = document.getElementById(\"yes\");elmn = document.getElementById(\"no\");if (elm.checked) {elmy.disabled = false;elmn.disabled = true;} else {elmy.disabled = true;elmn.disabled = false;}}function forceEnd () {console.log(\"exec forceEnd\");var elm;var jsonobj = {};var jsonstr;elm = document.getElementById(\"c1\");if (elm.checked) {jsonobj[elm.name] = \"true\";} else {jsonobj[elm.name] = \"false\";}jsonstr = JSON.stringify(jsonobj);ValdelixJSObject.dialogForceEnd(jsonstr);}function setupFunc () {console.log(\"exec setupFunc\");var elm;elm = document.getElementById(\"c1\");console.log(\"elm name : \" + elm.name + \" / elm type : \" + elm.type);elm.onchange = changeButtonAttribute;if (initvalues.hasOwnProperty(elm.name)) {if (elm.type == 'checkbox') {if ((initvalues[elm.name] === 'true' || initvalues[elm.name] == 1 || initvalues[elm.name] === true) &&(elm.value === 'true' || elm.value == 1 || elm.value === true)) {elm.checked = true;} else if ((initvalues[elm.name] === 'false' || initvalues[elm.name] == 0 || initvalues[elm.name] === false) &&(elm.value === 'false' || elm.value == 0 || elm.value === false)) {elm.checked = true;} else {elm.checked = false;}}}changeButtonAttribute();elm = document.getElementById(\"yes\");elm.onclick = forceEnd;elm = document.getElementById(\"no\");elm.onclick = forceEnd;}window.addEventListener(\"load\", setupFunc);</script></head><body><div class=\"outframe\"><div class=\"titlepart\">{TITLE}</div><div class=\"descpart\">{MESSAGE}<table class=\"selectionpart\"><tr><th class=\"chkbtn\"><input type=\"checkbox\" id=\"c1\" name=\"{BTNLABEL}\" value=\"true\" {BTNCHECKED} /></th><td class=\"item\"><label for=\"c1\">{BTNTEXT}</label></td></tr></table>{FOOTER}</div><div class=\"buttonpart\">{BUTTONLAYOUT}</div></div></body></html>".replace("{TITLE}", pageTitle).replace("{MESSAGE}", message);
        JSONObject buttonData = ConsentAgreement.agreementData;
        if (buttonData != null) {
            String label = buttonData.optString("label");
            String defaultValue = ConsentAgreement.agreementData.optString("defaultvalue");
            String explanation = ConsentAgreement.agreementData.optString("explaination");
            String labeled;
            if (label != null) {
                labeled = html.replace("{BTNLABEL}", label);
            } else {
                labeled = html.replace("{BTNLABEL}", "");
            }

            String explained;
            if (explanation != null) {
                explained = labeled.replace("{BTNTEXT}", explanation);
            } else {
                explained = labeled.replace("{BTNTEXT}", "");
            }

            if (defaultValue.compareTo("true") == 0) {
                html = explained.replace("{BTNCHECKED}", "checked");
            } else {
                html = explained.replace("{BTNCHECKED}", "");
            }
        }

        String encoded = Base64.encodeToString(html.replace("{INITVALUES}", initValues).replace("{FOOTER}", footer).replace("{BUTTONLAYOUT}", ConsentAgreement.buildButtonsHtml()).getBytes(), 1);
        webView.setId(1464156758);
        builder.setView(webView);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        AlertDialog dialog = builder.create();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new webdialog.JsBridge(), "ValdelixJSObject");
        webView.loadData(encoded, "text/html", "base64");
        dialog.setOnShowListener(new webdialog.DialogShowListener(0, context));
        return dialog;
    }

    @Override
    public Object get() {
        app.measurement.FlagProvider provider = new app.measurement.FlagProvider(0x17);
        HashMap map = new HashMap<>();
        Set defaultFlags = Collections.EMPTY_SET;
        if(defaultFlags != null) {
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
