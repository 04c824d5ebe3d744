/* Stand-in for the Adjust SDK's AdjustEventFailure (not served): the adid the listeners read. */
package com.adjust.sdk;

public class AdjustEventFailure {
	public String adid;

	public AdjustEventFailure(String adid) {
		this.adid = adid;
	}
}
