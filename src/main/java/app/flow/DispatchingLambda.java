/*
 * Runs one of twenty-one small coroutine bodies against a single target object, with the integer
 * kind choosing the body. create makes a fresh instance with the same target and kind for a new
 * completion. invoke either builds such an instance and runs its invokeSuspend, or returns the
 * target directly. invokeSuspend holds every body in one switch. The bodies are unrelated: some
 * hand back the target, and others flip flags, pass follow-up work to b0_2.v, register platform
 * receivers, attach a view or log test-device advice.
 */
package app.flow;

import ads_mobile_sdk.ax0;
import ads_mobile_sdk.b90;
import ads_mobile_sdk.bz0;
import ads_mobile_sdk.cy0;
import ads_mobile_sdk.d90;
import ads_mobile_sdk.d91;
import ads_mobile_sdk.fo;
import ads_mobile_sdk.g03;
import ads_mobile_sdk.gk;
import ads_mobile_sdk.h01;
import ads_mobile_sdk.ho3;
import ads_mobile_sdk.i72;
import ads_mobile_sdk.ia1;
import ads_mobile_sdk.kr0;
import ads_mobile_sdk.l23;
import ads_mobile_sdk.l81;
import ads_mobile_sdk.m6_2;
import ads_mobile_sdk.mt0;
import ads_mobile_sdk.oi3;
import ads_mobile_sdk.ov;
import ads_mobile_sdk.pb1;
import ads_mobile_sdk.qf2;
import ads_mobile_sdk.rf1;
import ads_mobile_sdk.rp3;
import ads_mobile_sdk.ru0;
import ads_mobile_sdk.s52;
import ads_mobile_sdk.t70;
import ads_mobile_sdk.u30;
import ads_mobile_sdk.ur0;
import ads_mobile_sdk.v62;
import ads_mobile_sdk.v82;
import ads_mobile_sdk.vz;
import ads_mobile_sdk.wy0;
import ads_mobile_sdk.xa2;
import ads_mobile_sdk.xi;
import ads_mobile_sdk.xu0;
import ads_mobile_sdk.zi0;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;

import ads.util.SdkError;

import com.google.android.gms.internal.measurement.gd;
import com.google.android.gms.internal.measurement.pb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import valdelix.agreement.t1_2;

import y9.b0_2;
import y9.c1_2;
import y9.j0;
import y9.k0_2;
import y9.v0_2;
import y9.z;

import z8.x;

// One class for several coroutine bodies; kind selects which body runs on target.
public final class DispatchingLambda extends e9.g_2 implements m9.p_2 {
    /**
     * Selects the body. In create, invoke and invokeSuspend, every value other than 0 to 19 falls
     * to the default branch, and create rebuilds such an instance as kind 20.
     */
    public final int kind;
    /**
     * The object every body works on. Its runtime type must match what the kind expects, because
     * each branch casts it without a check and a mismatch raises ClassCastException.
     */
    public final Object target;

