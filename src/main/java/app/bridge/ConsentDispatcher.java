package app.bridge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.text.Editable;
import android.text.Selection;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import agreement.AgreementContent;

import api.ClientCall;
import api.StatusException;

import app.measurement.ConfigKeys;
import app.measurement.FlagSource;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.PlayerRef;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.n3;
import com.google.android.gms.internal.measurement.oa_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.r3;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.s5;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import common.ValueSource;

import components.ComponentCreator;
import components.Producer;

import consent.DialogFactory;
import consent.DialogShowListener;
import consent.JsBridge;

import diagnostics.ErrorReporter;

import games.GamesConnection;
import games.GamesServiceProxy;

import hsdp.BinderProxy;
import hsdp.HsdpService;
import hsdp.HsdpServiceStub;

import inject.InstanceSource;

import input.BatchEditConnection;

import java.util.List;
import java.util.concurrent.Executors;

import net.zallario.UploadExecutor;

import org.json.JSONObject;

import parceling.ParcelHelper;

import prewarm.BinderWrapper;

import sqlite.OpenHelper;
import sqlite.OpenHelperConfig;
import sqlite.OpenHelperFactory;

import sqliteplatform.PlatformOpenHelper;

import status.StatusCodeNames;

import tasks.ResultHolder;

import util.Strings;

