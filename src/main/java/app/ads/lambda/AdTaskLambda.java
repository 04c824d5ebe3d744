/*
 * Runs many small suspending tasks for ad display, storage and native callbacks through one class,
 * choosing the task body by caseIndex. invoke builds a fresh instance with the same captured
 * values, sometimes through create, and then runs invokeSuspend on that copy. invokeSuspend
 * switches on caseIndex and runs the matching body using the state and arg fields. Some bodies
 * read the value passed to invoke, which is stored in state after construction. Others read only
 * values captured when the instance was built. Every throwable raised by a body is rethrown
 * unchanged through rethrow, so callers see the original exception type.
 */
package app.ads.lambda;

import a5.k;
import a5.l_2;

import ads_mobile_sdk.ae2;
import ads_mobile_sdk.ah3;
import ads_mobile_sdk.av0;
import ads_mobile_sdk.ax0;
import ads_mobile_sdk.b82;
import ads_mobile_sdk.cy0;
import ads_mobile_sdk.d6_2;
import ads_mobile_sdk.eo2;
import ads_mobile_sdk.ev0;
import ads_mobile_sdk.ew1;
import ads_mobile_sdk.fo;
import ads_mobile_sdk.fw0;
import ads_mobile_sdk.gp3;
import ads_mobile_sdk.h33;
import ads_mobile_sdk.h52;
import ads_mobile_sdk.hh3;
import ads_mobile_sdk.hr1;
import ads_mobile_sdk.hv0;
import ads_mobile_sdk.it1;
import ads_mobile_sdk.iw1;
import ads_mobile_sdk.j42;
import ads_mobile_sdk.k01;
import ads_mobile_sdk.mv0;
import ads_mobile_sdk.nj3;
import ads_mobile_sdk.ou0;
import ads_mobile_sdk.ov;
import ads_mobile_sdk.ph0;
import ads_mobile_sdk.q6_2;
import ads_mobile_sdk.qp0;
import ads_mobile_sdk.rd1;
import ads_mobile_sdk.rg3;
import ads_mobile_sdk.rh3;
import ads_mobile_sdk.ry0;
import ads_mobile_sdk.s52;
import ads_mobile_sdk.t61;
import ads_mobile_sdk.tu0;
import ads_mobile_sdk.uo2;
import ads_mobile_sdk.uw0;
import ads_mobile_sdk.v82;
import ads_mobile_sdk.we1;
import ads_mobile_sdk.wr3;
import ads_mobile_sdk.xh3;
import ads_mobile_sdk.xv;
import ads_mobile_sdk.zf1;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.media.session.a_2;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import ads.util.b6_2;
import ads.util.c2_2;
import ads.util.cc;
import ads.util.k3_2;
import ads.util.s2_2;
import ads.util.s4_2;

import c9.d_2;

import e.t_2;

import e9.g_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import jp.obririx.pawapuroapp.BerettaJNI;

import k0.h1_2;

import m9.p_2;

import y8.r_2;

import y9.a0_2;
import y9.b0_2;
import y9.c1_2;
import y9.m1_2;
import y9.q_2;
import y9.u1_2;
import y9.v1_2;
import y9.v_2;
import y9.w;
import y9.x0_2;
import y9.z;

/**
 * One class holds 25 task bodies, indexed 0 to 24. Each instance carries one index plus up to two
 * captured values, and invoke, create and invokeSuspend must agree on the casts for each index.
 */
public final class AdTaskLambda extends g_2 implements p_2 {
    /**
     * Picks the body that invoke, create and invokeSuspend run. It is fixed at construction. Index
     * 24 and any value above 23 reach the default branches, and create assigns 24 explicitly for
     * that path.
     */
    public final int caseIndex;
    /**
     * Holds either a value captured by a constructor or the value passed to invoke or create. It
     * is not final because several cases assign it after construction, once the new instance
     * exists.
     */
    public Object state;
    /**
     * Second captured value, set once by the constructors. Its runtime type depends on caseIndex,
     * and every branch casts it to the type that case expects.
     */
    public final Object arg;

