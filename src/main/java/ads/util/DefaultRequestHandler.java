/*
 * Final ov subclass whose only constructor hands its config to ov unchanged.
 */
package ads.util;

import ads_mobile_sdk.ov;

public final class DefaultRequestHandler extends ov {
   public DefaultRequestHandler(RequestHandlerConfig config) {
      super(config);
   }
}