public final class ConsentDispatcher implements ValueSource, BinderWrapper, ClientCall, InstanceSource, ComponentCreator,
        Producer, OpenHelperFactory, DialogFactory, FlagSource {
    public static final ConsentDispatcher SERVICE_INTENT_TASK = new ConsentDispatcher(6);
    public static final ConsentDispatcher PLAYER_ENTITY_TASK = new ConsentDispatcher(7);
    public static final ConsentDispatcher PLAYER_ENTITY_TASK_8 = new ConsentDispatcher(8);
    public static final ConsentDispatcher PLAYER_ENTITY_TASK_10 = new ConsentDispatcher(10);
    public static final ConsentDispatcher BOOLEAN_FLAG_18 = new ConsentDispatcher(18);
    public static final ConsentDispatcher BOOLEAN_FLAG_19 = new ConsentDispatcher(19);
    public static final ConsentDispatcher BOOLEAN_FLAG_20 = new ConsentDispatcher(20);
    public static final ConsentDispatcher CAMPAIGN_PARAMS_STRING = new ConsentDispatcher(21);
    public static final ConsentDispatcher SESSION_SOURCE_STRING = new ConsentDispatcher(22);
    public static final ConsentDispatcher SESSION_MEDIUM_STRING = new ConsentDispatcher(23);
    public static final ConsentDispatcher PUBLIC_EVENTS_LIMIT = new ConsentDispatcher(24);
    public static final ConsentDispatcher REALTIME_EVENTS_LIMIT = new ConsentDispatcher(25);
    public static final ConsentDispatcher UPLOAD_URL = new ConsentDispatcher(26);
    public static final ConsentDispatcher UPLOAD_APPS_LIST = new ConsentDispatcher(27);
    public static final ConsentDispatcher RETRY_INTERVAL = new ConsentDispatcher(28);
    public static final ConsentDispatcher RETRY_MAX_WAIT = new ConsentDispatcher(29);
    public final int kind;

    public ConsentDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public OpenHelper createOpenHelper(OpenHelperConfig config) {
        return new PlatformOpenHelper((Context) config.context, config.name, (ActivityHelper) config.callback,
                config.useNoBackupDirectory, config.allowDataLoss);
    }

    @Override
    public Object getValue() {
        switch (this.kind) {
            case 18:
                {
                    p3_2 flagHolder = (p3_2) n3.b.a.a;
                    boolean booleanValue = (Boolean) p3_2.a.get();
                    return new Boolean(booleanValue);
                }
            case 19:
                {
                    r3 flagHolder = (r3) q3_2.b.a.a;
                    boolean booleanValue = (Boolean) r3.a.get();
                    return new Boolean(booleanValue);
                }
            case 20:
                {
                    b4_2 flagHolder = (b4_2) a4_2.b.a.a;
                    boolean booleanValue = (Boolean) b4_2.a.get();
                    return new Boolean(booleanValue);
                }
            case 21:
                {
                    List keys = ConfigKeys.all;
                    j3_2.b.get();
                    return (String) k3_2.a.i(4, "measurement.gbraid_campaign.campaign_params_triggering_info_update",
                            "gclid,gbraid,gad_campaignid").get();
                }
            case 22:
                {
                    List keys = ConfigKeys.all;
                    t3_2 flagHolder = (t3_2) s3_2.b.a.a;
                    return (String) t3_2.a.get();
                }
            case 23:
                {
                    List keys = ConfigKeys.all;
                    t3_2 flagHolder = (t3_2) s3_2.b.a.a;
                    return (String) t3_2.c.get();
                }
            case 24:
                {
                    List keys = ConfigKeys.all;
                    j3_2.b.get();
                    return (int) ((Long) k3_2.a.f(72, 50000L, "measurement.upload.max_public_events_per_day").get())
                            .longValue();
                }
            case 25:
                {
                    List keys = ConfigKeys.all;
                    j3_2.b.get();
                    return (int) ((Long) k3_2.a.f(74, 10L, "measurement.upload.max_realtime_events_per_day").get())
                            .longValue();
                }
            case 26:
                {
                    List keys = ConfigKeys.all;
                    j3_2.b.get();
                    return (String) k3_2.a.i(78, "measurement.upload.url", "https://app-measurement.com/a").get();
                }
            case 27:
                {
                    List keys = ConfigKeys.all;
                    j3_2.b.get();
                    return (String) k3_2.a.i(44, "measurement.sgtm.service_upload_apps_list", "").get();
                }
            case 28:
                {
                    List keys = ConfigKeys.all;
                    j3_2.b.get();
                    return (Long) k3_2.a.f(51, 600000L, "measurement.sgtm.upload.retry_interval").get();
                }
            default:
                {
                    List keys = ConfigKeys.all;
                    j3_2.b.get();
                    return (Long) k3_2.a.f(52, 21600000L, "measurement.sgtm.upload.retry_max_wait").get();
                }
        }
    }

    @Override
    public void accept(Object object, Object object2) {
        int kind = this.kind;
        ResultHolder result = (ResultHolder) object2;
        GamesConnection client = (GamesConnection) object;
        switch (kind) {
            case 6:
                try {
                    s5 service = (GamesServiceProxy) client.getService();
                    Parcel parcel = service.J(service.I(), 9005);
                    Intent intent = (Intent) ParcelHelper.read(parcel, Intent.CREATOR);
                    parcel.recycle();
                    result.complete(intent);
                } catch (SecurityException securityException) {
                    result.fail(new StatusException(new Status(4, StatusCodeNames.describe(4), null, null)));
                }
                return;
            default:
                if (client.isConnected()) {
                    // The current player is loaded once and cached on the client.
                    synchronized (client) {
                        if (client.currentPlayer == null) {
                            s5 service = (GamesServiceProxy) client.getService();
                            Parcel parcel = service.J(service.I(), 5013);
                            DataHolder holder = (DataHolder) ParcelHelper.read(parcel, DataHolder.CREATOR);
                            parcel.recycle();
                            try {
                                if ((holder == null ? 0 : holder.m) > 0) {
                                    PlayerRef playerRef = new PlayerRef(holder, 0);
                                    client.currentPlayer = new PlayerEntity(playerRef);
                                }
                            } finally {
                                if (holder != null) {
                                    holder.close();
                                }
                            }
                        }
                    }
                    result.complete(client.currentPlayer);
                } else {
                    ErrorReporter.report("Not connected. Call connect() and wait for onConnected() to be called.");
                }
                return;
        }
    }

    @Override
    public Object wrapBinder(IBinder iBinder) {
        int stubId = HsdpServiceStub.id;
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService");
        if (iInterface instanceof HsdpService) {
            return (HsdpService) iInterface;
        }
        return new BinderProxy(iBinder, "com.google.android.play.core.hsdp.protocol.IHsdpService", 8);
    }

    @Override
    public Object createComponent(oa_2 container) {
        return AnalyticsConnectorRegistrar.zza(container);
    }

    @Override
    public Object get() {
        return new UploadExecutor(Executors.newSingleThreadExecutor(), 1);
    }

    @Override
    public AlertDialog createDialog(Context context) {
        switch (this.kind) {
            case 12:
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = AgreementContent.getTitle();
                    WebView webView = new WebView(context);
                    WebSettings webSettings = webView.getSettings();
                    builder.setTitle(title);
                    String titleHtml = AgreementContent.getTitle();
                    JSONObject data = AgreementContent.data;
                    String footer = "";
                    String message;
                    if (data == null || (message = data.optString("message")) == null) {
                        message = "";
                    }
                    String values = AgreementContent.buildQuestionsHtml();
                    String initValues = AgreementContent.getInitValues().toString();
                    JSONObject footerSource = AgreementContent.data;
                    if (footerSource != null) {
                        String footerValue = footerSource.optString("footer");
                        if (footerValue != null) {
                            footer = footerValue;
                        }
                    }
                    String encoded = Base64.encodeToString("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta http-equiv=\"content-type\" content=\"text/html\"><meta http-equiv=\"content-script-type\" content=\"text/javascript\"><meta http-equiv=\"content-style-type\" content=\"text/css\"><meta name=\"viewport\" content=\"initial-scale=1.0,minimum-scale=1.0\"><title>Agreement Dialog</title><style type=\"text/css\">body {font-size: medium;line-height: 170%;font-family: \"Hiragino Kaku Gothic Pro\", Helvetica;text-size-adjust: 100%;-webkit-text-size-adjust: 100%;}.outframe {margin: 1em 12% 1em 12%;}.titlepart {font-weight: bold;margin-bottom: 1em;text-align: center;}.descpart {margin-bottom: 1em;}.selectionpart {margin-top: 1em;margin-bottom: 1em;margin-left: 0.7em;}.selectionpart .chkbtn {vertical-align: text-top;}.selectionpart .v-separator {font-size: small;line-height: 100%;}input[type=\"radio\"], input[type=\"checkbox\"] {width: 20px;height: 20px;margin: 4px;}.buttonpart {display: flex;justify-content: flex-end;}.buttonpart .item {flex: 0 1 auto;margin: 0;}.buttonpart .item button {font-size: medium;padding:0.3em;min-width: 5em;background-color: white;border-width: 1px;border-style: solid;border-color: black;border-radius: 5px;}</style><script type=\"text/javascript\">var initvalues = {INITVALUES};var initFlag = true;function collectInputs () {console.log(\"exec collectInputs\");var elm, elms;var jsonobj = {};var jsonstr;var i;elms = document.getElementsByTagName(\"input\");for (i=0;i<elms.length;i++) {elm = elms.item(i);if (elm.type == 'checkbox' || elm.type == 'radio') {if (!elm.checked) {if (elm.type == 'checkbox') {switch (elm.value) {case 'true':jsonobj[elm.name] = 'false';break;case 1:jsonobj[elm.name] = 0;break;case true:jsonobj[elm.name] = false;break;case 'false':jsonobj[elm.name] = 'true';break;case 0:jsonobj[elm.name] = 1;break;case false:jsonobj[elm.name] = true;break;}}continue;}}jsonobj[elm.name] = elm.value;}jsonstr = JSON.stringify(jsonobj);if (initFlag) {ValdelixJSObject.initAgreement(jsonstr);} else {ValdelixJSObject.recordAgreement(jsonstr);}}function forceEnd () {console.log(\"exec forceEnd\");var jsonobj = {};var jsonstr;jsonstr = JSON.stringify(jsonobj);ValdelixJSObject.dialogForceEnd(jsonstr);}function setupFunc () {console.log(\"exec setupFunc\");var elm, elms;var i;elms = document.getElementsByTagName(\"input\");for (i=0;i<elms.length;i++) {elm = elms.item(i);console.log(\"elm name : \" + elm.name + \" / elm type : \" + elm.type);elm.onchange = collectInputs;if (initvalues.hasOwnProperty(elm.name)) {if (elm.type == 'checkbox') {if ((initvalues[elm.name] === 'true' || initvalues[elm.name] == 1 || initvalues[elm.name] === true) &&(elm.value === 'true' || elm.value == 1 || elm.value === true)) {elm.checked = true;} else if ((initvalues[elm.name] === 'false' || initvalues[elm.name] == 0 || initvalues[elm.name] === false) &&(elm.value === 'false' || elm.value == 0 || elm.value === false)) {elm.checked = true;} else {elm.checked = false;}} else if (elm.type == 'radio') {if (elm.value == initvalues[elm.name]) {elm.checked = true;} else {elm.checked = false;}} else {elm.value = initvalues[elm.name];}}}collectInputs();elm = document.getElementById(\"close\");elm.onclick = forceEnd;initFlag = false;}window.addEventListener(\"load\", setupFunc);</script></head><body><div class=\"outframe\"><div class=\"titlepart\">{TITLE}</div><div class=\"descpart\">{MESSAGE}<table class=\"selectionpart\">{VALUES}</table>{FOOTER}</div><div class=\"buttonpart\"><div class=\"item\"><button id=\"close\" name=\"close\">Close</button></div></div></div></body></html>"
                            .replace("{TITLE}", titleHtml).replace("{MESSAGE}", message).replace("{VALUES}", values)
                            .replace("{INITVALUES}", initValues).replace("{FOOTER}", footer).getBytes(), 1);
                    webView.setId(1464156758);
                    builder.setView(webView);
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);
                    AlertDialog dialog = builder.create();
                    webSettings.setJavaScriptEnabled(true);
                    webView.addJavascriptInterface(new JsBridge(), "ValdelixJSObject");
                    webView.loadData(encoded, "text/html", "base64");
                    dialog.setOnShowListener(new DialogShowListener(0, context));
                    return dialog;
                }
            default:
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = AgreementContent.getTitle();
                    WebView webView = new WebView(context);
                    WebSettings webSettings = webView.getSettings();
                    builder.setTitle(title);
                    String titleHtml = AgreementContent.getTitle();
                    JSONObject data = AgreementContent.data;
                    String footer = "";
                    String message;
                    if (data == null || (message = data.optString("message")) == null) {
                        message = "";
                    }
                    String label = AgreementContent.data.optString("label");
                    String defaultValue = AgreementContent.data.optString("defaultvalue");
                    String explanation = AgreementContent.data.optString("explaination");
                    String foreword = AgreementContent.data.optString("foreword");
                    String forewordRow = foreword != null
                            ? Strings.concat("", "<tr><td colspan=2>{MESSAGE}</td></tr>".replace("{MESSAGE}", foreword)) : "";
                    String checkboxRow = "<tr><th class=\"chkbtn\"><input type=\"{BTNTYPE}\" id=\"{BTNID}\" name=\"{BTNLABEL}\" value=\"{BTNVALUE}\" {BTNCHECKED} {BTNDISABLE}></th><td class=\"item\"><label for=\"{BTNID}\">{BTNTEXT}</label></td></tr>"
                            .replace("{BTNTYPE}", "checkbox").replace("{BTNLABEL}", label).replace("{BTNID}", "c1")
                            .replace("{BTNVALUE}", "true").replace("{BTNTEXT}", explanation);
                    String consentRows = forewordRow + (defaultValue.compareTo("true") == 0
                            ? checkboxRow.replace("{BTNCHECKED}", "checked")
                            : checkboxRow.replace("{BTNCHECKED}", "")).replace("{BTNDISABLE}", "");
                    String values = AgreementContent.buildQuestionsHtml();
                    String initValues = AgreementContent.getInitValues().toString();
                    JSONObject footerSource = AgreementContent.data;
                    if (footerSource != null) {
                        String footerValue = footerSource.optString("footer");
                        if (footerValue != null) {
                            footer = footerValue;
                        }
                    }
                    String encoded = Base64.encodeToString("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta http-equiv=\"content-type\" content=\"text/html\"><meta http-equiv=\"content-script-type\" content=\"text/javascript\"><meta http-equiv=\"content-style-type\" content=\"text/css\"><meta name=\"viewport\" content=\"initial-scale=1.0,minimum-scale=1.0\"><title>Acme CMP</title><style type=\"text/css\">body {font-size: medium;line-height: 170%;font-family: \"Hiragino Kaku Gothic Pro\", Helvetica;text-size-adjust: 100%;-webkit-text-size-adjust: 100%;}.outframe {margin: 1em 12% 1em 12%;}.titlepart {font-weight: bold;margin-bottom: 1rem;text-align: center;}.descpart {margin-bottom: 1rem;}.selectionpart {margin-top: 1rem;margin-bottom: 1rem;margin-left: 0.7rem;}.selectionpart .chkbtn {vertical-align: text-top;padding-left: 1rem;}.selectionpart .v-separator {font-size: small;line-height: 100%;}input[type=\"radio\"], input[type=\"checkbox\"] {width: 20px;height: 20px;margin: 4px;}.buttonpart {display: flex;justify-content: center;}.buttonpart .item {flex: 0 1 auto;margin-right: 0.5em;margin-left: 0.5em;}.buttonpart .item button {font-size: medium;padding:0.3em;min-width: 5em;background-color: white;border-width: 1px;border-style: solid;border-color: black;border-radius: 5px;}.buttonpart .item button:disabled {background-color: silver;border-color: gray;}</style><script type=\"text/javascript\">var initvalues = {INITVALUES};var initFlag = true;var currentvalues;function changeButtonAttribute () {var elm, elmy, elmn;elm = document.getElementById('c1');elmy = document.getElementById('yes');elmn = document.getElementById('no');if (elm.checked) {elmy.disabled = false;elmn.disabled = true;} else {elmy.disabled = true;elmn.disabled = false;}}function collectInputs () {console.log('exec collectInputs');var elm, elms;var jsonobj = {};var jsonstr;var i;elms = document.getElementsByTagName('input');for (i=0;i<elms.length;i++) {elm = elms.item(i);if (elm.type == 'checkbox' || elm.type == 'radio') {if (!elm.checked) {if (elm.type == 'checkbox') {switch (elm.value) {case 'true':jsonobj[elm.name] = 'false';break;case 1:jsonobj[elm.name] = 0;break;case true:jsonobj[elm.name] = false;break;case 'false':jsonobj[elm.name] = 'true';break;case 0:jsonobj[elm.name] = 1;break;case false:jsonobj[elm.name] = true;break;}}continue;}jsonobj[elm.name] = elm.value;}}currentvalues = jsonobj;}function forceEnd () {console.log('exec forceEnd');var jsonstr;jsonstr = JSON.stringify(currentvalues);ValdelixJSObject.dialogForceEnd(jsonstr);}function setupFunc () {console.log('exec setupFunc');var elm, elms;var i;elms = document.getElementsByTagName('input');for (i=0;i<elms.length;i++) {elm = elms.item(i);console.log('elm name : ' + elm.name + ' / elm type : ' + elm.type);if (elm.type == 'checkbox' || elm.type == 'radio') {elm.addEventListener('change', collectInputs);}if (initvalues.hasOwnProperty(elm.name)) {if (elm.type == 'checkbox') {if ((initvalues[elm.name] === 'true' || initvalues[elm.name] == 1 || initvalues[elm.name] === true) && (elm.value === 'true' || elm.value == 1 || elm.value === true)) {elm.checked = true;} else if ((initvalues[elm.name] === 'false' || initvalues[elm.name] == 0 || initvalues[elm.name] === false) && (elm.value === 'false' || elm.value == 0 || elm.value === false)) {elm.checked = true;} else {elm.checked = false;}} else if (elm.type == 'radio') {if (elm.value == initvalues[elm.name]) {elm.checked = true;} else {elm.checked = false;}} else {elm.value = initvalues[elm.name];}}}collectInputs();changeButtonAttribute();elm = document.getElementById('c1');elm.addEventListener('change', changeButtonAttribute);elm = document.getElementById('yes');elm.addEventListener('click', forceEnd);elm = document.getElementById('no');elm.addEventListener('click', forceEnd);initFlag = false;}window.addEventListener('load', setupFunc);</script></head><body><div class=\"outframe\"><div class=\"titlepart\">{TITLE}</div><div class=\"descpart\">{MESSAGE}<table class=\"selectionpart\">{VALUES}</table>{FOOTER}</div><div class=\"buttonpart\">{BUTTONLAYOUT}</div></div></body></html>"
                            .replace("{TITLE}", titleHtml).replace("{MESSAGE}", message)
                            .replace("{VALUES}",
                            (values.length() > 0 ? values.concat("<tr><th></th><td class=\"v-separator\">&nbsp;</td></tr>")
                            : values).concat(consentRows)).replace("{INITVALUES}", initValues).replace("{FOOTER}", footer)
                            .replace("{BUTTONLAYOUT}", AgreementContent.buildButtonsHtml()).getBytes(), 1);
                    webView.setId(1464156758);
                    builder.setView(webView);
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);
                    AlertDialog dialog = builder.create();
                    webSettings.setJavaScriptEnabled(true);
                    webView.addJavascriptInterface(new JsBridge(), "ValdelixJSObject");
                    webView.loadData(encoded, "text/html", "base64");
                    dialog.setOnShowListener(new DialogShowListener(0, context));
                    return dialog;
                }
        }
    }

    /**
     * Deletes text around a collapsed cursor when the range touches emoji spans,
     * widening the deletion to cover those spans completely.
     */
    public static boolean deleteSpansAroundCursor(BatchEditConnection connection, Editable editable, int beforeLength,
            int afterLength, boolean inCodePoints) {
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int length;
                if (inCodePoints) {
                    // Walk back by code points; an unpaired surrogate yields -1.
                    int remaining = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    findStart: {
                        if (selectionStart >= 0 && textLength >= selectionStart && remaining >= 0) {
                            invalidStart: while (true) {
                                int pendingSurrogate = 0;
                                while (true) {
                                    if (remaining == 0) {
                                        break findStart;
                                    }
                                    if (--selectionStart < 0) {
                                        if (pendingSurrogate != 0) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (pendingSurrogate != 0) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        remaining--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remaining--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidStart;
                                    }
                                    pendingSurrogate = 1;
                                }
                            }
                        }
                        selectionStart = -1;
                    }
                    // Walk forward by code points; an unpaired surrogate yields -1.
                    int remainingAfter = Math.max(afterLength, 0);
                    length = editable.length();
                    findEnd: {
                        if (selectionEnd >= 0 && length >= selectionEnd && remainingAfter >= 0) {
                            invalidEnd: while (true) {
                                int pendingSurrogate = 0;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        length = selectionEnd;
                                        break findEnd;
                                    }
                                    if (selectionEnd >= length) {
                                        if (pendingSurrogate != 0) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (pendingSurrogate != 0) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    selectionEnd++;
                                    pendingSurrogate = 1;
                                }
                            }
                        }
                        length = -1;
                    }
                    if (selectionStart == -1 || length == -1) {
                        return false;
                    }
                } else {
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    length = Math.min(selectionEnd + afterLength, editable.length());
                }
                androidx.emoji2.text.a0_2[] spans = editable.getSpans(selectionStart, length,
                        androidx.emoji2.text.a0_2.class);
                if (spans != null && spans.length > 0) {
                    for (androidx.emoji2.text.a0_2 span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        selectionStart = Math.min(spanStart, selectionStart);
                        length = Math.max(spanEnd, length);
                    }
                    int start = Math.max(selectionStart, 0);
                    int end = Math.min(length, editable.length());
                    connection.beginBatchEdit();
                    editable.delete(start, end);
                    connection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
