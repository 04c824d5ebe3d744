/*
 * Provides an abstract record writer plus a companion of static helpers. writeValue prepares a
 * statement named by the subclass's tableName, lets bindRecord fill it, executes it, and closes
 * the session whether or not those steps throw. The companion builds TrackerComponent
 * registrations and runs transactions on a BillingCallback database, either blocking or
 * suspending. It also validates index and range arguments, computes progression ends, escapes
 * bytes, writes length-prefixed Parcel fields, and maps a StrategyType ordinal to a Strategy. Each
 * Parcel field body is wrapped by beginObjectHeader and finishObjectHeader, with the position
 * returned by the first passed to the second.
 */
package app.valdelix

import ads.util.AdUtils2
import ads.util.InstanceFactory
import ads.util.PackageFlags
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.session.a_2
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.core.view.e1_2
import app.ads.AesPrefsCrypto
import app.valdelix.web.ValdeLixConfig
import app.valdelix.web.ListenerContainer
import app.valdelix.web.SdkType
import billing.BillingCallback
import billing.BillingClient
import bytes.ByteString
import callbacks.Callback
import checks.ComponentFactory
import app.support.Failures
import com.google.android.gms.internal.measurement.SdkError
import com.google.android.play.deku.screencapture.g_2
import compat.BundleCompat
import components.Component
import components.ComponentBuilder
import components.Dependency
import coroutinecontext.ExecutionContext
import dbblocks.TransactionBlock
import dbtasks.CurrentTransactionRun
import dbtasks.TransactionCall
import dbtasks.TransactionRun
import diagnostics.ErrorMapper
import dispatch.ContextSwitcher
import errors.ErrorReporter
import functions.TransactionBody
import functions.TransactionSource
import futures.Cell
import futures.Grid
import futures.Slot
import handlers.Handler
import kotlin.coroutines.coroutineContext
import logging.Logger2
import observables.Observable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sqlite.Session
import sqlite.Writer
import trackers.TrackerComponent
import tracking.AdTracking
import tracking.NoneStrategy
import tracking.PretendingChecker
import tracking.Strategy
import tracking.StrategyType
import tracking.TransactionChecker
import wrappers.ObservableWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Members merged into ValdelixClickStore from unrelated libraries (database records, parcel
 * writers, strategy factory). Nothing in the program calls them; this file stays out of the build.
 */
abstract class ValdelixClickStoreRecords : e1_2 {

    /** SQL statement prepared by [writeValue]. */
    abstract val tableName: String

    /**
     * writeValue calls this with a non-null record and the just-prepared session, and then
     * executes and closes that session itself.
     */
    abstract fun bindRecord(session: Session, record: Any)

    abstract fun handleReplace(table: Grid, key: Any?, value: Any?): Boolean

    abstract fun handleRemove(table: Grid, key: Slot, entryType: Slot): Boolean

    abstract fun handleSwap(table: Grid, key: Cell, fieldMask: Cell): Boolean

    abstract fun onThreadEvent(type: Slot, fieldMask: Thread)

    abstract fun onPairChanged(key: Slot, entry: Slot)

    /**
     * This method is open, so a subclass may replace the whole write, not just the binding.
     */
    open fun writeValue(writer: Writer, record: Any?) {
        // A null record performs no write and prepares no statement.
        if (record == null) {
            return
        }
        // The session is closed on both success and failure. On failure it is handed the original
        // throwable, and that same throwable is rethrown.
        val session = writer.prepare(tableName)
        try {
            bindRecord(session, record)
            session.execute()
        } catch (e: Throwable) {
            try {
                throw e
            } finally {
                Logger2.closeFinally(session, e)
            }
        }
        // Reached only when binding and execution both succeed. The catch block always rethrows,
        // so the session is closed exactly once on either path.
        Logger2.closeFinally(session, null)
    }

    /**
     * Both e1_2 callbacks are no-ops.
     */
    override fun b() {}
    override fun c() {}

