/*
 * Runs many different suspend lambdas in one coroutine class, with the integer kind fixed at
 * construction choosing which body runs. Each constructor stores up to three captured values in
 * first, second and third. create copies them into a fresh instance bound to a new completion, and
 * invoke builds that instance and starts it through invokeSuspend. Every branch is a resumable
 * state machine keyed by label: before each suspending call it saves the locals it still needs
 * into first or second and advances label, and a later resume jumps to that label. Several
 * branches acquire an object with a suspending d call and release it with a(null) on every exit,
 * and three wrap their work in a trace whose failures are mapped to wrapper exceptions.
 */
package app.ads.coroutine

import ads_mobile_sdk.a2_2
import ads_mobile_sdk.a80
import ads_mobile_sdk.aa0
import ads_mobile_sdk.ap
import ads_mobile_sdk.bg
import ads_mobile_sdk.bq1
import ads_mobile_sdk.c42
import ads_mobile_sdk.cy0
import ads_mobile_sdk.d91
import ads_mobile_sdk.dt2
import ads_mobile_sdk.ep3
import ads_mobile_sdk.eq2
import ads_mobile_sdk.ew1
import ads_mobile_sdk.fl1
import ads_mobile_sdk.fo
import ads_mobile_sdk.fs0
import ads_mobile_sdk.fv0
import ads_mobile_sdk.fv2
import ads_mobile_sdk.fw0
import ads_mobile_sdk.h2_2
import ads_mobile_sdk.h52
import ads_mobile_sdk.hg0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.hr1
import ads_mobile_sdk.hv0
import ads_mobile_sdk.ih1
import ads_mobile_sdk.it1
import ads_mobile_sdk.ix1
import ads_mobile_sdk.j42
import ads_mobile_sdk.j82
import ads_mobile_sdk.jf
import ads_mobile_sdk.jq0
import ads_mobile_sdk.kh3
import ads_mobile_sdk.kq3
import ads_mobile_sdk.kr0
import ads_mobile_sdk.ln
import ads_mobile_sdk.mt0
import ads_mobile_sdk.mv0
import ads_mobile_sdk.n13
import ads_mobile_sdk.oa_2
import ads_mobile_sdk.ou0
import ads_mobile_sdk.q6_2
import ads_mobile_sdk.qp0
import ads_mobile_sdk.r62
import ads_mobile_sdk.rg3
import ads_mobile_sdk.ry0
import ads_mobile_sdk.s52
import ads_mobile_sdk.s8_2
import ads_mobile_sdk.sb
import ads_mobile_sdk.sy0
import ads_mobile_sdk.t00
import ads_mobile_sdk.t42
import ads_mobile_sdk.t70
import ads_mobile_sdk.td1
import ads_mobile_sdk.tu0
import ads_mobile_sdk.tv2
import ads_mobile_sdk.uo2
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.w1_2
import ads_mobile_sdk.wl
import ads_mobile_sdk.wt1
import ads_mobile_sdk.xa2
import ads_mobile_sdk.xh3
import ads_mobile_sdk.xq0
import ads_mobile_sdk.xu0
import ads_mobile_sdk.yq3
import ads_mobile_sdk.z2_2
import ads_mobile_sdk.z31
import ads_mobile_sdk.z92
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.InputEvent
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import ads.util.a0_2
import ads.util.b6_2
import ads.util.c2_2
import ads.util.eb_2
import ads.util.f8_2
import ads.util.ha_2
import ads.util.p9
import ads.util.pb
import ads.util.s2_2
import ads.util.w8_2
import ads.util.x3_2
import ads.util.xc
import d9.a_2.COROUTINE_SUSPENDED
import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.CancellationException

/**
 * Coroutine body shared by several suspend lambdas; [kind] selects which one runs.
 */
class SuspendTask : e9.g_2, m9.p_2 {

    /**
     * Resume state of the running branch. 0 means the body has not started. Each branch sets the
     * next value before calling a suspending function, so the following invokeSuspend continues
     * after that call instead of repeating earlier work. Any value a branch does not expect sends
     * it to the resume-before-invoke error path, which returns null.
     */
    var label = 0
    /**
     * Chooses the branch in invokeSuspend and never changes after construction. create and invoke
     * pass it on, so a re-created task runs the same body. Kinds that create does not list are
     * rebuilt as 29, which falls into invokeSuspend's else branch.
     */
    val kind: Int
    /**
     * Holds a captured argument for some kinds. It doubles as a spill slot across suspensions (a
     * trace, a lock, a session, a config), so its runtime type depends on both kind and label.
     */
    var first: Any? = null
    /**
     * Like first, it is a captured argument for some kinds and a spill slot for others. Kind 2 and
     * closeOverlayAfterDelay null it out once the saved object is no longer needed after resume.
     */
    var second: Any? = null
    /**
     * The one capture that is never reassigned. Branches rely on it staying the same object across
     * every suspension, for example the startup, refresher or loader each state reads again on
     * resume.
     */
    val third: Any?

    constructor(ad: it1, loader: wt1, flags: d8.l_2?, completion: c9.d_2?) : super(2, completion) {
        kind = 21
        first = loader
        second = flags
        third = ad
    }

    /**
     * Leaves first null. create uses this constructor for kinds 4 and 17. For kind 4 it then
     * writes create's value argument into first, which branch 4 reads as its SQLiteDatabase.
     */
    constructor(receiver: Any?, argument: Any?, completion: c9.d_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        second = receiver
        third = argument
    }

    constructor(owner: Any?, receiver: Any?, argument: Any?, completion: c9.d_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        first = owner
        second = receiver
        third = argument
    }

    /**
     * Completion comes before the argument here, unlike the other constructors. The listener kinds
     * use it, and first holds the name string that their log lines embed.
     */
    constructor(listenerName: String?, listener: Any?, completion: c9.d_2?, argument: Any?, kind: Int) : super(2, completion) {
        this.kind = kind
        first = listenerName
        second = listener
        third = argument
    }

    /**
     * Single-capture form for kinds 1, 2, 6, 12, 15, 16 and 25. first and second start null and
     * serve only as spill slots for traces or locks.
     */
    constructor(argument: Any?, completion: c9.d_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        third = argument
    }

    constructor(loader: r62, view: sy0, completion: c9.d_2?) : super(2, completion) {
        kind = 5
        second = view
        third = loader
    }

