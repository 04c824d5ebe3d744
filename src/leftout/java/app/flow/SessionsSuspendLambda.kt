/*
 * Runs many unrelated two-argument suspend lambdas from one coroutine class. caseIndex picks the
 * body that invokeSuspend runs, and label records where that body resumes. invoke builds a fresh
 * instance through create and starts it with a successful Unit result. Each body follows one
 * pattern: it works up to a suspending call, stores the next label first, and returns
 * COROUTINE_SUSPENDED if the callee suspended. A later resume re-enters with that label and
 * unwraps the result. The bodies cover settings parsing, webview and ad-data steps, flow
 * collection, guarded store edits and reads, a counted message loop, lifecycle listener
 * registration and a delayed constraints message.
 */
package app.flow

import app.support.c1_2
import ads_mobile_sdk.bq1
import ads_mobile_sdk.bz0
import ads_mobile_sdk.cy0
import ads_mobile_sdk.dk
import ads_mobile_sdk.ev0
import ads_mobile_sdk.h21
import ads_mobile_sdk.hh3
import ads_mobile_sdk.it1
import ads_mobile_sdk.mv0
import ads_mobile_sdk.on2
import ads_mobile_sdk.os2
import ads_mobile_sdk.q70
import ads_mobile_sdk.vr1
import ads_mobile_sdk.wf3
import ads_mobile_sdk.xi
import app.flow.f_2
import app.flow.l_2
import app.flow.t_2
import ba.g0_2
import ba.n0_2
import ba.o0_2
import ca.w
import e1.k0_2
import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger
import k0.e0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import valdelix.agreement.t1_2
import y7.a1_2
import y7.l0
import y7.t0_2
import y7.u0_2
import y7.w0_2
import y9.b0_2
import y9.q1_2
import y9.z

/**
 * Bodies of several two-argument suspend lambdas; [caseIndex] selects the body that runs.
 */