    companion object {

        // ================================================================ //
        //  Factory                                                         //
        // ================================================================ //

        @JvmStatic
        fun createRemoteComponent(arg: String?, arg2: Handler): Component<*> {
            // The tracker component is built by factory with a required Context dependency, while
            // createTrackerComponent wraps an already built instance.
            val componentBuilder: ComponentBuilder =
                Component.builder(TrackerComponent::class.java)
            // type 1 is set on the builder before the dependency and factory are added, and
            // createTrackerComponent sets the same value.
            componentBuilder.type = 1
            componentBuilder.add(Dependency.required(Context::class.java))
            // ComponentFactory receives the number 15 along with both arguments. Nothing here uses
            // arg or arg2 beyond passing them on.
            componentBuilder.factory =
                ComponentFactory(
                    15,
                    arg,
                    arg2
                )
            // build returns the finished Component, which is this method's only result; nothing is
            // registered here.
            return componentBuilder.build()
        }

        @JvmStatic
        fun createTrackerComponent(arg: String?, arg2: String?): Component<*> {
            // A TrackerComponent is created at once on every call, and InstanceFactory hands out
            // that one object, with no dependency declared.
            val component = TrackerComponent(arg, arg2)
            val componentBuilder: ComponentBuilder =
                Component.builder(TrackerComponent::class.java)
            componentBuilder.type = 1
            componentBuilder.factory =
                InstanceFactory(
                    8,
                    component
                )
            return componentBuilder.build()
        }

        @JvmStatic
        fun runInTransaction(
            database: BillingCallback,
            readOnly: Boolean,
            inheritContext: Boolean,
            block: TransactionBody
        ): Any? {
            // Blocking transactions are refused on the main thread. In compat mode, a thread
            // outside the transaction cannot reach a database whose suspending transaction is
            // still active.
            database.assertNotMainThread()
            if (database.isCompatMode() && !database.inTransaction() && database.suspendingTransactionId.get() != null) {
                // If illegalState returns instead of throwing, the caller gets null and no
                // transaction runs.
                ErrorReporter.illegalState("Cannot access database on a different coroutine context inherited from a suspending transaction.")
                return null
            }

            // The result that Logger2.runBlocking returns for the TransactionRun becomes this
            // method's result. readOnly and inheritContext are only forwarded.
            return Logger2.runBlocking(
                TransactionRun(
                    null,
                    database,
                    block,
                    readOnly,
                    inheritContext
                )
            )
        }

        @JvmStatic
        suspend fun runTransactionSuspend(
            database: BillingCallback,
            transactionId: Boolean,
            transaction: TransactionBlock
        ): Any? {
            // This joins an already open compat-mode transaction instead of switching context for
            // a new one.
            if (database.isCompatMode() && database.isOpen() && database.inTransaction()) {
                // transactionId is passed both to withCurrentTransaction and to the
                // CurrentTransactionRun it runs.
                return database.withCurrentTransaction(
                    transactionId,
                    CurrentTransactionRun(null, database, transaction, transactionId)
                )
            }
            // Any other case runs the TransactionCall through ContextSwitcher.withContext on the
            // database scope's context.
            val context: ExecutionContext = coroutineScopeOf(database)
            // The null first argument matches the one passed to TransactionRun in the blocking
            // path.
            val call = TransactionCall(
                null,
                database,
                transaction,
                transactionId
            )
            return ContextSwitcher.withContext(context, call)
        }

        @JvmStatic
        suspend fun coroutineScopeOf(
            database: BillingCallback
        ): ExecutionContext {
            val context: ExecutionContext
            // Both branches yield database.coroutineScope.context, so the result is the same with
            // or without compat mode. Compat mode only adds a read of the BillingClient.Key
            // element from the caller's coroutine context.
            if (database.isCompatMode()) {
                val transactionDispatcher = coroutineContext[BillingClient.Key]
                context = database.coroutineScope.context
            } else {
                context = database.coroutineScope.context
            }
            return context
        }

        // ================================================================ //
        //  UTIL                                                            //
        // ================================================================ //
        @kotlin.jvm.JvmStatic
        fun getParcelableCompat(key: String?, extras: Bundle): Any? {
            // From API 34 (UPSIDE_DOWN_CAKE) lookup is delegated. Below that, only an
            // ActivityResult is returned and any other parcelable yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return BundleCompat.getParcelable(key, extras)
            }
            // Below API 34 the key is read untyped, and the result is then filtered by type.
            val extra = extras.getParcelable<Parcelable>(key)
            return if (extra is ActivityResult) extra else null
        }

