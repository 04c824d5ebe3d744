/*
 * Provides terminal operations over a Sequence: joining its elements into a String with a
 * separator, and collecting them into a List. Both consume the sequence's iterator once, from
 * start to end.
 */
package sequences;

import strings.ValueAppender;

import lists.ListUtils;

import collections.EmptyList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends BaseSequence {
    public static String joinToString(Sequence sequence, String separator) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        int count = 0;
        Iterator<?> iterator = sequence.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            Object obj = element;
            count++;
            // The separator goes before every element except the first: elements a, b, c with ", "
            // give "a, b, c", and an empty sequence gives "".
            if (count > 1) {
                stringBuilder.append(separator);
            }
            ValueAppender.appendElement(stringBuilder, obj, null);
        }
        stringBuilder.append("");
        return stringBuilder.toString();
    }

    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        // The result type depends on size: EmptyList.INSTANCE for none, a singletonList for one,
        // and an ArrayList for two or more.
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object single = it.next();
        if (!it.hasNext()) {
            return ListUtils.singletonList(single);
        }

        ArrayList destination = new ArrayList();
        destination.add(single);
        do {
            destination.add(it.next());
        } while (it.hasNext());
        return destination;
    }
}
