/*
 * Contract with one convert overload for each accepted input type, covering primitives, an
 * Expression and a no-argument form, and each overload returns an untyped Object. The overload is
 * chosen from the static type of the argument at the call site.
 */
package ads.util;

import ads_mobile_sdk.av2;
import ads_mobile_sdk.dt2;
import ads_mobile_sdk.eq2;
import ads_mobile_sdk.ih1;
import ads_mobile_sdk.n13;
import ads_mobile_sdk.v31;
import ads_mobile_sdk.ve2;
import ads_mobile_sdk.xv;

import expr.Expression;

public interface ValueConverter {
    Object convert(n13 forward);

    Object convert(av2 instrument);

    Object convert(int result);

    Object convert(eq2 execution);

    Object convert(ads_mobile_sdk.s8_2 execution);

    Object convert(xv review);

    Object convert(dt2 division);

    Object convert(boolean result);

    Object convert();

    Object convert(ve2 active);

    Object convert(long host);

    Object convert(ads_mobile_sdk.a2_2 view);

    Object convert(ih1 host);

    Object convert(Expression expression);

    Object convert(v31 host);
}
