/*
 * Bundles unrelated helpers behind one class: static routines that write plain or zig-zag varints,
 * merge unknown protobuf fields by wire type, turn hex or text into a ByteSequence and build
 * default settings, plus instance methods for the many interfaces it implements. The kind field is
 * read only by a(int), so every other interface method behaves the same for every kind. onJsEvent
 * turns an "attest" JavaScript event into an attestation request, while the scroll, reset and
 * onEvent callbacks do nothing.
 */
package app.web;

import ads_mobile_sdk.e7_2;
import ads_mobile_sdk.fr;
import ads_mobile_sdk.km1;
import ads_mobile_sdk.ku0;
import ads_mobile_sdk.mw0;
import ads_mobile_sdk.pb1;
import ads_mobile_sdk.rs3;
import ads_mobile_sdk.st3;
import ads_mobile_sdk.v62;
import ads_mobile_sdk.yk3;

import android.util.Log;

import ads.util.AttestationHelper;
import ads.util.EventSink;
import ads.util.ScrollListener;
import ads.util.Transformer;
import ads.util.ValueHelper;

import app.support.ComponentFactoryProxy;
import app.support.Failures;

import com.google.firebase.components.ComponentRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import bytes.ByteSequence;
import components.ComponentSpec;
import errors.ErrorReporter;
import flags.FeatureFlags;
import hex.HexDigits;
import omid.JsEventListener;
import registry.ComponentProcessor;
import settings.SettingsData;
import settings.SettingsParser;
import settings.UseRateInfo;
import text.TextEncodings;
import trace.StackTraceTrimmer;

import app.measurement.FlagProvider;

public class AttestationBridge implements androidx.core.view.e0_2, ScrollListener, Transformer, StackTraceTrimmer, EventSink, ComponentProcessor, SettingsParser, JsEventListener {
    /**
     * Read only by a(int): 6 selects the mw0 mapping and any other value selects the km1 lookup.
     */
    public final int kind;

    public AttestationBridge(int i) {
        this.kind = i;
    }

    public static st3 ofLong(long j) {
        return st3.a(new rs3(j));
    }

    /**
     * When the message still holds the static yk3.f, a yk3.b() result is stored in its place
     * first, so additions go to that new object rather than to the one held in the static field.
     */
    public static yk3 getOrCreateUnknownFields(Object obj) {
        ku0 message = (ku0) obj;
        yk3 fields = message.b_3;
        if (fields == yk3.f) {
            fields = yk3.b();
            message.b_3 = fields;
        }
        return fields;
    }

    /**
     * Each pass keeps the bits that mask selects from value, shifts value right by 7 and writes
     * one byte. The 0x80 continuation bit is set on every byte except the last.
     */
    public static void writeVarint(long value, e7_2 output, boolean zigZag) throws IOException {
        // The byte mask and the sign-clearing shift are derived from these constants.
        long[] constants = {2000490107L, 1476547902L, 1834034217L, 268849430L, 1839467528L, 4368198174L, 449620248L,
                1652701270L, 1629190168L};
        long first = constants[0];
        long mask = (~first & constants[1] | constants[2]) + (first & constants[3] | constants[4]) - constants[5] + constants[6] ^ constants[7] % constants[8];
        int shift = ValueHelper.mix(1027101999, 1121861623, 2097482120, 23637094) ^ 0x47a381c;
        if (zigZag) {
            // Zig-zag mapping: + binds tighter than ^, so this is (2*value) ^ (value >> 63). It
            // turns -1 into 1, 1 into 2 and -2 into 3, so small negatives stay short.
            value = value + value ^ value >> 63;
        }
        int count = 1;
        while (true) {
            long low = value & mask;
            // The unsigned shift lets a negative value reach 0, which is what ends the loop; an
            // arithmetic shift would leave -1 at -1 forever.
            value >>>= 7;
            int more;
            if (value == 0L && count >= 0) {
                more = 0;
            } else {
                more = 1;
            }
            int current = (int) low;
            if (more != 0) {
                current = (current | 0x80) << shift >> shift;
            }
            byte out = (byte) current;
            ((ByteArrayOutputStream) output.a).write(out);
            if (more == 0) {
                return;
            }
            count++;
        }
    }

