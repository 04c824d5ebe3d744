/*
 * ApiKey identified only by its string value.
 */
package games.core;

import api.ApiKey;

import base.Objects2;

import java.util.Arrays;

public final class TagKey implements ApiKey {
    public final String value;

    public TagKey(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and non-TagKey objects are unequal; values are compared with Objects2.equal.
        if (obj != null) {
            if (obj != this) {
                if (!(obj instanceof TagKey)) {
                    return false;
                }
                TagKey other = (TagKey) obj;
                if (!Objects2.equal(this.value, other.value)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the constant 9 together with value, so equal values give equal hashes.
        return Arrays.hashCode(new Object[]{9, this.value});
    }
}
