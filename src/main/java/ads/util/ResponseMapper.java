/*
 * Single-method contract that turns an n13 response and an a2_2 client into a MappedResponse.
 */
package ads.util;

import ads_mobile_sdk.n13;

public interface ResponseMapper {
    MappedResponse adapt(n13 response, ads_mobile_sdk.a2_2 client);
}
