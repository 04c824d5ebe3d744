/*
 * View of a contiguous range of another ImmutableList, with no elements copied. Indexes are
 * shifted by offset into the original list. A nested subList call is mapped straight onto the
 * original list instead of wrapping this view.
 */
package games.core;

// 顺序列表分割（根据序列的位置产生子列表）
public final class SubList extends ImmutableList {
    public final ImmutableList original;
    public final transient int offset;
    public final transient int length;

    public SubList(ImmutableList original, int i, int i2) {
        this.original = original;
        this.offset = i;
        this.length = i2;
    }

    // 返回当前原始的切片列表数组
    @Override
    public final Object[] internalArray() {
        return this.original.internalArray();
    }

    // 返回分割的位置索引
    @Override
    public final int internalOffset() {
        return this.original.internalOffset() + this.offset;
    }

    @Override
    public final int internalEnd() {
        // The end is the original's start plus offset plus length; for example, original offset 2,
        // view offset 3 and length 4 give 9.
        return this.original.internalOffset() + this.offset + this.length;
    }

    // 获取指定范围的子列表
    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
        int offset = this.offset;
        return this.original.subList(fromIndex + offset, toIndex + offset);
    }

    // 获取指定位置的元素
    @Override
    public final Object get(int idx) {
        Preconditions.checkElementIndex(idx, this.length);
        return this.original.get(idx + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
