/*
 * Mutable pair of start and end edit positions for a selection.
 */
package games.input;

public final class Selection2 {
    public int start; // 起始编辑位置
    public int end; // 编辑的结尾位置
    public Selection2(int i, int i2) {
        this.start = i;
        this.end = i2;
    }

}
