/*
 * Holds ten small coroutine bodies in one class, and kind picks which body runs; the fields data,
 * first and second carry that body's inputs. create copies the captured inputs into a new instance
 * bound to a completion. For most kinds it also stores the invoke argument in data, and invoke
 * then calls create followed by invokeSuspend. The bodies cover several tasks: writing a Long into
 * preferences, putting or removing map entries on message builders, starting one child per list
 * element in a scope, and marking rows in the offline_buffered_pings table. The others parse mute
 * reasons from JSON into a target, prefetch a URL through a WebView Profile, and start an ad load
 * whose failure resumes a continuation at most once.
 */
package app.datastore;

import ads_mobile_sdk.a2_2;
import ads_mobile_sdk.af;
import ads_mobile_sdk.cd3;
import ads_mobile_sdk.dv0;
import ads_mobile_sdk.fl1;
import ads_mobile_sdk.gn1;
import ads_mobile_sdk.ho3;
import ads_mobile_sdk.i03;
import ads_mobile_sdk.it1;
import ads_mobile_sdk.iu0;
import ads_mobile_sdk.j42;
import ads_mobile_sdk.jq0;
import ads_mobile_sdk.jx1;
import ads_mobile_sdk.ko1;
import ads_mobile_sdk.ku0;
import ads_mobile_sdk.ly2;
import ads_mobile_sdk.n13;
import ads_mobile_sdk.o01;
import ads_mobile_sdk.o03;
import ads_mobile_sdk.tv0;
import ads_mobile_sdk.w8_2;
import ads_mobile_sdk.wf1;
import ads_mobile_sdk.wt1;
import ads_mobile_sdk.yq3;
import ads_mobile_sdk.z42;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.media.session.a_2;

import androidx.webkit.Profile;

import ads.util.ha_2;
import ads.util.lc;
import ads.util.o4_2;
import ads.util.s0_2;
import ads.util.u3;

import app.ads.coroutine.MultiStateSuspendLambda;

import d8.h_2;
import d8.i_2;
import d8.l_2;

import e9.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import m7.e_2;

import m9.p_2;

import o0.f_2;

import t5.v0_2;

import y8.r_2;

import y9.b0_2;
import y9.z;

public final class PingSuspendTask extends g_2 implements p_2 {
    /**
     * Cases 0 to 8 are handled explicitly, and any other value falls through to the default body,
     * which is the ad-load path constructed with 9.
     */
    public final int kind;
    /**
     * This field is not final because create assigns it after construction. For kinds 5, 6 and the
     * default, it is filled by the constructor instead.
     */
    public Object data;
    public final Object first;
    public final Object second;

    /**
     * This is the kind 5 constructor: the source goes to data, the JSON to first and the target to
     * second. The kind is fixed rather than passed in.
     */
    public PingSuspendTask(it1 target, wt1 source, l_2 json, c9.d_2 completion) {
        this.kind = 5;
        this.data = source;
        this.first = json;
        this.second = target;
        super(2, completion);
    }