    @Override
    public final Object invoke(Object value, Object completion) {
        switch (this.caseIndex) {
            case 0: {
                z scope = (z) value;
                ((AdTaskLambda) create((d_2) completion, scope)).invokeSuspend(r_2.a);
                throw null;
            }
            case 1: {
                // This constructor takes only arg, so the incoming value is placed in state
                // afterwards, where the case 1 body expects a cy0.
                AdTaskLambda task = new AdTaskLambda((hr1) this.arg, (d_2) completion, 1);
                task.state = (cy0) value;
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 2: {
                // The ph0 owner travels in state and the incoming value is ignored. The body
                // depends only on the captured owner and error.
                AdTaskLambda task = new AdTaskLambda((d_2) completion, (ph0) this.state, (l_2) this.arg, 2);
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 3: {
                AdTaskLambda task = new AdTaskLambda((xv) this.arg, (d_2) completion, 3);
                task.state = (cy0) value;
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 4: {
                AdTaskLambda task = new AdTaskLambda((h33) this.state, (cy0) this.arg, (d_2) completion, 4);
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 5:
                // Returns the body's result directly, so a null url makes invoke return null
                // instead of r_2.a.
                return new AdTaskLambda((cy0) this.state, (Toolbar) this.arg, (d_2) completion, 5).invokeSuspend(r_2.a);
            case 6: {
                AdTaskLambda task = new AdTaskLambda((j42) this.arg, (d_2) completion, 6);
                task.state = (SQLiteDatabase) value;
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 7: {
                AdTaskLambda task = new AdTaskLambda((iw1) this.state, (ew1) this.arg, (d_2) completion, 7);
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 8: {
                AdTaskLambda task = new AdTaskLambda((gp3) this.arg, (d_2) completion, 8);
                task.state = (cy0) value;
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 9: {
                AdTaskLambda task = new AdTaskLambda((d_2) completion, (ph0) this.state, (a5.g_2) this.arg, 9);
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 10: {
                AdTaskLambda task = new AdTaskLambda((cy0) this.state, (k01) this.arg, (d_2) completion, 10);
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 11:
                // Passes back the ev0 or hv0 outcome from the file deletion rather than r_2.a.
                return new AdTaskLambda((ae2) this.state, (String) this.arg, (d_2) completion, 11).invokeSuspend(r_2.a);
            case 12: {
                AdTaskLambda task = new AdTaskLambda((wr3) this.arg, (d_2) completion, 12);
                task.state = (cy0) value;
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 13: {
                AdTaskLambda task = new AdTaskLambda((nj3) this.state, (Context) this.arg, (d_2) completion, 13);
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 14: {
                AdTaskLambda task = new AdTaskLambda((d_2) completion, (ph0) this.state, (String) this.arg, 14);
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 15: {
                AdTaskLambda task = new AdTaskLambda((d_2) completion, (ph0) this.state, (h5.a_2) this.arg, 15);
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 16: {
                AdTaskLambda task = new AdTaskLambda((uo2) this.state, (b6_2) this.arg, (d_2) completion, 16);
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 17: {
                AdTaskLambda task = new AdTaskLambda((d8.l_2) this.state, (it1) this.arg, (d_2) completion, 17);
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 18:
                // The result is null when finishing the session threw an Exception, and r_2.a
                // otherwise.
                return new AdTaskLambda((b82) this.state, (q6_2) this.arg, (d_2) completion, 18).invokeSuspend(r_2.a);
            case 19:
                return new AdTaskLambda((ViewParent) this.state, (v82) this.arg, (d_2) completion, 19).invokeSuspend(r_2.a);
            case 20: {
                AdTaskLambda task = new AdTaskLambda((cc) this.arg, (d_2) completion, 20);
                task.state = (cy0) value;
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
            case 21:
                // Returns whatever the blocking loop in the case 21 body produced.
                return ((AdTaskLambda) create((d_2) completion, (z) value)).invokeSuspend(r_2.a);
            case 22:
                // Returns the Boolean comparison computed by the case 22 body.
                return ((AdTaskLambda) create((d_2) completion, (h1_2) value)).invokeSuspend(r_2.a);
            case 23:
                return ((AdTaskLambda) create((d_2) completion, (o0.c_2) value)).invokeSuspend(r_2.a);
            default: {
                // create assigns index 24 here, so the default branch of invokeSuspend is the one
                // that runs.
                AdTaskLambda task = (AdTaskLambda) create((d_2) completion, (z) value);
                task.invokeSuspend(r_2.a);
                return r_2.a;
            }
        }
    }

    /**
     * Always uses index 21. The cast to g_2 throws ClassCastException if the given p_2 is not also
     * a g_2.
     */
    public AdTaskLambda(p_2 body, d_2 completion) {
        super(2, completion);
        this.caseIndex = 21;
        this.arg = (g_2) body;
    }

    @Override
    public final d_2 create(d_2 completion, Object value) {
        switch (this.caseIndex) {
            case 0: {
                AdTaskLambda adTaskLambda = new AdTaskLambda((ScopeOwner) this.arg, completion, 0);
                adTaskLambda.state = value;
                return adTaskLambda;
            }
            case 1: {
                AdTaskLambda adTaskLambda = new AdTaskLambda((hr1) this.arg, completion, 1);
                adTaskLambda.state = value;
                return adTaskLambda;
            }
            case 2:
                return new AdTaskLambda(completion, (ph0) this.state, (l_2) this.arg, 2);
            case 3: {
                AdTaskLambda adTaskLambda = new AdTaskLambda((xv) this.arg, completion, 3);
                adTaskLambda.state = value;
                return adTaskLambda;
            }
            case 4:
                return new AdTaskLambda((h33) this.state, (cy0) this.arg, completion, 4);
            case 5:
                return new AdTaskLambda((cy0) this.state, (Toolbar) this.arg, completion, 5);
            case 6: {
                AdTaskLambda adTaskLambda = new AdTaskLambda((j42) this.arg, completion, 6);
                adTaskLambda.state = value;
                return adTaskLambda;
            }
            case 7:
                return new AdTaskLambda((iw1) this.state, (ew1) this.arg, completion, 7);
            case 8: {
                AdTaskLambda adTaskLambda = new AdTaskLambda((gp3) this.arg, completion, 8);
                adTaskLambda.state = value;
                return adTaskLambda;
            }
            case 9:
                return new AdTaskLambda(completion, (ph0) this.state, (a5.g_2) this.arg, 9);
            case 10:
                return new AdTaskLambda((cy0) this.state, (k01) this.arg, completion, 10);
            case 11:
                return new AdTaskLambda((ae2) this.state, (String) this.arg, completion, 11);
            case 12: {
                AdTaskLambda adTaskLambda = new AdTaskLambda((wr3) this.arg, completion, 12);
                adTaskLambda.state = value;
                return adTaskLambda;
            }
            case 13:
                return new AdTaskLambda((nj3) this.state, (Context) this.arg, completion, 13);
            case 14:
                return new AdTaskLambda(completion, (ph0) this.state, (String) this.arg, 14);
            case 15:
                return new AdTaskLambda(completion, (ph0) this.state, (h5.a_2) this.arg, 15);
            case 16:
                return new AdTaskLambda((uo2) this.state, (b6_2) this.arg, completion, 16);
            case 17:
                return new AdTaskLambda((d8.l_2) this.state, (it1) this.arg, completion, 17);
            case 18:
                return new AdTaskLambda((b82) this.state, (q6_2) this.arg, completion, 18);
            case 19:
                return new AdTaskLambda((ViewParent) this.state, (v82) this.arg, completion, 19);
            case 20: {
                AdTaskLambda adTaskLambda = new AdTaskLambda((cc) this.arg, completion, 20);
                adTaskLambda.state = value;
                return adTaskLambda;
            }
            case 21: {
                // Casts arg back through g_2 to p_2 so the single-argument constructor is chosen,
                // which fixes the index at 21.
                AdTaskLambda adTaskLambda = new AdTaskLambda((p_2) (g_2) this.arg, completion);
                adTaskLambda.state = value;
                return adTaskLambda;
            }
            case 22: {
                AdTaskLambda adTaskLambda = new AdTaskLambda((h1_2) this.arg, completion, 22);
                adTaskLambda.state = value;
                return adTaskLambda;
            }
            case 23: {
                AdTaskLambda adTaskLambda = new AdTaskLambda((Set) this.arg, completion, 23);
                adTaskLambda.state = value;
                return adTaskLambda;
            }
            default: {
                // The index is written as 24 rather than copied from this.caseIndex, so every
                // default copy runs the default body.
                AdTaskLambda adTaskLambda = new AdTaskLambda((t_2) this.arg, completion, 24);
                adTaskLambda.state = value;
                return adTaskLambda;
            }
        }
    }

    /**
     * Leaves state null. Callers that need the invoke value assign state immediately after
     * construction.
     */
    public AdTaskLambda(Object arg, d_2 completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.arg = arg;
    }

    /**
     * Captures both values at once, for cases whose body ignores the value passed to invoke.
     */
    public AdTaskLambda(Object state, Object arg, d_2 completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.state = state;
        this.arg = arg;
    }

    /**
     * Puts completion first, which distinguishes this overload from the state-first one. It is
     * used for the ph0-owned cases 2, 9, 14 and 15.
     */
    public AdTaskLambda(d_2 completion, ph0 owner, Object arg, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.state = owner;
        this.arg = arg;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (this.caseIndex) {
                case 0: {
                    a_2.M(result);
                    z scope = (z) this.state;
                    throw null;
                }
                case 1:
                    a_2.M(result);
                    ((cy0) this.state).b().q = (hr1) this.arg;
                    return r_2.a;
                case 2: {
                    a_2.M(result);
                    // When a() returns null, nothing is recorded and neither native callback
                    // fires.
                    x8.c_2 pending = ((ph0) this.state).a();
                    if (pending != null) {
                        l_2 error = (l_2) this.arg;
                        ((HashMap) pending.b.c).put(pending.a, null);
                        // The error code is converted by k.k before the native call. The finished
                        // callback follows it, so the error always arrives first.
                        BerettaJNI.get().AdMobErrorCodeCallBack(k.k(error.c));
                        BerettaJNI.get().AdMobHasAdFinishedCallBack(true);
                    }
                    return r_2.a;
                }
                case 3: {
                    a_2.M(result);
                    ry0 viewState = ((cy0) this.state).b();
                    boolean flag = ((xv) this.arg).u;
                    // Sets field o through its setValue, passing viewState and the fourth entry of
                    // ry0.w along with the flag from the captured xv.
                    viewState.o.setValue(viewState, ry0.w[3], flag);
                    return r_2.a;
                }
                case 4:
                    a_2.M(result);
                    ((h33) this.state).c.h.getAndSet(true);
                    ((cy0) this.arg).setVisibility(0);
                    return r_2.a;
                case 5: {
                    a_2.M(result);
                    String url = ((cy0) this.state).getUrl();
                    r_2 unit;
                    if (url != null) {
                        ((Toolbar) this.arg).setSubtitle(url);
                        unit = r_2.a;
                    } else {
                        unit = null;
                    }
                    return unit;
                }
                case 6: {
                    a_2.M(result);
                    SQLiteDatabase database = (SQLiteDatabase) this.state;
                    // Delegates to the static j42.a, using the database that invoke stored in
                    // state.
                    j42.a((j42) this.arg, database);
                    return r_2.a;
                }
                case 7: {
                    a_2.M(result);
                    iw1 presenter = (iw1) this.state;
                    ew1 nativeAdView = (ew1) this.arg;
                    // A null config, or any exception while reading "attribution", leaves
                    // attribution null, which disables the publisher container path.
                    d8.l_2 config = presenter.h;
                    it1 ad = presenter.c;
                    d8.l_2 attribution;
                    if (config != null) {
                        try {
                            attribution = config.z("attribution");
                        } catch (Exception e) {
                            attribution = null;
                        }
                    } else {
                        attribution = null;
                    }
                    // A publisher-supplied container is only used when rendering by the publisher is allowed
                    ViewGroup publisherContainer = null;
                    if (attribution != null) {
                        boolean allowed;
                        try {
                            // Any failure while reading "allow_pub_rendering" counts as false.
                            allowed = attribution.w("allow_pub_rendering").b();
                        } catch (Exception e) {
                            allowed = false;
                        }
                        if (allowed) {
                            // The asset registered under "3011" is used only when it is an a5.b_2.
                            // Any other view type is ignored.
                            View view = nativeAdView.b("3011");
                            if (view instanceof a5.b_2) {
                                publisherContainer = (a5.b_2) view;
                            }
                        }
                    }
                    boolean hasPublisherContainer = publisherContainer != null;
                    // The context comes from the view returned by c(). When that is null, the
                    // whole choices-icon step is skipped.
                    View assetsView = nativeAdView.c();
                    Context context;
                    if (assetsView != null) {
                        context = assetsView.getContext();
                    } else {
                        context = null;
                    }
                    if (context != null) {
                        // Both dimensions use WRAP_CONTENT, so the alignment rules below only
                        // choose a corner.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // An existing view in ad.t is reused. Its layout params are replaced only
                        // when there is no publisher container and ad.u is non-null.
                        View adChoicesView = ad.t;
                        if (adChoicesView != null) {
                            if (!hasPublisherContainer) {
                                a5.a_2 placement = ad.u;
                                if (placement != null) {
                                    // Mapped case 1 gives top-left, 2 gives bottom-left, 3 gives
                                    // bottom-right and 4 gives top-right. Any other value leaves
                                    // the params with no rules.
                                    switch (k3_2.$SwitchMap$a5$a_2[placement.ordinal()]) {
                                        case 1:
                                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                            break;
                                        case 2:
                                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                            break;
                                        case 3:
                                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            break;
                                        case 4:
                                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            break;
                                        default:
                                            break;
                                    }
                                    adChoicesView.setLayoutParams(params);
                                }
                            }
                        } else {
                            // With no ready-made view, one is built from ad.h. If ad.h is also
                            // null, no icon is placed.
                            rd1 adChoicesInfo = ad.h;
                            if (adChoicesInfo == null) {
                                adChoicesView = null;
                            } else {
                                if (!hasPublisherContainer) {
                                    a5.a_2 placement = adChoicesInfo.g;
                                    switch (k3_2.$SwitchMap$a5$a_2[placement.ordinal()]) {
                                        case 1:
                                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                            break;
                                        case 2:
                                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                            break;
                                        case 3:
                                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            break;
                                        case 4:
                                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // The params are passed to t61 even when a publisher container
                                // exists. In that case they carry no alignment rules.
                                adChoicesView = new t61(context, adChoicesInfo, params);
                                ov flags = presenter.d;
                                // The description text is read from flags under that key, with "Ad
                                // Choices Icon" as the default.
                                adChoicesView.setContentDescription((String) flags.a(
                                        "gads:ad_choices_content_description", "Ad Choices Icon", fo.a$24));
                            }
                        }
                        if (adChoicesView != null) {
                            // The view is detached from any current parent first, because
                            // Android's addView throws IllegalStateException for a child that
                            // already has one.
                            ViewGroup parent = (ViewGroup) adChoicesView.getParent();
                            if (parent != null) {
                                parent.removeView(adChoicesView);
                            }
                            if (hasPublisherContainer) {
                                if (publisherContainer != null) {
                                    // The publisher container is emptied so it holds only the
                                    // choices view.
                                    publisherContainer.removeAllViews();
                                }
                                if (publisherContainer != null) {
                                    publisherContainer.addView(adChoicesView);
                                }
                            } else {
                                // Without a publisher container, the icon goes into a new a5.b_2
                                // that fills its parent. The wrapper is added to d() only when d()
                                // is non-null.
                                a5.b_2 wrapper = new a5.b_2(context);
                                wrapper.setLayoutParams(new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                wrapper.addView(adChoicesView);
                                ViewGroup root = nativeAdView.d();
                                if (root != null) {
                                    root.addView(wrapper);
                                }
                            }
                            // Registers the icon under "3012" whichever container received it.
                            nativeAdView.a(adChoicesView, "3012");
                        }
                    }
                    // The media asset under "3010" is used only when it is a ViewGroup. Otherwise
                    // mediaContainer stays null.
                    View mediaAsset = nativeAdView.b("3010");
                    ViewGroup mediaContainer;
                    if (mediaAsset instanceof ViewGroup) {
                        mediaContainer = (ViewGroup) mediaAsset;
                    } else {
                        mediaContainer = null;
                    }
                    // Hands an a1.c_2 built from presenter and mediaContainer to b0_2.v with
                    // presenter.b, even when mediaContainer is null.
                    b0_2.v(presenter.b, null, null, new a1.c_2(presenter, mediaContainer, null, 10), 3);
                    if (mediaContainer != null) {
                        // When presenter.a accepts the container, the ad's cy0 gets an s4_2 bound
                        // to nativeAdView in field u, if that cy0 exists.
                        if (presenter.a(mediaContainer)) {
                            cy0 webView = ad.j;
                            if (webView != null) {
                                webView.u = new s4_2(0, nativeAdView);
                            }
                        } else {
                            // Fall back to a static image when the media content can't be shown
                            mediaContainer.removeAllViews();
                            View adView = nativeAdView.c();
                            if (adView != null) {
                                Context viewContext = adView.getContext();
                                we1 media = presenter.e;
                                zf1 image = media.a.f;
                                Drawable drawable;
                                if (image != null) {
                                    drawable = image.a;
                                } else {
                                    drawable = null;
                                }
                                if (drawable != null) {
                                    ImageView imageView = new ImageView(viewContext);
                                    imageView.setImageDrawable(drawable);
                                    // Uses the scale type from e(), falling back to iw1.i when e()
                                    // returns null.
                                    ImageView.ScaleType scaleType = nativeAdView.e();
                                    imageView.setScaleType(scaleType == null ? iw1.i : scaleType);
                                    imageView.setLayoutParams(new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                    mediaContainer.addView(imageView);
                                }
                            }
                        }
                    }
                    return r_2.a;
                }
                case 8:
                    a_2.M(result);
                    ((cy0) this.state).q = (gp3) this.arg;
                    return r_2.a;
                case 9:
                    a_2.M(result);
                    ((ph0) this.state).a();
                    return r_2.a;
                case 10: {
                    a_2.M(result);
                    cy0 validator = (cy0) this.state;
                    // Visibility 8 is View.GONE, so the validator is hidden even if the removal
                    // below is skipped.
                    validator.setVisibility(8);
                    k01 validatorHost = (k01) this.arg;
                    // The first window manager comes from validatorHost.b. The current ad comes
                    // from the qp0 held by validatorHost.c.
                    WindowManager windowManager = (WindowManager) validatorHost.b.a.get();
                    c2_2 currentAd = (c2_2) ((qp0) validatorHost.c.get()).c.get();
                    Context context = null;
                    ViewManager activityWindowManager = null;
                    Activity activity = null;
                    if (currentAd != null) {
                        View adView = ((ew1) currentAd).c();
                        context = adView != null ? adView.getContext() : null;
                    }
                    // A second window manager is looked up only when the current ad's view context
                    // is an Activity.
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                    if (activity != null) {
                        activityWindowManager = (WindowManager) activity.getSystemService(WindowManager.class);
                    }
                    IBinder windowToken = validator.getWindowToken();
                    // getWindowToken is null while a view is not attached to a window. Only an
                    // attached validator is removed, and removal is tried on both managers that
                    // exist.
                    if (windowToken != null) {
                        if (windowManager != null) {
                            windowManager.removeView(validator);
                        }
                        if (activityWindowManager != null) {
                            activityWindowManager.removeView(validator);
                        }
                    } else {
                        // A detached validator is only logged, with the level argument 6.
                        xh3.a("Failed to remove validator from WindowManager", null, 6);
                    }
                    return r_2.a;
                }
                case 11: {
                    a_2.M(result);
                    d6_2 cache = ((ae2) this.state).b_3;
                    String fileName = (String) this.arg;
                    fw0 event = fw0.CUI_NAME_PERSISTENT_CACHE_FILE_DELETE;
                    // The trace opened here is closed on the normal path below. On failure it is
                    // passed to y3.e_2.a instead.
                    rg3 trace = hh3.a(event, z8.r_2.a, true);
                    Object outcome;
                    try {
                        // Existence is cached in cache.b. Once the directory has been seen, the
                        // disk is not checked again.
                        if (!cache.b) {
                            cache.b = cache.a.exists();
                        }
                        if (!cache.b) {
                            outcome = new ev0("Cache directory not found", 1);
                        } else {
                            // The checks run in order: directory, name, existence, then deletion.
                            // For example, a valid name with no file on disk yields "File not
                            // found" without attempting a delete.
                            File file = cache.b(fileName);
                            if (file == null) {
                                outcome = new ev0("Invalid filename", 1);
                            } else if (!file.exists()) {
                                outcome = new ev0("File not found", 1);
                            } else if (file.delete()) {
                                outcome = new hv0(r_2.a);
                            } else {
                                outcome = new ev0("Failed to delete file", 1);
                            }
                        }
                        // Only outcomes that are av0 instances are reported through xh3.a.
                        if (outcome instanceof av0) {
                            xh3.a((av0) outcome, false);
                        }
                    } catch (Throwable error) {
                        try {
                            // Every failure goes to trace.b first. s2_2 errors are rethrown as
                            // they are, before trace.a sees them.
                            trace.b(error);
                            if (error instanceof s2_2) {
                                throw error;
                            }
                            trace.a(error);
                            if (error instanceof v1_2) {
                                // The remaining failures are translated: v1_2 becomes uw0,
                                // CancellationException becomes ou0, mv0 passes through unchanged,
                                // and anything else is wrapped in tu0.
                                throw new uw0((v1_2) error);
                            }
                            if (error instanceof CancellationException) {
                                throw new ou0((CancellationException) error);
                            }
                            if (error instanceof mv0) {
                                throw error;
                            }
                            throw new tu0(error);
                        } catch (Throwable failure) {
                            try {
                                throw failure;
                            } finally {
                                // Runs for every failure that leaves the catch block, before it
                                // propagates, receiving both the trace and the failure.
                                y3.e_2.a(trace, failure);
                            }
                        }
                    }
                    trace.close();
                    // Returns the outcome object itself, which invoke passes on to its caller.
                    return outcome;
                }
                case 12:
                    a_2.M(result);
                    ((cy0) this.state).b().r = (wr3) this.arg;
                    return r_2.a;
                case 13:
                    a_2.M(result);
                    ((nj3) this.state).a((Context) this.arg);
                    return r_2.a;
                case 14:
                    a_2.M(result);
                    // Only takes and releases the owner's monitor, so this waits for any thread
                    // currently holding it.
                    synchronized ((ph0) this.state) {
                    }
                    return r_2.a;
                case 15: {
                    a_2.M(result);
                    ph0 owner = (ph0) this.state;
                    s4.z reward;
                    // owner.n is read under the owner's lock. The native callback runs after the
                    // lock is released, and only when the value is non-null.
                    synchronized (owner) {
                        reward = owner.n;
                    }
                    if (reward != null) {
                        BerettaJNI.get().AdMobRewardRightCallBack(true);
                    }
                    return r_2.a;
                }
                case 16: {
                    // These three keys are the context entries removed below, taken before result
                    // is checked.
                    w jobKey = w.b;
                    w excludedKey = w.a;
                    x8.g_2 excludedElementKey = rh3.b;
                    a_2.M(result);
                    uo2 owner = (uo2) this.state;
                    m7.e_2 settings = ax0.f;
                    m1_2 baseContext = m1_2.b;
                    // getContext supplies the context of this running task, which za.l_2.C
                    // combines with m1_2.b before the keys are removed.
                    c9.h_2 context = getContext();
                    // Launch detached from the current job and the excluded context elements
                    b0_2.v(b0_2.b(za.l_2.C(baseContext, context).minusKey(excludedElementKey).minusKey(excludedKey)
                            .minusKey(jobKey)), null, null, new eo2(owner, null, 1), 3);
                    return r_2.a;
                }
                case 17: {
                    a_2.M(result);
                    d8.l_2 config = (d8.l_2) this.state;
                    String watermark = "";
                    if (config != null) {
                        try {
                            // A null value or any exception leaves the empty string. The field is
                            // always assigned, so a failed read clears any earlier watermark.
                            String value = config.w("watermark_overlay_png_base64").o();
                            if (value != null) {
                                watermark = value;
                            }
                        } catch (Exception e) {
                        }
                    }
                    ((it1) this.arg).v = watermark;
                    return r_2.a;
                }
                case 18: {
                    a_2.M(result);
                    s52 omidTracker = ((b82) this.state).f;
                    q6_2 session = (q6_2) this.arg;
                    ah3 errorReporter = omidTracker.f;
                    // Only Exception is caught and reported under "FinishOmidSession", returning
                    // null. An Error still reaches the outer catch.
                    h52 finishSession = new h52(session, 0);
                    r_2 outcome = null;
                    try {
                        finishSession.invoke();
                        outcome = r_2.a;
                    } catch (Exception e) {
                        errorReporter.a("FinishOmidSession", (Throwable) e);
                    }
                    return outcome;
                }
                case 19: {
                    a_2.M(result);
                    ViewGroup viewGroup = (ViewGroup) this.state;
                    v82 banner = (v82) this.arg;
                    // The banner's view is removed from the captured parent before banner.a
                    // rebuilds content. The result of a becomes this task's result.
                    viewGroup.removeView(banner.g());
                    Context context = banner.M.b();
                    // Uses the context from banner.M.b() when present, otherwise banner.a.
                    return banner.a(context != null ? context : banner.a);
                }
                case 20:
                    a_2.M(result);
                    ((cy0) this.state).p = (cc) this.arg;
                    return r_2.a;
                case 21: {
                    a_2.M(result);
                    // Reads the context element keyed by c9.e_2.a. The getClass call throws
                    // NullPointerException when it is absent, before the cast.
                    c9.f_2 element = ((z) this.state).c().get(c9.e_2.a);
                    element.getClass();
                    v_2 dispatcher = (v_2) element;
                    q_2 node = new q_2();
                    // The captured body is wrapped in ca.e_2 with the node and passed to b0_2.u in
                    // UNDISPATCHED mode on that dispatcher.
                    b0_2.u(x0_2.a, dispatcher, a0_2.UNDISPATCHED, new ca.e_2(node, (p_2) (g_2) this.arg, null));
                    Object outcome;
                    // Block on the dispatcher until the started task completes, retrying after interrupts
                    while (!node.L()) {
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            // A normal return from b0_2.z ends the loop with its outcome. An
                            // InterruptedException loops back and rechecks node.L() before
                            // retrying.
                            outcome = b0_2.z(dispatcher, new g1.t_2(node, null, 0));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return outcome;
                    }
                    // Reached once node.L() is true, and takes the result from node.z().
                    outcome = node.z();
                    return outcome;
                }
                case 22: {
                    a_2.M(result);
                    h1_2 current = (h1_2) this.state;
                    h1_2 target = (h1_2) this.arg;
                    // True only when current is a k0.d_2 and its a does not exceed target.a. For
                    // example, 3 against 5 gives true, 6 against 5 gives false, and any other type
                    // gives false.
                    return (!(current instanceof k0.d_2) || current.a > target.a) ? false : true;
                }
                case 23: {
                    a_2.M(result);
                    Iterable iterableA = (Iterable) ((o0.c_2) this.state).a().keySet();
                    // Collects the name a of every stored key, so the check below compares plain
                    // strings.
                    ArrayList arrayList = new ArrayList<>(z8.l_2.V(iterableA, 10));
                    for (o0.f_2 key : (Iterable<o0.f_2>) iterableA) {
                        arrayList.add(key.a);
                    }
                    Set set = (Set) this.arg;
                    // The comparison is by identity. Passing the n0.i_2.a set itself returns true
                    // without any comparison.
                    if (set == n0.i_2.a) {
                        return true;
                    }
                    Iterable iterable = (Iterable) set;
                    // True when any requested key is missing from the stored keys
                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                        Iterator it = iterable.iterator();
                        while (it.hasNext()) {
                            // Each requested element is cast to String. For example, stored {a, b}
                            // with requested {a, c} returns true at c, while an empty requested
                            // collection returns false.
                            if (!arrayList.contains((String) it.next())) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
                default: {
                    a_2.M(result);
                    c9.h_2 context = ((z) this.state).c();
                    t_2 block = (t_2) this.arg;
                    try {
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        u1_2 interruptible = new u1_2();
                        // The Job is looked up under w.b. Running without one fails with
                        // IllegalStateException naming the context.
                        c1_2 job = (c1_2) context.get(w.b);
                        if (job == null) {
                            throw new IllegalStateException(("Current context doesn't contain Job in it: " + context)
                                    .toString());
                        }
                        // Binds the interruptible helper to the job through b0_2.r before any
                        // state is read, so that link is in place before block runs.
                        interruptible.f = b0_2.r(job, true, interruptible);
                        AtomicIntegerFieldUpdater stateUpdater = u1_2.g;
                        while (true) {
                            // State 0 is confirmed by a compare-and-set from 0 to 0, and a failed
                            // set rereads. States 2 and 3 also go on to run block, while any other
                            // value goes to u1_2.n.
                            int current = stateUpdater.get(interruptible);
                            if (current != 0) {
                                if (current != 2 && current != 3) {
                                    u1_2.n(current);
                                    throw null;
                                }
                            } else if (!stateUpdater.compareAndSet(interruptible, current, 0)) {
                                continue;
                            }
                            try {
                                block.invoke();
                                return r_2.a;
                            } finally {
                                // m() runs whether block returns or throws, so the helper is
                                // always released after the call.
                                interruptible.m();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt during block is rethrown as CancellationException with the
                        // interrupt attached as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                .initCause(e);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Catches everything, including RuntimeException and Error, and rethrows it unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so it never fails and the original throwable propagates. T is
        // inferred as RuntimeException at the call site, so checked exceptions need no throws
        // clause. The declared return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
