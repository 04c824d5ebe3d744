/* Stand-in for the Adjust SDK's AdjustAttribution (not served): the adid the listeners read. */
package com.adjust.sdk;

public class AdjustAttribution {
	public String adid;

	public AdjustAttribution(String adid) {
		this.adid = adid;
	}
}
