/* Stand-in for the Adjust SDK's AdjustEventSuccess (not served): the adid the listeners read. */
package com.adjust.sdk;

public class AdjustEventSuccess {
	public String adid;

	public AdjustEventSuccess(String adid) {
		this.adid = adid;
	}
}
