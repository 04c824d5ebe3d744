/* Stand-in for the Adjust SDK's AdjustSessionFailure (not served): the adid the listeners read. */
package com.adjust.sdk;

public class AdjustSessionFailure {
	public String adid;

	public AdjustSessionFailure(String adid) {
		this.adid = adid;
	}
}
