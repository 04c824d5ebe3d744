/*
 * Static helpers that decode protobuf wire-format bytes, turn JSON trees into ad objects, test
 * JSON against rule objects, format values as text, and do small Android view and URI tasks. The
 * byte readers share one p0_2 object as scratch: a holds the last 32-bit varint, b the last 64-bit
 * varint, c the last decoded string, bytes or message, and d the nesting depth, which the group
 * and message paths raise before descending and lower afterwards, refusing once it reaches 100.
 * Each reader takes a start position and returns the position just past what it consumed, so calls
 * chain, and returns 0 after reporting malformed input through Failures.invalidData.
 * matchesObjectRule follows a key path with navigateJsonPath and hands the node it finds to
 * matchesRule, which in turn uses evaluateBooleanValue, matchesNumericRule and itself for nested
 * lists. renderJsonValue and formatNumber turn values into strings under the settings of an h41
 * options object.
 */
package base;

import ads_mobile_sdk.c13;
import ads_mobile_sdk.cw2;
import ads_mobile_sdk.fl1;
import ads_mobile_sdk.fw0;
import ads_mobile_sdk.h41;
import ads_mobile_sdk.hh3;
import ads_mobile_sdk.hr;
import ads_mobile_sdk.iu0;
import ads_mobile_sdk.kh3;
import ads_mobile_sdk.ku0;
import ads_mobile_sdk.lf2;
import ads_mobile_sdk.mn1;
import ads_mobile_sdk.mv0;
import ads_mobile_sdk.ob3;
import ads_mobile_sdk.op1;
import ads_mobile_sdk.ou0;
import ads_mobile_sdk.qb1;
import ads_mobile_sdk.qq;
import ads_mobile_sdk.rg3;
import ads_mobile_sdk.s61;
import ads_mobile_sdk.sm3;
import ads_mobile_sdk.tu0;
import ads_mobile_sdk.uw0;
import ads_mobile_sdk.ux2;
import ads_mobile_sdk.vv1;
import ads_mobile_sdk.yk3;
import ads_mobile_sdk.zv1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import async.TaskScope;
import async.TimedOutException;
import checks.ArgumentChecks;
import collections.Joining;
import collections.ListSupport;
import collections.NoEntriesMap;
import collections.NoItemsList;
import app.support.Failures;
import functions.UnaryCallback;
import json.JsonCodec;
import json.JsonListNode;
import json.JsonMapNode;
import json.JsonNode;
import json.JsonScalar;
import support.RuntimeHelpers;
import text.DoubleParsing;
import text.LongParsing;
import text.TextSupport;
import time.TimeFormat;
import tree.TreeIterator;
import tree.TreeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

/**
 * Every member is static, and the abstract modifier keeps the class itself from being
 * instantiated.
 */
public abstract class UrlFilter {
    public static final IndexedHandler SHIFT_3 = new IndexedHandler(3);
    public static final IndexedHandler SHIFT_8 = new IndexedHandler(8);
    public static final IndexedHandler SHIFT_13 = new IndexedHandler(13);
    public static final IndexedHandler SHIFT_18 = new IndexedHandler(18);
    public static final IndexedHandler SHIFT_23 = new IndexedHandler(23);
    public static final IndexedHandler SHIFT_27 = new IndexedHandler(27);
    public static final IndexedFactory LENGTH_2 = new IndexedFactory(2);
    public static final IndexedFactory LENGTH_7 = new IndexedFactory(7);

    /**
     * Assembles a 32-bit int from four bytes starting at offset, lowest byte first, as the
     * protobuf fixed32 wire type stores it; bytes 01 00 00 00 give 1, and FF FF FF FF give -1. The
     * caller must leave offset + 3 inside the array, or an ArrayIndexOutOfBoundsException follows.
     */
    public static int readLittleEndianInt(final int offset, final byte[] bytes) {
        // each byte is masked so that it is not sign-extended
        return (bytes[offset] & 0xFF)
                | ((bytes[offset+1] & 0xFF) << 8)
                | ((bytes[offset+2] & 0xFF) << 16)
                | ((bytes[offset+3] & 0xFF) << 24);
    }

    /**
     * Reads a run of repeated embedded-message elements that share one tag; on entry position is
     * just past the first element's tag. Each element is a new schema instance, filled by
     * parseNestedMessage, made immutable, stored in parser.c and appended to values. The loop
     * stops at limit or at the first tag that differs, and returns the position before that tag so
     * the caller reads it again.
     */
    public static int parseRepeatedMessages(ParseSchema fieldSchema, int tag, byte[] data, int position, int limit, ProtoList values, com.google.android.gms.internal.measurement.p0_2 parser) {
        ku0 currentValue = fieldSchema.newInstance();
        int currentPosition = parseNestedMessage(currentValue, fieldSchema, data, position, limit, parser);
        fieldSchema.makeImmutable(currentValue);
        parser.c = currentValue;
        values.add(currentValue);
        while (currentPosition < limit) {
            // The next tag is read into parser.a, but currentPosition only moves past it when the
            // tag matches, so a foreign tag stays unconsumed.
            int position3 = readVarint32(data, currentPosition, parser);
            if (tag != parser.a) {
                break;
            }
            currentValue = fieldSchema.newInstance();
            currentPosition = parseNestedMessage(currentValue, fieldSchema, data, position3, limit, parser);
            fieldSchema.makeImmutable(currentValue);
            parser.c = currentValue;
            values.add(currentValue);
        }
        return currentPosition;
    }

    /**
     * Builds a price from string fields, with "" passed as the fallback for type, precision and
     * currency. A value that is missing or cannot be read as a long becomes 0 through the catch.
     * Precision codes are ESTIMATED 2, PUBLISHER_PROVIDED 3, PRECISE 4 and 1 for anything else,
     * the same codes parseAdValue derives from precision_num.
     */
    public static ads_mobile_sdk.o9_2 parseAdPrice(JsonMapNode priceJson) {
        String type = fl1.a(priceJson, "type", "");
        String precision = fl1.a(priceJson, "precision", "");
        String currencyCode = fl1.a(priceJson, "currency", "");
        long value;
        try {
            value = priceJson.get("value").asLong();
        } catch (Exception unused) {
            value = 0;
        }
        ads_mobile_sdk.q9 priceType;
        switch (type) {
            case "CPC":
                priceType = ads_mobile_sdk.q9.CPC;
                break;
            case "CPM":
                priceType = ads_mobile_sdk.q9.CPM;
                break;
            case "ONE_PIXEL":
                priceType = ads_mobile_sdk.q9.ONE_PIXEL;
                // Integer division truncates, so a ONE_PIXEL value of 2500 becomes 2 and anything
                // under 1000 becomes 0.
                value = value / 1000;
                break;
            default:
                priceType = ads_mobile_sdk.q9.UNKNOWN;
                break;
        }
        int priceAccuracy;
        switch (precision) {
            case "ESTIMATED":
                priceAccuracy = 2;
                break;
            case "PRECISE":
                priceAccuracy = 4;
                break;
            case "PUBLISHER_PROVIDED":
                priceAccuracy = 3;
                break;
            default:
                priceAccuracy = 1;
                break;
        }
        return new ads_mobile_sdk.o9_2(priceType, value, priceAccuracy, currencyCode);
    }

