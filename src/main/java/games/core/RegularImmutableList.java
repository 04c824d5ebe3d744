/*
 * Immutable list backed by an array and a count, where only the first size slots are elements.
 * internalArray, internalOffset and internalEnd expose that prefix as the range 0 to size. get
 * checks bounds against size, not against the array length.
 */
package games.core;

import java.util.Objects;

// 常规不可变的列表
public final class RegularImmutableList extends ImmutableList {

    public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);

    public final transient Object[] elements;
    public final transient int size;

    public RegularImmutableList(int size, Object[] elements) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalOffset() {
        return 0;
    }

    @Override
    public final int internalEnd() {
        return this.size;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        System.arraycopy(this.elements, 0, objArr, 0, this.size);
        return this.size;
    }

    @Override
    public final Object get(int idx) {
        Preconditions.checkElementIndex(idx, this.size);
        Object obj = this.elements[idx];
        // Null slots are rejected when read, so a null stored in the array only surfaces here.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
