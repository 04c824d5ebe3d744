/*
 * An abstract Callback subclass with no members of its own, extended by SequenceUtils.
 */
package sequences;

import base.Callback;

public abstract class BaseSequence extends Callback {
}