    public DispatchingLambda(Object target, c9.d_2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final c9.d_2 create(c9.d_2 completion, Object obj) {
        // Each branch casts the target to the type its kind expects and keeps the same kind, so
        // the new instance runs the same body. The obj argument is ignored here.
        switch (this.kind) {
            case 0: return new DispatchingLambda((State) this.target, completion, 0);
            case 1: return new DispatchingLambda((bz0) this.target, completion, 1);
            case 2: return new DispatchingLambda((mt0) this.target, completion, 2);
            case 3: return new DispatchingLambda((d90) this.target, completion, 3);
            case 4: return new DispatchingLambda((h01) this.target, completion, 4);
            case 5: return new DispatchingLambda((ia1) this.target, completion, 5);
            case 6: return new DispatchingLambda((l23) this.target, completion, 6);
            case 7: return new DispatchingLambda((s52) this.target, completion, 7);
            case 8: return new DispatchingLambda((rf1) this.target, completion, 8);
            case 9: return new DispatchingLambda((vz) this.target, completion, 9);
            case 10: return new DispatchingLambda((qf2) this.target, completion, 10);
            case 11: return new DispatchingLambda((kr0) this.target, completion, 11);
            case 12: return new DispatchingLambda((Application) this.target, completion, 12);
            case 13: return new DispatchingLambda((e.k) this.target, completion, 13);
            case 14: return new DispatchingLambda((v82) this.target, completion, 14);
            case 15: return new DispatchingLambda((u30) this.target, completion, 15);
            case 16: return new DispatchingLambda((ur0) this.target, completion, 16);
            case 17: return new DispatchingLambda((xa2) this.target, completion, 17);
            case 18: return new DispatchingLambda((t70) this.target, completion, 18);
            case 19: return new DispatchingLambda((b90) this.target, completion, 19);
            default: return new DispatchingLambda((xi) this.target, completion, 20);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.target;
        y8.r_2 unit = y8.r_2.a;
        // Kinds 0 and 14 return whatever invokeSuspend yields. For kind 0 the State argument is
        // only cast, because create keeps this.target, so the target comes back. Kind 14 can yield
        // null. Most other kinds run their body and then return unit whatever it produced.
        switch (i) {
            case 0: return ((DispatchingLambda) create((c9.d_2) obj2, (State) obj)).invokeSuspend(unit);
            case 1: new DispatchingLambda((bz0) obj3, (c9.d_2) obj2, 1).invokeSuspend(unit); return unit;
            case 2: new DispatchingLambda((mt0) obj3, (c9.d_2) obj2, 2).invokeSuspend(unit); return unit;
            case 3: new DispatchingLambda((d90) obj3, (c9.d_2) obj2, 3).invokeSuspend(unit); return unit;
            case 4: new DispatchingLambda((h01) obj3, (c9.d_2) obj2, 4).invokeSuspend(unit); return unit;
            // For kind 5, and likewise 18 and the default, the new instance is only built and not
            // run. M receives unit and the target is returned, the same value that kind's
            // invokeSuspend branch would return.
            case 5: new DispatchingLambda((ia1) obj3, (c9.d_2) obj2, 5); android.support.v4.media.session.a_2.M(unit); return obj3;
            case 6: new DispatchingLambda((l23) obj3, (c9.d_2) obj2, 6).invokeSuspend(unit); return unit;
            case 7: new DispatchingLambda((s52) obj3, (c9.d_2) obj2, 7).invokeSuspend(unit); return unit;
            case 8: new DispatchingLambda((rf1) obj3, (c9.d_2) obj2, 8).invokeSuspend(unit); return unit;
            case 9: new DispatchingLambda((vz) obj3, (c9.d_2) obj2, 9).invokeSuspend(unit); return unit;
            case 10: new DispatchingLambda((qf2) obj3, (c9.d_2) obj2, 10).invokeSuspend(unit); return unit;
            case 11: new DispatchingLambda((kr0) obj3, (c9.d_2) obj2, 11).invokeSuspend(unit); return unit;
            case 12: new DispatchingLambda((Application) obj3, (c9.d_2) obj2, 12).invokeSuspend(unit); return unit;
            case 13: new DispatchingLambda((e.k) obj3, (c9.d_2) obj2, 13).invokeSuspend(unit); return unit;
            case 14: return new DispatchingLambda((v82) obj3, (c9.d_2) obj2, 14).invokeSuspend(unit);
            case 15: new DispatchingLambda((u30) obj3, (c9.d_2) obj2, 15).invokeSuspend(unit); return unit;
            case 16: new DispatchingLambda((ur0) obj3, (c9.d_2) obj2, 16).invokeSuspend(unit); return unit;
            case 17: new DispatchingLambda((xa2) obj3, (c9.d_2) obj2, 17).invokeSuspend(unit); return unit;
            case 18: new DispatchingLambda((t70) obj3, (c9.d_2) obj2, 18); android.support.v4.media.session.a_2.M(unit); return obj3;
            case 19: new DispatchingLambda((b90) obj3, (c9.d_2) obj2, 19).invokeSuspend(unit); return unit;
            default: new DispatchingLambda((xi) obj3, (c9.d_2) obj2, 20); android.support.v4.media.session.a_2.M(unit); return obj3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Object obj2 = null;
        y8.r_2 unit = y8.r_2.a;
        // Every branch first passes the incoming result obj to M before doing its own work.
        switch (i) {
            case 0: android.support.v4.media.session.a_2.M(obj);
                return (State) this.target;
            case 1: android.support.v4.media.session.a_2.M(obj);
                bz0 bz0Var = (bz0) this.target;
                // Java monitors are re-entrant, so the inner lock on the same bz0Var.f object does
                // not block. Reading m, swapping i and passing the work on all happen while f is
                // held.
                synchronized (bz0Var.f) {
                    boolean flag;
                    synchronized (bz0Var.f) {
                        flag = bz0Var.m;
                    }
                    // The previous value of i is saved before i is overwritten with 4, so wy0
                    // receives both. For example, if i was 2, wy0 gets 2 and 4, and i reads 4
                    // afterwards. The flag m is passed twice.
                    int i2 = bz0Var.i;
                    bz0Var.i = 4;
                    b0_2.v(bz0Var.a, null, null, new wy0(bz0Var, i2, 4, flag, flag, null), 3);
                    return unit;
                }
            case 2: android.support.v4.media.session.a_2.M(obj);
                ((mt0) this.target).a$1(3);
                return unit;
            case 3: android.support.v4.media.session.a_2.M(obj);
                // Kind 3 reaches the b90 through d90.c, sets its f flag to true, and then runs the
                // same package check as kind 19.
                b90 b90Var = ((d90) this.target).c;
                b90Var.f.getAndSet(true);
                Context context = b90Var.a;
                // A package name is looked up only while e is unset. j.v_2.h is called only when
                // that name is non-null and differs from the context's own package, so a null
                // result or the app's own package changes nothing.
                if (b90Var.e == null) {
                    String packageName = j.v_2.l(context);
                    if (packageName != null && !packageName.equals(context.getPackageName())) {
                        j.v_2.h(context, packageName, b90Var);
                    }
                }
                return unit;
            case 4: android.support.v4.media.session.a_2.M(obj);
                h01 h01Var = (h01) this.target;
                // The view comes from a reference's get(). When that yields null, the hide step is
                // skipped, but the h flag of c is still reset to false.
                cy0 cy0Var = (cy0) h01Var.b.d.get();
                if (cy0Var != null) {
                    // 8 is View.GONE, so the view is hidden and takes no layout space.
                    cy0Var.setVisibility(8);
                }
                h01Var.c.h.getAndSet(false);
                return unit;
            case 5: android.support.v4.media.session.a_2.M(obj);
                return (ia1) this.target;
            case 6: android.support.v4.media.session.a_2.M(obj);
                l23 l23Var = (l23) this.target;
                // Without a d91 set on l23, no session work is started.
                d91 d91Var = l23Var.i;
                if (d91Var != null) {
                    int i3 = l23Var.h;
                    ov ovVar = d91Var.i;
                    ovVar.getClass();
                    // Work is passed on only when the counter h exactly equals the shake_count
                    // setting, with 3 handed to ov.a as its default. For example, if the setting
                    // resolves to 3, counts of 2 and 4 do nothing and only 3 triggers.
                    if (i3 == ((Number) ovVar.a("gads:inspector:shake_count", 3, fo.a$12)).intValue()) {
                        c9.i_2 emptyContext = c9.i_2.a;
                        z zVar = d91Var.d;
                        zVar.getClass();
                        // The l81 body, built with mode 1 (kind 16 uses 0), is wrapped in
                        // SessionsSuspendLambda and handed to b0_2.v on d91's scope d, with
                        // c9.i_2.a as the context.
                        b0_2.v(zVar, emptyContext, null, new SessionsSuspendLambda(new l81(d91Var, null, 1), null), 2);
                    }
                }
                return unit;
            case 7: android.support.v4.media.session.a_2.M(obj);
                Context context2 = ((s52) this.target).c;
                pb pbVar = SdkError.e;
                // All setup uses the application context. The s52 context only serves to reach it.
                // When it is null, the message is passed to c6.a_2.r and the body returns null.
                Context applicationContext = context2.getApplicationContext();
                if (applicationContext != null) {
                    // The pb flag a is set before any setup work, so every later call skips the
                    // whole block, whichever context it brings.
                    if (!pbVar.a) {
                        pbVar.a = true;
                        i72 tracker = i72.a();
                        m7.e_2 trackerHelper = tracker.c;
                        x8.g_2 callback = new x8.g_2(14);
                        tracker.d = new zi0(new Handler(), applicationContext, callback, tracker);
                        m6_2 lifecycleCallbacks = m6_2.d;
                        // Activity lifecycle callbacks can only be registered on an Application.
                        // For any other context type, both registrations are skipped while the
                        // rest of the setup still runs.
                        boolean z2 = applicationContext instanceof Application;
                        if (z2) {
                            ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
                        }
                        k5.z.a = (UiModeManager) applicationContext.getSystemService("uimode");
                        WindowManager windowManager = v62.a;
                        // Screen density is read before the window service is fetched, and both go
                        // into static fields of v62.
                        v62.c = applicationContext.getResources().getDisplayMetrics().density;
                        v62.a = (WindowManager) applicationContext.getSystemService("window");
                        // HDMI audio plug broadcasts go to a gd receiver. Screen on and off
                        // broadcasts go to a separate b2.d_2 receiver registered further down.
                        IntentFilter intentFilter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
                        applicationContext.registerReceiver(new gd(1), intentFilter);
                        pb1.b.a = applicationContext.getApplicationContext();
                        ads_mobile_sdk.p_2 lifecycleState = ads_mobile_sdk.p_2.f;
                        boolean z3 = lifecycleState.c;
                        gk gkVar = lifecycleState.d;
                        // The flag c on the shared p_2 state limits the gk registration to once.
                        // gk is linked back to the state and marked active, and the value from
                        // gk.a() is stored in both gk.b and state.e before c is set.
                        if (!z3) {
                            if (z2) {
                                ((Application) applicationContext).registerActivityLifecycleCallbacks(gkVar);
                            }
                            gkVar.c = lifecycleState;
                            gkVar.a = true;
                            lifecycleState.e = gkVar.b = gkVar.a();
                            lifecycleState.c = true;
                        }
                        g03.d.a = new WeakReference(applicationContext);
                        IntentFilter intentFilter2 = new IntentFilter("android.intent.action.SCREEN_OFF");
                        intentFilter2.addAction("android.intent.action.SCREEN_ON");
                        applicationContext.registerReceiver(new b2.d_2(), intentFilter2);
                        // The last step runs oi3 on a newly created single-thread executor, off
                        // the caller's thread.
                        Executors.newSingleThreadExecutor().execute(new oi3(1, applicationContext));
                    }
                    return unit;
                }
                c6.a_2.r("Application Context cannot be null");
                return null;
            case 8: android.support.v4.media.session.a_2.M(obj);
                rf1 rf1Var = (rf1) this.target;
                // The configuration is fetched from p on every run. When it accepts this context
                // as a test device, only a confirmation is logged. Otherwise a hint containing the
                // identifier from m7.e_2.g is logged. Both messages use flag 6.
                a5.v_2 config = rf1Var.p.a();
                Context context3 = rf1Var.a;
                if (config.a(context3)) {
                    xu0.a("This RequestConfiguration is configured as a test device.", null, 6);
                    return unit;
                }
                m3.k logger = xu0.a;
                m7.e_2 deviceIds = ax0.f;
                xu0.a("Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\""+m7.e_2.g(context3)+"\")) to get test ads on this device.", null, 6);
                return unit;
            case 9: android.support.v4.media.session.a_2.M(obj);
                vz vzVar = (vz) this.target;
                vzVar.i.getClass();
                int iMyUid = android.os.Process.myUid();
                // CookieManager is fetched only when the process UID is none of the five listed
                // values. For any listed UID, obj2 keeps its initial null and E becomes null.
                if (iMyUid != 0 && iMyUid != 1000 && iMyUid != 1001 && iMyUid != 1002 && iMyUid != 1027) {
                    obj2 = CookieManager.getInstance();
                }
                vzVar.E = (CookieManager) obj2;
                return unit;
            case 10: android.support.v4.media.session.a_2.M(obj);
                qf2.a((qf2) this.target);
                return unit;
            case 11: android.support.v4.media.session.a_2.M(obj);
                ((kr0) this.target).a();
                return unit;
            case 12: android.support.v4.media.session.a_2.M(obj);
                Application context4 = (Application) this.target;
                ru0 ru0Var = ru0.a;
                // Mode 0 is Context.MODE_PRIVATE. A missing count reads as 0 and missing profiles
                // as an empty string.
                SharedPreferences sharedPreferences = context4.getSharedPreferences("GoogleMobileAds", 0);
                int i4 = sharedPreferences.getInt("early_webview_init_count", 0);
                String string = sharedPreferences.getString("early_webview_init_profiles", "");
                // The profile set always starts as {"Default"}. When W accepts the stored string,
                // that set is used as is. Otherwise the string is split on commas and the pieces
                // are combined with the set through x.K.
                Set profiles = t1_2.B("Default");
                profiles = w9.i_2.W(string != null ? string : "") ? profiles : x.K(
                        profiles, z8.j_2.r0(w9.i_2.d0(string, new String[]{","}, 6)));
                // The stored count works as a countdown. Each run with a positive count calls
                // ho3.a and writes back the count minus one. For example, 2 becomes 1, then 0, and
                // the third run does nothing.
                if (i4 > 0) {
                    AtomicBoolean atomicBoolean = ho3.a;
                    fa.e_2 dispatchers = k0_2.a;
                    v0_2 dispatcher = fa.d_2.c;
                    Executor executor;
                    // The executor comes from the dispatcher's J(). If the dispatcher or that
                    // executor is null, a j0 wrapping the dispatcher is used instead.
                    if (dispatcher == null || (executor = dispatcher.J()) == null) {
                        executor = new j0(dispatcher);
                    }
                    ho3.a(context4, executor, true, profiles, null);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("early_webview_init_count", i4 - 1);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                }
                return unit;
            case 13: android.support.v4.media.session.a_2.M(obj);
                ((e.k) this.target).finish();
                return unit;
            case 14: android.support.v4.media.session.a_2.M(obj);
                v82 v82Var = (v82) this.target;
                // With no rp3 there is no container to attach to, so the body returns null, which
                // invoke hands straight back for kind 14.
                rp3 rp3Var = v82Var.R;
                if (rp3Var != null) {
                    ViewGroup viewGroup = rp3Var.c;
                    ((cy0) v82Var.H.getValue()).n.set(false);
                    // The n flag is cleared before this check. The view from g() is added only
                    // when it is not already a child of the container, because ViewGroup.addView
                    // throws for a child that already has a parent. The index and layout params
                    // come from rp3.
                    if (viewGroup.indexOfChild(v82Var.g()) == -1) {
                        viewGroup.addView(v82Var.g(), rp3Var.b_3, rp3Var.a);
                    }
                    return unit;
                }
                return null;
            case 15: android.support.v4.media.session.a_2.M(obj);
                ((u30) this.target).c();
                return unit;
            case 16: android.support.v4.media.session.a_2.M(obj);
                ur0 ur0Var = (ur0) this.target;
                // Mirrors kind 6, but compares the counter j against the flick_count setting with
                // a default of 2, and builds l81 with mode 0.
                d91 d91Var2 = ur0Var.m;
                if (d91Var2 != null) {
                    int i5 = ur0Var.j;
                    ov ovVar2 = d91Var2.i;
                    ovVar2.getClass();
                    if (i5 == ((Number) ovVar2.a("gads:inspector:flick_count", 2, fo.a$12)).intValue()) {
                        c9.i_2 emptyContext2 = c9.i_2.a;
                        z zVar2 = d91Var2.d;
                        zVar2.getClass();
                        b0_2.v(zVar2, emptyContext2, null, new SessionsSuspendLambda(new l81(d91Var2, null, 0), null), 2);
                    }
                }
                return unit;
            case 17: android.support.v4.media.session.a_2.M(obj);
                ArrayList arrayList = ((xa2) this.target).g;
                // A missing list passes "renderingJobs" to n9.i_2.e, then throw null raises a
                // NullPointerException.
                if (arrayList == null) {
                    n9.i_2.e("renderingJobs");
                    throw null;
                }
                int iSize = arrayList.size();
                // Each job in the list receives its own CancellationException with the same
                // message through d. The list itself is not changed.
                for (int i6 = 0; i6 < iSize; i6++) {
                    ((c1_2) arrayList.get(i6)).d(new CancellationException("Best possible ad config has been rendered, cancelling inflight renderers."));
                }
                return unit;
            case 18: android.support.v4.media.session.a_2.M(obj);
                return (t70) this.target;
            case 19: android.support.v4.media.session.a_2.M(obj);
                // Same package check as kind 3, but without setting the f flag first.
                b90 b90Var2 = (b90) this.target;
                Context context5 = b90Var2.a;
                if (b90Var2.e == null) {
                    String packageName2 = j.v_2.l(context5);
                    if (packageName2 != null && !packageName2.equals(context5.getPackageName())) {
                        j.v_2.h(context5, packageName2, b90Var2);
                    }
                }
                return unit;
            default: android.support.v4.media.session.a_2.M(obj);
                return (xi) this.target;
        }
    }
}
