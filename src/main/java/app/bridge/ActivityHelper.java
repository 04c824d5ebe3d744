/*
 * Holds one of several roles in shared fields: the int kind picks the role, and id and data hold
 * that role's state. The roles are an alert-dialog builder, a block cipher keyed by an int array,
 * a list or container holder, a growable char buffer, a billing-override request and the listener
 * for a web view activity. Most methods cast data to the type their role needs, so calling one on
 * an instance built for another role throws ClassCastException. For the char buffer, id is the
 * used length: appendText grows data through ensureCapacity, toString copies the used chars, and
 * recycleBuffer hands the array to a shared pool. The listener callbacks look up listeners
 * registered under id, forward the event, clear per-id state and finish the activity held in data.
 */
package app.bridge;

import ads_mobile_sdk.us3;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import ads.util.ValueHelper;

import app.valdelix.ValdelixClickStore;
import app.valdelix.web.AdController;
import app.valdelix.web.ValdelixListener;
import app.valdelix.web.ListenerContainer;
import app.valdelix.web.SdkType;
import app.measurement.MulticastFlagProvider;
import app.ads.AesPrefsCrypto;
import app.web.WebOverlayController;

import com.google.android.gms.internal.measurement.oa_2;
import com.google.android.gms.internal.measurement.SdkError;
import com.google.android.gms.internal.play_billing.h4_2;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import jp.valdelix.sdk.common.ValdelixWebViewActivity;

import logging.Logger2;

import util.Comparisons;

public final class ActivityHelper implements concurrent.Callable2, ValdelixListener {
    /**
     * Selects the role; toString tells only kind 6, the char buffer, apart from every other kind.
     */
    public int kind;
    /**
     * Meaning depends on the role: the dialog theme, the cipher's initial left half, the buffer's
     * used length, or the listener id and billing request type.
     */
    public int id;
    public Object data;

    /**
     * The theme is resolved with 0, and that result is resolved again for the wrapper context; the
     * first result is kept as id and passed to the dialog in buildDialog.
     */
    public ActivityHelper(Context context) {
        this.kind = 5;
        int theme = alert.AlertDialog.resolveTheme(context, 0);
        this.data = new alert.AlertParams(new ContextThemeWrapper(context, alert.AlertDialog.resolveTheme(context, theme)));
        this.id = theme;
    }

    public ActivityHelper(int[] key, int id) {
        this.kind = 1;
        // The key is stored only when its length equals this computed length; otherwise the
        // constructor throws IllegalArgumentException with the actual length in its message.
        int expectedLength = ValueHelper.compute(~480298490 & 0x520c0ae8 | 0x2c54f525, 0x1ca0c5fa & 0x52299ec8 | 0x21f1f424, -451892186,
                1172755590) ^ 496987743 % 159259470;
        if (key.length == expectedLength) {
            this.id = id;
            this.data = key;
            return;
        }
        throw new IllegalArgumentException(us3.a("").concat(String.valueOf(key.length)).concat(us3.a("")));
    }

    public ActivityHelper(container.Container target, int id) {
        this.kind = 4;
        this.data = target;
        this.kind = 4;
        this.id = id;
    }

    public ActivityHelper(ArrayList list) {
        this.kind = 2;
        this.id = 0;
        this.data = list;
    }

    public ActivityHelper(int kind, byte flag) {
        this.kind = kind;
        // Kind 6 starts an empty 128-char buffer with id 0 as its used length; any other kind
        // holds a one-element list containing null, with id 1.
        switch (kind) {
            case 6:
                this.data = new char[128];
                break;
            default:
                this.id = 1;
                this.data = Collections.singletonList(null);
                break;
        }
    }

    public ActivityHelper(Object obj, int id, int kind) {
        this.kind = kind;
        this.data = obj;
        this.id = id;
    }