class SessionsSuspendLambda(
    var capturedFirst: Any?,
    val capturedSecond: Any?,
    completion: Continuation<Any?>?,
    val caseIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume point inside the selected body; a fresh instance starts at 0. Every body throws
     * IllegalStateException when resumed with a label it does not handle, for example when resumed
     * before invoke ever ran it.
     */
    var label: Int = 0

    /**
     * Leaves capturedFirst null; create uses this form for cases 2 and 20, whose bodies later
     * store a value in capturedFirst to keep it across a suspension.
     */
    constructor(capturedSecond: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
        this(null, capturedSecond, completion, caseIndex)

    /**
     * Builds a case 6 instance around block; create sets capturedFirst to the lambda's first
     * argument afterwards, and that value becomes the scope passed to block.
     */
    constructor(block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) :
        this(null, block, completion, 6)

    /**
     * Builds a case 18 instance with the block as the first capture and the state object as the
     * second.
     */
    constructor(block: Function2<Any?, Any?, Any?>, state: k0.d_2, completion: Continuation<Any?>?) :
        this(block, state, completion, 18)

    /**
     * Cases 0, 9, 10, 11, 17 and 19 move the lambda's first argument into capturedFirst, and case
     * 6 assigns it after construction. Cases 2 and 20 start with capturedFirst null; the rest copy
     * both captures and ignore value. For example, caseIndex 11 invoked with (x, cont) yields an
     * instance whose capturedFirst is x and whose second capture is unchanged. Any index not
     * listed, such as 30, is rebuilt as 23 and so runs the else body.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseIndex) {
            0 -> SessionsSuspendLambda(value, capturedSecond, completion as Continuation<Any?>, 0)
            1 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 1)
            2 -> SessionsSuspendLambda(capturedSecond, completion as Continuation<Any?>, 2)
            3 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 3)
            4 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 4)
            5 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 5)
            6 -> SessionsSuspendLambda(capturedSecond as Function2<Any?, Any?, Any?>, completion as Continuation<Any?>).also { it.capturedFirst = value }
            7 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 7)
            8 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 8)
            9 -> SessionsSuspendLambda(value, capturedSecond, completion as Continuation<Any?>, 9)
            10 -> SessionsSuspendLambda(value, capturedSecond, completion as Continuation<Any?>, 10)
            11 -> SessionsSuspendLambda(value, capturedSecond, completion as Continuation<Any?>, 11)
            12 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 12)
            13 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 13)
            14 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 14)
            15 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 15)
            16 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 16)
            17 -> SessionsSuspendLambda(value, capturedSecond, completion as Continuation<Any?>, 17)
            // Rebuilt through the three-argument constructor, so both captures must already have
            // the cast types or create throws ClassCastException.
            18 -> SessionsSuspendLambda(capturedFirst as Function2<Any?, Any?, Any?>, capturedSecond as k0.d_2, completion as Continuation<Any?>)
            19 -> SessionsSuspendLambda(value, capturedSecond, completion as Continuation<Any?>, 19)
            20 -> SessionsSuspendLambda(capturedSecond, completion as Continuation<Any?>, 20)
            21 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 21)
            22 -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 22)
            else -> SessionsSuspendLambda(capturedFirst, capturedSecond, completion as Continuation<Any?>, 23)
        }
    }

    /**
     * Because invokeSuspend is called directly, label 0 of the new instance runs on the caller's
     * thread up to its first suspension. The return value is either COROUTINE_SUSPENDED or the
     * body's own result. p2 must be a Continuation or the cast fails.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as SessionsSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // In every body, the first result.getOrThrow() at label 0 rethrows a failure passed in, so
        // a body never starts work on a failed resume.
        when (caseIndex) {
            // Turns the fetched JSON settings into an l_2 record and hands it to the settings
            // cache, suspending while the cache stores it.
            0 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val remote = capturedSecond as f_2
                        val data = capturedFirst as org.json.JSONObject
                        android.util.Log.d("FirebaseSessions", "Fetched settings: $data")
                        var sessionsEnabled = null as Boolean?
                        var samplingRate = null as Double?
                        var timeoutSeconds = null as Int?
                        var cacheDuration = null as Int?
                        if (data.has("app_quality")) {
                            // Each key is read only when present, so a missing key leaves its
                            // value null. When a JSONException is caught, values read before it
                            // keep their values and the later ones stay null.
                            val quality = data.get("app_quality") as org.json.JSONObject
                            try {
                                sessionsEnabled = if (quality.has("sessions_enabled")) quality.get("sessions_enabled") as Boolean? else null
                                samplingRate = if (quality.has("sampling_rate")) quality.get("sampling_rate") as Double? else null
                                timeoutSeconds = if (quality.has("session_timeout_seconds")) quality.get("session_timeout_seconds") as Int? else null
                                if (quality.has("cache_duration")) {
                                    cacheDuration = quality.get("cache_duration") as Int?
                                }
                            } catch (e: org.json.JSONException) {
                                android.util.Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                            }
                        }
                        // The cache is taken from the remote object captured when the lambda was
                        // created.
                        val settingsCache = remote.e
                        // Without a fetched cache duration the default one is used
                        val cacheSeconds = cacheDuration ?: f_2.g
                        // The fifth value of the record is read at parse time, after all JSON
                        // fields are extracted.
                        val fetchedAt = a1_2.a().c
                        // The first three values may each be null. The cache duration is never
                        // null here because of the fallback above.
                        val configs = l_2(sessionsEnabled, samplingRate, timeoutSeconds, cacheSeconds, fetchedAt)
                        // The label must change before the call: if settings.c suspends, the
                        // resume arrives with label 1 and only unwraps the result.
                        label = 1
                        if (settingsCache.c(configs, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            // Passes the captured view, a message limited to fullscreen or expanded views and the
            // name setOrientationProperties to bq1.a, then finishes with Unit.
            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val wb = capturedSecond as cy0
                        label = 1
                        if (bq1.a(wb, "setOrientationProperties is only valid for fullscreen or expanded webviews.", "setOrientationProperties", this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            // Records a timing event when wb.v is set, then makes sure wb.w holds a value,
            // resolving it through q70.a only when it is still null.
            2 -> {
                val wb = capturedSecond as cy0
                val completable = wb.d
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val nonce = wb.v
                        if (nonce != null) {
                            label = 1
                            // The elapsed-realtime clock is read when this call is made, converted
                            // with milliseconds as the unit, and sent with nonce.a under the tag
                            // "awfllc".
                            if (completable.a("awfllc", nonce.a, t1_2.E(android.os.SystemClock.elapsedRealtime(), x9.c_2.MILLISECONDS), this) == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    // Resuming after q70.a suspended: the resolved value is written to the view
                    // saved in capturedFirst, and the body ends there.
                    2 -> {
                        val target = capturedFirst as cy0
                        target.w = result.getOrThrow() as wf3?
                        return kotlin.Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached when wb.v is null, when the timing call did not suspend, or after
                // resuming at label 1.
                var loaded = wb.w
                // The view-load value is only resolved when none is stored yet
                if (loaded == null) {
                    // Locals are lost across a suspension, so the view is kept in capturedFirst
                    // for the label 2 resume to write into.
                    capturedFirst = wb
                    label = 2
                    val resolved = q70.a(completable, "native:view_load", this)
                    if (resolved == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    loaded = resolved as wf3?
                }
                wb.w = loaded
                return kotlin.Unit
            }
            // Collects store.l into an os2 collector built from the handler. If collect ever
            // returns, the body ends by throwing c1_2 rather than returning Unit.
            3 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val store = capturedFirst as on2
                        val handler = capturedSecond as q1_2
                        val collector = os2(handler, 1)
                        label = 1
                        if (store.l.collect(collector, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw c1_2(11, 0.toByte())
            }
            // Forwards every response header to logger.f when it is set; with no logger.f the body
            // returns Unit without suspending.
            4 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val logger = capturedFirst as h21
                        val collector = capturedSecond as org.chromium.net.UrlResponseInfo
                        if (logger.f != null) {
                            val headers = collector.getAllHeaders()
                            label = 1
                            if (logger.f.a(headers, this) == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            // Asks adData.e for a string and stores it under "mediaUrl" in launchCtx.r.
            5 -> {
                val ptsResult: String?
                val adData = capturedFirst as bz0
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val callback = adData.e
                        label = 1
                        val ptsFuture = callback.o(this)
                        if (ptsFuture == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        ptsResult = ptsFuture as String?
                    }
                    // On resume, the string produced by the suspended call arrives as the result
                    // value.
                    1 -> {
                        ptsResult = result.getOrThrow() as String?
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null string ends the body with mv0, wrapping an ev0 with code 1, and nothing
                // is written to launchCtx.
                if (ptsResult == null) {
                    val sdkError = ev0("Immersive video media data does not exist.", 1)
                    throw mv0(sdkError)
                }
                val launchCtx = capturedSecond as it1
                launchCtx.r.putString("mediaUrl", ptsResult)
                return kotlin.Unit
            }
            // Calls hh3.a(hh3.b(), null) and then runs the captured block with the scope set by
            // create. The hh3 call happens once per start, before the block.
            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = capturedFirst as z
                        hh3.a(hh3.b(), null)
                        val postAction = capturedSecond as Function2<Any?, Any?, Any?>
                        label = 1
                        if (postAction.invoke(scope, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            // Gets an object from channel.b_3.a, casts it to k0.h_2 and passes it a t_2 block
            // built from the playlist. The body completes once that call completes.
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val channel = capturedFirst as dk
                        val playlist = capturedSecond as xi
                        val resolver = channel.b_3.a
                        label = 1
                        val block = t_2(playlist, null, 20)
                        if ((resolver.get() as k0.h_2).a(block, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            // Collects source into collector, along one of two paths chosen by comparing ba.q0_2.b
            // with ba.q0_2.a. When they are equal, collection starts at once under label 1.
            // Otherwise a shared w object on the collector is first passed to ba.o0_2.i under
            // label 2, and collection follows under label 3.
            8 -> {
                val source = capturedFirst as ba.i_2
                val collector = capturedSecond as n0_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        if (ba.q0_2.b == ba.q0_2.a) {
                            label = 1
                            if (source.collect(collector, this) == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return kotlin.Unit
                        }
                        // The collector's shared slot counter is created once, under its lock
                        val ch = synchronized(collector) {
                            // Reusing collector.d means every run on the same collector shares one
                            // instance. The lock keeps two concurrent runs from each creating one
                            // and overwriting the field.
                            collector.d ?: run {
                                val slotCount = collector.b
                                // The new object gets the arguments 1, Int.MAX_VALUE and
                                // DROP_OLDEST, receives n(slotCount) and is published in
                                // collector.d before the lock is released.
                                w(1, Int.MAX_VALUE, aa.a_2.DROP_OLDEST).also {
                                    it.n(slotCount)
                                    collector.d = it
                                }
                            }
                        }
                        label = 2
                        // Ordering matters: ba.o0_2.i must complete before collection starts.
                        // After a label 2 resume, control falls through to the collect call below.
                        if (ba.o0_2.i(ch, g0_2(2, null), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        return kotlin.Unit
                    }
                    2 -> result.getOrThrow()
                    // Resumes after a collection started under label 3, or with label 4, only
                    // unwrap the result.
                    3, 4 -> {
                        result.getOrThrow()
                        return kotlin.Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                label = 3
                if (source.collect(collector, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return kotlin.Unit
            }
            // Hands the send channel, taken from the lambda's first argument, to consumer.c and
            // completes when that call does.
            9 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sendChannel = capturedFirst as aa.v_2
                        val consumer = capturedSecond as ca.f_2
                        label = 1
                        if (consumer.c(sendChannel, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            // Passes the first-argument flow to collector.f and completes when that call does.
            10 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flow2 = capturedFirst as ba.j_2
                        val collector = capturedSecond as ba.e_2
                        label = 1
                        if (collector.f(flow2, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            // Emits the lambda's first argument, kept in capturedFirst, to the captured emitter.
            11 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val emitter = capturedSecond as ba.j_2
                        label = 1
                        if (emitter.emit(capturedFirst, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            // Runs k0_2.b on the observer and calls onDone exactly once, whether that call
            // succeeds, throws immediately or resumes with a failure. Failures are rethrown after
            // onDone.
            12 -> {
                val onDone = capturedSecond as Function0<Any?>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val observer = capturedFirst as k0_2
                            label = 1
                            if (k0_2.b(observer, this) == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            // Covers a failure thrown before any suspension; the label is already
                            // 1 at that point, but this instance is not resumed afterwards.
                            onDone.invoke()
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            // Covers a failure delivered on resume, including a cancellation
                            // passed in as the result.
                            onDone.invoke()
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Success path: reached either directly when k0_2.b did not suspend, or after a
                // successful resume.
                onDone.invoke()
                return kotlin.Unit
            }
            // Runs an edit on store.c, guarded by the flag in store.b. The flag is set before the
            // edit and cleared on every exit: a synchronous throw, a failed resume or success. The
            // edit's result is returned.
            13 -> {
                val store = capturedFirst as f7.d_2
                val flag = store.b
                val updated = when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The flag stays true for as long as an edit is suspended. Any other start
                        // of this case on the same store during that time throws here and leaves
                        // the flag alone, so the running edit still clears it.
                        if (flag.get() == true) {
                            throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                        }
                        flag.set(true)
                        try {
                            val settings = store.c
                            val updateFn = capturedSecond as m9.l_2
                            // The update function is wrapped in f7.b_2 and o0.d_2 before being
                            // passed to settings.a.
                            val read = o0.d_2(f7.b_2(updateFn, null, 0), null, 1)
                            label = 1
                            val outcome = settings.a(read, this)
                            if (outcome == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            outcome
                        } catch (e: Throwable) {
                            flag.set(false)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            flag.set(false)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                flag.set(false)
                return updated
            }
            // Reads the first value from the store's data flow and looks up the captured key in
            // it.
            14 -> {
                val loaded: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flow2 = (capturedFirst as f7.d_2).c.getData()
                        label = 1
                        loaded = o0_2.j(flow2, this)
                        if (loaded == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> loaded = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null preferences object or a missing key falls through and returns -1L.
                val preferences = loaded as o0.c_2?
                if (preferences != null) {
                    val key = capturedSecond as o0.f_2
                    var stored: Any? = preferences.a.get(key)
                    // Byte arrays are handed out as copies
                    if (stored is ByteArray) {
                        // The copy has the same length as the stored array, so a caller changing
                        // the returned array does not change the stored one.
                        stored = Arrays.copyOf(stored, stored.size)
                    }
                    if (stored != null) {
                        return stored
                    }
                }
                // -1L is returned whatever type the key's values normally have; for example, a
                // missing key for a string setting still yields the Long -1.
                return -1L
            }
            // Returns whatever worker returns, COROUTINE_SUSPENDED included, so a suspension
            // passes straight up. On resume, the worker's result is returned as is.
            15 -> {
                return when (label) {
                    0 -> {
                        result.getOrThrow()
                        val worker = capturedFirst as Function2<Any?, Any?, Any?>
                        val argument = capturedSecond as g1.r_2
                        label = 1
                        worker.invoke(argument, this)
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Same pattern as case 15, but the worker receives field a of the n9.r_2 capture
            // instead of the capture itself.
            16 -> {
                return when (label) {
                    0 -> {
                        result.getOrThrow()
                        val worker = capturedFirst as Function2<Any?, Any?, Any?>
                        val channelHandle = (capturedSecond as n9.r_2).a
                        label = 1
                        worker.invoke(channelHandle, this)
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Calls za.l_2.b with the captured list and receiver and completes with Unit once it
            // returns.
            17 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val receiver = capturedFirst as k0.l_2
                        val predicate = capturedSecond as List<*>
                        label = 1
                        if (za.l_2.b(predicate, receiver, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            // Same pattern as case 15, but the worker receives field b of the k0.d_2 capture.
            18 -> {
                return when (label) {
                    0 -> {
                        result.getOrThrow()
                        val worker = capturedFirst as Function2<Any?, Any?, Any?>
                        val store = (capturedSecond as k0.d_2).b
                        label = 1
                        worker.invoke(store, this)
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Calls e0_2.c with the collector and predicate and completes with Unit once it
            // returns.
            19 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val predicate = capturedFirst as k0.q0_2
                        val collector = capturedSecond as e0_2
                        label = 1
                        if (e0_2.c(collector, predicate, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            // Repeatedly receives a token from session.d and passes it to session.c, decrementing
            // the AtomicInteger in session.e after each one. The loop stops when the count reaches
            // zero. If nothing else changes the count, a start value of 3 handles exactly three
            // tokens.
            20 -> {
                val session = capturedSecond as u7.m_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The count must be positive at the start; zero or below throws before any
                        // token is read.
                        if (((session.e as w7.c_2).b as AtomicInteger).get() <= 0) {
                            throw IllegalStateException("Check failed.")
                        }
                    }
                    // Resuming after the receive suspended: the handler comes back from
                    // capturedFirst and the token from the result.
                    1 -> {
                        val onToken = capturedFirst as Function2<Any?, Any?, Any?>
                        val token = result.getOrThrow()
                        // Clearing the handler before calling it means this instance holds no
                        // reference to it while the handler itself may suspend.
                        capturedFirst = null
                        label = 2
                        if (onToken.invoke(token, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        if (((session.e as w7.c_2).b as AtomicInteger).decrementAndGet() == 0) {
                            return kotlin.Unit
                        }
                    }
                    // Resuming after the handler suspended: only the decrement and zero check
                    // remain for this pass.
                    2 -> {
                        result.getOrThrow()
                        if (((session.e as w7.c_2).b as AtomicInteger).decrementAndGet() == 0) {
                            return kotlin.Unit
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Handles queued messages until the remaining count drops to zero
                while (true) {
                    // Runs at the top of every pass, before the next token is requested.
                    b0_2.k((session.b_3 as z).c())
                    val onToken = session.c as Function2<Any?, Any?, Any?>
                    val source = session.d as aa.h_2
                    // The handler is saved in capturedFirst because the label 1 resume reads it
                    // from there.
                    capturedFirst = onToken
                    label = 1
                    val token = source.C(this)
                    if (token == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    capturedFirst = null
                    label = 2
                    if (onToken.invoke(token, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    if (((session.e as w7.c_2).b as AtomicInteger).decrementAndGet() == 0) {
                        return kotlin.Unit
                    }
                }
            }
            // Registers a lifecycle listener only when at least one subscriber reports true from
            // a.b() and the settings leave the sessions feature enabled. Otherwise it logs the
            // reason and returns.
            21 -> {
                val ctx = capturedFirst as y7.n_2
                val settings = ctx.b
                // A label 2 resume means the subscriber check already passed and settings.b has
                // finished, so only the enabled check remains.
                if (label == 2) {
                    result.getOrThrow()
                } else {
                    val subscribers: Any?
                    when (label) {
                        0 -> {
                            result.getOrThrow()
                            label = 1
                            subscribers = z7.c_2.a.b(this)
                            if (subscribers == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        1 -> subscribers = result.getOrThrow()
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // An empty subscriber map counts as no subscribers and ends the body after
                    // logging.
                    if ((subscribers as Map<*, *>).values.any { (it as v6.j_2).a.b() }) {
                        label = 2
                        // This runs before the flags are read, so the flag checks below see its
                        // effect.
                        if (settings.b(this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        android.util.Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                        return kotlin.Unit
                    }
                }
                // Precedence rule: a non-null value from settings.a wins, then a non-null value
                // from settings.b, and true is the default. For example, null and false yields
                // disabled, while false and true also yields disabled.
                var enabled = true
                val flag = settings.a.a()
                if (flag != null) {
                    enabled = flag
                } else {
                    val remoteFlag = settings.b.a()
                    if (remoteFlag != null) {
                        enabled = remoteFlag
                    }
                }
                if (!enabled) {
                    android.util.Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val service = ctx.a
                    val listener = w5.n_2(6)
                    // service.a() is called before the listener joins service.j.
                    service.a()
                    service.j.add(listener)
                }
                return kotlin.Unit
            }
            // Tries to update stored data through engine.e. If that fails with an Exception,
            // either at once or on resume, the failure is logged and a fallback runs, provided
            // engine.e(event) allows it.
            22 -> {
                val event = capturedSecond as y7.e0_2
                val engine = capturedFirst as w0_2
                // This value is only reached when an Exception was caught; every successful path
                // returns Unit inside the branches. Errors that are not Exceptions are not caught
                // and propagate.
                val failure = when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val store = engine.e
                            val update = u0_2(engine, null, 1)
                            label = 1
                            if (store.a(update, this) == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return kotlin.Unit
                        } catch (e: Exception) {
                            e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                            return kotlin.Unit
                        } catch (e: Exception) {
                            e
                        }
                    }
                    2 -> {
                        result.getOrThrow()
                        return kotlin.Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                android.util.Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + failure.message)
                // The fallback replaces engine.h with a copy of the event carrying the new
                // location, starts an l0 job on target.e, and then awaits w0_2.a with the FALLBACK
                // mode under label 2.
                if (engine.e(event)) {
                    val location = engine.b.a(event.a_3)
                    engine.h = y7.e0_2.a(event, location, null, null, 4)
                    val target = engine.c
                    b0_2.v(b0_2.b(target.e), null, null, l0(target, location, null), 3)
                    label = 2
                    if (w0_2.a(engine, location.a, t0_2.FALLBACK, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return kotlin.Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        if (b0_2.i(1000L, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The message is logged only after the wait completes; if the wait is cancelled,
                // neither the log nor the send happens.
                v1.q_2.d().a(z1.k.a, "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms")
                (capturedSecond as aa.v_2).i(z1.b_2(7))
                return kotlin.Unit
            }
        }
    }
}
