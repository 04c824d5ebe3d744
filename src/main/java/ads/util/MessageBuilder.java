/*
 * Builder over an h6_2 message held in b_3 that manages an item list and a timestamp; each mutator
 * calls b$1() before touching the message.
 */
package ads.util;

import ads_mobile_sdk.am2;
import ads_mobile_sdk.h6_2;
import ads_mobile_sdk.iu0;
import ads_mobile_sdk.j_2;
import ads_mobile_sdk.ku0;

import java.util.Collections;
import java.util.List;

public final class MessageBuilder extends iu0 {
   public MessageBuilder(ku0 parent) {
      super(parent);
   }

   public final void addAllItems(List items) {
      this.b$1();
      h6_2 message = (h6_2)this.b_3;
      ItemList current = h6_2.d(message);
      // A list whose flag a is false is swapped for a mutable copy before the new items are
      // appended.
      if (!((j_2)current).a) {
         h6_2.h(message, ValueHelper.toMutable(current));
      }

      iu0.a(items, h6_2.d(message));
   }

   public final void clearItems() {
      this.b$1();
      h6_2 message = (h6_2)this.b_3;
      message.getClass();
      h6_2.h(message, am2.e);
   }

   public final List getItems() {
      return Collections.unmodifiableList(h6_2.d((h6_2)this.b_3));
   }

   public final void setTimestamp(long timestamp) {
      this.b$1();
      h6_2 message = (h6_2)this.b_3;
      // Sets bit 0 of the message's c value before storing the timestamp.
      h6_2.f(message, h6_2.c(message) | 1);
      h6_2.g(message, timestamp);
   }
}