        @kotlin.jvm.JvmStatic
        fun ensureThreadSafe(delegate: Observable): Observable {
            // A nullable descriptor is returned as is; otherwise the delegate is wrapped.
            if (delegate.descriptor().isNullable()) {
                return delegate
            }
            // The wrapper is a new object on every call.
            return ObservableWrapper(delegate)
        }

        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            // This returns the last value actually reached when stepping from start toward end.
            // Kotlin's % takes the dividend's sign, so negative remainders are shifted up by step.
            // For example, start 0, end 10, step 3 gives 10 - ((1 - 0) mod 3) = 9.
            if (step > 0) {
                // For example start -5, end 5, step 3: end mod 3 is 2 and start mod 3 is -2,
                // shifted to 1. The difference is 1, so last is 5 - 1 = 4 (-5, -2, 1, 4).
                if (start < end) {
                    val rem = end % step
                    var last = if (rem >= 0) rem else rem + step
                    val stRem = start % step
                    val st = if (stRem >= 0) stRem else stRem + step
                    val diff = last - st
                    val diffRem = diff % step
                    val modDiff = if (diffRem >= 0) diffRem else diffRem + step
                    // Subtracting that offset from end gives the last value that start plus whole
                    // steps reaches without passing end.
                    last = end - modDiff
                    return last
                }
            } else if (step >= 0) {
                // Reached only when step is neither positive nor negative, so step is zero here.
                // If illegalArgument returns, 0 is returned.
                ErrorReporter.illegalArgument("Step is zero.")
                return 0
            } else {
                if (start > end) {
                    // For example, start 10, end 0, step -3 gives st = 1 and en = 0, so last = 0 +
                    // 1 = 1 (10, 7, 4, 1).
                    val absStep = -step
                    val rem = start % absStep
                    val st = if (rem >= 0) rem else rem + absStep
                    val endRem = end % absStep
                    val en = if (endRem >= 0) endRem else endRem + absStep
                    val diff = st - en
                    val diffRem = diff % absStep
                    val modDiff = if (diffRem >= 0) diffRem else diffRem + absStep
                    // end plus the offset is the last value reached by stepping down from start
                    // without going below end.
                    val last = end + modDiff
                    return last
                }
            }
            // An empty progression (start >= end with a positive step, or start <= end with a
            // negative one) returns end unchanged.
            return end
        }

        @JvmStatic
        public fun checkElementIndex(p0: Int, p1: Int) {
            // For example, index 5 with size 5 fails the first test. Since the size is
            // non-negative, it builds the must-be-less-than-size message from 5 and 5.
            val msg: String;
            // A valid element index satisfies 0 <= index < size. A negative size is only reported
            // when the index itself is non-negative.
            if (p0 >= 0 && p0 < p1) {
                return
            } else {
                if (p0 >= 0) {
                    if (p1 < 0) {
                        // If illegalArgument returns, the method returns without throwing
                        // IndexOutOfBoundsException.
                        ErrorReporter.illegalArgument(AdUtils2.concat(p1, "negative size: "))
                        return
                    } else {
                        msg = a_2.N("%s (%s) must be less than size (%s)", "index", p0, p1)
                    }
                } else {
                    msg = a_2.N("%s (%s) must not be negative", "index", p0)
                }
                // Every failing path except the negative-size report ends here, with the message
                // built above.
                throw IndexOutOfBoundsException(msg)
            }
        }

        @JvmStatic
        public fun checkPositionIndex(p0: Int, p1: Int) {
            // Unlike an element index, a position may equal size, which is the slot after the last
            // element.
            if (p0 < 0 || p0 > p1) {
                // For example, index 5 with size 5 passes and index 6 fails; the message comes
                // from badPositionIndex.
                Failures.indexOutOfBounds(badPositionIndex(p0, p1, "index"))
            }
        }

        @JvmStatic
        public fun badPositionIndex(p0: Int, p1: Int, p2: String): String? {
            // The index sign is checked first, so a negative index with a negative size still gets
            // the index message and a non-null result.
            return if (p0 < 0) {
                a_2.N("%s (%s) must not be negative", p2, p0)
            } else if (p1 >= 0) {
                a_2.N("%s (%s) must not be greater than size (%s)", p2, p0, p1)
            } else {
                // With a negative size no message is built; the size is reported and null is
                // returned.
                ErrorReporter.illegalArgument(AdUtils2.concat(p1, "negative size: "))
                null
            }
        }

        @JvmStatic
        public fun checkRangeBounds(p0: Int, p1: Int, p2: Int) {
            // For example start 2, end 1, size 5: both lie within 0..5, so the end-less-than-start
            // message is built.
            val msg: String?;
            // This requires 0 <= start <= end <= size. A bad start is reported before any problem
            // with end.
            if (p0 < 0 || p1 < p0 || p1 > p2) {
                if (p0 >= 0 && p0 <= p2) {
                    if (p1 < 0 || p1 > p2) {
                        // An end outside 0..size is described by badPositionIndex under the name
                        // end index.
                        msg = badPositionIndex(p1, p2, "end index")
                    } else {
                        msg = a_2.N("end index (%s) must not be less than start index (%s)", p1, p0)
                    }
                } else {
                    // A start outside 0..size is described by badPositionIndex. That returns null
                    // for a negative size, so the exception can carry a null message.
                    msg = badPositionIndex(p0, p2, "start index")
                }
                throw IndexOutOfBoundsException(msg)
            } else {
                return
            }
        }

        @JvmStatic
        fun checkNonNegative(p0: Int, p1: String) {
            // Zero is accepted, and only values below zero throw.
            if (p0 < 0) {
                throw IllegalArgumentException(p1 + " cannot be negative but was: " + p0)
            }
        }

        @JvmStatic
        fun checkEntryNotNull(k1: Any?, v1: Any?) {
            // The key is checked first, so an entry with both sides null reports the key.
            if (k1 == null) {
                throw NullPointerException("null key in entry: null=$v1")
            } else if (v1 == null) {
                throw NullPointerException("null value in entry: $k1=null")
            }
        }

        @JvmStatic
        public fun isUtf8Trail(p0: Byte): Boolean {
            // Signed bytes above -65 are 0x00..0x7F and 0xC0..0xFF. The result is false only for
            // 0x80..0xBF, the UTF-8 continuation-byte range.
            return p0 > -65
        }

        @JvmStatic
        public fun escapeBytes(p0: ByteString): String {
            // The byte count is only an initial capacity; escapes make the output longer.
            val sb: StringBuilder = StringBuilder(p0.size())
            var i: Int = 0
            while (i < p0.size()) {
                // The mask 0xff turns the signed byte into 0..255, so the escape table and the
                // octal digits see unsigned values.
                val b: Int = (p0.byteAt(i).toInt() and 0xff)
                // The quote, apostrophe and backslash bytes (34, 39, 92) get a backslash, and
                // control bytes 7 to 13 get letter escapes, all before the octal rule.
                when (b) {
                    34 -> sb.append("\\\"")
                    39 -> sb.append("\\\'")
                    92 -> sb.append("\\\\")
                    7 -> sb.append("\\a")
                    8 -> sb.append("\\b")
                    12 -> sb.append("\\f")
                    10 -> sb.append("\\n")
                    13 -> sb.append("\\r")
                    9 -> sb.append("\\t")
                    11 -> sb.append("\\v")
                    else -> {
                        // Bytes outside printable ASCII become three octal digits, with 48 being
                        // '0'. For example, 200 becomes \310 (3*64 + 1*8 + 0).
                        if (b !in 32..126) {
                            // Three-digit octal escape
                            sb.append('\\')
                            // b is at most 255, so the top octal digit is masked with 3 and stays
                            // in 0..3.
                            sb.append((((b ushr 6) and 3) + 48).toChar())
                            sb.append((((b ushr 3) and 7) + 48).toChar())
                            sb.append(((b and 7) + 48).toChar())
                        } else {
                            // Printable ASCII from 32 to 126 is copied as the character itself.
                            sb.append(b.toChar())
                        }
                    }
                }
                ++i
            }
            return sb.toString()
        }

        /** Writes a field header whose length is patched in by [finishObjectHeader]. */
        @JvmStatic
        public fun beginObjectHeader(p0: Parcel, p1: Int): Int {
            // The upper 16 bits are set to all ones instead of an inline size as in writeHeader,
            // and the zero written next is a length placeholder. For example, field 3 gives the
            // int 0xffff0003.
            p0.writeInt(p1 or 0xffff0000.toInt())
            p0.writeInt(0)
            // The returned position is where the body starts, and the caller must pass it to
            // finishObjectHeader once the body is written.
            return p0.dataPosition()
        }

        @JvmStatic
        public fun finishObjectHeader(p0: Parcel, p1: Int) {
            val pos: Int = p0.dataPosition()
            // p1 is the position just after the placeholder, so the length int sits 4 bytes
            // earlier. For example, if the body starts at 8 and ends at 20, the value 12 is
            // written at offset 4, and the position returns to 20 so later fields follow the body.
            p0.setDataPosition(p1 - 4)
            p0.writeInt(pos - p1)
            p0.setDataPosition(pos)
        }

        @JvmStatic
        public fun writeHeader(p0: Parcel, p1: Int, p2: Int) {
            // This packs the field id into the low 16 bits and the size into the high 16 bits; p1
            // must fit in 16 bits or it bleeds into the size.
            p0.writeInt(p1 or (p2 shl 16))
        }

        @JvmStatic
        public fun writeBundleField(p0: Parcel, p1: Int, p2: Bundle?) {
            // A null value writes nothing at all, so the field is simply absent from the parcel.
            // The same rule applies to every write*Field helper here.
            if (p2 != null) {
                val pos: Int = beginObjectHeader(p0, p1)
                p0.writeBundle(p2)
                finishObjectHeader(p0, pos)
            }
        }

        @JvmStatic
        public fun writeByteArrayField(p0: Parcel, p1: Int, p2: ByteArray?) {
            if (p2 != null) {
                // Same pattern as writeBundleField. writeByteArray also records the array length
                // inside the body.
                val pos: Int = beginObjectHeader(p0, p1)
                p0.writeByteArray(p2)
                finishObjectHeader(p0, pos)
            }
        }

        @JvmStatic
        public fun writeBooleanField(p0: Parcel, p1: Int, p2: Boolean?) {
            if (p2 != null) {
                // Booleans carry their size inline (4) in the header's upper half, so no length is
                // patched afterwards. For example, field 3 gives 0x00040003.
                writeHeader(p0, p1, 4)
                // true is written as 1 and false as 0, filling the 4 bytes declared in the header.
                p0.writeInt(if (p2) 1 else 0)
            }
        }

        @JvmStatic
        public fun writeByteArraysField(p0: Parcel, p1: Int, p2: Array<ByteArray>?) {
            if (p2 != null) {
                val pos: Int = beginObjectHeader(p0, p1)
                val count: Int = p2.size
                // The count is written inside the patched length, so the length covers the count
                // plus every inner array.
                p0.writeInt(count)
                var i: Int = 0
                while (i < count) {
                    // Parcel.writeByteArray writes a null inner array as length -1, so that array
                    // still takes a slot counted above.
                    p0.writeByteArray(p2[i])
                    ++i
                }
                finishObjectHeader(p0, pos)
            }
        }

        @JvmStatic
        public fun writeIntArrayField(p0: Parcel, p1: Int, p2: IntArray?) {
            if (p2 != null) {
                val pos: Int = beginObjectHeader(p0, p1)
                // writeIntArray adds its own element count, so the patched length spans that count
                // and the ints.
                p0.writeIntArray(p2)
                finishObjectHeader(p0, pos)
            }
        }

        @JvmStatic
        public fun writeBinderField(p0: Parcel, p1: Int, p2: IBinder?) {
            if (p2 != null) {
                val pos: Int = beginObjectHeader(p0, p1)
                // writeStrongBinder stores a reference to the binder object rather than its data.
                p0.writeStrongBinder(p2)
                finishObjectHeader(p0, pos)
            }
        }

        @JvmStatic
        public fun <T : Parcelable?> writeParcelableField(p0: Parcel, p1: Int, p2: T?, p3: Int) {
            if (p2 != null) {
                val pos: Int = beginObjectHeader(p0, p1)
                // p3 goes to writeToParcel as its flags, and the body length is patched in
                // afterwards as for the other fields.
                p2.writeToParcel(p0, p3)
                finishObjectHeader(p0, pos)
            }
        }

        @JvmStatic
        public fun writeStringField(p0: Parcel, p1: Int, p2: String?) {
            if (p2 != null) {
                val pos: Int = beginObjectHeader(p0, p1)
                // writeString writes its own length prefix, so the patched length covers that
                // prefix and the characters.
                p0.writeString(p2)
                finishObjectHeader(p0, pos)
            }
        }

        @JvmStatic
        public fun writeStringListField(p0: Parcel, p1: Int, p2: List<String?>?) {
            if (p2 != null) {
                val pos: Int = beginObjectHeader(p0, p1)
                // writeStringList records its own size and then each string, so null entries are
                // kept as entries.
                p0.writeStringList(p2)
                finishObjectHeader(p0, pos)
            }
        }

        @JvmStatic
        public fun <T : Parcelable?> writeParcelableArrayField(
            p0: Parcel,
            p1: Int,
            p2: Array<out T>?,
            p3: Int
        ) {
            if (p2 != null) {
                val pos: Int = beginObjectHeader(p0, p1)
                val count: Int = p2.size
                // An empty array writes only the count 0, so the patched length is 4.
                p0.writeInt(count)
                var i: Int = 0
                while (i < count) {
                    val element = p2[i]
                    if (element == null) {
                        p0.writeInt(0)
                    } else {
                        // Each element gets a marker int: 0 for null, or 1 for present, which is
                        // then overwritten with the element's byte length. For example, an element
                        // that writes 12 bytes leaves 12 in that slot.
                        val lengthPos: Int = p0.dataPosition()
                        p0.writeInt(1)
                        val dataPos: Int = p0.dataPosition()
                        // The !! here cannot fail, because null elements were handled in the
                        // branch above.
                        element!!.writeToParcel(p0, p3)
                        val endPos: Int = p0.dataPosition()
                        p0.setDataPosition(lengthPos)
                        p0.writeInt(endPos - dataPos)
                        p0.setDataPosition(endPos)
                    }
                    ++i
                }
                finishObjectHeader(p0, pos)
            }
        }

        @JvmStatic
        public fun <T : Parcelable?> writeParcelableListField(
            p0: Parcel,
            p1: Int,
            p2: List<T?>?
        ) {
            if (p2 != null) {
                val pos: Int = beginObjectHeader(p0, p1)
                val count: Int = p2.size
                // For example, a list of one null element and one 8-byte element writes count 2,
                // then 0, then 8 followed by the 8 bytes.
                p0.writeInt(count)
                var i: Int = 0
                while (i < count) {
                    val element: Parcelable? = p2.get(i)
                    if (element == null) {
                        p0.writeInt(0)
                    } else {
                        // This uses the same null-or-length marker scheme as the array writer, but
                        // elements are always written with flags 0.
                        val lengthPos: Int = p0.dataPosition()
                        p0.writeInt(1)
                        val dataPos: Int = p0.dataPosition()
                        element.writeToParcel(p0, 0)
                        val endPos: Int = p0.dataPosition()
                        p0.setDataPosition(lengthPos)
                        p0.writeInt(endPos - dataPos)
                        p0.setDataPosition(endPos)
                    }
                    ++i
                }
                finishObjectHeader(p0, pos)
            }
        }

        @JvmStatic
        fun createStrategy(strategy: StrategyType, transactionSource: TransactionSource): Strategy? {
            // AdTracking.instance is read for every ordinal, but only the two checker strategies
            // keep it.
            val context = AdTracking.instance;
            // The mapping depends on enum ordinals, so reordering StrategyType changes which
            // strategy is built.
            when (strategy.ordinal) {

                // Ordinal 1 builds a TransactionChecker and ordinal 2 a PretendingChecker, each
                // given the source and the tracking instance.
                1 -> {
                    val transChecker = TransactionChecker();
                    transChecker.source = transactionSource;
                    transChecker.tracking = context;
                    return transChecker;
                }
                2 -> {
                    val pretChecker = PretendingChecker();
                    pretChecker.source = transactionSource;
                    pretChecker.tracking = context;
                    return pretChecker;
                }
                // Ordinal 0 gets a NoneStrategy holding only the source, with no tracking
                // attached.
                0 -> return NoneStrategy(transactionSource)
                else -> {
                    // Failures.noWhenBranch is called for any other ordinal, and null is returned
                    // only if that call does not throw.
                    Failures.noWhenBranch()
                    return null;
                }
            }
        }
    }
}
