/* Stand-in for the Adjust SDK's AdjustSessionSuccess (not served): the adid the listeners read. */
package com.adjust.sdk;

public class AdjustSessionSuccess {
	public String adid;

	public AdjustSessionSuccess(String adid) {
		this.adid = adid;
	}
}
