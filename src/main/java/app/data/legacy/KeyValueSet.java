/*
 * Immutable value of a key name, key value and tag set, with equality and hashing over all three
 * fields, each compared null-safely through Objects.
 */
package app.data.legacy;

import java.util.Objects;
import java.util.Set;

public final class KeyValueSet {

    public final String keyName;
    public final String keyValue;
    /**
     * Stored as passed in, so changing the set later changes this object's equals and hashCode
     * results.
     */
    public final Set tagSet;

    public KeyValueSet(String keyName, String keyValue, Set tagSet) {
        this.keyName = keyName;
        this.keyValue = keyValue;
        this.tagSet = tagSet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof KeyValueSet)) return false;
        KeyValueSet kvs = (KeyValueSet) obj;
        return Objects.equals(keyName, kvs.keyName)
                        && Objects.equals(keyValue, kvs.keyValue)
                        && Objects.equals(tagSet, kvs.tagSet);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(keyName, keyValue, tagSet);
    }
}