    @Override
    public final c9.d_2 create(c9.d_2 completion, Object value) {
        switch (this.kind) {
            case 0: {
                PingSuspendTask task = new PingSuspendTask((f_2)this.first, (Long)this.second, completion, 0);
                task.data = value;
                return task;
            }
            case 1: {
                PingSuspendTask task = new PingSuspendTask((String)this.first, (tv0)this.second, completion, 1);
                task.data = value;
                return task;
            }
            case 2: {
                h_2 pings = (h_2)this.first;
                // The boolean overload takes its arguments as (second, first). That puts the jx1
                // into second and the pings into first, which is where case 2 of invokeSuspend
                // reads them.
                PingSuspendTask task = new PingSuspendTask((jx1)this.second, pings, completion, 2, false);
                task.data = value;
                return task;
            }
            case 3: {
                PingSuspendTask task = new PingSuspendTask((j42)this.first, (String)this.second, completion, 3);
                task.data = value;
                return task;
            }
            case 4: {
                String name = (String)this.first;
                // This also uses the reversed overload, so the o03 lands in second and the name in
                // first.
                PingSuspendTask task = new PingSuspendTask((o03)this.second, name, completion, 4, false);
                task.data = value;
                return task;
            }
            case 5: {
                wt1 source = (wt1)this.data;
                l_2 json = (l_2)this.first;
                // The invoke argument is ignored here, because kind 5 keeps its wt1 source in data
                // rather than the scope.
                return new PingSuspendTask((it1)this.second, source, json, completion);
            }
            case 6:
                // Kind 6 also ignores the invoke argument and passes the captured Profile on as
                // data.
                return new PingSuspendTask((Profile)this.data, (String)this.first, (yq3)this.second, completion, 6);
            case 7: {
                PingSuspendTask task = new PingSuspendTask((h_2)this.first, (w8_2)this.second, completion, 7);
                task.data = value;
                return task;
            }
            case 8: {
                PingSuspendTask task = new PingSuspendTask((String)this.first, (String)this.second, completion, 8);
                task.data = value;
                return task;
            }
            default:
                // The default kind likewise ignores the argument and keeps the captured ad, loader
                // and continuation.
                return new PingSuspendTask((ha_2)this.data, (cd3)this.first, (y9.l_2)this.second, completion, 9);
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Kinds 0, 3, 5, 6 and the default throw away the body's result and return r_2.a. The
        // other kinds return whatever the body produced, such as the built message or the list of
        // started children.
        switch (this.kind) {
            case 0: {
                o0.c_2 preferences = (o0.c_2)value;
                PingSuspendTask task = (PingSuspendTask)create((c9.d_2)completion, preferences);
                r_2 unit = r_2.a;
                task.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                af request = (af)value;
                return ((PingSuspendTask)create((c9.d_2)completion, request)).invokeSuspend(r_2.a);
            }
            case 2: {
                z scope = (z)value;
                return ((PingSuspendTask)create((c9.d_2)completion, scope)).invokeSuspend(r_2.a);
            }
            case 3: {
                SQLiteDatabase db = (SQLiteDatabase)value;
                PingSuspendTask task = (PingSuspendTask)create((c9.d_2)completion, db);
                r_2 unit = r_2.a;
                task.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                i03 request = (i03)value;
                return ((PingSuspendTask)create((c9.d_2)completion, request)).invokeSuspend(r_2.a);
            }
            case 5: {
                z scope = (z)value;
                PingSuspendTask task = (PingSuspendTask)create((c9.d_2)completion, scope);
                r_2 unit = r_2.a;
                task.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                z scope = (z)value;
                PingSuspendTask task = (PingSuspendTask)create((c9.d_2)completion, scope);
                r_2 unit = r_2.a;
                task.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                z scope = (z)value;
                return ((PingSuspendTask)create((c9.d_2)completion, scope)).invokeSuspend(r_2.a);
            }
            case 8: {
                jq0 request = (jq0)value;
                return ((PingSuspendTask)create((c9.d_2)completion, request)).invokeSuspend(r_2.a);
            }
            default: {
                z scope = (z)value;
                PingSuspendTask task = (PingSuspendTask)create((c9.d_2)completion, scope);
                r_2 unit = r_2.a;
                task.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                a_2.M(result);
                ((o0.c_2)this.data).c(((f_2)this.first), ((Long)this.second));
                return r_2.a;
            case 1: {
                a_2.M(result);
                // Case 1 copies the request into a builder with n(), puts key to value in its map,
                // and returns the built af.
                ku0 builder = (af)this.data;
                String key = (String)this.first;
                tv0 value = (tv0)this.second;
                iu0 acl = (lc)builder.n();
                // This only null-checks the current map; the two read-only views are discarded
                // straight away.
                Collections.unmodifiableMap(Collections.unmodifiableMap(af.c((af)acl.b_3))).getClass();
                acl.b$1();
                af request = (af)acl.b_3;
                gn1 entries = af.c(request);
                // When the map's a flag is false, af.d replaces it with entries.b() first. The put
                // on the next line goes to whatever map af.c returns after that step.
                if (!entries.a) {
                    af.d(request, entries.b());
                }
                // Putting an existing key replaces its value, so duplicate keys leave a single
                // entry.
                af.c(request).put(key, value);
                return (af)acl.a();
            }
            case 2: {
                a_2.M(result);
                z scope = (z)this.data;
                h_2 pings = (h_2)this.first;
                jx1 ping = (jx1)this.second;
                // The list's starting capacity comes from z8.l_2.V with 10 as its second argument.
                // It grows as needed either way.
                ArrayList calls = new ArrayList<>(z8.l_2.V(pings, 10));
                ArrayList items = pings.a;
                int size = items.size();
                int i = 0;
                // One child is started per element, in list order, and its handle is added to
                // calls. For example, three pairs give three started children and a list of three
                // handles, while an empty list starts nothing and returns an empty list.
                while (i < size) {
                    Object item = items.get(i);
                    i++;
                    i_2 pair = (i_2)item;
                    calls.add(b0_2.e(scope, null, new MultiStateSuspendLambda(ping, pair, null, 8), 3));
                }
                return calls;
            }
            case 3: {
                a_2.M(result);
                SQLiteDatabase db = (SQLiteDatabase) this.data;
                ((j42)this.first).getClass();
                ContentValues val = new ContentValues();
                // Every row whose gws_query_id equals second gets event_state 1. The id is bound
                // as a selection argument rather than spliced into the SQL, so quotes in it cannot
                // change the statement.
                val.put("event_state", (Integer)1);
                db.update("offline_buffered_pings", val, "gws_query_id = ?", new String[]{((String)this.second)});
                // j42.a always runs on the same database after the update, even when the update
                // matched no rows.
                j42.a((j42)this.first, db);
                return r_2.a;
            }
            case 4: {
                a_2.M(result);
                ku0 builder2 = (i03)this.data;
                String str = (String)this.first;
                iu0 builder = (u3)builder2.n();
                // This throws NullPointerException on a null name before the builder is touched.
                str.getClass();
                builder.b$1();
                ((i03)builder.b_3).b(str);
                ((o03)this.second).c.getClass();
                // The timestamp is taken while the builder is being filled, not when the request
                // was first created.
                long currentTimeMillis = System.currentTimeMillis();
                builder.b$1();
                i03 info = (i03)builder.b_3;
                // Bit 2 is ORed into the existing flags, so any bits already set stay set. For
                // example, flags of 1 become 3.
                i03.d(info, i03.c(info) | 2);
                i03.f(info, currentTimeMillis);
                return (i03)builder.a();
            }
            case 5: {
                it1 target = (it1)this.second;
                a_2.M(result);
                // Case 5 reads the "mute" object twice: once for the list of reasons and once for
                // the default reason.
                w8_2 config = ((wt1)this.data).d;
                l_2 json = (l_2)this.first;
                config.getClass();
                json.getClass();
                l_2 mute = null;
                try {
                    // Any exception from z leaves mute null, and in that case no reasons are
                    // added.
                    mute = json.z("mute");
                } catch (Exception e) {
                }
                h_2 reasons;
                List initial;
                // Reasons are parsed only when both the mute object and its reasons array exist.
                // Otherwise the empty list z8.r_2.a is used and the loop below adds nothing.
                if (mute != null && (reasons = fl1.e(mute, "reasons")) != null) {
                    ArrayList parsed = new ArrayList<>();
                    initial = parsed;
                    ArrayList items = reasons.a;
                    int size = items.size();
                    int i = 0;
                    while (i < size) {
                        Object item = items.get(i);
                        i++;
                        i_2 element = (i_2)item;
                        wf1 reason;
                        try {
                            l_2 entry = element.i();
                            // Both fields are read with "" as the fallback argument. An entry is
                            // kept only if w9.i_2.W is false for both, so an entry with a reason
                            // but an empty ping_url is dropped.
                            String name = fl1.a(entry, "reason", "");
                            String pingUrl = fl1.a(entry, "ping_url", "");
                            if (!w9.i_2.W(name) && !w9.i_2.W(pingUrl)) {
                                reason = new wf1(name, pingUrl);
                            } else {
                                reason = null;
                            }
                        } catch (Exception e) {
                            // a malformed entry is skipped
                            reason = null;
                        }
                        if (reason != null) {
                            parsed.add(reason);
                        }
                    }
                } else {
                    initial = z8.r_2.a;
                }
                for (wf1 reason : (List<wf1>)initial) {
                    // Reasons are appended to target.p and never replace entries already there, so
                    // calling this twice adds duplicates.
                    target.p.add(reason);
                }
                config.getClass();
                l_2 button = null;
                try {
                    button = json.z("mute");
                } catch (Exception e) {
                }
                wf1 defaultReason;
                if (button != null) {
                    l_2 entry = null;
                    try {
                        // A failure to read default_reason counts as absent and is not treated as
                        // an error.
                        entry = button.z("default_reason");
                    } catch (Exception e) {
                    }
                    if (entry != null) {
                        String s = fl1.a(entry, "reason", "");
                        String pingUrl = fl1.a(entry, "ping_url", "");
                        // The default reason passes the same two-field check as the list entries.
                        if (!w9.i_2.W(s) && !w9.i_2.W(pingUrl)) {
                            defaultReason = new wf1(s, pingUrl);
                        } else {
                            defaultReason = null;
                        }
                    } else {
                        defaultReason = null;
                    }
                } else {
                    defaultReason = null;
                }
                // This is always assigned, so a missing or rejected default clears any earlier
                // value to null.
                target.q = defaultReason;
                return r_2.a;
            }
            case 6: {
                a_2.M(result);
                Profile profile = (Profile)this.data;
                String url = (String)this.first;
                v0_2 executor = ((yq3)this.second).g.d;
                // The ho3.d flag is shared across instances. Once it is false, every later kind 6
                // task returns without prefetching.
                if (ho3.d.get()) {
                    try {
                        // Prefetch callbacks run on the executor taken from yq3's g.d, and e_2(8)
                        // is passed as the callback.
                        profile.prefetchUrlAsync(url, null, executor, new e_2(8));
                    } catch (Throwable e) {
                        // prefetching stays off after the first failure
                        ho3.d.set(false);
                    }
                }
                return r_2.a;
            }
            case 7: {
                a_2.M(result);
                z scope = (z)this.data;
                h_2 pings = (h_2)this.first;
                w8_2 config = (w8_2)this.second;
                ArrayList calls = new ArrayList<>(z8.l_2.V(pings, 10));
                ArrayList items = pings.a;
                int size = items.size();
                int i = 0;
                while (i < size) {
                    Object item = items.get(i);
                    i++;
                    i_2 pair = (i_2)item;
                    // Case 7 follows the same pattern as case 2, but each child captures the pair
                    // together with the w8_2 config rather than a jx1.
                    calls.add(b0_2.e(scope, null, new MultiStateSuspendLambda(pair, config, null, 28), 3));
                }
                return calls;
            }
            case 8: {
                a_2.M(result);
                ku0 request = (jq0) this.data;
                String first = (String)this.first;
                String second = (String)this.second;
                iu0 builder = (o4_2)request.n();
                // A non-empty first is stored under the key second. A null or empty first removes
                // the key second instead, so passing "" deletes the entry.
                if (first != null && first.length() != 0) {
                    Collections.unmodifiableMap(Collections.unmodifiableMap(jq0.f((jq0)builder.b_3))).getClass();
                    // In both branches, this throws NullPointerException on a null key before the
                    // builder is changed.
                    second.getClass();
                    builder.b$1();
                    jq0 redact = (jq0)builder.b_3;
                    gn1 entries = jq0.f(redact);
                    // As in case 1, the map is replaced with entries.b() when its a flag is false,
                    // before the map is changed.
                    if (!entries.a) {
                        jq0.m(redact, entries.b());
                    }
                    jq0.f(redact).put(second, first);
                } else {
                    Collections.unmodifiableMap(Collections.unmodifiableMap(jq0.f((jq0)builder.b_3))).getClass();
                    second.getClass();
                    builder.b$1();
                    jq0 redact = (jq0)builder.b_3;
                    gn1 entries = jq0.f(redact);
                    if (!entries.a) {
                        jq0.m(redact, entries.b());
                    }
                    jq0.f(redact).remove(second);
                }
                return (jq0)builder.a();
            }
            default: {
                ha_2 ad = (ha_2)this.data;
                y9.l_2 cont = (y9.l_2)this.second;
                cd3 loader = (cd3)this.first;
                a2_2 configuration = loader.f;
                n13 session = loader.h;
                a_2.M(result);
                // set once the continuation has been resumed
                AtomicBoolean atomic2 = new AtomicBoolean(false);
                try {
                    if (ad instanceof ko1) {
                        // The ad's runtime type picks the loader from l, m or n.get(). Each loader
                        // receives an o01 that shares the flag and the continuation. An ad of none
                        // of these types starts nothing, and cont is not resumed here.
                        loader.l.a(session, configuration, ad, new o01(atomic2, cont));
                    } else if (ad instanceof ly2) {
                        loader.m.a(session, configuration, ad, new o01(atomic2, cont));
                    } else if (ad instanceof z42) {
                        ((s0_2)loader.n.get()).a(session, configuration, ad, new o01(atomic2, cont));
                    }
                } catch (Throwable e) {
                    // Because getAndSet reads and sets the flag in one step, the failure path
                    // resumes cont only if the flag was still false.
                    if (!atomic2.getAndSet(true)) {
                        String message = e.getMessage();
                        // When the exception has no message, the error text falls back to
                        // e.toString().
                        cont.resumeWith(new dv0(new a5.p_2(b.w8_2._a(1).a,
                                message == null ? e.toString() : message,
                                "com.google.android.libraries.ads.mobile.sdk")));
                    }
                }
                return r_2.a;
            }
        }
    }

    /**
     * This overload stores its first parameter in second and its second in first. The boolean is
     * never read and only gives the overload a distinct signature.
     */
    public PingSuspendTask(Object second, Object first, c9.d_2 completion, int kind, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        super(2, completion);
    }

    /**
     * This is the only constructor besides the kind 5 one that fills data, and kinds 6 and 9 use
     * it.
     */
    public PingSuspendTask(Object data, Object first, Object second, c9.d_2 completion, int kind) {
        this.kind = kind;
        this.data = data;
        this.first = first;
        this.second = second;
        super(2, completion);
    }

    public PingSuspendTask(Object first, Object second, c9.d_2 completion, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        super(2, completion);
    }
}
