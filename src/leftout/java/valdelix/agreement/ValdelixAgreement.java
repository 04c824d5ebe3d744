/*
 * Collects unrelated static helpers on an abstract class: reflective trace checks for older APIs,
 * temporary font files, stream copying and file mapping, pixel conversion, a duration encoding
 * that tags nanos or millis in the low bit, TLS version parsing, preference lookup, supplier
 * memoizing, a games shortcut config reader and a WorkManager setup that builds and checks a Room
 * database before wiring schedulers. The only instance state is kind, which switches hashCode and
 * toString. isTraceEnabled fills the static trace fields lazily, and every caller shares them.
 * Within the duration helpers, intToDuration, longToDuration and millisToDuration route each value
 * to durationOfNanos or durationOfMillis by range.
 */
package valdelix.agreement;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.os.Trace;
import android.util.Log;
import android.util.Pair;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemjob.SystemJobService;

import ads.util.s4_2;
import ads.util.w8_2;

import app.web.AttestationBridge;
import app.web.WebOverlayController;
import crypto.PrefsCodec;
import logging.Logger2;
import prefs.PrefsStore;
import util.PrefixLogger;

import com.google.android.gms.games.internal.v2.appshortcuts.PlayGamesAppShortcutsActivity;
import com.google.android.gms.games.internal.v2.appshortcuts.zzr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import jp.obririx.pawapuroapp.BerettaJNI;
import jp.obririx.pawapuroapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ValdelixAgreement {
	/**
	 * isTraceEnabled fills this on first use. While it is null, the field and method lookups run
	 * again on the next call.
	 */
	public static Method isTagEnabledMethod = null;
	public static Method traceEnableMethod = null;
	public static Method traceSectionMethod = null;

	/**
	 * Holds Trace.TRACE_TAG_APP once it has been read by reflection. It stays 0 until then.
	 */
	public static long traceTag = 0;

	/**
	 * Kind 9 makes hashCode and toString follow the class name, and any other kind keeps Object's
	 * behavior. The constructor shown sets 2.
	 */
	public int kind;
	/**
	 * The host is not kept; this constructor only fixes kind at 2.
	 */
	public ValdelixAgreement( androidx.fragment.app.y0_2 host ){
		kind = 2;
	}


	/**
	 * Below API 29 the hidden Trace members are looked up by reflection once and kept in the
	 * static fields. Any failure is logged and reported as disabled.
	 */
	public static boolean isTraceEnabled() {
		if (Build.VERSION.SDK_INT >= 29) {
			// API 29 and later go to r1.a_2.c and skip the reflective path.
			return r1.a_2.c();
		} else {
			try {
				// traceTag is read before the method is looked up. If either lookup throws,
				// isTagEnabledMethod stays null and both lookups repeat on the next call.
				if (isTagEnabledMethod == null) {
					traceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
					isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
				}
				return (Boolean) isTagEnabledMethod.invoke(null, traceTag);
			} catch (Exception e) {
				// logReflectionError can rethrow a RuntimeException that came out of the invoked
				// method, so this catch does not always end in false.
				logReflectionError("isTagEnabled", e);
				return false;
			}

		}
	}

	public static void logReflectionError(String name, Exception e) {
		// A RuntimeException thrown by the invoked method is rethrown unchanged. Other causes go
		// to h6.g_2.m, and lookup failures are only logged.
		if (e instanceof InvocationTargetException) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			h6.g_2.m(cause);
		} else {
			String message = "Unable to call " + name + " via reflection";
			Log.v("Trace", message, e);
		}
	}



	/**
	 * Zigzag decoding: the low bit is the sign and the other bits are the magnitude, so 0→0, 1→-1,
	 * 2→1, 3→-2, 4→2. The unsigned shift keeps the top bit from spreading into the magnitude.
	 */
	public static int decodeZigZag(int encoded) {
		// Trace for 5: -(5 & 1) is -1, which is all ones, and 5 >>> 1 is 2, so the result is ~2 =
		// -3. For 0xFFFFFFFF the result is Integer.MIN_VALUE, so the whole int range is covered.
		return -(encoded & 1) ^ (encoded >>> 1);
	}



	public static File createTempFontFile(Context context) {
		File cacheDir = context.getCacheDir();
		if (cacheDir == null) {
			return null;
		}
		// The pid and tid in the name keep concurrent threads and processes from picking the same
		// file. createNewFile claims a name atomically. After 100 taken names, or with no cache
		// dir, this returns null.
		String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
		// Indexes run from 0 to 99. For example, pid 1234 and tid 56 try .font1234-56-0 first. The
		// returned file is created empty and left on disk for the caller.
		for (int i = 0; i < 100; ++i) {
			File file = new File(cacheDir, prefix + i);
			try {
				// createNewFile returns false when the name already exists, and the loop then
				// moves to the next index.
				if (file.createNewFile()) {
					return file;
				}
			} catch (IOException e) {
				// Do nothing, we'll try the next one.
			}
		}
		return null;
	}

	public static boolean copyStreamToFile(File dest, InputStream stream) {
		// Disk writes are allowed on this thread only for the copy. The finally block restores the
		// previous policy even on failure. The input stream is not closed here.
		StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskWrites();
		FileOutputStream fos = null;
		try {
			// Opening with false truncates any existing content in dest instead of appending to
			// it.
			fos = new FileOutputStream(dest, false);
			byte buffer[] = new byte[1024];
			int read;
			// The loop ends only when read returns -1. Each chunk of up to 1024 bytes is written
			// as read.
			while ((read = stream.read(buffer)) != -1) {
				fos.write(buffer, 0, read);
			}
			// When an IOException occurs, dest may be left holding part of the copy, and it is not
			// deleted here.
			return true;
		} catch (IOException e) {
			Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: "
					+ e.getMessage());
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// ignore
				}
			}
			StrictMode.setThreadPolicy(savedPolicy);
		}
	}

	public static MappedByteBuffer mapFileFromUri(Uri uri, Context context) {
		ContentResolver resolver = context.getContentResolver();
		// The descriptor is opened read-only with no cancellation signal, and try-with-resources
		// closes it on every path.
		try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r", null)) {
			if (descriptor == null) {
				return null;
			}
			try (FileInputStream fis = new FileInputStream(descriptor.getFileDescriptor())) {
				FileChannel channel = fis.getChannel();
				// The size is taken once, so the mapping covers the file from offset 0 to its
				// length at this moment.
				long size = channel.size();
				// The mapping stays valid after the channel and descriptor are closed by the
				// try-with-resources. This returns null when the provider gives no descriptor or
				// on any IOException.
				return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static String readFileToString(File file) throws IOException {
		// Decoding uses the charset in w9.a_2.a, not the platform default.
		Charset charset = w9.a_2.a;
		InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);
		String text;
		try {
			StringWriter writer = new StringWriter();
			char[] buffer = new char[8192];
			// Chunks of up to 8192 chars are appended until read returns -1, so an empty file
			// yields a string of length 0.
			for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
				writer.write(buffer, 0, read);
			}
			text = writer.toString();
		} catch (Throwable e) {
			// On failure the reader and error go to y3.e_2.a before rethrowing. On success the
			// reader is closed below.
			y3.e_2.a(reader, e);
			throw e;
		}
		// An IOException from close propagates and the text already read is lost.
		reader.close();
		return text;
	}

	public static Set singletonSet(Object element) {
		// Collections.singleton gives an immutable one-element set, and a null element is allowed.
		return Collections.singleton(element);
	}



	public static int dpToPx(Activity activity, int dp) {
		// Adding 0.5 rounds to the nearest pixel for positive sizes. For example, density 2.75 and
		// 10 dp give 27.5 + 0.5 → 28 px.
		return (int) ((activity.getResources().getDisplayMetrics().density * dp) + 0.5f);
	}

	public static int getScreenHeightPx(Activity activity) {
		// screenHeightDp is the available height from the current configuration, so the result
		// follows orientation changes and uses the same rounding as dpToPx.
		return dpToPx(activity, activity.getResources().getConfiguration().screenHeightDp);
	}



	public static a9.j_2 checkNonEmpty(a9.j_2 currentSnapshot) {
		a9.g_2 snapshot = currentSnapshot.a;
		// b runs on the snapshot before i is read. When i is 0 or below, the shared a9.j_2.b is
		// returned in place of the argument.
		snapshot.b();
		return snapshot.i > 0 ? currentSnapshot : a9.j_2.b;
	}


	public static String truncateToMaxLength(String str) {
		// The length is counted in UTF-16 chars, so a 200-char string keeps its first 127.
		return str.length() <= 127 ? str : str.substring(0, 127);
	}

	/**
	 * This returns null unless the app metadata holds a numeric games APP_ID.
	 */
	public static zzr getInstance(Context context) {
		String packageName = context.getPackageName();
		// A failed lookup and missing metadata both leave appMetaData null, and that ends the
		// method with null below.
		BaseBundle appMetaData;
		try {
			ApplicationInfo applicationInfo = v3.b_2.a(context).b(128, packageName);
			appMetaData = applicationInfo == null ? null : applicationInfo.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			appMetaData = null;
		}

		Long l = null;
		if (appMetaData != null) {
			// A missing or non-numeric APP_ID makes parseLong throw. The exception is swallowed
			// and l stays null.
			try {
				l = Long.parseLong(appMetaData.getString("com.google.android.gms.games.APP_ID", ""));
			} catch (NumberFormatException e) {
			}
		}

		if (l == null) {
			return null;
		}
		String packageName2 = context.getPackageName();
		Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER").setPackage(packageName2);
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 795136);
		m4.v_2 emptyList = m4.x.b;
		m4.u_2 listBuilder = new m4.u_2();
		for (ResolveInfo resolveInfo : queryIntentActivities) {
			ActivityInfo activityInfo = resolveInfo.activityInfo;
			if (activityInfo != null) {
				int componentEnabledSetting = packageManager.getComponentEnabledSetting(new ComponentName(activityInfo.packageName, activityInfo.name));
				// 0 is the default state. It falls back to the manifest's enabled flag, and only
				// enabled, exported launcher activities are kept.
				if (componentEnabledSetting == 0) {
					componentEnabledSetting = activityInfo.enabled ? 1 : 2;
				}
				if (componentEnabledSetting == 1) {
					ActivityInfo activityInfo2 = resolveInfo.activityInfo;
					if (activityInfo2 != null) {
						if (activityInfo2.exported) {
							listBuilder.e(resolveInfo);
						}
					}
				}
			}
		}
		m4.y_2 launcherActivities = listBuilder.f();
		// Seed for the fold below: MAX_VALUE loses to any declared maximum, so activities that
		// declare 4 and then 2 leave 2. An activity with metadata but no maximum key adds
		// MAX_VALUE and changes nothing.
		Pair<Integer, String> pair = new Pair<Integer, String>(Integer.MAX_VALUE, "");
		int i = launcherActivities.d;
		for (int i2 = 0; i2 < i; i2++) {
			ActivityInfo activityInfo3 = ((ResolveInfo) launcherActivities.get(i2)).activityInfo;
			if (activityInfo3 != null) {
				ComponentName componentName = new ComponentName(activityInfo3.packageName, activityInfo3.name);

				ActivityInfo targetInfo;
				try {
					// A component that cannot be found here is skipped, the same as one without
					// metadata.
					targetInfo = context.getPackageManager().getActivityInfo(componentName, 795264);
				} catch (PackageManager.NameNotFoundException e) {
					targetInfo = null;
				}

				if (targetInfo != null) {
					BaseBundle metaData2 = targetInfo.metaData;
					if (metaData2 != null) {
						// Across activities the smallest declared maximum wins. The target
						// activity comes from the last activity that declares one. With no
						// metadata the result is Integer.MAX_VALUE and an empty target.
						pair = new Pair(Integer.valueOf(Math.min(((Integer) pair.first).intValue(), metaData2.getInt("com.google.android.gms.games.APP_SHORTCUTS_MAX_NUMBER", Integer.MAX_VALUE))), metaData2.getString("com.google.android.gms.games.APP_SHORTCUTS_TARGET_ACTIVITY", (String) pair.second));
					}
				}
			}
		}
		long longValue = l.longValue();
		String packageName3 = context.getPackageName();
		int intValue = ((Integer) pair.first).intValue();
		// The shortcut component is always PlayGamesAppShortcutsActivity in the caller's context,
		// whichever launcher activities were found.
		ComponentName componentName = new ComponentName(context, PlayGamesAppShortcutsActivity.class);
		String str = (String) pair.second;
		// Whitespace around the target activity name is removed before it is stored.
		return new zzr(longValue, packageName3, intValue, componentName, str.trim());
	}



	public static final long intToDuration(int value, x9.c_2 unit) {
		// Every unit at or below SECONDS is converted straight to nanos, because an int fits:
		// 2147483647 s is about 2.1e18 ns, below the nanosecond limit.
		if (unit.compareTo(x9.c_2.SECONDS) <= 0) {
			// For 5 seconds this converts to 5000000000 ns, which durationOfNanos stores as
			// 10000000000.
			return durationOfNanos(TimeUnit.NANOSECONDS.convert(value, unit.a));
		}
		// Larger units can overflow, because 2147483647 days is about 1.9e23 ns. Those values take
		// the range-checked path.
		return longToDuration(value, unit);
	}

	public static final long longToDuration(long value, x9.c_2 unit) {
		TimeUnit timeUnit = unit.a;
		TimeUnit nanos = TimeUnit.NANOSECONDS;
		// This is the largest nanosecond count expressed in the caller's unit, truncated. Values
		// in that range are stored as nanos; larger ones are converted to millis and passed
		// through v3.a_2.p first.
		long maxInUnit = timeUnit.convert(4611686018426999999L, nanos);
		if (-maxInUnit <= value && value <= maxInUnit) {
			// In MILLISECONDS, maxInUnit is 4611686018426, so 1000 ms becomes 1000000000 ns and is
			// stored as 2000000000.
			return durationOfNanos(nanos.convert(value, timeUnit));
		}
		// For larger units TimeUnit.convert to millis saturates at Long.MIN_VALUE or
		// Long.MAX_VALUE. The result then passes through v3.a_2.p before it is tagged.
		return durationOfMillis(v3.a_2.p(TimeUnit.MILLISECONDS.convert(value, timeUnit)));
	}

	// millisecond durations are stored shifted with the lowest bit set
	public static final long durationOfMillis(long millis) {
		int companionValue = x9.a_2.d;
		int jvmValue = x9.b_2.a;
		// The value is doubled and tagged with a set low bit, so 5 ms is stored as 11. The top bit
		// is shifted out, so callers pass only values already clamped to about ±2^62.
		return (millis << 1) + 1L;
	}

	public static final long millisToDuration(long millis) {
		// The bounds keep millis * 1000000 within the nanosecond range, for example 4611686018426
		// ms * 1000000 = 4611686018426000000 ns, just under 2^62. Values outside it are stored as
		// millis instead.
		if (-4611686018426L <= millis && millis < 4611686018427L) {
			// For example, 1500 ms becomes 1500000000 ns and is stored as 3000000000.
			return durationOfNanos(millis * 1000000);
		}
		// The upper bound is exclusive, so 4611686018427 ms already takes this millis path.
		return durationOfMillis(v3.a_2.p(millis));
	}

	// nanosecond durations are stored shifted with the lowest bit clear
	public static final long durationOfNanos(long nanos) {
		int companionValue = x9.a_2.d;
		int jvmValue = x9.b_2.a;
		// The value is doubled and the low bit stays clear, so 5 ns is stored as 10. Callers keep
		// nanos within ±4611686018426999999 so that the shift cannot overflow.
		return nanos << 1;
	}



	public static ra.y_2 parseTlsVersion(String javaName) {
		// Names are matched exactly and case-sensitively, and "TLSv1" maps to TLS 1.0. A null name
		// makes the String switch throw NullPointerException.
		switch (javaName) {
			case "TLSv1.3":
				return ra.y_2.TLS_1_3;
			case "TLSv1.2":
				return ra.y_2.TLS_1_2;
			case "TLSv1.1":
				return ra.y_2.TLS_1_1;
			case "TLSv1":
				return ra.y_2.TLS_1_0;
			case "SSLv3":
				return ra.y_2.SSL_3_0;
			default:
				break;
		}
		// An unknown name goes with the message text to c6.a_2.r. null is returned only if that
		// call returns.
		c6.a_2.r(n9.i_2.d(javaName, "Unexpected TLS version: "));
		return null;
	}

	public static final Object getPreferenceOrDefault(o0.c_2 preferences, o0.f_2 key, Serializable defaultValue) {
		// A byte array is returned as a copy, so callers cannot alter the stored one. A missing
		// key yields defaultValue.
		Object value = preferences.a.get(key);
		if (value instanceof byte[]) {
			byte[] bytes = (byte[]) value;
			value = Arrays.copyOf(bytes, bytes.length);
		}
		if (value == null) {
			return defaultValue;
		}
		return value;
	}

	public static n5.m_2 memoize(n5.m_2 supplier) {
		// Instances of either type are returned as is, so calling this on its own result returns
		// that same object.
		if (!(supplier instanceof n5.o_2)) {
			if (supplier instanceof n5.n_2) {
				return supplier;
			}
			// Serializable suppliers are wrapped in n5.n_2 and all others in n5.o_2. A null
			// supplier fails every instanceof test and throws at requireNonNull.
			if (supplier instanceof Serializable) {
				return new n5.n_2(supplier);
			}
			n5.o_2 memoizing = new n5.o_2();
			Objects.requireNonNull(supplier);
			memoizing.a = supplier;
			return memoizing;
		}
		return supplier;
	}



	public static final w1.q_2 createWorkManagerImpl(Context context, v1.b_2 configuration) {
		ExecutorService executorService = configuration.b;
		// taskExecutor wraps the configuration's executor. Its b_3 field is cast to the serial
		// executor that becomes the database's query executor below.
		u7.m_2 taskExecutor = new u7.m_2(executorService, 8);
		Context applicationContext = context.getApplicationContext();
		e1.y_2 serialExecutor = (e1.y_2) taskExecutor.b_3;
		v1.h_2 clock = configuration.c;
		// This boolean resource chooses between the test builder and the named database builder.
		boolean useTestConfiguration = context.getResources().getBoolean(R.bool.workmanager_test_configuration);
		e1.s_2 builder;
		// The test configuration has no database name and sets the flag later read as
		// allowMainThreadQueries.
		if (useTestConfiguration) {
			builder = new e1.s_2(applicationContext, null);
			builder.i = true;
		} else {
			if (w9.i_2.W("androidx.work.workdb")) {
				c6.a_2.r("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
				return null;
			}
			builder = new e1.s_2(applicationContext, "androidx.work.workdb");
			// Only the named database gets the s4_2 factory. The test builder has none and falls
			// back to h2.d0_2(11) when the factory is chosen below.
			builder.h = new s4_2(18, applicationContext);
		}
		builder.f = serialExecutor;
		// The clock-based callback is added to builder.d, the same list that is later passed into
		// the database configuration.
		e1.q_2 cleanupCallback = new e1.q_2(clock);
		ArrayList callbacks = builder.d;
		callbacks.add(cleanupCallback);
		// Migration steps are added in ascending version order.
		builder.a(w1.b_2.h);
		builder.a(new w1.d_2(applicationContext, 2, 3));
		builder.a(w1.b_2.i);
		builder.a(w1.b_2.j);
		builder.a(new w1.d_2(applicationContext, 5, 6));
		builder.a(w1.b_2.k);
		builder.a(w1.b_2.l);
		builder.a(w1.b_2.m);
		builder.a(new w1.d_2(applicationContext));
		builder.a(new w1.d_2(applicationContext, 10, 11));
		builder.a(w1.b_2.d);
		builder.a(w1.b_2.e);
		builder.a(w1.b_2.f);
		builder.a(w1.b_2.g);
		builder.a(new w1.d_2(applicationContext, 21, 22));
		// These are read below as requireMigration, allowDestructiveMigrationOnDowngrade and
		// allowDestructiveMigrationForAllTables.
		builder.p = false;
		builder.q = true;
		builder.r = true;

		// builder.f already holds serialExecutor from above, so unless g was set, the second
		// branch applies and both executors become the serial one.
		Executor builderQueryExecutor = builder.f;
		// When only one executor is set, the other copies it. When neither is set, both use
		// o.a_2.g.
		if (builderQueryExecutor == null && builder.g == null) {
			builder.f = builder.g = o.a_2.g;
		} else if (builderQueryExecutor != null && builder.g == null) {
			builder.g = builderQueryExecutor;
		} else if (builderQueryExecutor == null) {
			builder.f = builder.g;
		}

		// If any version from builder.n also appears in builder.m, the build stops through
		// c6.a_2.i with that version in the message.
		LinkedHashSet migrationVersions = builder.n;
		Set versionsNotRequiringMigration = builder.m;
		if (!migrationVersions.isEmpty()) {
			Iterator versionIterator = migrationVersions.iterator();
			while (versionIterator.hasNext()) {
				int version = ((Number) versionIterator.next()).intValue();
				if (versionsNotRequiringMigration.contains(version)) {
					c6.a_2.i(w8_2.k(version,
							"Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: "));
					return null;
				}
			}
		}

		n1.b_2 builderFactory = builder.h;
		n1.b_2 openHelperFactory = builderFactory == null ? new h2.d0_2(11) : builderFactory;
		// When builder.k is positive, the build stops here in either branch. Whether builder.c is
		// set decides which message is used.
		if (builder.k > 0L) {
			if (builder.c != null) {
				c6.a_2.r("Required value was null.");
				return null;
			}
			c6.a_2.r("Cannot create auto-closing database for an in-memory database.");
			return null;
		}

		boolean allowMainThreadQueries = builder.i;
		// Only AUTOMATIC is resolved below. Any other journal mode set on the builder passes
		// through unchanged.
		e1.t_2 journalMode = builder.j;
		Context builderContext = builder.b;
		// AUTOMATIC becomes write-ahead logging unless the device is low-RAM or no ActivityManager
		// is available. In those cases it becomes TRUNCATE.
		if (journalMode == e1.t_2.AUTOMATIC) {
			Object systemService = builderContext.getSystemService("activity");
			ActivityManager manager;
			if (systemService instanceof ActivityManager) {
				manager = (ActivityManager) systemService;
			} else {
				manager = null;
			}
			if (manager != null && !manager.isLowRamDevice()) {
				journalMode = e1.t_2.WRITE_AHEAD_LOGGING;
			} else {
				journalMode = e1.t_2.TRUNCATE;
			}
		}

		Executor queryExecutor = builder.f;
		if (queryExecutor == null) {
			c6.a_2.r("Required value was null.");
			return null;
		}
		Executor transactionExecutor = builder.g;
		if (transactionExecutor == null) {
			c6.a_2.r("Required value was null.");
			return null;
		}

		boolean requireMigration = builder.p;
		boolean allowDestructiveMigrationOnDowngrade = builder.q;
		boolean allowDestructiveMigrationForAllTables = builder.r;
		String databaseName = builder.c;
		e1.u_2 migrationContainer = builder.l;
		ArrayList typeConverters = builder.e;
		ArrayList autoMigrationSpecList = builder.o;
		e1.a_2 databaseConfiguration = new e1.a_2(builderContext, databaseName, openHelperFactory, migrationContainer, callbacks,
				allowMainThreadQueries, journalMode, queryExecutor, transactionExecutor, null, requireMigration,
				allowDestructiveMigrationOnDowngrade, versionsNotRequiringMigration, null, null, null, typeConverters,
				autoMigrationSpecList, allowDestructiveMigrationForAllTables, null, null);
		// builder.s is copied in after construction and then handed to database.j below.
		databaseConfiguration.q = builder.s;

		// Locate the generated "_Impl" class that sits next to the database class.
		n9.f_2 databaseKClass = builder.a;
		Class databaseClass = databaseKClass.a;
		Package classPackage = databaseClass.getPackage();
		String packageName;
		// For a class in no named package, packageName stays empty and implName is loaded without
		// a package prefix.
		if (classPackage == null || (packageName = classPackage.getName()) == null) {
			packageName = "";
		}
		String canonicalName = databaseClass.getCanonicalName();
		// Nested class names are flattened below the package. For example, com.x.Outer.Db is
		// loaded as com.x.Outer_Db_Impl.
		String flatName = (packageName.length() != 0 ? canonicalName.substring(packageName.length() + 1) : canonicalName)
				.replace('.', '_');
		String implName = flatName.concat("_Impl");
		Object instance;
		try {
			// The class is loaded with initialization, through the database class's own loader.
			Class<?> implClass = Class.forName(packageName.length() == 0 ? implName : packageName + "." + implName, true,
					databaseClass.getClassLoader());
			// The _Impl class needs a no-argument constructor. A missing constructor, or one that
			// throws, propagates as the same checked exception through sneakyThrow.
			instance = implClass.getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			String message = "Cannot find implementation for " + databaseClass.getCanonicalName() + ". " + implName
					+ " does not exist. Is Room annotation processor correctly configured?";
			throw new RuntimeException(message, e);
		} catch (IllegalAccessException e) {
			String message = "Cannot access the constructor " + databaseClass.getCanonicalName();
			throw new RuntimeException(message, e);
		} catch (InstantiationException e) {
			String message = "Failed to create an instance of " + databaseClass.getCanonicalName();
			throw new RuntimeException(message, e);
		} catch (NoSuchMethodException | InvocationTargetException e) {
			throw ValdelixAgreement.<RuntimeException>sneakyThrow(e);
		}

		e1.v_2 database = (e1.v_2) instance;
		database.j = databaseConfiguration.q;
		androidx.emoji2.text.g_2 openHelper;
		try {
			// A y8.f_2 thrown by e is handled the same way as a null helper.
			openHelper = database.e();
		} catch (y8.f_2 e) {
			openHelper = null;
		}
		// Without a helper this path ends in NullPointerException, so the build continues only
		// with a non-null open helper.
		if (openHelper == null) {
			d2.j_2 driverAdapter = new d2.j_2(database);
			new e1.r_2(databaseConfiguration, driverAdapter);
			throw null;
		}
		// The connection manager is stored in database.d, and both helper searches below read it
		// back from there.
		database.d = new e1.r_2(databaseConfiguration, openHelper);
		database.e = database.d();

		// Match every required auto migration spec with a provided one.
		LinkedHashMap autoMigrationSpecs = new LinkedHashMap<>();
		Set requiredSpecs = database.h();
		int requiredSpecCount = requiredSpecs.size();
		boolean[] usedSpecs = new boolean[requiredSpecCount];
		List providedSpecs = databaseConfiguration.n;
		Iterator specIterator = requiredSpecs.iterator();
		while (specIterator.hasNext()) {
			n9.f_2 specClass = (n9.f_2) specIterator.next();
			int foundIndex = -1;
			// Provided specs are scanned from the end, so the last matching one wins. Any provided
			// spec left unmatched is rejected below.
			for (int index = providedSpecs.size() - 1; index >= 0; index--) {
				if (specClass.c(providedSpecs.get(index))) {
					usedSpecs[index] = true;
					foundIndex = index;
					break;
				}
			}
			if (foundIndex < 0) {
				// The spec name and message parts go to v5.i0_2.f, and the build then returns
				// null.
				v5.i0_2.f(specClass.a(), ") is missing in the database configuration.",
						"A required auto migration spec (");
				return null;
			}
			autoMigrationSpecs.put(specClass, providedSpecs.get(foundIndex));
		}
		// A provided spec is accepted only when it matched and its index is below
		// requiredSpecCount. For example, one required spec with two provided always fails at
		// index 1.
		for (int index = providedSpecs.size() - 1; index >= 0; index--) {
			if (index >= requiredSpecCount || !usedSpecs[index]) {
				c6.a_2.r("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
				return null;
			}
		}

		// database.c gets the matched specs and returns generated migrations, each with its start
		// version in a and its end version in b.
		for (i1.a_2 migration : (List<i1.a_2>) database.c(autoMigrationSpecs)) {
			int startVersion = migration.a;
			int endVersion = migration.b;
			e1.u_2 configMigrations = databaseConfiguration.d;
			LinkedHashMap migrationsByStart = configMigrations.a;
			boolean containsKey;
			if (migrationsByStart.containsKey(startVersion)) {
				Map targetMap = (Map) migrationsByStart.get(startVersion);
				if (targetMap == null) {
					// When the start key maps to null, z8.s_2.a is used in its place so that
					// containsKey can still be called.
					targetMap = z8.s_2.a;
				}
				containsKey = targetMap.containsKey(endVersion);
			} else {
				containsKey = false;
			}
			// A generated migration is added only when none is already registered for the same
			// start and end versions. Registered ones take precedence.
			if (!containsKey) {
				configMigrations.a(migration);
			}
		}

		// Match every required type converter with a provided one.
		LinkedHashMap requiredConverters = database.i();
		boolean[] usedConverters = new boolean[requiredConverters.size()];
		List providedConverters = databaseConfiguration.m;
		Iterator converterIterator = requiredConverters.entrySet().iterator();
		while (converterIterator.hasNext()) {
			Map.Entry entry = (Map.Entry) converterIterator.next();
			n9.f_2 daoClass = (n9.f_2) entry.getKey();
			for (n9.f_2 converterClass : (List<n9.f_2>) entry.getValue()) {
				int foundIndex = -1;
				// Scanned from the end like the specs, so the last matching converter wins.
				for (int index = providedConverters.size() - 1; index >= 0; index--) {
					if (converterClass.c(providedConverters.get(index))) {
						usedConverters[index] = true;
						foundIndex = index;
						break;
					}
				}
				// Unlike the spec check, a missing converter throws IllegalArgumentException
				// instead of returning null.
				if (foundIndex < 0) {
					String message = "A required type converter (" + converterClass.a() + ") for " + daoClass.a()
							+ " is missing in the database configuration.";
					throw new IllegalArgumentException(message);
				}
				Object converter = providedConverters.get(foundIndex);
				// Matched converters go into database.i keyed by converter class, so a later match
				// for the same class overwrites an earlier one.
				database.i.put(converterClass, converter);
			}
		}
		for (int index = providedConverters.size() - 1; index >= 0; index--) {
			// Every provided converter must be used by some DAO. The first unused one, counting
			// from the end, stops the build.
			if (!usedConverters[index]) {
				v5.i0_2.h(providedConverters.get(index),
						". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.",
						"Unexpected type converter ");
				return null;
			}
		}

		// The query executor comes from databaseConfiguration.h. The transaction executor wraps
		// databaseConfiguration.i in e1.y_2 with argument 0.
		database.b = databaseConfiguration.h;
		Executor configTransactionExecutor = databaseConfiguration.i;
		database.c = new e1.y_2(configTransactionExecutor, 0);
		Executor internalQueryExecutor = database.b;
		if (internalQueryExecutor == null) {
			n9.i_2.e("internalQueryExecutor");
			throw null;
		}
		// database.a is set to a value built from y9.b0_2.m of the query executor combined with
		// y9.b0_2.d(), and its a field becomes coroutineContext.
		c9.h_2 coroutineContext = (database.a = y9.b0_2.b(Logger2.plusContext(y9.b0_2.m(internalQueryExecutor), y9.b0_2.d()))).a;
		e1.y_2 internalTransactionExecutor = database.c;
		if (internalTransactionExecutor == null) {
			n9.i_2.e("internalTransactionExecutor");
			throw null;
		}
		coroutineContext.plus(y9.b0_2.m(internalTransactionExecutor));
		database.g = databaseConfiguration.f;

		e1.r_2 connectionManager = database.d;
		if (connectionManager == null) {
			n9.i_2.e("connectionManager");
			throw null;
		}
		n1.c_2 copyHelperCandidate = connectionManager.c();
		// This follows the chain of wrapped helpers until one of the wanted type is found or the
		// chain ends, leaving null.
		while (copyHelperCandidate != null && !(copyHelperCandidate instanceof j1.b_2)) {
			copyHelperCandidate = copyHelperCandidate instanceof e1.b_2 ? ((e1.b_2) copyHelperCandidate).a() : null;
		}
		j1.b_2 copyOpenHelper = (j1.b_2) copyHelperCandidate;

		e1.r_2 connectionManager2 = database.d;
		if (connectionManager2 == null) {
			n9.i_2.e("connectionManager");
			throw null;
		}
		n1.c_2 autoCloseCandidate = connectionManager2.c();
		while (autoCloseCandidate != null && !(autoCloseCandidate instanceof j1.a_2)) {
			autoCloseCandidate = autoCloseCandidate instanceof e1.b_2 ? ((e1.b_2) autoCloseCandidate).a() : null;
		}
		j1.a_2 autoClosingHelper = (j1.a_2) autoCloseCandidate;

		// This cast requires the loaded _Impl class to extend WorkDatabase. Any other class throws
		// ClassCastException here.
		WorkDatabase workDatabase = (WorkDatabase) database;
		Context applicationContext1 = context.getApplicationContext();
		b2.l_2 trackers = new b2.l_2(Objects.requireNonNull(applicationContext1), taskExecutor);
		w1.c_2 processor = new w1.c_2(context.getApplicationContext(), configuration, taskExecutor, workDatabase);
		String logTag = w1.g_2.a_3;
		// Both schedulers share the same configuration and taskExecutor, and the x1.c_2 one also
		// gets trackers and processor. The SystemJobScheduler comes first in the list.
		y1.c_2 systemJobScheduler = new y1.c_2(context, workDatabase, configuration);
		// SystemJobService is enabled before the scheduler that uses it is handed out.
		e2.g_2.a(context, SystemJobService.class, true);
		v1.q_2.d().a(w1.g_2.a_3, "Created SystemJobScheduler and enabled SystemJobService");
		List schedulers = (List) z8.k.R(new w1.e_2[]{systemJobScheduler,
				new x1.c_2(context, configuration, trackers, processor, new v6.l_2(processor, taskExecutor), taskExecutor)});
		// The result is built from the application context together with the same configuration,
		// executor, database, schedulers, processor and trackers created above.
		return new w1.q_2(context.getApplicationContext(), configuration, taskExecutor, workDatabase, schedulers, processor, trackers);
	}



	/**
	 * For kind 9 the hash follows toString, which is the class name, so equal-named instances hash
	 * alike.
	 */
	@Override
	public int hashCode() {
		switch (kind) {
			case 9:
				return toString().hashCode();
			default:
				return super.hashCode();
		}
	}

	@Override
	public String toString() {
		switch (kind) {
			case 9:
				{
					String name = n9.s_2.a(getClass()).b();
					return name;
				}
			default:
				// Other kinds keep Object's class-name-and-hash string, consistent with the
				// identity hashCode used for them.
				return super.toString();
		}
	}

	/**
	 * This always throws NullPointerException. Subclasses that are asked must override it.
	 */
	public boolean isAvailable() {
		throw null;
	}

	public abstract List filter(String name, List items);

	public abstract Integer getNumber();

	public abstract u5.g_2 create();

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic casts are erased, so this cast never fails. The original Throwable propagates
		// unchanged, and the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}

}
