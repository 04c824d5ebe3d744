/*
 * Read-only two-way cursor over an ImmutableList, where position is the index of the element that
 * next() would return. The size is read once in the constructor, so hasNext compares against that
 * saved value. Every method that would change the list throws UnsupportedOperationException.
 */
package games.core;

import app.support.Failures;

import java.util.Iterator;
import java.util.ListIterator;

public final class ListItr implements ListIterator, Iterator {
    public final int size;
    public final ImmutableList list;
    public int position;

    public ListItr(ImmutableList list, int i) {
        int size = list.size();
        // 如果访问位置超出范围
        if (i < 0 || i > size) {
            Failures.raise(Preconditions.format2(i, size, "index"));
            throw null;
        }
        this.size = size;
        this.position = i;
        this.list = list;
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        // 预期位置值与最小限制位置定位值比较
        return this.position > 0;
    }

    // 返回下一个元素
    @Override
    public final Object next() {
        if (hasNext()) {
            Object elementAt = elementAt(this.position);
            // Advances only after the read, so nextIndex() then returns the index just read plus
            // one.
            this.position++;
            return elementAt;
        }
        Failures.noSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    // 返回前一个元素
    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Steps back before reading, so calling next() right after previous() returns the same
            // element again.
            int i = this.position - 1;
            this.position = i;
            return elementAt(i);
        }
        Failures.noSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
