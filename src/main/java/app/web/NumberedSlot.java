/*
 * Takes the next id from IdGenerator.nextId when built and advances that shared counter.
 */
package app.web;

import jp.obririx.pawapuroapp.BerettaJNI;

public final class NumberedSlot {
    public final int id;
    public final IdGenerator owner;
    public boolean dirty = false;
    public int[] values = null;
    public String[] tags = null;

    public NumberedSlot(IdGenerator owner, BerettaJNI berettaJNI) {
        this.owner = owner;
        this.id = IdGenerator.nextId;
        // The 24-bit mask wraps 16777215 back to 0.
        IdGenerator.nextId = (this.id + 1) & 16777215;
    }
}