    public static void deleteDatabaseFile(String str) {
        // The in-memory database has no file, so nothing is deleted for it.
        if (str.equalsIgnoreCase(":memory:")) {
            return;
        }
        // Manual trim: start skips leading chars at or below space (32), then end walks back over
        // trailing ones; for "  a.db " start ends at 2 and end at 5, giving "a.db". An empty or
        // all-blank path trims to empty and returns early.
        int end = str.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            boolean isBlank = Comparisons.compare(str.charAt(!startFound ? start : end), 32) <= 0;
            if (startFound) {
                if (!isBlank) {
                    break;
                } else {
                    end--;
                }
            } else if (isBlank) {
                start++;
            } else {
                startFound = true;
            }
        }
        if (str.subSequence(start, end + 1).toString().length() == 0) {
            return;
        }
        Log.w("SupportSQLite", "deleting the database file: " + str);
        // A failed delete is only logged, never rethrown.
        try {
            SQLiteDatabase.deleteDatabase(new File(str));
        } catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }

    /**
     * Encrypts one 64-bit block whose left half is id and right half is value, writing it
     * big-endian into out; out needs at least eight bytes and data must be the int[] key from the
     * kind-1 constructor.
     */
    public final void encodeBlock(int value, byte[] out) {
        int finalSum = ValueHelper.compute(~1805613091 & 0x5a0c9ac3 | 0x563f218e, 0x6b9f7823 & 0xac01fa41 | 0xa4d3659e, 328319491,
                94255812) ^ 959658925 % 805251743;
        int v0 = this.id;
        int v1 = value;
        int sum = 0;
        // Feistel rounds with the int[] key until the running sum reaches its final value
        while (sum != finalSum) {
            int[] key = (int[]) this.data;
            // Each half is mixed with a shift-xor of the other half plus a key word; the left
            // round picks it by the low two bits of sum, the right round by bits 11 and 12 of the
            // updated sum.
            v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
            // The loop ends only when repeated additions of this constant, wrapping on int
            // overflow, land exactly on finalSum.
            sum += 1340169305;
            v1 += key[sum >>> 11 & 3] + sum ^ (v0 << 4 ^ v0 >>> 5) + v0;
        }
        // v0 fills bytes 0 to 3 and v1 bytes 4 to 7, most significant first; v0 = 0x01020304 gives
        // 1, 2, 3, 4.
        out[0] = (byte) (v0 >> 24);
        out[1] = (byte) (v0 >> 16);
        out[2] = (byte) (v0 >> 8);
        out[3] = (byte) v0;
        out[4] = (byte) (v1 >> 24);
        out[5] = (byte) (v1 >> 16);
        out[6] = (byte) (v1 >> 8);
        out[7] = (byte) v1;
    }

    /**
     * Copies the stored AlertParams into a new dialog themed with id.
     */
    public final alert.AlertDialog buildDialog() {
        alert.AlertDialog dialog = new alert.AlertDialog(((alert.AlertParams) this.data).context, this.id);
        alert.AlertParams params = (alert.AlertParams) this.data;
        View view = params.customTitleView;
        alert.AlertController controller = dialog.controller;
        // A custom title view replaces both title text and icon; otherwise each is applied only
        // when set, and existing views are updated only if the controller already created them.
        if (view != null) {
            controller.customTitleView = view;
        } else {
            CharSequence charSequence = params.title;
            if (charSequence != null) {
                controller.title = charSequence;
                TextView textView = controller.titleView;
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = params.icon;
            if (drawable != null) {
                controller.icon = drawable;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    // 0 is View.VISIBLE, so the icon view is shown only when an icon exists.
                    imageView.setVisibility(0);
                    controller.iconView.setImageDrawable(drawable);
                }
            }
        }
        // The list view is inflated and wired only when an adapter was supplied.
        if (params.adapter != null) {
            AlertController$RecycleListView recycleListView = (AlertController$RecycleListView) params.inflater.inflate(controller.listLayout, null);
            int layout = params.singleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            Object obj = params.adapter;
            if (obj == null) {
                obj = new alert.ArrayAdapter(params.context, layout, android.R.id.text1, null);
            }
            controller.adapter = (ListAdapter) obj;
            controller.checkedItem = params.checkedItem;
            if (params.itemClickListener != null) {
                recycleListView.setOnItemClickListener(new alert.ItemClickListener(params, controller));
            }
            if (params.singleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE.
                recycleListView.setChoiceMode(1);
            }
            controller.listView = recycleListView;
        }
        // Cancel on back and on touching outside are always enabled, and the cancel and dismiss
        // listeners are cleared; only the key listener comes from params.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        keys.KeyListener keyListener = params.keyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    @Override
    public final ListenableFuture call() {
        // Passes id to the object held in data and returns the future it produces.
        return ((oa_2) this.data).A(this.id);
    }

    public final void ensureCapacity(int oldSize, int additional) {
        // Grows when oldSize + additional reaches the length, to the larger of that sum and twice
        // oldSize; 128 chars with oldSize 100 and additional 40 grows to 200.
        int newSize = oldSize + additional;
        char[] chars = (char[]) this.data;
        if (chars.length <= newSize) {
            int doubled = oldSize * 2;
            if (newSize < doubled) {
                newSize = doubled;
            }
            this.data = Arrays.copyOf(chars, newSize);
        }
    }

    public final void addSource(stream.Source source, int start, int end) {
        ((container.Container) this.data).add(new wrapper.Wrapper(source), start, end);
    }

    @Override
    public final void onClosed(ListenerContainer listenerContainer) {
        Logger2.log("### webview activity: closed");
        Logger2.log("### webview activity: call handleActivityResult (by finish())");
        int listenerId = this.id;
        MulticastFlagProvider aadClickListener = AdController.getAdListener(listenerId);
        ValdelixListener valdelixWebListener = AdController.getWebViewListener(listenerId);
        // A web-view listener takes precedence and is notified; when only an ad listener exists,
        // the overlay's busy state is cleared instead. Either way the container for this id is
        // cleared.
        if (valdelixWebListener != null) {
            Logger2.log("### webview activity: call OnClosed()");
            valdelixWebListener.onClosed(listenerContainer);
            AdController.clearContainer(listenerId);
        } else if (aadClickListener != null) {
            Logger2.log("### webview activity: call OnClosed()");
            WebOverlayController.clearBusy();
            AdController.clearContainer(listenerId);
        }
        // Removes the opened flag under the same key built in onOpened, so a later open for this
        // id notifies again; the activity finishes in every case.
        ValdelixClickStore.removePreference(AesPrefsCrypto.encryptAesGcm("opened0519", "opened" + listenerId));
        ((ValdelixWebViewActivity) this.data).finish();
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onFailed(ListenerContainer listenerContainer, int code, String message, Throwable error) {
        int listenerId = this.id;
        MulticastFlagProvider aadClickListener = AdController.getAdListener(listenerId);
        ValdelixListener valdelixWebListener = AdController.getWebViewListener(listenerId);
        Logger2.log("### webview activity: open failed");
        // Same cleanup as onClosed, but the web listener receives onFailed followed by
        // onDismissed.
        if (valdelixWebListener != null) {
            Logger2.log("### webview activity: call OnFailedOpen()");
            valdelixWebListener.onFailed(listenerContainer, code, message, error);
            new SdkError(errors.ErrorMapper.map(errors.ErrorMapper.fromCode(code)), 3);
            valdelixWebListener.onDismissed();
            AdController.clearContainer(listenerId);
        } else if (aadClickListener != null) {
            Logger2.log("### webview activity: call OnFailedOpen()");
            WebOverlayController.clearBusy();
            AdController.clearContainer(listenerId);
        }
        ValdelixClickStore.removePreference(AesPrefsCrypto.encryptAesGcm("opened0519", "opened" + listenerId));
        ((ValdelixWebViewActivity) this.data).finish();
    }

    @Override
    public final void onLoaded(ListenerContainer listenerContainer) {
        // Only a web-view listener hears about loads; the opened flag and the ad listener are left
        // alone.
        ValdelixListener valdelixWebListener = AdController.getWebViewListener(this.id);
        if (valdelixWebListener != null) {
            Logger2.log("### webview activity: onLoaded");
            valdelixWebListener.onLoaded(listenerContainer);
        }
    }

    @Override
    public final void onOpened(ListenerContainer listenerContainer) {
        int listenerId = this.id;
        MulticastFlagProvider aadClickListener = AdController.getAdListener(listenerId);
        ValdelixListener valdelixWebListener = AdController.getWebViewListener(listenerId);
        Logger2.log("### webview activity: opened");
        // Built the same way as the key removed by onClosed, onFailed and onResponseError, so all
        // paths use one preference entry per id.
        String prefKey = AesPrefsCrypto.encryptAesGcm("opened0519", "opened" + listenerId);
        boolean alreadyOpened = false;
        SharedPreferences preferences = ValdelixClickStore.getPreferences(SdkType.SDK_VALDELIX);
        if (preferences != null) {
            alreadyOpened = preferences.getBoolean(prefKey, false);
        }
        // A stored true flag suppresses repeat open notifications for this id; the flag is written
        // with a synchronous commit after the listener is notified.
        if (valdelixWebListener != null && !alreadyOpened) {
            Logger2.log("### webview activity: call OnOpened()");
            valdelixWebListener.onOpened(listenerContainer);
            SharedPreferences preferences2 = ValdelixClickStore.getPreferences(SdkType.SDK_VALDELIX);
            if (preferences2 != null) {
                SharedPreferences.Editor edit = preferences2.edit();
                if (edit != null) {
                    edit.putBoolean(prefKey, true);
                    edit.commit();
                }
            }
        } else if (aadClickListener != null && !alreadyOpened) {
            Logger2.log("### webview activity: call OnOpened()");
            // On the ad-listener path the overlay is reset only when needsReset is set, and no
            // listener callback is made.
            if (WebOverlayController.needsReset) {
                WebOverlayController.clearBusy();
            }
            SharedPreferences preferences3 = ValdelixClickStore.getPreferences(SdkType.SDK_VALDELIX);
            if (preferences3 != null) {
                SharedPreferences.Editor edit2 = preferences3.edit();
                if (edit2 != null) {
                    edit2.putBoolean(prefKey, true);
                    edit2.commit();
                }
            }
        }
    }

    @Override
    public final void onResponseError(ListenerContainer listenerContainer, int code, String message) {
        int listenerId = this.id;
        MulticastFlagProvider aadClickListener = AdController.getAdListener(listenerId);
        ValdelixListener valdelixWebListener = AdController.getWebViewListener(listenerId);
        Logger2.log("### webview activity: closed by error");
        // Mirrors onFailed: the web listener receives onResponseError then onDismissed before
        // cleanup.
        if (valdelixWebListener != null) {
            Logger2.log("### webview activity: call OnClosedWithError()");
            valdelixWebListener.onResponseError(listenerContainer, code, message);
            new SdkError(errors.ErrorMapper.map(errors.ErrorMapper.fromCode(code)), 3);
            valdelixWebListener.onDismissed();
            AdController.clearContainer(listenerId);
        } else if (aadClickListener != null) {
            Logger2.log("### webview activity: call OnClosedWithError()");
            WebOverlayController.clearBusy();
            AdController.clearContainer(listenerId);
        }
        ValdelixClickStore.removePreference(AesPrefsCrypto.encryptAesGcm("opened0519", "opened" + listenerId));
        ((ValdelixWebViewActivity) this.data).finish();
    }

    public final void recycleBuffer() {
        buffer.BufferPool pool = buffer.BufferPool.INSTANCE;
        char[] chars = (char[]) this.data;
        pool.getClass();
        // These getClass calls throw NullPointerException early on a null pool or array.
        chars.getClass();
        synchronized (pool) {
            int totalSize = pool.totalSize;
            // The array joins the pool only if the pool total stays below the limit; otherwise it
            // is dropped. This instance still references the array afterwards.
            if (chars.length + totalSize < buffer.BufferLimits.MAX_TOTAL_SIZE) {
                pool.totalSize = totalSize + chars.length;
                pool.arrays.addLast(chars);
            }
        }
    }

    public final String requestBillingOverride(h4_2 callback) {
        BillingConnection connection = (BillingConnection) this.data;
        int requestType = this.id;
        try {
            // Throwing null raises NullPointerException, which the catch below turns into the
            // error report.
            if (connection.overrideService == null) {
                throw null;
            }
            com.google.android.gms.internal.play_billing.g_2 service = connection.overrideService;
            String packageName = connection.context.getPackageName();
            // id 2 to 6 map to LAUNCH_BILLING_FLOW, ACKNOWLEDGE_PURCHASE, CONSUME_ASYNC,
            // IS_FEATURE_SUPPORTED and START_CONNECTION; any other value, such as 1 or 7, falls
            // back to QUERY_PRODUCT_DETAILS_ASYNC.
            String feature = requestType != 2 ? requestType != 3 ? requestType != 4 ? requestType != 5 ? requestType != 6 ? "QUERY_PRODUCT_DETAILS_ASYNC" : "START_CONNECTION" : "IS_FEATURE_SUPPORTED" : "CONSUME_ASYNC" : "ACKNOWLEDGE_PURCHASE" : "LAUNCH_BILLING_FLOW";
            BillingCallback billingCallback = new BillingCallback(callback);
            com.google.android.gms.internal.play_billing.e_2 proxy = (com.google.android.gms.internal.play_billing.e_2) service;
            Parcel parcel = proxy.N();
            parcel.writeString(packageName);
            parcel.writeString(feature);
            // reads the binder helper's static field before the callback binder is written
            int marker = com.google.android.gms.internal.play_billing.d_2.a;
            parcel.writeStrongBinder(billingCallback);
            try {
                // Flag 1 makes the transaction one-way, so the reply arrives later through the
                // callback binder, not here.
                proxy.b_3.transact(1, parcel, null, 1);
            } finally {
                // The parcel is recycled whether or not the transaction throws.
                parcel.recycle();
            }
        } catch (Exception e) {
            // Any failure, including a missing service, is reported with fixed codes and the
            // callback receives 0, so the caller is always answered.
            connection.reportError(95, 28, BillingResults.ERROR);
            com.google.android.gms.internal.play_billing.u_2.i("BillingClientTesting", "An error occurred while retrieving billing override.", e);
            callback.a(0);
        }
        // The returned label is fixed and says nothing about success.
        return "billingOverrideService.getBillingOverride";
    }

    public final void appendText(String str) {
        // A null string throws here; an empty one changes nothing.
        str.getClass();
        int length = str.length();
        if (length == 0) {
            return;
        }
        // The capacity check must come before the copy so offset id plus length fits; id then
        // advances by the appended length.
        ensureCapacity(this.id, length);
        char[] chars = (char[]) this.data;
        int offset = this.id;
        str.getChars(0, str.length(), chars, offset);
        this.id += length;
    }

    public final String toString() {
        String str;
        // For the buffer only the first id chars are used; appending "ab" then "cd" to a fresh
        // buffer gives "abcd".
        switch (this.kind) {
            case 6:
                str = new String((char[]) this.data, 0, this.id);
                break;
            default:
                str = super.toString();
                break;
        }
        return str;
    }
}
