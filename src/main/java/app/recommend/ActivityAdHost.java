/*
 * Ad web view bound to an Activity; its constructor hands the activity, SDK type and listeners
 * unchanged to AdWebView.
 */
package app.recommend;

import android.app.Activity;

import app.valdelix.web.ListenerContainer;
import app.valdelix.web.SdkType;

public final class ActivityAdHost extends AdWebView {

	public ActivityAdHost(Activity activity,
			SdkType sdkType, ListenerContainer listeners) {
		super(activity, sdkType, listeners);
		
	}
}