    /**
     * Rebuilds a new task with the same kind and captures, bound to the given completion. Only
     * kind 4 consumes value, as its database. Kinds are grouped by the constructor that restores
     * their fields in the right slots. For example, kind 21 is rebuilt through the typed
     * constructor so that the swapped field order round-trips, and an unknown kind 40 becomes kind
     * 29.
     */
    override fun create(completion: c9.d_2, value: Any?): c9.d_2 {
        return when (kind) {
            0, 3, 7, 8, 9, 10, 13, 18, 20, 22, 27 -> SuspendTask(first, second, third, completion, kind)
            1, 2, 6, 12, 15, 16, 25 -> SuspendTask(third, completion, kind)
            4 -> {
                val task = SuspendTask(second, third, completion, 4)
                task.first = value
                task
            }
            5 -> SuspendTask(third as r62, second as sy0, completion)
            11, 14, 19, 23, 24, 26, 28 -> SuspendTask(first as String?, second, completion, third, kind)
            17 -> SuspendTask(second, third, completion, 17)
            21 -> SuspendTask(third as it1, first as wt1, second as d8.l_2?, completion)
            else -> SuspendTask(first, second, third, completion, 29)
        }
    }

    /**
     * Always starts a new instance rather than reusing this one, so the same lambda object can be
     * invoked more than once without sharing label or spill slots. It passes y8.r_2.a as the first
     * result. The explicit cases build the same instances create would, without going through the
     * value argument.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        return when (kind) {
            1, 2, 6, 12, 15, 16, 25 -> SuspendTask(third, completion as c9.d_2, kind).invokeSuspend(y8.r_2.a)
            5 -> SuspendTask(third as r62, second as sy0, completion as c9.d_2).invokeSuspend(y8.r_2.a)
            17 -> SuspendTask(second, third, completion as c9.d_2, 17).invokeSuspend(y8.r_2.a)
            else -> (create(completion as c9.d_2, value) as SuspendTask).invokeSuspend(y8.r_2.a)
        }
    }

    /**
     * Dispatches on kind. Inside each branch, every state first passes result to
     * android.support.v4.media.session.a_2.M before using it. A COROUTINE_SUSPENDED return hands
     * control back to the caller, which resumes this method later with the new result.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        // Takes the a field of the object in first and forwards the Uri and
                        // InputEvent to its e method. The branch finishes with y8.r_2.a once that
                        // call completes, either directly or on resume at label 1.
                        val manager = (first as a1.d_2).a
                        val source = second as Uri
                        val event = third as InputEvent
                        label = 1
                        if (manager.e(source, event, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> android.support.v4.media.session.a_2.M(result)
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                y8.r_2.a
            }
            1 -> {
                val startup = third as ep3
                // Computed before label changes. It decides whether the try block below calls
                // ep3.a or only checks the result of a call that already suspended.
                val resuming = label != 0
                val trace: rg3
                val traceLabel: Int
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        try {
                            val name = fw0.CUI_NAME_STARTUP_WEBVIEW
                            val noTags = z8.r_2.a
                            val context = kh3(eq2(), ih1(), dt2(), s8_2())
                            // When hh3.b().a is null, the trace comes from ux2.a with the
                            // startup's h field and label 1. Otherwise it comes from hh3.a with no
                            // tags and label 2. Both resume states read the trace back from
                            // second, so the label value only records which source made it.
                            if (hh3.b().a == null) {
                                trace = ux2.a(startup.h, name, noTags, context)
                                traceLabel = 1
                            } else {
                                trace = hh3.a(name, noTags, true)
                                traceLabel = 2
                            }
                        } catch (e: Throwable) {
                            startup.k.a0()
                            throw e
                        }
                    }
                    1, 2 -> {
                        trace = second as rg3
                        traceLabel = label
                    }
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    if (resuming) {
                        android.support.v4.media.session.a_2.M(result)
                    } else {
                        // The trace is saved in both slots before suspending, and only second is
                        // read on resume. Setting label to 1 or 2 here makes the next entry take
                        // the resuming path.
                        first = trace
                        second = trace
                        label = traceLabel
                        if (ep3.a(startup, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    // Record the failure on the trace, wrap it and close the trace
                    try {
                        // b sees every failure, while a is skipped for s2_2, which propagates
                        // unchanged. Other failures map by type: y9.v1_2 to uw0,
                        // CancellationException to ou0, mv0 unchanged, everything else to tu0. For
                        // example, an IllegalStateException reaches both b and a and leaves as a
                        // tu0.
                        trace.b(e)
                        if (e is s2_2) throw e
                        trace.a(e)
                        if (e is y9.v1_2) throw uw0(e)
                        if (e is CancellationException) throw ou0(e)
                        if (e is mv0) throw e
                        throw tu0(e)
                    } catch (mapped: Throwable) {
                        // This catch receives the exception thrown by the mapping block, so
                        // y3.e_2.a closes the trace with the mapped exception, not the original.
                        // The finally runs startup.k.a0() even if closing the trace throws.
                        try {
                            y3.e_2.a(trace, mapped)
                            throw mapped
                        } finally {
                            startup.k.a0()
                        }
                    }
                }
                // Success path: the trace is closed with a null error, and startup.k.a0() runs
                // afterwards even if closing fails.
                try {
                    y3.e_2.a(trace, null)
                } finally {
                    startup.k.a0()
                }
                y8.r_2.a
            }
            2 -> {
                val lock: ha.a_2
                val target: d91
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        target = third as d91
                        // Acquires target.x with a suspending d call. The lock and the target are
                        // spilled into first and second so that state 1 can restore both after the
                        // acquisition resumes.
                        val mutex = target.x
                        lock = mutex
                        first = lock
                        second = target
                        label = 1
                        if (mutex.d(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        target = second as d91
                        lock = first as ha.a_2
                        android.support.v4.media.session.a_2.M(result)
                    }
                    // State 2 resumes after d91.a. The lock is released whether checking the
                    // result throws or not, and the branch returns directly because the work after
                    // the call is done.
                    2 -> {
                        lock = first as ha.a_2
                        try {
                            android.support.v4.media.session.a_2.M(result)
                        } catch (e: Throwable) {
                            lock.a(null)
                            throw e
                        }
                        lock.a(null)
                        return y8.r_2.a
                    }
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    first = lock
                    // The target is no longer needed after this call, so second is cleared. State
                    // 2 reads only the lock from first.
                    second = null
                    label = 2
                    // Only target and the continuation vary. Every other argument is a fixed
                    // constant passed on each call.
                    if (d91.a(target, null, null, 0, "{}", Long.MAX_VALUE, null, null, null, null, this, 487) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    // Covers a synchronous throw from d91.a. The lock is released before the
                    // exception leaves, so an acquisition is never left unreleased.
                    lock.a(null)
                    throw e
                }
                // Reached only when d91.a completed without suspending. Otherwise the release
                // happens in state 2.
                lock.a(null)
                y8.r_2.a
            }
            3 -> {
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        val bridge = second as cy0
                        val event = third as String
                        label = 1
                        // Passes the event string from third, and the fixed name
                        // "createCalendarEvent", to bq1.a along with the cy0 in second.
                        if (bq1.a(bridge, event, "createCalendarEvent", this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> android.support.v4.media.session.a_2.M(result)
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                y8.r_2.a
            }
            4 -> {
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        // first is the value create was given, not a constructor argument. This
                        // branch therefore works only through create, not through a task built
                        // directly.
                        val database = first as SQLiteDatabase
                        val values = ContentValues()
                        val ping = third as c42
                        values.put("timestamp", ping.a)
                        values.put("gws_query_id", ping.b_3)
                        values.put("url", ping.c)
                        values.put("event_state", 1)
                        // The row is written with event_state 1 before the suspension. Resuming at
                        // label 1 therefore never inserts it a second time. The row id returned by
                        // insert is not checked.
                        database.insert("offline_buffered_pings", null, values)
                        val sender = (second as j42).c
                        label = 1
                        // After buffering, calls t42.a on the c field of the j42 in second, and
                        // the branch finishes when that call completes.
                        if (t42.a(sender, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> android.support.v4.media.session.a_2.M(result)
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                y8.r_2.a
            }
            5 -> {
                val view = second as sy0
                val loader = third as r62
                val omid = loader.e
                val bridge: cy0
                val loaded: Any?
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        bridge = view.a
                        val request = loader.d
                        val settings = request.S
                        val mediaType = settings.a
                        // media type 1 gives DEFINED_BY_JAVASCRIPT with a VIDEO creative. Any
                        // other media type gives ONE_PIXEL when request.G is w1_2.ONE_PIXEL, and
                        // BEGIN_TO_RENDER otherwise, both with HTML_DISPLAY. For example, media
                        // type 0 with G equal to ONE_PIXEL yields ONE_PIXEL and HTML_DISPLAY.
                        val impression = if (mediaType == 1) {
                            z31.DEFINED_BY_JAVASCRIPT
                        } else if (request.G == w1_2.ONE_PIXEL) {
                            z31.ONE_PIXEL
                        } else {
                            z31.BEGIN_TO_RENDER
                        }
                        val creative = if (mediaType == 1) t00.VIDEO else t00.HTML_DISPLAY
                        first = bridge
                        label = 1
                        // s52.a yields a q6_2 session or null. The bridge is spilled into first
                        // beforehand, because state 1 needs it to send onSdkLoaded.
                        loaded = s52.a(omid, bridge, z92.JAVASCRIPT, impression, creative, settings.b_3, request.x, this)
                        if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        bridge = first as cy0
                        android.support.v4.media.session.a_2.M(result)
                        loaded = result
                    }
                    // State 2 resumes after onSdkLoaded. The session was saved in first for
                    // exactly this step, and it is published to loader.i only here or at the
                    // non-suspending path below.
                    2 -> {
                        val session = first as q6_2?
                        android.support.v4.media.session.a_2.M(result)
                        loader.i = session
                        return y8.r_2.a
                    }
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null session ends the branch without touching omid or loader.i.
                val session = loaded as q6_2?
                if (session != null) {
                    omid.a(session, view)
                    val reporter = omid.f
                    val start = h52(session, 1)
                    // A failure of the h52 start action is reported through omid's f reporter
                    // under "StartOmidSession" and swallowed, so onSdkLoaded is still sent. Only
                    // Exception is caught here.
                    try {
                        start.invoke()
                    } catch (e: Exception) {
                        reporter.a("StartOmidSession", e as Throwable)
                    }
                    first = session
                    label = 2
                    // The session is stored in loader.i only after onSdkLoaded completes, either
                    // right here or on resume at label 2.
                    if (bridge.a(d8.l_2(), "onSdkLoaded", this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    loader.i = session
                }
                y8.r_2.a
            }
            6 -> {
                val refresher = third as uo2
                val resuming = label != 0
                val trace: rg3
                val traceLabel: Int
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        val name = fw0.CUI_NAME_ADREQUEST
                        // Unlike kinds 1 and 15, the trace tags carry the refresher's g value and
                        // "BANNER_AD_REFRESH". They are used only when hh3.b().a is null, which
                        // makes ux2.a the source with label 1. Otherwise hh3.a gets empty tags and
                        // label 2.
                        val tags = z8.k.R(arrayOf(refresher.g.toString(), "BANNER_AD_REFRESH"))
                        val context = refresher.c
                        if (hh3.b().a != null) {
                            trace = hh3.a(name, z8.r_2.a, true)
                            traceLabel = 2
                        } else {
                            trace = ux2.a(refresher.e, name, tags, context)
                            traceLabel = 1
                        }
                    }
                    1, 2 -> {
                        trace = second as rg3
                        traceLabel = label
                    }
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The branch's own value is the result of uo2.a, cast to y8.g_2, rather than
                // y8.r_2.a. The cast sits inside the try, so a value of the wrong type would also
                // be mapped, to tu0.
                val refreshed = try {
                    val loaded: Any?
                    if (resuming) {
                        android.support.v4.media.session.a_2.M(result)
                        loaded = result
                    } else {
                        first = trace
                        second = trace
                        label = traceLabel
                        loaded = uo2.a(refresher, this)
                        if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    loaded as y8.g_2
                } catch (e: Throwable) {
                    // Record the failure on the trace, wrap it and close the trace
                    try {
                        // Uses the same mapping as kind 1, but this branch has no cleanup call.
                        // The trace is only closed through y3.e_2.a, with the mapped exception.
                        trace.b(e)
                        if (e is s2_2) throw e
                        trace.a(e)
                        if (e is y9.v1_2) throw uw0(e)
                        if (e is CancellationException) throw ou0(e)
                        if (e is mv0) throw e
                        throw tu0(e)
                    } catch (mapped: Throwable) {
                        y3.e_2.a(trace, mapped)
                        throw mapped
                    }
                }
                // Closes the trace with no error before returning the refresh result.
                y3.e_2.a(trace, null)
                refreshed
            }
            7 -> {
                // The Rect becomes a payload with x as left, y as top, and the computed width and
                // height. For example, Rect(10, 20, 110, 70) sends x 10, y 20, width 100 and
                // height 50 as onDefaultPositionReceived.
                val bounds = third as Rect
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        val bridge = second as cy0
                        val left = bounds.left
                        val top = bounds.top
                        val width = bounds.width()
                        val height = bounds.height()
                        // label is set before the payload is built. That is harmless because
                        // nothing suspends until the bridge.a call.
                        label = 1
                        val position = d8.l_2()
                        position.s("x", left)
                        position.s("y", top)
                        position.s("width", width)
                        position.s("height", height)
                        if (bridge.a(position, "onDefaultPositionReceived", this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> android.support.v4.media.session.a_2.M(result)
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                y8.r_2.a
            }
            8 -> {
                // One map entry per task. Its key must be a String and its value an oa_2, or the
                // casts throw. The time comes from the a field of the n9.q_2 in third.
                val entry = second as Map.Entry<*, *>
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        val store = first as sb
                        val key = entry.key as String
                        val value = entry.value as oa_2
                        val time = (third as n9.q_2).a
                        label = 1
                        if (sb.a(store, key, value, time, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> android.support.v4.media.session.a_2.M(result)
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                y8.r_2.a
            }
            // No suspension check is needed: whatever loader.a returns, including
            // COROUTINE_SUSPENDED, becomes the branch's value, and state 1 returns the resumed
            // result unchanged.
            9 -> when (label) {
                0 -> {
                    android.support.v4.media.session.a_2.M(result)
                    val loader = first as ha_2
                    val context = second as Context
                    val config = third as oa_2
                    label = 1
                    loader.a(context, config, this)
                }
                1 -> {
                    android.support.v4.media.session.a_2.M(result)
                    result
                }
                else -> {
                    c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            10 -> {
                val argument = first as String
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        // xh3.a runs with the argument string before the resize call is sent
                        // through bq1.a with the same string.
                        xh3.a(argument, null, 6)
                        val bridge = third as cy0
                        label = 1
                        if (bq1.a(bridge, argument, "resize", this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> android.support.v4.media.session.a_2.M(result)
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                y8.r_2.a
            }
            11 -> {
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        // The listener kinds (11, 14, 19, 23, 24, 26, 28) share one shape: log the
                        // call with the listener name from first, pass third to the listener's a
                        // method, and finish with y8.r_2.a.
                        w8_2.q("Invoking function [onAdFailedToShowFullScreenContent] on listener [", first as String, "]", null)
                        val listener = second as b.h_2
                        val error = third as a5.l_2
                        label = 1
                        if (listener.a(error, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> android.support.v4.media.session.a_2.M(result)
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                y8.r_2.a
            }
            12 -> {
                val optimizer: yq3
                val lock: ha.d_2
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        optimizer = third as yq3
                        // Acquires the optimizer's n lock. The lock and optimizer are spilled so
                        // that state 1 can continue. The lock is held through the whole launch
                        // decision and released on every path, including when profile is null.
                        lock = optimizer.n
                        first = lock
                        second = optimizer
                        label = 1
                        if (lock.d(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        optimizer = second as yq3
                        lock = first as ha.d_2
                        android.support.v4.media.session.a_2.M(result)
                    }
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reading optimizer.l is wrapped separately so that a failure releases the lock
                // before rethrowing.
                val profile = try {
                    optimizer.l
                } catch (e: Throwable) {
                    lock.a(null)
                    throw e
                }
                if (profile != null) {
                    try {
                        val job = optimizer.q
                        // A new job starts only when none is stored, or when the stored one's a()
                        // returns false. That prevents two optimize jobs from running side by
                        // side.
                        if (job == null || !job.a()) {
                            var throttled = false
                            // p of 0 means no job has been launched yet, so no throttle applies.
                            // Otherwise the elapsed milliseconds since p are compared with the
                            // throttle flag, which defaults to 30 seconds. For example, a launch
                            // 10 seconds ago against the default suppresses a new launch.
                            if (optimizer.p != 0L) {
                                val elapsed = SystemClock.elapsedRealtime() - optimizer.p
                                val flags = optimizer.c
                                val fallback = y6.t1_2.D(30, x9.c_2.SECONDS)
                                val throttle = x9.a_2.e(
                                    (flags.a("gads:webview_optimize_profile_throttle_duration", x9.a_2(fallback), fo.`a$22`) as x9.a_2).a
                                )
                                throttled = elapsed < throttle
                            }
                            if (!throttled) {
                                // The launch time is recorded before starting the job, still under
                                // the lock. A later caller therefore sees the new time and the new
                                // job together.
                                optimizer.p = SystemClock.elapsedRealtime()
                                val scope = optimizer.e
                                val task = kq3(optimizer, null, 2)
                                // Launches kq3 in the optimizer's e scope and keeps the returned
                                // job in q, so the next call can check it.
                                optimizer.q = y9.b0_2.v(scope, c9.i_2.a, null, b8.d_2(task, null), 2)
                            }
                        }
                    } catch (e: Throwable) {
                        lock.a(null)
                        throw e
                    }
                }
                lock.a(null)
                y8.r_2.a
            }
            13 -> when (label) {
                0 -> {
                    android.support.v4.media.session.a_2.M(result)
                    val handler = first as hr1
                    val bridge = (second as ry0).b_3
                    val request = third as WebResourceRequest
                    label = 1
                    // As in kind 9, the handler's return value is the branch value directly. The
                    // handler receives the b_3 field of the ry0 and the WebResourceRequest.
                    handler.a(bridge, request, this)
                }
                1 -> {
                    android.support.v4.media.session.a_2.M(result)
                    result
                }
                else -> {
                    c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            14 -> {
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        w8_2.q("Invoking function [onAdPaid] on listener [", first as String, "]", null)
                        val listener = second as b.h_2
                        val value = third as a5.g_2
                        label = 1
                        if (listener.a(value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> android.support.v4.media.session.a_2.M(result)
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                y8.r_2.a
            }
            15 -> {
                // Follows the same trace pattern as kind 1, named for OMID init and built from the
                // s52's g tracer. Like kind 6, it has no cleanup call beyond closing the trace.
                val omid = third as s52
                val resuming = label != 0
                val trace: rg3
                val traceLabel: Int
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        val tracer = omid.g
                        val name = fw0.CUI_NAME_SDKINIT_INIT_OMID
                        val noTags = z8.r_2.a
                        val context = kh3(eq2(), ih1(), dt2(), s8_2())
                        if (hh3.b().a == null) {
                            trace = ux2.a(tracer, name, noTags, context)
                            traceLabel = 1
                        } else {
                            trace = hh3.a(name, noTags, true)
                            traceLabel = 2
                        }
                    }
                    1, 2 -> {
                        trace = second as rg3
                        traceLabel = label
                    }
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    if (resuming) {
                        android.support.v4.media.session.a_2.M(result)
                    } else {
                        first = trace
                        second = trace
                        label = traceLabel
                        if (s52.a(omid, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    // Record the failure on the trace, wrap it and close the trace
                    try {
                        trace.b(e)
                        if (e is s2_2) throw e
                        trace.a(e)
                        if (e is y9.v1_2) throw uw0(e)
                        if (e is CancellationException) throw ou0(e)
                        if (e is mv0) throw e
                        throw tu0(e)
                    } catch (mapped: Throwable) {
                        y3.e_2.a(trace, mapped)
                        throw mapped
                    }
                }
                y3.e_2.a(trace, null)
                y8.r_2.a
            }
            // Kinds 16, 17 and 19 to 28 run in helper methods that follow the same label and spill
            // conventions. Kind 18 and the fallback stay inline.
            16 -> updateLastTimestamp(result)
            17 -> loadFlags(result)
            18 -> {
                // The tracker is read from the qp0 again on each entry, so it is available in
                // every state without being spilled.
                val tracker = (first as qp0).s
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        val ad = second as a5.h_2
                        label = 1
                        if (tracker.a(ad, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> android.support.v4.media.session.a_2.M(result)
                    2 -> {
                        android.support.v4.media.session.a_2.M(result)
                        return y8.r_2.a
                    }
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The container is held weakly. If it has been collected, or its d() returns null,
                // the branch ends after the first tracker call. Otherwise a second call reports
                // the layout with fs0.OTHER and resumes at label 2.
                val container = (third as WeakReference<*>).get() as c2_2?
                if (container != null) {
                    val layout = (container as ew1).d()
                    if (layout != null) {
                        label = 2
                        if (tracker.a(layout, fs0.OTHER, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }
                y8.r_2.a
            }
            19 -> notifyAdMetadataChanged(result)
            20 -> forwardAdEvent(result)
            21 -> applyOmidSettings(result)
            22 -> pingUrl(result)
            23 -> notifyRewardGranted(result)
            24 -> notifyAdResponse(result)
            25 -> closeOverlayAfterDelay(result)
            26 -> notifyAdResponseHeaders(result)
            27 -> attachBannerView(result)
            28 -> notifySignalCollectionStarted(result)
            else -> {
                when (label) {
                    0 -> {
                        android.support.v4.media.session.a_2.M(result)
                        val loader = first as wl
                        val view = second as sy0
                        val request = loader.f
                        val config = (third as aa0).V.get() as hg0
                        label = 1
                        if (f8_2.a(loader, view, request, config, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> android.support.v4.media.session.a_2.M(result)
                    else -> {
                        c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                y8.r_2.a
            }
        }
    }

    /**
     * Under the monitor's u lock, it stores the current wall-clock time in v, built with y6.t1_2.E
     * in milliseconds. The finally releases the lock even if that store throws. The signal below
     * is sent after the release, only when q is not jf.NO_ANR.
     */
    private fun updateLastTimestamp(result: Any?): Any? {
        val monitor = third as bg
        val lock: ha.d_2
        val holder: bg
        when (label) {
            0 -> {
                android.support.v4.media.session.a_2.M(result)
                lock = monitor.u
                first = lock
                second = monitor
                label = 1
                if (lock.d(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                // holder and monitor are the same object. It is spilled in second only so that
                // state 1 can restore it.
                holder = monitor
            }
            1 -> {
                holder = second as bg
                lock = first as ha.d_2
                android.support.v4.media.session.a_2.M(result)
            }
            else -> {
                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            holder.v = y6.t1_2.E(System.currentTimeMillis(), x9.c_2.MILLISECONDS)
        } finally {
            lock.a(null)
        }
        if (monitor.q != jf.NO_ANR) {
            monitor.w.i(y8.r_2.a)
        }
        return y8.r_2.a
    }

    /**
     * Loads flags once per loader. Labeled blocks act as jump targets: readCache ends with the
     * cache read, apply ends after a pending item is applied, recover yields a failure for the
     * fallback path, and finish skips to the final steps. The states are: 1 the config load, 2 the
     * flag reset, 3 the cache read, 4 applying a pending item, and 5 clearing the store after a
     * failure.
     */
    private fun loadFlags(result: Any?): Any? {
        val scope = third as y9.z
        val loader = second as kr0
        val done = y8.r_2.a
        val noContext = c9.i_2.a
        run finish@{
            val failure = run<Throwable> recover@{
                lateinit var config: jq0
                run apply@{
                    var cached: Any? = null
                    run readCache@{
                        val manager: ActivityManager?
                        val loaded: Any?
                        when (label) {
                            0 -> {
                                android.support.v4.media.session.a_2.M(result)
                                val started = loader.h
                                val context = loader.b_3
                                // getAndSet makes only the first caller proceed. Any later call
                                // returns at once without touching g or launching anything.
                                if (started.getAndSet(true)) return done
                                manager = context.getSystemService(ActivityManager::class.java)
                                // On API 30 and above, the exit record that z8.j_2.d0 picks from
                                // the package's exit list has its reason and status copied into
                                // hh3's error state. With no record, nothing is written.
                                if (Build.VERSION.SDK_INT >= 30) {
                                    val exits = a0_2.l(manager, context.packageName)
                                    val lastExit = z8.j_2.d0(exits) as ApplicationExitInfo?
                                    if (lastExit != null) {
                                        hh3.a().e().Q = lastExit.reason
                                        hh3.a().e().R = lastExit.status
                                    }
                                }
                                // Starts ln with mode 0 in the scope before the config load. The
                                // launch does not wait for that work.
                                y9.b0_2.v(scope, noContext, null, b8.d_2(ln(loader, null, 0), null), 2)
                                loaded = try {
                                    val store = loader.c
                                    first = manager
                                    label = 1
                                    xq0.b(store, this)
                                } catch (e: Throwable) {
                                    // Any failure while starting the config load jumps to the
                                    // fallback path with that throwable.
                                    return@recover e
                                }
                                if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            }
                            1 -> {
                                manager = first as ActivityManager?
                                loaded = try {
                                    android.support.v4.media.session.a_2.M(result)
                                    result
                                } catch (e: Throwable) {
                                    return@recover e
                                }
                            }
                            // State 2 resumes after the flag reset. It goes straight to finish,
                            // skipping the cache read and the k update.
                            2 -> {
                                try {
                                    android.support.v4.media.session.a_2.M(result)
                                } catch (e: Throwable) {
                                    return@recover e
                                }
                                return@finish
                            }
                            // State 3 resumes with the cached value and restores the config from
                            // first, continuing past readCache.
                            3 -> {
                                config = first as jq0
                                cached = try {
                                    android.support.v4.media.session.a_2.M(result)
                                    result
                                } catch (e: Throwable) {
                                    return@recover e
                                }
                                return@readCache
                            }
                            4 -> {
                                config = first as jq0
                                try {
                                    android.support.v4.media.session.a_2.M(result)
                                } catch (e: Throwable) {
                                    return@recover e
                                }
                                return@apply
                            }
                            // State 5 resumes after the store was cleared on the fallback path. As
                            // everywhere on that path, g is set before any exception propagates.
                            5 -> {
                                try {
                                    android.support.v4.media.session.a_2.M(result)
                                } catch (e: Throwable) {
                                    loader.g.set(true)
                                    throw e
                                }
                                try {
                                    loader.o.set(false)
                                } catch (e: Throwable) {
                                    loader.g.set(true)
                                    throw e
                                }
                                return@finish
                            }
                            else -> {
                                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        try {
                            config = loaded as jq0
                            // r is true only when config.s() is false and w9.i_2.W accepts the raw
                            // flag string config.r().
                            loader.r = !config.s() && w9.i_2.W(config.r())
                            // A parse failure is reported to hh3 and its message, or the class
                            // name if the message is null, is added to the error list. flags
                            // becomes null instead of propagating.
                            val flags = try {
                                d8.f_2().b(d8.l_2::class.java, config.r()) as d8.l_2?
                            } catch (e: Exception) {
                                val tracker = hh3.a()
                                tracker.a(e)
                                val errors = tracker.e().s
                                val message = e.message
                                errors.add(message ?: e.javaClass.name)
                                null
                            }
                            // With no parsed flags, the branch launches ln with mode 1, sets g and
                            // returns. This skips both the fallback and the final b8.t_2 launch.
                            if (flags != null) {
                                loader.p = true
                                val sessions = config.t()
                                // The limit defaults to 5 and is clamped to 1 through 10. For
                                // example, a flag of 0 gives 1, so any recorded session triggers
                                // the check; a flag of 25 gives 10; with the default, 5 sessions
                                // reach the limit.
                                var maxSessions: Number? = 5
                                try {
                                    maxSessions = flags.w("gads:max_sessions_before_flag_reset").f()
                                } catch (e: Exception) {
                                }
                                if (sessions >= Math.max(1, Math.min(maxSessions!!.toInt(), 10))) {
                                    var resetFlags = true
                                    // On API 30 and above, the reset is kept only when kr0.a with
                                    // the ActivityManager confirms it, unless the flag turns off
                                    // the exit-reason check. Below API 30, reaching the limit
                                    // always resets.
                                    if (Build.VERSION.SDK_INT >= 30) {
                                        var usePreviousExits: Boolean? = true
                                        try {
                                            usePreviousExits = flags.w("gads:use_previous_exit_reasons_for_crash_loop_detection").b()
                                        } catch (e: Exception) {
                                        }
                                        // Only reset when the previous exits really look like a crash loop
                                        if (usePreviousExits!! && !kr0.a(loader, manager, flags)) {
                                            resetFlags = false
                                        }
                                    }
                                    if (resetFlags) {
                                        first = null
                                        label = 2
                                        // After the reset call completes, whether directly or
                                        // through state 2, flow goes to finish. The parsed flags
                                        // are then not stored in loader.j.
                                        if (kr0.a(loader, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                        return@finish
                                    }
                                }
                                loader.j = flags
                                val store = loader.c
                                first = config
                                label = 3
                                // The config is spilled in first because state 3 and state 4 both
                                // need it after resuming.
                                cached = xq0.a(store, this)
                                if (cached === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                return@readCache
                            }
                            y9.b0_2.v(scope, noContext, null, b8.d_2(ln(loader, null, 1), null), 2)
                        } catch (e: Throwable) {
                            return@recover e
                        }
                        loader.g.set(true)
                        return done
                    }
                    try {
                        // A null cached value skips the a80 call and goes straight to storing
                        // config.p() in k.
                        val pending = cached as t70?
                        if (pending != null) {
                            val tracker = loader.d
                            first = config
                            label = 4
                            if (a80.a(tracker, pending, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        return@recover e
                    }
                }
                try {
                    // Last step of the success path: k takes config.p() and ln is launched with
                    // mode 2.
                    loader.k.set(config.p())
                    y9.b0_2.v(scope, noContext, null, b8.d_2(ln(loader, null, 2), null), 2)
                    return@finish
                } catch (e: Throwable) {
                    return@recover e
                }
            }
            // Fall back to empty flags after any failure
            try {
                // Fallback path: hh3's m flag is cleared, the failure is recorded, and loader.j
                // becomes an empty d8.l_2. Then the store's b method runs, with label 5 covering
                // its suspension.
                val tracker = hh3.a()
                tracker.e().m = false
                tracker.a(failure)
                loader.j = d8.l_2()
                val store = loader.c
                first = null
                label = 5
                if (store.b(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            } catch (e: Throwable) {
                loader.g.set(true)
                throw e
            }
            try {
                loader.o.set(false)
            } catch (e: Throwable) {
                loader.g.set(true)
                throw e
            }
        }
        // Every path that reaches finish sets g and launches b8.t_2 with 11. The early-return
        // paths for an already-started loader or missing flags do not reach it.
        loader.g.set(true)
        y9.b0_2.v(scope, noContext, null, b8.d_2(b8.t_2(loader, null, 11), null), 2)
        return done
    }

    private fun notifyAdMetadataChanged(result: Any?): Any? {
        when (label) {
            0 -> {
                android.support.v4.media.session.a_2.M(result)
                w8_2.q("Invoking function [onAdMetadataChanged] on listener [", first as String, "]", null)
                // The p9 listener receives the Bundle from third as its metadata.
                val listener = second as p9
                val metadata = third as Bundle
                label = 1
                if (listener.a(metadata, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> android.support.v4.media.session.a_2.M(result)
            else -> {
                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return y8.r_2.a
    }

    private fun forwardAdEvent(result: Any?): Any? {
        when (label) {
            0 -> {
                android.support.v4.media.session.a_2.M(result)
                // Calls the e handler of the xa2 in first with the event, the request and a fixed
                // 0L.
                val handler = (first as xa2).e
                val event = second as fv0
                val request = third as a2_2
                label = 1
                if (handler.a(event, request, 0L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> android.support.v4.media.session.a_2.M(result)
            else -> {
                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return y8.r_2.a
    }

    /**
     * Runs in two passes. The first may start an async HTML load for OMID; the second builds ad.n
     * from omid_settings. flags may be null, in which case both passes do nothing and no deferred
     * is stored.
     */
    private fun applyOmidSettings(result: Any?): Any? {
        val ad = third as it1
        val flags = second as d8.l_2?
        var omidSettings: d8.l_2? = null
        val loaded: Any?
        when (label) {
            0 -> {
                android.support.v4.media.session.a_2.M(result)
                val omid = (first as wt1).c
                // label is set before the settings are read. Nothing in this state suspends
                // through the continuation, so state 1 is entered only if the check below sees the
                // suspended marker.
                label = 1
                var pending: Any? = null
                if (flags != null) {
                    // A missing or unreadable enable_omid counts as false, which skips the async
                    // load.
                    val enabled = try {
                        flags.w("enable_omid").b() as Boolean
                    } catch (e: Exception) {
                        false
                    }
                    if (enabled) {
                        var settings: d8.l_2? = null
                        try {
                            settings = flags.z("omid_settings")
                        } catch (e: Exception) {
                        }
                        if (settings != null) {
                            val mediaType = fl1.a(settings, "media_type", -1)
                            val mediaKind = if (mediaType != 0) {
                                if (mediaType != 1) 3 else 1
                            } else {
                                2
                            }
                            x3_2.a[w8_2.t(mediaKind)]
                            fl1.a(settings, "javascript_session_service_enabled", true)
                            fl1.a(settings, "omid_partner_name", "")
                            val html = fl1.a(settings, "omid_html", "")
                            // Only a non-empty omid_html starts the load: ix1 wrapped in ap runs
                            // in the omid's f scope, and the returned handle is stored in ad.o
                            // below.
                            if (html.length != 0) {
                                val omidScope = omid.f
                                val task = ap(ix1(omid, html, null), null, 1)
                                pending = y9.b0_2.e(omidScope, c9.i_2.a, task, 2)
                            }
                        }
                    }
                }
                loaded = pending
                if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> {
                android.support.v4.media.session.a_2.M(result)
                loaded = result
            }
            else -> {
                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val deferred = loaded as y9.e0_2?
        if (deferred != null) {
            ad.o = deferred
        }
        if (flags != null) {
            // The second read of omid_settings does not depend on enable_omid. ad.n is set
            // whenever flags carry the settings object.
            try {
                omidSettings = flags.z("omid_settings")
            } catch (e: Exception) {
            }
        }
        if (omidSettings != null) {
            // media_type 0 maps to kind 2, 1 maps to kind 1, and any other value maps to kind 3,
            // including -1 when the key is missing.
            val mediaType = fl1.a(omidSettings, "media_type", -1)
            val mediaKind: Int
            if (mediaType != 0) {
                if (mediaType != 1) {
                    mediaKind = 3
                } else {
                    mediaKind = 1
                }
            } else {
                mediaKind = 2
            }
            // The session type is z92.NONE only when the table entry for this kind is 1, and
            // JAVASCRIPT for every other entry.
            val sessionType = when (x3_2.a[w8_2.t(mediaKind)]) {
                1 -> z92.NONE
                else -> z92.JAVASCRIPT
            }
            val sessionServiceEnabled = fl1.a(omidSettings, "javascript_session_service_enabled", true)
            val partnerName = fl1.a(omidSettings, "omid_partner_name", "")
            val html = fl1.a(omidSettings, "omid_html", "")
            ad.n = j82(mediaKind, sessionType, sessionServiceEnabled, partnerName, html)
        }
        return y8.r_2.a
    }

    private fun pingUrl(result: Any?): Any? {
        val uri = second as Uri
        val pinger = first as tv2
        // The entry label is kept in state, because the label field is advanced during the try
        // block and the later checks must use the state this call started in.
        val state = label
        when (state) {
            0 -> android.support.v4.media.session.a_2.M(result)
            1, 2 -> {}
            else -> {
                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            var response = result
            if (state == 0) {
                // Builds headers for the Uri with the pinger's g and fetches the URL with the
                // pinger's client. A malformed URL throws here and is logged below.
                val headers = pinger.g.a(uri)
                val client = pinger.e
                val url = URL(uri.toString())
                label = 1
                response = pb.a(client, url, headers, this, 26)
                if (response === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            } else {
                android.support.v4.media.session.a_2.M(result)
            }
            // State 2 means the hv0 handling already finished, so it is not repeated. A response
            // that is not hv0 ends the ping without further work.
            if (state != 2) {
                val outcome = response as b6_2
                if (outcome is hv0) {
                    val target = third as z2_2
                    label = 2
                    if (pinger.a(outcome, target, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
        } catch (e: Exception) {
            // Any Exception, including one raised when a suspended call resumes, is logged with
            // the Uri and swallowed, so a failed ping still returns y8.r_2.a.
            xu0.b("Error while pinging URL: $uri: ${e.message}", null)
        }
        return y8.r_2.a
    }

    private fun notifyRewardGranted(result: Any?): Any? {
        when (label) {
            0 -> {
                android.support.v4.media.session.a_2.M(result)
                w8_2.q("Invoking function [onRewardGranted] on listener [", first as String, "]", null)
                // The eb_2 listener receives the h5.a_2 reward from third.
                val listener = second as eb_2
                val reward = third as h5.a_2
                label = 1
                if (listener.a(reward, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> android.support.v4.media.session.a_2.M(result)
            else -> {
                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return y8.r_2.a
    }

    private fun notifyAdResponse(result: Any?): Any? {
        when (label) {
            0 -> {
                android.support.v4.media.session.a_2.M(result)
                w8_2.q("Invoking function [onAdResponse] on listener [", first as String, "]", null)
                // The xc listener receives the n13 response from third.
                val listener = second as xc
                val response = third as n13
                label = 1
                if (listener.a(response, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> android.support.v4.media.session.a_2.M(result)
            else -> {
                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return y8.r_2.a
    }

    /**
     * Waits for the configured delay, which defaults to 5 seconds, then acquires the overlay's y
     * lock. Under the lock it calls overlay.b only when C is false, so an overlay with C already
     * set is left alone. The lock is released on every exit.
     */
    private fun closeOverlayAfterDelay(result: Any?): Any? {
        var overlay = third as mt0
        val lock: ha.a_2
        when (label) {
            // States 0 and 1 share the acquisition code, so the lock is taken only after the delay
            // and is not held while waiting.
            0, 1 -> {
                if (label == 0) {
                    android.support.v4.media.session.a_2.M(result)
                    val flags = overlay.e
                    val fallback = y6.t1_2.D(5, x9.c_2.SECONDS)
                    val timeout = (flags.a("gads:ad_overlay:delay_page_close_timeout_ms", x9.a_2(fallback), fo.`a$19`) as x9.a_2).a
                    label = 1
                    if (y9.b0_2.j(timeout, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } else {
                    android.support.v4.media.session.a_2.M(result)
                }
                val mutex = overlay.y
                lock = mutex
                first = lock
                second = overlay
                label = 2
                if (mutex.d(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            2 -> {
                overlay = second as mt0
                lock = first as ha.a_2
                android.support.v4.media.session.a_2.M(result)
            }
            // State 3 resumes after overlay.b. It releases the lock whether checking the result
            // throws or not.
            3 -> {
                lock = first as ha.a_2
                try {
                    android.support.v4.media.session.a_2.M(result)
                } catch (e: Throwable) {
                    lock.a(null)
                    throw e
                }
                lock.a(null)
                return y8.r_2.a
            }
            else -> {
                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            if (!overlay.C) {
                first = lock
                // second is cleared before the call, since only the lock must survive until state
                // 3.
                second = null
                label = 3
                if (overlay.b(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
        } catch (e: Throwable) {
            lock.a(null)
            throw e
        }
        lock.a(null)
        return y8.r_2.a
    }

    /**
     * The xc listener receives the headers map from third.
     */
    private fun notifyAdResponseHeaders(result: Any?): Any? {
        when (label) {
            0 -> {
                android.support.v4.media.session.a_2.M(result)
                w8_2.q("Invoking function [onAdResponseHeaders] on listener [", first as String, "]", null)
                val listener = second as xc
                val headers = third as Map<*, *>
                label = 1
                if (listener.a(headers, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> android.support.v4.media.session.a_2.M(result)
            else -> {
                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return y8.r_2.a
    }

    /**
     * Before asking the refresher for a container, it calls a$2 on the n tracker of the previous
     * td1 in first, if both exist. It then clears the container, sizes it, and moves the host's
     * banner view into it.
     */
    private fun attachBannerView(result: Any?): Any? {
        val host = third as td1
        val refresher = second as uo2
        val loaded: Any?
        when (label) {
            0 -> {
                android.support.v4.media.session.a_2.M(result)
                val previous = first as td1?
                if (previous != null) {
                    val tracker = previous.n
                    if (tracker != null) {
                        tracker.`a$2`()
                    }
                }
                label = 1
                loaded = refresher.d(this)
                if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> {
                android.support.v4.media.session.a_2.M(result)
                loaded = result
            }
            else -> {
                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val container = loaded as fv2
        container.removeAllViews()
        val measured = host.m
        val adSize: z4.a_2
        // First-party rendering keeps the banner's own size
        if (host.b().r0 && host.b().a0.none { w9.i_2.P(it as String, "FirstParty", false) }) {
            adSize = z4.a_2(measured.width, measured.height)
        } else {
            val format = if (!host.b().y.isEmpty()) {
                host.b().y[0] as h2_2
            } else {
                host.b().g[0] as h2_2
            }
            // A format with c set uses the fixed z4.a_2.h size. Otherwise its a and b_3 fields
            // give width and height.
            adSize = if (format.c) z4.a_2.h else z4.a_2(format.a, format.b_3)
        }
        container.a = adSize
        val heightContext = container.context
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is converted from dp to pixels. For
        // example, a height of 50 at density 2.0 sets a minimum height of 100 px.
        container.setMinimumHeight(
            TypedValue.applyDimension(1, adSize.b_3.toFloat(), heightContext.resources.displayMetrics).toInt()
        )
        val widthContext = container.context
        container.setMinimumWidth(
            TypedValue.applyDimension(1, adSize.a.toFloat(), widthContext.resources.displayMetrics).toInt()
        )
        val banner = host.m
        val parent = banner.parent
        // A view can have only one parent, so the banner is detached from any existing ViewGroup
        // before addView. Otherwise the add would throw.
        if (parent is ViewGroup) {
            val source = (refresher.t.a("The backing field has not yet been initialized.") as td1).getResponseInfo().b()
            xu0.c("Banner view provided from " + source + " already has a parent view. Removing its old parent.", null)
            parent.removeView(banner)
        }
        container.addView(banner)
        return y8.r_2.a
    }

    private fun notifySignalCollectionStarted(result: Any?): Any? {
        when (label) {
            0 -> {
                android.support.v4.media.session.a_2.M(result)
                w8_2.q("Invoking function [onSignalCollectionStarted] on listener [", first as String, "]", null)
                // The xc listener receives the a5.j_2 request from third.
                val listener = second as xc
                val request = third as a5.j_2
                label = 1
                if (listener.a(request, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> android.support.v4.media.session.a_2.M(result)
            else -> {
                c6.a_2.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return y8.r_2.a
    }
}