    /**
     * Reads one field at the reader's current tag into target and returns true to keep reading, or
     * false when an end-group tag closes a nested group. The field number sits above the 3-bit
     * wire type: tag 26 gives field 3, wire type 2, stored as bytes under key 26.
     */
    public static boolean mergeField(int depth, androidx.datastore.preferences.protobuf.l_2 reader, Object target) throws IOException {
        int tag = reader.b;
        com.google.android.gms.internal.measurement.x0_2 input = (com.google.android.gms.internal.measurement.x0_2) reader.e;
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        if (wireType != 0) {
            if (wireType != 1) {
                if (wireType != 2) {
                    if (wireType != 3) {
                        if (wireType != 4) {
                            // Wire type 5 stores a 4-byte value as an Integer, types 0 and 1 store
                            // Longs, and type 2 stores the input.d() bytes.
                            if (wireType == 5) {
                                reader.b(5);
                                int fixed32 = input.g();
                                ((yk3) target).a(5 | fieldNumber << 3, Integer.valueOf(fixed32));
                                return true;
                            }
                            Failures.invalidWireType();
                        } else {
                            // Inside a group this returns false, so the enclosing call's loop
                            // stops and compares the tag with its own end tag. At depth 0 no group
                            // is open, so the tag is reported as invalid.
                            if (depth != 0) {
                                return false;
                            }
                            Failures.invalidMessage("Protocol message end-group tag did not match expected tag.");
                        }
                    } else {
                        yk3 group = yk3.b();
                        int groupTag = fieldNumber << 3;
                        // For field 3, groupTag is 24 and endTag is 28; the finished group is
                        // filed under key 27 only after tag 28 has been read.
                        int endTag = groupTag | 4;
                        int nextDepth = depth + 1;
                        // Each nested group adds one to depth and depth 100 is refused, which
                        // bounds recursion on deeply nested input.
                        if (nextDepth < 100) {
                            // Read nested fields until the input ends or the group is closed.
                            while (reader.a() != Integer.MAX_VALUE && mergeField(nextDepth, reader, group)) {}
                            if (endTag == reader.b) {
                                if (group.e) {
                                    group.e = false;
                                }
                                ((yk3) target).a(groupTag | 3, group);
                                return true;
                            }
                            Failures.invalidMessage("Protocol message end-group tag did not match expected tag.");
                        } else {
                            Failures.invalidMessage("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                        }
                    }
                    return false;
                }
                reader.b(2);
                fr bytes = input.d();
                ((yk3) target).a(fieldNumber << 3 | 2, bytes);
                return true;
            }
            reader.b(1);
            long fixed64 = input.h();
            ((yk3) target).a(fieldNumber << 3 | 1, Long.valueOf(fixed64));
            return true;
        }
        reader.b(0);
        long varint = input.k();
        ((yk3) target).a(fieldNumber << 3, Long.valueOf(varint));
        return true;
    }

    /**
     * Each output byte joins two characters: the HexDigits.value of the first is shifted into the
     * high 4 bits and the second is added as the low 4, so an 8-character string yields 4 bytes.
     * An odd length is reported and returns null.
     */
    public static ByteSequence decodeHex(String str) {
        if (str.length() % 2 != 0) {
            ErrorReporter.report("Unexpected hex string: ".concat(str));
            return null;
        }
        byte[] bArr = new byte[str.length() / 2];
        int i = 0;
        while (i < bArr.length) {
            int i2 = i * 2;
            int high = HexDigits.value(str.charAt(i2)) << 4;
            bArr[i] = (byte) (HexDigits.value(str.charAt(i2 + 1)) + high);
            i++;
        }
        return new ByteSequence(bArr);
    }

    /**
     * flagProvider is ignored; the expiry is one hour (3,600,000 ms) after the current wall-clock
     * time.
     */
    public static SettingsData defaultSettings(FlagProvider flagProvider) {
        return new SettingsData(System.currentTimeMillis() + 3600000, new UseRateInfo(8), new FeatureFlags(true, false, false, 2), 10.0d, 1.2d, 60);
    }

    public static ByteSequence fromString(String str) {
        // getClass() makes a null str throw NullPointerException before any encoding; the source
        // string is then kept in text next to the encoded bytes.
        str.getClass();
        ByteSequence sequence = new ByteSequence(Objects.requireNonNull(str.getBytes(TextEncodings.CHARSET)));
        sequence.text = str;
        return sequence;
    }

    @Override
    public SettingsData parse(FlagProvider flagProvider, JSONObject jSONObject) {
        return defaultSettings(flagProvider);
    }

    @Override
    public Object a(int i) {
        // Kind 6 knows only code 0, which gives TAG_UNKNOWN; other codes there, and any code km1.a
        // does not match, become UNRECOGNIZED instead of null.
        switch (this.kind) {
            case 6:
                mw0 tag;
                if (i != 0) {
                    tag = null;
                } else {
                    tag = mw0.TAG_UNKNOWN;
                }
                return tag == null ? mw0.UNRECOGNIZED : tag;
            default:
                km1 value = km1.a(i);
                return value == null ? km1.UNRECOGNIZED : value;
        }
    }

    @Override
    public String getName() {
        return "omidJsAttestationListener";
    }

    @Override
    public void onJsEvent(String str, JSONObject jSONObject) {
        // Other event names are ignored. A missing "mechanism", "version" or "attestationArgs"
        // key, or any other failure, is caught and logged under OMIDLIB, so nothing reaches the
        // caller.
        try {
            if ("attest".equals(str)) {
                String string = jSONObject.getString("mechanism");
                String string2 = jSONObject.getString("version");
                HashMap attestationArgs = v62.a(jSONObject.getJSONObject("attestationArgs"));
                attestationArgs.put("version", string2);
                AttestationHelper.requestAttestation(pb1.b.a.getApplicationContext(), string, new e7_2(attestationArgs));
            }
        } catch (Exception e) {
            Log.e("OMIDLIB", "Error processing attestation request", e);
        }
    }

    /**
     * Keeps the registrar's order. A named component is rebuilt with the same fields except its
     * factory, which becomes a ComponentFactoryProxy (kind 3) holding the name and the original
     * component. An unnamed component is added unchanged.
     */
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (ComponentSpec component : (List<ComponentSpec>) componentRegistrar.getComponents()) {
            String str = component.name;
            if (str != null) {
                ComponentFactoryProxy factory = new ComponentFactoryProxy(3, str, component);
                component = new ComponentSpec(str, component.providedTypes, component.dependencies, component.instantiation, component.type, factory, component.publishedEvents);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onScrollLimit(int i, int i1, int i2, boolean z) {
    }

    @Override
    public void onScrollProgress(int i, int i1, int i2, int i3) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onEvent(int i, Object obj) {
    }

    public boolean isEmpty(CharSequence charSequence) {
        return false;
    }

    @Override
    public byte[] transform(int offset, int length, byte[] bArr) {
        // System.arraycopy throws IndexOutOfBoundsException if offset plus length runs past the
        // end of bArr.
        byte[] bArr2 = new byte[length];
        System.arraycopy(bArr, offset, bArr2, 0, length);
        return bArr2;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTraceElementArr) {
        // Traces of up to 1024 frames come back as they are. Longer ones keep their first and last
        // 512 frames, so a 3000-frame trace keeps indices 0-511 and 2488-2999.
        if (stackTraceElementArr.length <= 1024) {
            return stackTraceElementArr;
        }
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[1024];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, 512);
        System.arraycopy(stackTraceElementArr, stackTraceElementArr.length - 512, stackTraceElementArr2, 512, 512);
        return stackTraceElementArr2;
    }
}