    /**
     * Walks root one key at a time and returns the node reached, or null for an empty path. A key
     * that is missing from the current object is retried on root, so with path [a, b] and root {a:
     * {c: 1}, b: 2} the walk goes a to {c: 1}, misses b there, and returns root's b, which is 2.
     * It returns null as soon as it would have to descend into a list or scalar.
     */
    public static JsonNode navigateJsonPath(JsonMapNode root, ProtoList path) {
        Iterator iterator = path.iterator();
        JsonNode current = null;
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Only objects can be stepped into; a non-null, non-object node ends the walk with
            // null even when keys remain.
            if (current != null && !(current instanceof JsonMapNode)) {
                return null;
            }
            if (current != null) {
                current = current.asMap().get(key);
                if (current != null) {
                    continue;
                }
            }
            // a missing nested key is looked up on the root object instead
            current = root.get(key);
        }
        return current;
    }

    /**
     * Reads a varint length, then decodes that many bytes from just after it as text into
     * parser.c, and returns the position past the text. A negative length is reported as invalid
     * data; a zero length stores an empty string and returns right after the length.
     */
    public static int readStringField(byte[] data, int position, com.google.android.gms.internal.measurement.p0_2 parser) {
        int position2 = readVarint32(data, position, parser);
        int length = parser.a;
        if (length < 0) {
            Failures.invalidData("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            return 0;
        }
        String value = "";
        if (length == 0) {
            parser.c = "";
            return position2;
        }
        if (length == 0) {
            ValueHelper processor = sm3.a;
        } else {
            // sm3.a.decodeText receives the start offset, the byte count and the buffer in that
            // order.
            value = sm3.a.decodeText(position2, length, data);
        }
        parser.c = value;
        return position2 + length;
    }

    /**
     * Assembles a 64-bit long from eight bytes starting at offset, lowest byte first, as the
     * fixed64 wire type stores it; the 0xFFL masks widen each byte to long before the shift, so
     * shifts of 32 and more keep their bits.
     */
    public static long readLittleEndianLong(final int offset, final byte[] bytes) {
        // each byte is masked so that it is not sign-extended
        return (bytes[offset] & 0xFFL)
                | ((bytes[offset+1] & 0xFFL) << 8)
                | ((bytes[offset+2] & 0xFFL) << 16)
                | ((bytes[offset+3] & 0xFFL) << 24)
                | ((bytes[offset+4] & 0xFFL) << 32)
                | ((bytes[offset+5] & 0xFFL) << 40)
                | ((bytes[offset+6] & 0xFFL) << 48)
                | ((bytes[offset+7] & 0xFFL) << 56);
    }

    /**
     * Fast path for a varint that fits in one byte: a byte with its top bit clear is non-negative
     * as a Java byte, so 0x2A stores 42 in parser.a and returns position + 1. Any byte with the
     * top bit set is negative here and goes to readVarint32Slow, which continues from the next
     * byte.
     */
    public static int readVarint32(byte[] data, int position, com.google.android.gms.internal.measurement.p0_2 parser) {
        int value = data[position];
        if (value >= 0) {
            parser.a = value;
            return position + 1;
        }
        return readVarint32Slow(value, data, position + 1, parser);
    }

    /**
     * Renders a JSON tree to text recursively. Objects become key, options.v(), value entries
     * joined by options.u(); lists become their items joined by options.o(); strings are returned
     * unquoted, booleans become 1 or 0, and other nodes use toString. When options.r() is
     * positive, any rendered child longer than r() is dropped instead of being cut.
     */
    public static String renderJsonValue(JsonNode jsonElement, h41 options) {
        if (jsonElement instanceof JsonMapNode) {
            JsonMapNode jsonObject = jsonElement.asMap();
            // With options.G() set, options.x() goes to joinToString as its numeric argument;
            // otherwise -1 is passed.
            int maxNesting = options.G() ? options.x() : -1;
            Set entries = jsonObject.members.keySet();
            ArrayList renderedEntries = new ArrayList();
            Iterator iterator = ((TreeView) entries).iterator();
            while (((TreeIterator) iterator).hasNext()) {
                String key = (String) ((TreeIterator) iterator).nextEntry().key;
                JsonNode value = jsonObject.get(key);
                // Fails with a NullPointerException if the object holds no node for a key it
                // listed.
                value.getClass();
                String renderedValue = renderJsonValue(value, options);
                // The length test applies to the rendered value alone, not to the whole entry with
                // its key.
                String formattedEntry = (options.r() <= 0 || renderedValue.length() <= options.r())
                        ? AdUtils2.concat(key, options.v(), renderedValue)
                        : null;
                if (formattedEntry != null) {
                    renderedEntries.add(formattedEntry);
                }
            }
            String delimiter = options.u();
            delimiter.getClass();
            String joined = Joining.joinToString(renderedEntries, delimiter, null, null, maxNesting, null, 38);
            // strip trailing separator characters
            int end = joined.length();
            // Walks back over trailing characters equal to the first char of options.o(); for
            // example "a,b,," with o() "," ends at index 3 and yields "a,b", and a string made
            // only of that char yields "". Object output is joined with u() but trimmed with o()'s
            // char.
            while (true) {
                if (end - 1 < 0) {
                    end = 0;
                    break;
                }
                if (joined.charAt(end - 1) != options.o().charAt(0)) {
                    break;
                }
                end--;
            }
            CharSequence trimmed = joined.subSequence(0, end);
            return trimmed.toString();
        }
        if (jsonElement instanceof JsonListNode) {
            JsonListNode jsonArray = jsonElement.asList();
            int maxNesting = options.G() ? options.x() : -1;
            ArrayList renderedItems = new ArrayList();
            ArrayList items = jsonArray.items;
            int size = items.size();
            int index = 0;
            while (index < size) {
                JsonNode arrayElement = (JsonNode) items.get(index);
                index++;
                arrayElement.getClass();
                String renderedItem = renderJsonValue(arrayElement, options);
                // An r() of zero or less disables the length filter.
                if (options.r() > 0 && renderedItem.length() > options.r()) {
                    renderedItem = null;
                }
                if (renderedItem != null) {
                    renderedItems.add(renderedItem);
                }
            }
            String delimiter2 = options.o();
            delimiter2.getClass();
            String joined = Joining.joinToString(renderedItems, delimiter2, null, null, maxNesting, null, 38);
            // strip trailing separator characters
            int end = joined.length();
            while (true) {
                if (end - 1 < 0) {
                    end = 0;
                    break;
                }
                if (joined.charAt(end - 1) != options.o().charAt(0)) {
                    break;
                }
                end--;
            }
            CharSequence trimmed = joined.subSequence(0, end);
            return trimmed.toString();
        }
        if (jsonElement instanceof JsonScalar && jsonElement.asScalar().value instanceof String) {
            String stringValue = jsonElement.asString();
            stringValue.getClass();
            return stringValue;
        }
        if (jsonElement instanceof JsonScalar && jsonElement.asScalar().value instanceof Boolean) {
            // Booleans render as 1 or 0 rather than true or false, matching how matchesRule turns
            // them into text for regex tests.
            return jsonElement.asScalar().asBoolean() ? "1" : "0";
        }
        return jsonElement.toString();
    }

    /**
     * Reads a varint of any length into parser.b: each byte supplies its low 7 bits, earliest byte
     * lowest, until a byte with its top bit clear. For AC 02 the result is 0x2C | (2 << 7) = 300,
     * and the return value is the position after the 02.
     */
    public static int readVarint64(byte[] data, int position, com.google.android.gms.internal.measurement.p0_2 parser) {
        long value = data[position++];
        // A non-negative first byte is a complete one-byte value and skips the loop.
        if (value >= 0) {
            parser.b = value;
            return position;
        }
        long result = value & 0x7F;
        int offset = 7;
        byte b;
        do {
            b = data[position++];
            result |= (long) (b & 0x7F) << offset;
            offset += 7;
        } while (b < 0);
        parser.b = result;
        return position;
    }

    /**
     * Reads a packed repeated varint field: a varint byte length, then varints packed back to
     * back, each appended to the list through qb1.b. A length of 3 over bytes 01 96 01 appends 1
     * and 150.
     */
    public static int readPackedVarints(byte[] data, int position, ProtoList target, com.google.android.gms.internal.measurement.p0_2 parser) {
        qb1 intList = (qb1) target;
        int position2 = readVarint32(data, position, parser);
        int length = parser.a;
        if (length < 0) {
            Failures.invalidData("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            return 0;
        }
        // The declared length is checked against the bytes left in the whole array, so a truncated
        // buffer is rejected before any element is read.
        if (length > data.length - position2) {
            Failures.invalidData("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        int endPosition = position2 + length;
        while (position2 < endPosition) {
            position2 = readVarint32(data, position2, parser);
            intList.b(parser.a);
        }
        // A last varint that runs past the declared end leaves position2 beyond endPosition, and
        // the packed field is then reported as malformed.
        if (position2 == endPosition) {
            return position2;
        }
        Failures.invalidData("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
        return 0;
    }

    /**
     * Reads the non-packed form of a repeated varint field, where every value carries its own copy
     * of tag; on entry position is just past the first tag. Values go to the list until limit or a
     * different tag, and the returned position is always at a tag boundary.
     */
    public static int readRepeatedVarints(int tag, byte[] data, int position, int limit, ProtoList target, com.google.android.gms.internal.measurement.p0_2 parser) {
        qb1 intList = (qb1) target;
        int endPosition = readVarint32(data, position, parser);
        intList.b(parser.a);
        while (endPosition < limit) {
            int position2 = readVarint32(data, endPosition, parser);
            if (tag != parser.a) {
                // the next tag belongs to another field and is left unread
                return endPosition;
            }
            endPosition = readVarint32(data, position2, parser);
            intList.b(parser.a);
        }
        return endPosition;
    }

    /**
     * Maps 0 to 1 and 2 to 3; every other input, including 1 and negative numbers, maps to 2.
     */
    public static int mapVisibilityState(int state) {
        if (state != 0) {
            if (state != 1 && state == 2) {
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Decodes one field of unknown number into messageInfo under its full tag, choosing the
     * decoding by wire type. Tag 0x0A, for example, is field 1 with wire type 2, a
     * length-delimited value. Varints and fixed64 values are stored as Long, fixed32 as Integer,
     * length-delimited bytes as hr values, and groups as a nested yk3.
     */
    public static int parseUnknownField(int tag, byte[] data, int position, int limit, yk3 messageInfo, com.google.android.gms.internal.measurement.p0_2 parser) {
        // The low three bits are the wire type, so a field number of 0 means the tag itself was
        // below 8.
        int fieldNumber = tag >>> 3;
        if (fieldNumber == 0) {
            Failures.invalidData("Protocol message contained an invalid tag (zero).");
            return 0;
        }
        int wireType = tag & 7;
        int endPosition;
        switch (wireType) {
            case 0:
                endPosition = readVarint64(data, position, parser);
                messageInfo.a(tag, Long.valueOf(parser.b));
                return endPosition;
            case 1:
                messageInfo.a(tag, Long.valueOf(readLittleEndianLong(position, data)));
                return position + 8;
            case 2:
                endPosition = readVarint32(data, position, parser);
                int length = parser.a;
                if (length < 0) {
                    Failures.invalidData("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
                    return 0;
                }
                // Length-delimited data is checked against the array end, never against limit.
                if (length > data.length - endPosition) {
                    Failures.invalidData("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
                    return 0;
                }
                if (length == 0) {
                    // Empty values all share the single hr.b_3 instance.
                    messageInfo.a(tag, hr.b_3);
                } else {
                    messageInfo.a(tag, hr.a(endPosition, length, data));
                }
                return endPosition + length;
            case 3:
                yk3 tempMessageInfo = yk3.b();
                // A start-group tag for field 3 is 0x1B (3 << 3 | 3) and its matching end tag is
                // 0x1C (3 << 3 | 4).
                int endGroupTag = fieldNumber << 3 | 4;
                // The depth counter is raised before the check and lowered once the group loop
                // finishes, so a group nested 100 deep is refused and depth stays balanced across
                // sibling groups.
                if (++parser.d < 100) {
                    int currentTag = 0;
                    int currentPosition = position;
                    // read fields of the group until its end tag
                    while (currentPosition < limit) {
                        currentPosition = readVarint32(data, currentPosition, parser);
                        currentTag = parser.a;
                        if (currentTag == endGroupTag) {
                            break;
                        }
                        currentPosition = parseUnknownField(currentTag, data, currentPosition, limit, tempMessageInfo, parser);
                    }
                    parser.d--;
                    // The group is kept only if its own end tag was seen; running into limit first
                    // means the group was cut off.
                    if (currentPosition <= limit && currentTag == endGroupTag) {
                        messageInfo.a(tag, tempMessageInfo);
                        return currentPosition;
                    }
                    Failures.invalidData("Failed to parse the message.");
                    return 0;
                }
                Failures.invalidData("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                return 0;
            // An end-group tag reached here has no open group to close, so it is reported as
            // invalid.
            case 4:
                Failures.invalidData("Protocol message contained an invalid tag (zero).");
                return 0;
            case 5:
                messageInfo.a(tag, Integer.valueOf(readLittleEndianInt(position, data)));
                return position + 4;
        }
        Failures.invalidData("Protocol message contained an invalid tag (zero).");
        return 0;
    }

    /**
     * Same walk as parseUnknownField, but it only advances past the field and stores nothing
     * except the varints it reads into parser. The return value is the position after the field,
     * with 0 after a reported failure.
     */
    public static int skipUnknownField(int tag, byte[] data, int position, int limit, com.google.android.gms.internal.measurement.p0_2 parser) {
        int fieldNumber = tag >>> 3;
        if (fieldNumber == 0) {
            Failures.invalidData("Protocol message contained an invalid tag (zero).");
            return 0;
        }
        int wireType = tag & 7;
        int currentPosition;
        switch (wireType) {
            case 0:
                return readVarint64(data, position, parser);
            case 1:
                currentPosition = position + 8;
                return currentPosition;
            // Skips a length-delimited value by adding its varint length to the position after
            // that length.
            case 2:
                int endPosition = readVarint32(data, position, parser);
                currentPosition = parser.a;
                position = endPosition + currentPosition;
                return position;
            case 3:
                int endGroupTag = fieldNumber << 3 | 4;
                // Nested groups are skipped recursively under the same shared depth limit of 100
                // as parseUnknownField.
                if (++parser.d < 100) {
                    int currentTag = 0;
                    currentPosition = position;
                    // skip fields of the group until its end tag
                    while (currentPosition < limit) {
                        currentPosition = readVarint32(data, currentPosition, parser);
                        currentTag = parser.a;
                        if (currentTag == endGroupTag) {
                            break;
                        }
                        currentPosition = skipUnknownField(currentTag, data, currentPosition, limit, parser);
                    }
                    parser.d--;
                    if (currentPosition <= limit && currentTag == endGroupTag) {
                        return currentPosition;
                    }
                    Failures.invalidData("Failed to parse the message.");
                    return 0;
                }
                Failures.invalidData("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                return 0;
            case 4:
                Failures.invalidData("Protocol message contained an invalid tag (zero).");
                return 0;
            case 5:
                position += 4;
                break;
            default:
                Failures.invalidData("Protocol message contained an invalid tag (zero).");
                return 0;
        }
        return position;
    }

    /**
     * Continues a varint whose first byte, firstByte, had its top bit set; position points at the
     * second byte. Up to four more bytes add their 7-bit groups at shifts 7, 14, 21 and 28, and
     * the first byte with its top bit clear ends the value. For AC 02, firstByte contributes 44,
     * the 02 adds 2 << 7, and 300 is stored in parser.a.
     */
    public static int readVarint32Slow(final int firstByte, final byte[] data, int position, final com.google.android.gms.internal.measurement.p0_2 result) {
        int mask = firstByte & 0x7f;
        int currentPosition = position+1;
        int b = data[position];
        if (b >= 0) {
            // A terminating byte is non-negative, so it is shifted without masking.
            result.a = mask | (b << 7);
            return currentPosition;
        }
        mask |= (b & 0x7f) << 7;
        position += 2;
        b = data[currentPosition];
        if (b >= 0) {
            result.a = mask | (b << 14);
            return position;
        }
        mask |= (b & 0x7f) << 14;
        currentPosition = position + 1;
        b = data[position];
        if (b >= 0) {
            result.a = mask | (b << 21);
            return currentPosition;
        }
        mask |= (b & 0x7f) << 21;
        position = currentPosition + 1;
        b = data[currentPosition];
        if (b >= 0) {
            result.a = mask | (b << 28);
            return position;
        }
        // At shift 28 only the low four bits of the fifth byte fit in an int; higher bits fall
        // off.
        mask |= (b & 0x7f) << 28;
        // Ten-byte encodings, such as a negative int written as a 64-bit varint, end here with
        // their upper bytes dropped and the low 32 bits kept.
        while (data[position++] < 0) {
            // skip the remaining bytes of an over-long varint
        }
        result.a = mask;
        return position;
    }

    /**
     * Hands the group body to the op1 schema, which reads from position up to limit using
     * fieldNumber and returns the end position. The shared depth counter guards the recursion, and
     * parser.c is left pointing at targetMessage afterwards.
     */
    public static int parseGroupField(Object targetMessage, ParseSchema fieldInfo, byte[] data, int position, int limit, int fieldNumber, com.google.android.gms.internal.measurement.p0_2 parser) {
        op1 parsableSchema = (op1) fieldInfo;
        int currentMessage = ++parser.d;
        if (currentMessage < 100) {
            int endPosition = parsableSchema.a(targetMessage, data, position, limit, fieldNumber, parser);
            parser.d--;
            parser.c = targetMessage;
            return endPosition;
        }
        Failures.invalidData("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
        return 0;
    }

    /**
     * Reads a length-prefixed embedded message into targetMessage and returns the position just
     * past it. The length varint is decoded inline: a non-negative first byte is the length
     * itself, otherwise readVarint32Slow finishes it. mergeFrom receives an end bound of
     * currentPosition + length, so the nested parse cannot run into the bytes that follow.
     */
    public static int parseNestedMessage(Object targetMessage, ParseSchema fieldInfo, byte[] data, int position, int limit, com.google.android.gms.internal.measurement.p0_2 parser) {
        int currentPosition = position + 1;
        int length = data[position];
        if (length < 0) {
            currentPosition = readVarint32Slow(length, data, currentPosition, parser);
            length = parser.a;
        }
        // The length must be non-negative and fit before the caller's limit, which keeps a nested
        // message inside its parent's bounds.
        if (length >= 0 && length <= limit - currentPosition) {
            if (++parser.d < 100) {
                int endPosition = currentPosition + length;
                fieldInfo.mergeFrom(targetMessage, data, currentPosition, endPosition, parser);
                // The depth is lowered only once mergeFrom returns normally, and the returned end
                // is the computed end, not a position reported by mergeFrom.
                parser.d--;
                parser.c = targetMessage;
                return endPosition;
            }
            Failures.invalidData("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
        } else {
            Failures.invalidData("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
        }
        return 0;
    }

    /**
     * Returns a numeric ad format code, 1 for UNKNOWN up to 8 for SWIPEABLE_INTERSTITIAL. Only the
     * special name app_open_ad is matched in any letter case, so App_Open_Ad gives 6, while the
     * switch below needs exact upper-case names and rejects banner through ArgumentChecks.reject.
     */
    public static int parseAdFormat(String versionString) {
        String lowerCaseName = versionString.toLowerCase(Locale.ROOT);
        lowerCaseName.getClass();
        if (lowerCaseName.equals("app_open_ad")) {
            return 6;
        }
        if (versionString == null) {
            Failures.invalidArgument("Name is null");
            return 0;
        }
        // Constant names map to fixed codes; both APP_OPEN and app_open_ad give 6.
        switch (versionString) {
            case "UNKNOWN":
                return 1;
            case "BANNER":
                return 2;
            case "INTERSTITIAL":
                return 3;
            case "NATIVE":
                return 4;
            case "REWARDED":
                return 5;
            case "APP_OPEN":
                return 6;
            case "REWARDED_INTERSTITIAL":
                return 7;
            case "SWIPEABLE_INTERSTITIAL":
                return 8;
            default:
                ArgumentChecks.reject("No enum constant ads_mobile_sdk.u8.".concat(versionString));
                return 0;
        }
    }

    public static int readBytesField(byte[] data, int position, com.google.android.gms.internal.measurement.p0_2 parser) {
        int position2 = readVarint32(data, position, parser);
        int length = parser.a;
        if (length < 0) {
            Failures.invalidData("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            return 0;
        }
        if (length > data.length - position2) {
            Failures.invalidData("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        if (length == 0) {
            parser.c = hr.b_3;
            return position2;
        }
        parser.c = hr.a(position2, length, data);
        return position2 + length;
    }

    /**
     * Reads a reward from the first element of a JSON array; a non-array, an empty array or a
     * first element that is not an object gives null. The passed fallbacks are "" for rb_type and
     * 1 for rb_amount, so an item without an amount counts as 1.
     */
    public static final cw2 toRewardItem(JsonNode rewardedItemsJson) {
        if (rewardedItemsJson instanceof JsonListNode) {
            ArrayList jsonElements = rewardedItemsJson.asList().items;
            if ((true ^ jsonElements.isEmpty())) {
                JsonNode firstElement = (JsonNode) jsonElements.get(0);
                firstElement.getClass();
                if (firstElement instanceof JsonMapNode) {
                    JsonMapNode jsonObj = firstElement.asMap();
                    String rewardType = fl1.a(jsonObj, "rb_type", "");
                    int rewardAmount = fl1.a(jsonObj, "rb_amount", 1);
                    return new cw2(rewardType, rewardAmount);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Requires width and height and reads is_fluid_height when present, false otherwise. Any
     * failure while reading, such as a missing or non-numeric dimension, adds the exception
     * message, or its class name when the message is null, to AdUtils2.errorLog(e).messages and
     * returns null.
     */
    public static ads_mobile_sdk.h2_2 parseAdSize(JsonMapNode json) {
        try {
            JsonNode fluidHeightJson;
            return new ads_mobile_sdk.h2_2(json.get("width").asInt(), json.get("height").asInt(),
                    (fluidHeightJson = json.get("is_fluid_height")) != null ? fluidHeightJson.asBoolean() : false);
        } catch (Exception e) {
            ArrayList arrayList = AdUtils2.errorLog(e).messages;
            String message = e.getMessage();
            arrayList.add(message == null ? e.getClass().getName() : message);
            return null;
        }
    }

    /**
     * Collects launch settings from fixed keys, each read with the fallback passed next to it.
     * extra_query_params holds a JSON object encoded as a string, "{}" if absent, which is decoded
     * into a key-to-string map kept in iteration order. If decoding fails or any entry cannot be
     * read as a string, the error is logged as in parseAdSize and an empty map is used, so one bad
     * entry discards all the query params.
     */
    public static lf2 parseExtraParams(JsonMapNode extraParamsJson) {
        String extraQueryParamsString = fl1.a(extraParamsJson, "extra_query_params", "{}");
        Map<String, String> extraQueryParams;
        try {
            Object extraQueryParamsJson = new JsonCodec().decode(JsonMapNode.class, extraQueryParamsString);
            extraQueryParamsJson.getClass();
            JsonMapNode queryParamsJson = (JsonMapNode) extraQueryParamsJson;
            Map<String, String> queryParams = new LinkedHashMap<>();
            // Each value is converted with asString, so the JSON must hold strings or scalars
            // asString accepts.
            for (Iterator iterator = ((TreeView) queryParamsJson.members.entrySet()).iterator(); ((TreeIterator) iterator).hasNext(); ) {
                Map.Entry entry = (Map.Entry) ((TreeIterator) iterator).nextEntry();
                String key = (String) entry.getKey();
                JsonNode valueJson = (JsonNode) entry.getValue();
                key.getClass();
                String valueString = valueJson.asString();
                valueString.getClass();
                queryParams.put(key, valueString);
            }
            extraQueryParams = queryParams;
        } catch (Exception e) {
            ArrayList arrayList = AdUtils2.errorLog(e).messages;
            String message = e.getMessage();
            arrayList.add(message == null ? e.getClass().getName() : message);
            extraQueryParams = null;
        }
        if (extraQueryParams == null) {
            extraQueryParams = NoEntriesMap.INSTANCE;
        }
        boolean prewarmingEnabled = fl1.a(extraParamsJson, "enable_prewarming", false);
        String prefetchUrl = fl1.a(extraParamsJson, "prefetch_url", "");
        boolean skipOfflineNotification = fl1.a(extraParamsJson, "skip_offline_notification_flow", false);
        boolean hsdpEnabled = fl1.a(extraParamsJson, "enable_hsdp_service", false);
        String targetPackage = fl1.a(extraParamsJson, "target_package", "");
        int callbackBitmask = fl1.a(extraParamsJson, "hsdp_invocation_callback_bitmask", 0x0);
        String referrer = fl1.a(extraParamsJson, "referrer", "");
        return new lf2(prewarmingEnabled, prefetchUrl, skipOfflineNotification, hsdpEnabled, targetPackage, callbackBitmask, referrer, extraQueryParams);
    }

    /**
     * Reads a value from numeric codes, unlike parseAdPrice, which reads names; type_num becomes a
     * price type through ValueHelper.priceTypeOf. Any missing or mistyped field logs the exception
     * message, or the class name if none, and returns null.
     */
    public static ads_mobile_sdk.o9_2 parseAdValue(JsonMapNode adJson) {
        try {
            LinkedHashMap linkedHashMap = ads_mobile_sdk.q9.c;
            int typeNum = adJson.get("type_num").asInt();
            ads_mobile_sdk.q9 type = ValueHelper.priceTypeOf(typeNum);
            long micros = adJson.get("value").asLong();
            int precisionNum = adJson.get("precision_num").asInt();
            // precision_num 1, 2 and 3 map to 2, 3 and 4; every other number maps to 1, the same
            // codes parseAdPrice uses.
            int precision = precisionNum != 1 ? precisionNum != 2 ? precisionNum != 3 ? 1 : 4 : 3 : 2;
            String currency = adJson.get("currency").asString();
            currency.getClass();
            return new ads_mobile_sdk.o9_2(type, micros, precision, currency);
        } catch (Exception e) {
            ArrayList arrayList = AdUtils2.errorLog(e).messages;
            String message = e.getMessage();
            arrayList.add(message == null ? e.getClass().getName() : message);
            return null;
        }
    }

    /**
     * Builds a native ad config whose fields are all optional. The auto-play start time must name
     * a c13 constant in any letter case, since it is upper-cased with Locale.ROOT; an unknown name
     * becomes a checked Exception that sneakyThrow passes to the caller undeclared.
     * required_screen_hold_sec is read with 0 as its fallback.
     */
    public static ob3 parseNativeAdConfig(JsonMapNode config) {
        try {
            c13 videoAutoPlayStartTime;
            if (config.members.containsKey("video_auto_play_start_time")) {
                String videoAutoPlayStartTimeString = config.get("video_auto_play_start_time").asString();
                try {
                    videoAutoPlayStartTimeString.getClass();
                    String videoAutoPlayStartTimeString2 = videoAutoPlayStartTimeString.toUpperCase(Locale.ROOT);
                    videoAutoPlayStartTimeString2.getClass();
                    videoAutoPlayStartTime = Enum.valueOf(c13.class, videoAutoPlayStartTimeString2);
                } catch (IllegalArgumentException e) {
                    throw new Exception("Invalid for value enum " + UrlFilter.class.getName() + ": " + videoAutoPlayStartTimeString, e);
                }
            } else {
                videoAutoPlayStartTime = null;
            }
            JsonMapNode urlMapping = null;
            try {
                // A url_mapping that is missing or not an object leaves urlMapping null, so
                // click_url becomes null and the interaction type list stays empty.
                urlMapping = config.getMap("url_mapping");
            } catch (Exception e2) {
            }
            String clickUrl = urlMapping != null ? fl1.a(urlMapping, "click_url", "") : null;
            ArrayList interactionTypes = new ArrayList();
            if (urlMapping != null) {
                JsonListNode interactionTypesJson = fl1.e(urlMapping, "interaction_types");
                if (interactionTypesJson != null) {
                    ArrayList elements = interactionTypesJson.items;
                    int size = elements.size();
                    int itemIndex = 0;
                    int position = 0;
                    while (position < size) {
                        Object element = elements.get(position);
                        position++;
                        // itemIndex only counts processed elements; the negative check guards
                        // against int overflow of that count.
                        if (itemIndex < 0) {
                            ListSupport.indexOverflow();
                            throw null;
                        }
                        JsonNode elementJson = (JsonNode) element;
                        elementJson.getClass();
                        String interactionType = elementJson.asString();
                        // Elements whose asString gives null are left out of the list.
                        if (interactionType != null) {
                            interactionTypes.add(interactionType);
                        }
                        itemIndex++;
                    }
                }
            }
            int requiredScreenHoldSeconds = fl1.a(config, "required_screen_hold_sec", 0);
            return new ob3(requiredScreenHoldSeconds, videoAutoPlayStartTime, clickUrl, interactionTypes);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final qq parseVersionString(String versionName) {
        iu0 versionBuilder = qq.o();
        versionBuilder.getClass();
        List parts = versionName != null ? TextSupport.split(versionName, new String[]{"."}, 6) : NoItemsList.INSTANCE;
        if (parts.size() == 3) {
            long major = 0;
            Long majorLong = LongParsing.toLongOrNull((String) parts.get(0));
            if (majorLong != null) {
                major = majorLong.longValue();
            }
            // b$1 is called before each write so that it runs before the builder's message b_3 is
            // modified.
            versionBuilder.b$1();
            qq versionInfo = (qq) versionBuilder.b_3;
            int bitField0 = qq.c(versionInfo);
            // Bits 1, 2 and 4 of the bit field mark major, minor and patch as present; each is
            // ORed onto the current bits so earlier ones are kept.
            qq.d(versionInfo, bitField0 | 1);
            qq.f(versionInfo, major);
            long minor = 0L;
            Long minorLong = LongParsing.toLongOrNull((String) parts.get(1));
            if (minorLong != null) {
                minor = minorLong.longValue();
            }
            versionBuilder.b$1();
            qq versionInfo2 = (qq) versionBuilder.b_3;
            int flags = qq.c(versionInfo2);
            qq.d(versionInfo2, flags | 2);
            qq.h(versionInfo2, minor);
            long patch = 0L;
            Long patchLong = LongParsing.toLongOrNull((String) parts.get(2));
            if (patchLong != null) {
                patch = patchLong.longValue();
            }
            versionBuilder.b$1();
            qq versionInfo3 = (qq) versionBuilder.b_3;
            int bits = qq.c(versionInfo3);
            qq.d(versionInfo3, bits | 4);
            qq.g(versionInfo3, patch);
        }
        return (qq) versionBuilder.a();
    }

    /**
     * Collects ad markup from optional top-level keys: ad_html and ad_base_url as strings, ad_json
     * as an object. serverAdId comes from ad_json.ads[0].ad_mid, with "" as fallback when that
     * item exists and null otherwise. hasVerificationUrls comes from another path,
     * ad_json.slots[0].ads[0].ad_mid, and is true only when that value is not blank.
     */
    public static s61 parseAdMarkup(JsonMapNode json, TaskScope adFormat) {
        String htmlContent;
        String baseUrl;
        JsonMapNode adJson;
        boolean hasVerificationUrls;
        JsonNode adHtmlJson = json.get("ad_html");
        if (adHtmlJson != null) {
            htmlContent = adHtmlJson.asString();
        } else {
            htmlContent = null;
        }
        JsonNode adBaseUrlJson = json.get("ad_base_url");
        if (adBaseUrlJson != null) {
            baseUrl = adBaseUrlJson.asString();
        } else {
            baseUrl = null;
        }
        JsonNode adJsonElement = json.get("ad_json");
        if (adJsonElement != null) {
            adJson = adJsonElement.asMap();
        } else {
            adJson = null;
        }
        JsonNode adMidJsonElement = json.get("ad_json");
        String serverAdId = null;
        JsonListNode adsArrayJson = fl1.e(adMidJsonElement != null ? adMidJsonElement.asMap() : null, "ads");
        if (adsArrayJson != null) {
            // Only the first element of the ads array is examined.
            JsonMapNode firstAdJson = fl1.a(adsArrayJson, 0);
            if (firstAdJson != null) {
                serverAdId = fl1.a(firstAdJson, "ad_mid", "");
            }
        }
        JsonNode adJsonElement2 = json.get("ad_json");
        if (adJsonElement2 != null) {
            JsonListNode slotsArrayJson = fl1.e(adJsonElement2.asMap(), "slots");
            if (slotsArrayJson != null) {
                JsonMapNode firstSlotJson = fl1.a(slotsArrayJson, 0);
                if (firstSlotJson != null) {
                    JsonListNode adsArrayJson2 = fl1.e(firstSlotJson, "ads");
                    if (adsArrayJson2 != null) {
                        JsonMapNode firstAdJson2 = fl1.a(adsArrayJson2, 0);
                        if (firstAdJson2 != null) {
                            // Every missing step along slots[0].ads[0] leaves the flag false
                            // rather than failing.
                            hasVerificationUrls = !TextSupport.isBlank(fl1.a(firstAdJson2, "ad_mid", ""));
                        } else {
                            hasVerificationUrls = false;
                        }
                    } else {
                        hasVerificationUrls = false;
                    }
                } else {
                    hasVerificationUrls = false;
                }
            } else {
                hasVerificationUrls = false;
            }
        } else {
            hasVerificationUrls = false;
        }
        return new s61(htmlContent, adFormat, baseUrl, adJson, serverAdId, hasVerificationUrls);
    }

    /**
     * Builds a native ad view from five parts that adListener produces for the container, inside
     * an rg3 handle opened under the name fw0.CUI_NAME_NATIVE_AD_SIGNAL. The handle comes from hh3
     * when hh3.b().a is set, otherwise from signalTracer. It is closed in every outcome, and a
     * failure is passed to it before being rethrown as described below.
     */
    public static vv1 createNativeAdView(ux2 signalTracer, kh3 tracerContext, zv1 adListener, FrameLayout nativeAdContainer, Map nativeAdViews, ImageView.ScaleType imageViewScaleType) {
        try {
            rg3 ra;
            if (hh3.b().a == null) {
                ra = ux2.a(signalTracer, fw0.CUI_NAME_NATIVE_AD_SIGNAL, NoItemsList.INSTANCE, tracerContext);
            } else {
                ra = hh3.a(fw0.CUI_NAME_NATIVE_AD_SIGNAL, NoItemsList.INSTANCE, true);
            }
            vv1 adView;
            try {
                adView = new vv1(adListener.a(nativeAdContainer, imageViewScaleType, nativeAdViews), adListener.c(nativeAdContainer), adListener.b(nativeAdContainer), adListener.a(nativeAdContainer), adListener.a());
            } catch (Throwable th) {
                try {
                    // record the failure, then rethrow it wrapped by its kind
                    ra.b(th);
                    // A ReportedException passes ra.b only and is rethrown unchanged, so ra.a is
                    // not called for it.
                    if (th instanceof ReportedException) {
                        throw th;
                    }
                    ra.a(th);
                    if (th instanceof TimedOutException) {
                        // Timeouts and cancellations are wrapped in uw0 and ou0, mv0 passes
                        // through as it is, and any other throwable is wrapped in tu0.
                        throw new uw0((TimedOutException) th);
                    }
                    if (th instanceof CancellationException) {
                        throw new ou0((CancellationException) th);
                    }
                    if (th instanceof mv0) {
                        throw th;
                    }
                    throw new tu0(th);
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } finally {
                        // The handle is closed with the throwable on its way out, so the failure
                        // path also closes it, after which the throwable propagates.
                        RuntimeHelpers.closeFinally(ra, th2);
                    }
                }
            }
            // Success path: the handle is closed before the view is returned.
            ra.close();
            return adView;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Says whether a JSON value equals expectedBoolean, or null when it cannot be read as a
     * boolean. Booleans are compared directly; numbers count as true only when their long value is
     * above 0, so -1 and 0.5 both count as false. Text is lower-cased with Locale.ROOT and tested
     * against 1, t, true and 0, f, false, so TRUE with expectedBoolean false gives false.
     */
    public static Boolean evaluateBooleanValue(JsonNode jsonElement, boolean expectedBoolean) {
        String normalizedValue;
        if (jsonElement instanceof JsonScalar && jsonElement.asScalar().value instanceof Boolean) {
            return Boolean.valueOf(jsonElement.asBoolean() == expectedBoolean);
        }
        if (jsonElement instanceof JsonScalar && jsonElement.asScalar().value instanceof Number) {
            return Boolean.valueOf(expectedBoolean == (jsonElement.asScalar().asNumber().longValue() > 0));
        }
        if (jsonElement instanceof JsonScalar && jsonElement.asScalar().value instanceof String) {
            normalizedValue = jsonElement.asString();
        } else {
            // Non-scalar nodes fall back to their toString text, which matches only if it equals
            // one of the listed words.
            normalizedValue = jsonElement.toString();
        }
        normalizedValue.getClass();
        normalizedValue = normalizedValue.toLowerCase(Locale.ROOT);
        normalizedValue.getClass();
        if (ListSupport.listOf(new String[]{"1", "t", "true"}).contains(normalizedValue)) {
            return Boolean.valueOf(expectedBoolean);
        }
        if (ListSupport.listOf(new String[]{"0", "f", "false"}).contains(normalizedValue)) {
            return Boolean.valueOf(!expectedBoolean);
        }
        return null;
    }

    /**
     * Calls transform with value only when the value is not blank and returns its result; a blank
     * value gives null without calling it.
     */
    public static Object invokeIfNotBlank(String value, UnaryCallback transform) {
        if (!TextSupport.isBlank(value)) {
            return transform.invoke(value);
        }
        return null;
    }

    /**
     * Formats a double as text after optional steps: multiply by options.y() if H(); then, if I(),
     * cut toward zero to A() decimal places; else if D(), round down to a multiple of options.p();
     * else turn whole values into an integer. With I() and A() of 2, 3.14159 becomes 314 after
     * scaling and prints as 3.14. Decimal output loses trailing zeros and a bare trailing point.
     */
    public static String formatNumber(double value, h41 options) {
        if (options.H()) {
            value *= options.y();
        }
        int decimalPlaces = 5;
        Object result = value;
        if (options.I()) {
            if (options.A() >= 0) {
                // A negative A() leaves five printed decimals but still sets the multiplier, so
                // 1234 with A() of -1 becomes 123 tens, 1230.0, printed as 1230.00000 and trimmed
                // to 1230.
                decimalPlaces = options.A();
            }
            double multiplier = Math.pow(10.0, options.A());
            result = (Object) (((long) (value * multiplier)) / multiplier);
        } else if (options.D()) {
            // The quotient value / p() is cut to a long before multiplying back, so 17 with p() of
            // 5 gives 15.
            result = (Object) ((long) (value / options.p()) * options.p());
        } else if (value == Math.floor(value)) {
            result = (Object) RuntimeHelpers.toWholeNumber(value);
        }

        String formatted;
        if (result instanceof Double || result instanceof Float) {
            // A Double or Float is printed with the pattern built from "%." + decimalPlaces + "f"
            // under Locale.US so the separator is always a point; any other Number takes the %d
            // branch below.
            formatted = String.format(Locale.US, JsonUtils.wrap(decimalPlaces, "%.", "f"), Arrays.copyOf(new Object[]{(Number) result}, 1));
        } else {
            formatted = String.format(Locale.US, "%d", Arrays.copyOf(new Object[]{(Number) result}, 1));
        }

        // drop trailing zeros and a trailing decimal point
        if (TextSupport.contains(formatted, ".", false)) {
            // Trimming only runs when a point is present, so integer output such as 100 keeps its
            // zeros; 2.50000 becomes 2.5 and 3.00 becomes 3.
            Pattern trailingZerosPattern = Pattern.compile("0*$");
            trailingZerosPattern.getClass();
            formatted = trailingZerosPattern.matcher(formatted).replaceAll("");

            Pattern dotPattern = Pattern.compile("\\.$");
            dotPattern.getClass();
            formatted = dotPattern.matcher(formatted).replaceAll("");
        }
        return formatted;
    }

    /**
     * Builds a version string: config.n, the format number, the formatted timestamp and, when
     * config.m0 is not empty, m0 and then slotIndex if given, each joined by a point. A null
     * config gives "". An adFormat of 0 or outside 1 to 9 throws a NullPointerException.
     */
    public static String buildAdVersion(ads_mobile_sdk.a2_2 config, int adFormat, long timestamp, Integer slotIndex) {
        if (adFormat == 0) {
            throw null;
        }
        if (config == null) {
            return "";
        }
        String sdkVersion = config.m0;
        String adVersion = config.n;
        int formatNumeric;
        // Codes 1 to 7 map to 0 to 6, while 8 and 9 keep their own values, so no code produces 7.
        switch (adFormat) {
            case 1:
                formatNumeric = 0;
                break;
            case 2:
                formatNumeric = 1;
                break;
            case 3:
                formatNumeric = 2;
                break;
            case 4:
                formatNumeric = 3;
                break;
            case 5:
                formatNumeric = 4;
                break;
            case 6:
                formatNumeric = 5;
                break;
            case 7:
                formatNumeric = 6;
                break;
            case 8:
                formatNumeric = 8;
                break;
            case 9:
                formatNumeric = 9;
                break;
            default:
                throw null;
        }
        String formattedTs = TimeFormat.format(timestamp);
        String version = adVersion + "." + formatNumeric + "." + formattedTs;
        // slotIndex is appended only after a non-empty m0, so it is dropped when m0 is empty.
        if (sdkVersion.length() > 0) {
            version = AdUtils2.concat(version, ".", sdkVersion);
            if (slotIndex != null) {
                version = version + "." + slotIndex;
            }
        }
        return version;
    }

    /**
     * Sets a tiled image background on container from Base64 image data. The container is made
     * non-clickable and non-focusable first, so that applies even when the method returns early
     * for empty data, missing resources or display metrics, or undecodable Base64.
     */
    public static void applyBase64Background(Context context, FrameLayout container, String base64Data) {
        container.setClickable(false);
        container.setFocusable(false);
        if (TextUtils.isEmpty(base64Data)) {
            return;
        }
        // Application resources are used when available, falling back to the given context.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        Resources resources = appContext.getResources();
        if (resources == null) {
            return;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return;
        }
        byte[] imageData;
        try {
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which
            // leaves the background unchanged.
            imageData = Base64.decode(base64Data, 0);
            imageData.getClass();
        } catch (IllegalArgumentException e) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
        // Setting the target density to the screen's densityDpi makes the bitmap scale to that
        // density when drawn, and REPEAT on both axes tiles it.
        bitmapDrawable.setTargetDensity(displayMetrics.densityDpi);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        container.setBackground(bitmapDrawable);
    }

    /**
     * Adds a query parameter only when value is neither null nor empty, so a blank value never
     * produces a bare key= entry.
     */
    public static final void appendQueryParam(Uri.Builder builder, String key, String value) {
        String nullIfEmpty = null;
        if (value != null && (value.length() > 0 ? value : null) != null) {
            nullIfEmpty = value;
        }
        if (nullIfEmpty != null) {
            builder.appendQueryParameter(key, nullIfEmpty);
        }
    }

    /**
     * Compares a number against a rule's threshold s(), checking y(), z() and w() in that order so
     * the first set flag wins. y() asks for a value above the threshold and z() for one below it,
     * each including equality when r() is set. w() tests shared bits; with no flag set, the values
     * must be exactly equal.
     */
    public static boolean matchesNumericRule(mn1 rule, double actualValue) {
        boolean isInclusive = rule.r();
        double ruleValue = rule.s();
        boolean matches = true;

        if (rule.y()) {
            matches = isInclusive ? (actualValue >= ruleValue) : (actualValue > ruleValue);
        } else if (rule.z()) {
            matches = isInclusive ? (actualValue <= ruleValue) : (actualValue < ruleValue);
        } else if (rule.w()) {
            long actualLong = (long) actualValue;
            long ruleLong = (long) ruleValue;
            // Both values are cut to long and ANDed; 6 against 4 gives 4 and matches, 3 against 4
            // gives 0 and does not. The result must be positive, so a negative AND result does not
            // match.
            matches = ((actualLong & ruleLong) > 0);
        } else {
            matches = (ruleValue == actualValue);
        }

        return matches;
    }

    /**
     * Tests one JSON node against a rule, trying B() regex, x() boolean, A() numeric and v()
     * nested-list checks in that order; only the first flag found set decides. A rule with none of
     * these flags accepts any node.
     */
    public static boolean matchesRule(JsonNode element, mn1 rule) {
        String stringValue;

        // Handle regex matching
        if (rule.B()) {
            String pattern = rule.u();
            pattern.getClass();

            if (element instanceof JsonScalar && element.asScalar().value instanceof String) {
                stringValue = element.asString();
            } else if (element instanceof JsonScalar && element.asScalar().value instanceof Boolean) {
                stringValue = element.asBoolean() ? "1" : "0";
            } else {
                stringValue = element.toString();
            }

            Pattern compiledPattern = Pattern.compile(pattern);
            compiledPattern.getClass();
            stringValue.getClass();

            // matches() needs the whole text to fit the pattern, so ab does not match xab.
            return compiledPattern.matcher(stringValue).matches();
        }

        // Handle boolean comparison
        if (rule.x()) {
            Boolean expectedValue = evaluateBooleanValue(element, rule.p());
            // A value evaluateBooleanValue cannot read as a boolean counts as no match.
            return (expectedValue != null && expectedValue);
        }

        // Handle numeric comparison
        if (rule.A()) {
            if (element instanceof JsonScalar && element.asScalar().value instanceof Number) {
                return matchesNumericRule(rule, element.asNumber().doubleValue());
            }
            if (element instanceof JsonScalar && element.asScalar().value instanceof Boolean) {
                // Booleans compare as 1.0 or 0.0.
                double numericValue = element.asBoolean() ? 1.0 : 0.0;
                return matchesNumericRule(rule, numericValue);
            }

            // Otherwise parse into number
            if (element instanceof JsonScalar && element.asScalar().value instanceof String) {
                stringValue = element.asString();
            } else {
                stringValue = element.toString();
            }

            stringValue.getClass();
            stringValue = stringValue.toLowerCase(Locale.ROOT);
            stringValue.getClass();

            // Text is lower-cased before parsing, so 1E3 is parsed as 1e3; text that does not
            // parse as a double fails the rule.
            Double numericResult = DoubleParsing.toDoubleOrNull(stringValue);
            if (numericResult != null) {
                return matchesNumericRule(rule, numericResult.doubleValue());
            }
            return false;
        }

        // Handle nested arrays/objects
        if (rule.v()) {
            // Only a list node can match; the child rule o() is tried on each item and the first
            // match wins.
            mn1 childRule = rule.o();
            childRule.getClass();
            if (element instanceof JsonListNode) {
                JsonListNode arrayElement = element.asList();
                if ((Object) arrayElement instanceof Collection && ((Collection) (Object) arrayElement).isEmpty()) {
                    return false;
                }
                ArrayList items = arrayElement.items;
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    JsonNode item = (JsonNode) items.get(index);
                    // A child rule with an empty path t() is applied to each item itself, while
                    // one with a path only accepts object items and follows that path through
                    // matchesObjectRule.
                    if (childRule.t().isEmpty()) {
                        item.getClass();
                        if (matchesRule(item, childRule)) {
                            return true;
                        }
                    } else {
                        item.getClass();
                        if (item instanceof JsonMapNode && matchesObjectRule(item.asMap(), childRule)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        // If none of the above, the rule is considered passed
        return true;
    }

    /**
     * Applies rule at the node its key path t() reaches inside objectElement. An empty path, or a
     * path that reaches nothing, fails. The same rule object goes to matchesRule, so its flags
     * decide how the reached node is tested.
     */
    public static boolean matchesObjectRule(JsonMapNode objectElement, mn1 rule) {
        boolean result;

        // Check if the rule has a non-empty path
        if (!rule.t().isEmpty()) {
            ProtoList path = rule.t();
            path.getClass();
            // Navigate the JSON object based on the rule's path
            JsonNode navigatedElement = navigateJsonPath(objectElement, path);

            result = (navigatedElement != null && matchesRule(navigatedElement, rule));
        } else {
            result = false;
        }

        return result;
    }

    public static boolean isOmidNativeUrl(String url) {
        // The cheap prefix test filters out most strings before Uri.parse runs.
        if (url == null || !url.startsWith("omid-native")) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            // The scheme must equal omid-native exactly, which excludes strings such as
            // omid-nativex: that pass the prefix test.
            if (!"omid-native".equals(uri.getScheme())) {
                return false;
            }
            // Any exception from handling the parsed URI makes the result false instead of
            // propagating.
            StringDecoder.handle(uri);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast does not check anything at runtime and the original
        // throwable, checked or not, propagates unchanged; the RuntimeException return type only
        // lets callers write throw sneakyThrow(thrown) so the compiler sees that path end.
        throw (T) thrown;
    }
}
