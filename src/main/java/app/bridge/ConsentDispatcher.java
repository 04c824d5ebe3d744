/*
 * Acts as one small multi-purpose dispatcher: each instance holds an integer kind, and the same
 * object implements many unrelated callback interfaces. getValue and accept switch on kind to pick
 * what they do. The shared static instances cover two groups: play-service tasks (kinds 6, 7, 8,
 * 10) run through accept, and configuration reads (kinds 18 to 29) run through getValue. The other
 * interface methods ignore kind and behave the same for every instance. Two static helpers are
 * also included: one deletes text around the cursor, widened to cover whole emoji spans, and one
 * tests for the main thread.
 */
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

/**
 * One object serves every listed interface, so a caller holding any static instance may use any of
 * these methods. Only getValue and accept depend on which instance it is.
 */
public final class ConsentDispatcher implements ValueSource, BinderWrapper, ClientCall, InstanceSource, ComponentCreator,
        Producer, OpenHelperFactory, DialogFactory, FlagSource {
    /**
     * Only kind 6 has its own branch in accept. Kinds 7, 8 and 10 all reach the default branch,
     * which loads the current player, so these three instances behave the same there.
     */
    public static final ConsentDispatcher SERVICE_INTENT_TASK = new ConsentDispatcher(6);
    public static final ConsentDispatcher PLAYER_ENTITY_TASK = new ConsentDispatcher(7);
    public static final ConsentDispatcher PLAYER_ENTITY_TASK_8 = new ConsentDispatcher(8);
    public static final ConsentDispatcher PLAYER_ENTITY_TASK_10 = new ConsentDispatcher(10);
    /**
     * Kinds 18 to 20 each read one boolean flag in getValue and return it boxed.
     */
    public static final ConsentDispatcher BOOLEAN_FLAG_18 = new ConsentDispatcher(18);
    public static final ConsentDispatcher BOOLEAN_FLAG_19 = new ConsentDispatcher(19);
    public static final ConsentDispatcher BOOLEAN_FLAG_20 = new ConsentDispatcher(20);
    /**
     * Kinds 21 to 29 read string or numeric configuration values in getValue. Kind 29 has no case
     * of its own and is served by the default branch.
     */
    public static final ConsentDispatcher CAMPAIGN_PARAMS_STRING = new ConsentDispatcher(21);
    public static final ConsentDispatcher SESSION_SOURCE_STRING = new ConsentDispatcher(22);
    public static final ConsentDispatcher SESSION_MEDIUM_STRING = new ConsentDispatcher(23);
    public static final ConsentDispatcher PUBLIC_EVENTS_LIMIT = new ConsentDispatcher(24);
    public static final ConsentDispatcher REALTIME_EVENTS_LIMIT = new ConsentDispatcher(25);
    public static final ConsentDispatcher UPLOAD_URL = new ConsentDispatcher(26);
    public static final ConsentDispatcher UPLOAD_APPS_LIST = new ConsentDispatcher(27);
    public static final ConsentDispatcher RETRY_INTERVAL = new ConsentDispatcher(28);
    public static final ConsentDispatcher RETRY_MAX_WAIT = new ConsentDispatcher(29);
    /**
     * Set once in the constructor and never changed. Any kind without a matching case falls to the
     * default branch in both switches: for example, SERVICE_INTENT_TASK.getValue() returns the
     * retry-max-wait Long, and BOOLEAN_FLAG_18 passed to accept tries to load a player.
     */
    public final int kind;

    public ConsentDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public OpenHelper createOpenHelper(OpenHelperConfig config) {
        // Passes the config fields straight through. The callback is cast to ActivityHelper, so
        // any other callback type throws ClassCastException here.
        return new PlatformOpenHelper((Context) config.context, config.name, (ActivityHelper) config.callback,
                config.useNoBackupDirectory, config.allowDataLoss);
    }

    @Override
    public Object getValue() {
        // Each case returns a boxed value. The type differs by kind: Boolean, String, Integer or
        // Long, so callers must know which kind they hold before casting.
        switch (this.kind) {
            case 18:
                {
                    p3_2 flagHolder = (p3_2) n3.b.a.a;
                    // The flag value is unboxed and then boxed again, so a null flag value would
                    // throw NullPointerException at this line.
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
                    // Called before each read through k3_2.a, and its return value is discarded.
                    // The read below depends only on the arguments passed to i.
                    j3_2.b.get();
                    // Passes an int, the configuration key and a comma-separated fallback string,
                    // then casts the value from get() to String.
                    return (String) k3_2.a.i(4, "measurement.gbraid_campaign.campaign_params_triggering_info_update",
                            "gclid,gbraid,gad_campaignid").get();
                }
            case 22:
                {
                    List keys = ConfigKeys.all;
                    t3_2 flagHolder = (t3_2) s3_2.b.a.a;
                    // Kinds 22 and 23 read two different fields, a and c, of the same holder class
                    // t3_2.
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
                    // The Long from get() is narrowed to int and autoboxed, so this kind returns
                    // an Integer, not a Long. For example, 50000L becomes Integer 50000. A value
                    // above Integer.MAX_VALUE would wrap around.
                    return (int) ((Long) k3_2.a.f(72, 50000L, "measurement.upload.max_public_events_per_day").get())
                            .longValue();
                }
            case 25:
                {
                    List keys = ConfigKeys.all;
                    j3_2.b.get();
                    // Narrowed the same way as kind 24, so 10L becomes Integer 10.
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
                    // Unlike kinds 24 and 25, this kind returns the Long as it is, with no
                    // narrowing.
                    return (Long) k3_2.a.f(51, 600000L, "measurement.sgtm.upload.retry_interval").get();
                }
            // Serves kind 29 and every unlisted kind. It returns a Long, read the same way as kind
            // 28 but with a different key.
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
        // Both casts run before the switch, so wrong argument types fail with ClassCastException
        // whatever the kind.
        ResultHolder result = (ResultHolder) object2;
        GamesConnection client = (GamesConnection) object;
        switch (kind) {
            case 6:
                try {
                    s5 service = (GamesServiceProxy) client.getService();
                    // Sends transaction 9005 using the parcel from I() and reads an Intent from
                    // the reply. The reply parcel is recycled before the result is completed.
                    Parcel parcel = service.J(service.I(), 9005);
                    Intent intent = (Intent) ParcelHelper.read(parcel, Intent.CREATOR);
                    parcel.recycle();
                    result.complete(intent);
                } catch (SecurityException securityException) {
                    // A SecurityException from the service does not propagate. The task fails with
                    // a StatusException carrying status code 4 and the name StatusCodeNames gives
                    // for it.
                    result.fail(new StatusException(new Status(4, StatusCodeNames.describe(4), null, null)));
                }
                return;
            default:
                // When the client is not connected, this branch only reports the message. The
                // result holder is neither completed nor failed here.
                if (client.isConnected()) {
                    // The current player is loaded once and cached on the client.
                    synchronized (client) {
                        if (client.currentPlayer == null) {
                            s5 service = (GamesServiceProxy) client.getService();
                            // Sends transaction 5013 and reads a DataHolder from the reply,
                            // recycling the parcel before the holder is examined.
                            Parcel parcel = service.J(service.I(), 5013);
                            DataHolder holder = (DataHolder) ParcelHelper.read(parcel, DataHolder.CREATOR);
                            parcel.recycle();
                            try {
                                // A null holder counts as 0. A player is built from position 0
                                // only when m is positive, so otherwise currentPlayer stays null
                                // and the next call loads again.
                                if ((holder == null ? 0 : holder.m) > 0) {
                                    PlayerRef playerRef = new PlayerRef(holder, 0);
                                    client.currentPlayer = new PlayerEntity(playerRef);
                                }
                            } finally {
                                // The finally block closes the holder even if building the player
                                // throws. The PlayerEntity is created before the holder is closed.
                                if (holder != null) {
                                    holder.close();
                                }
                            }
                        }
                    }
                    // Runs after the lock is released. If no player was found, the result
                    // completes with null instead of failing.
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
        // A null binder gives null, not a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService");
        // When the service lives in this process, the local interface is returned directly and no
        // transactions are marshalled. Otherwise a BinderProxy is built for the same descriptor.
        if (iInterface instanceof HsdpService) {
            return (HsdpService) iInterface;
        }
        return new BinderProxy(iBinder, "com.google.android.play.core.hsdp.protocol.IHsdpService", 8);
    }

    @Override
    public Object createComponent(oa_2 container) {
        // Ignores kind and hands the container to the registrar.
        return AnalyticsConnectorRegistrar.zza(container);
    }

    @Override
    public Object get() {
        // Every call makes a new single-thread executor, so two calls give two separate worker
        // threads.
        return new UploadExecutor(Executors.newSingleThreadExecutor(), 1);
    }

    /**
     * Deletes text around a collapsed cursor when the range touches emoji spans,
     * widening the deletion to cover those spans completely.
     */
    public static boolean deleteSpansAroundCursor(BatchEditConnection connection, Editable editable, int beforeLength,
            int afterLength, boolean inCodePoints) {
        // Returns false and deletes nothing when the editable is null, either length is negative,
        // there is no selection, or the selection is not collapsed.
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int length;
                // In code-point mode a surrogate pair counts as one unit, so walking back over one
                // emoji pair uses up one unit of beforeLength.
                if (inCodePoints) {
                    // Walk back by code points; an unpaired surrogate yields -1.
                    int remaining = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    findStart: {
                        // A cursor outside the text skips the walk and reaches the -1 assignment,
                        // which makes the method return false.
                        if (selectionStart >= 0 && textLength >= selectionStart && remaining >= 0) {
                            invalidStart: while (true) {
                                int pendingSurrogate = 0;
                                while (true) {
                                    if (remaining == 0) {
                                        break findStart;
                                    }
                                    // Running past the start of the text with no half-read pair
                                    // clamps the start to 0. For example, a cursor at 2 with
                                    // beforeLength 5 gives a start of 0.
                                    if (--selectionStart < 0) {
                                        if (pendingSurrogate != 0) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    // A low surrogate was read last, so the char before it must be
                                    // a high surrogate. The pair then counts as one step. Breaking
                                    // here re-enters the outer loop, which clears
                                    // pendingSurrogate.
                                    if (pendingSurrogate != 0) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        // Worked example: text a, high, low with the cursor at 3
                                        // and beforeLength 1. Index 2 is a low surrogate, so the
                                        // pair is marked pending; index 1 completes the pair and
                                        // remaining drops to 0; the outer loop then ends with
                                        // start 1.
                                        remaining--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remaining--;
                                        continue;
                                    }
                                    // A high surrogate met without a pending low surrogate is
                                    // unpaired, so the start is invalid.
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidStart;
                                    }
                                    pendingSurrogate = 1;
                                }
                            }
                        }
                        // Reached only through an unpaired surrogate or a failed bounds check.
                        selectionStart = -1;
                    }
                    // Walk forward by code points; an unpaired surrogate yields -1.
                    int remainingAfter = Math.max(afterLength, 0);
                    // length is reused from here on as the end index of the range to delete.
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
                                    // Reaching the end of the text with no half-read pair leaves
                                    // length as the text length, which clamps the end.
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
                                    // Walking forward, a low surrogate must come after a high one.
                                    // Meeting it first means the end is invalid.
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    // A high surrogate is passed over only tentatively. The next
                                    // char has to be its low half before the pair counts as one
                                    // step.
                                    selectionEnd++;
                                    pendingSurrogate = 1;
                                }
                            }
                        }
                        length = -1;
                    }
                    // A break in pair boundaries on either side cancels the whole operation, and
                    // nothing is deleted.
                    if (selectionStart == -1 || length == -1) {
                        return false;
                    }
                } else {
                    // Lengths here are in UTF-16 chars, clamped to the text. For example, a cursor
                    // at 3 with beforeLength 5 in a 4-char text gives start 0, and afterLength 2
                    // gives end 4.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    length = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Looks for emoji spans overlapping the range. If none are found the method
                // deletes nothing and returns false, even though a plain range was computed.
                androidx.emoji2.text.a0_2[] spans = editable.getSpans(selectionStart, length,
                        androidx.emoji2.text.a0_2.class);
                if (spans != null && spans.length > 0) {
                    for (androidx.emoji2.text.a0_2 span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Widens the range to cover each span completely. For example, a range of
                        // 4 to 5 with a span at 2 to 6 becomes 2 to 6.
                        selectionStart = Math.min(spanStart, selectionStart);
                        length = Math.max(spanEnd, length);
                    }
                    // Clamps again before deleting, so the computed span bounds cannot go outside
                    // the editable.
                    int start = Math.max(selectionStart, 0);
                    int end = Math.min(length, editable.length());
                    // The batch edit is ended right after the delete, so the connection treats the
                    // deletion as one edit.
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
        // A thread without a looper gets null from myLooper, so it is never reported as the main
        // thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
