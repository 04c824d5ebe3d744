/*
 * Final loader type that adds no behavior: its only constructor passes all nine arguments, in the
 * same order, to the jp_2 constructor.
 */
package ads.util;

import ads_mobile_sdk.a2_2;
import ads_mobile_sdk.av2;
import ads_mobile_sdk.g0_2;
import ads_mobile_sdk.jp_2;
import ads_mobile_sdk.kj0;
import ads_mobile_sdk.qr0;

import android.content.Context;

import settings.LoaderSettings;

public final class AdLoaderImpl extends jp_2 {
   public AdLoaderImpl(Context context, LoaderSettings settings, LoaderOptions options, kj0 provider, LoaderServices services, qr0 registry, av2 tracker, g0_2 environment, a2_2 factory) {
      super(context, settings, options, provider, services, registry, tracker, environment, factory);
   }
}
