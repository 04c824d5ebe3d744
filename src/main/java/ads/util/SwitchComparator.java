/*
 * One comparator whose behaviour is chosen by kind at construction. Each branch casts both
 * arguments, so they must be of the type that branch expects.
 */
package ads.util;

import java.util.Comparator;
import java.util.Map;

import app.recommend.DisplayLimitInfo;

/**
 * The recommend SDK's orderings: kind 3 sorts parameter entries by key (the order a request
 * signature is made in), kind 16 sorts display specs by priority, highest first.
 */
public final class SwitchComparator implements Comparator<Object> {
    public final int kind;

    public SwitchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 16) {
            // Comparing b before a reverses the order, so priority 5 sorts ahead of priority 2.
            return Integer.compare(((DisplayLimitInfo) b).priority, ((DisplayLimitInfo) a).priority);
        }
        // Every kind other than 16 takes this path. Keys compare as strings, so "10" sorts before
        // "9".
        return String.valueOf(((Map.Entry<?, ?>) a).getKey()).compareTo(String.valueOf(((Map.Entry<?, ?>) b).getKey()));
    }
}
