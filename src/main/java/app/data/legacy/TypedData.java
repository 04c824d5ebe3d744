/*
 * Holds either a string or a byte buffer, tagged by dataType, together with a DataPort array;
 * checkDataType lets a reader confirm the tag before using the matching field.
 */
package app.data.legacy;

import java.util.Objects;

public final class TypedData {

    public final String stringValue;
    public final byte[] bufferValue;
    public final DataPort[] elements;
    /**
     * 0 for the string form and 1 for the byte form, fixed by whichever constructor ran.
     */
    public final int dataType;

    public final void checkDataType(int type) {
        if (type != this.dataType) {
            // The stored tag is reported as expected and the argument as got: a byte-built object
            // checked with 0 gives "ArrayBuffer expected, but got String".
            String name = this.dataType == 0 ? "String" : this.dataType == 1 ? "ArrayBuffer" : "Unknown";
            String existing = type == 0 ? "String" : type == 1 ? "ArrayBuffer" : "Unknown";
            throw new IllegalStateException("Wrong data accessor type detected. " + name + " expected, but got " + existing);
        }
    }

    public TypedData(String stringValue, DataPort[] ports) {
        this.stringValue = stringValue;
        this.bufferValue = null;
        this.elements = ports;
        this.dataType = 0;
    }

    public TypedData(byte[] bufferValue, DataPort[] ports) {
        Objects.requireNonNull(bufferValue);
        this.bufferValue = bufferValue;
        this.stringValue = null;
        this.elements = ports;
        this.dataType = 1;
    }
}
