/*
 * Concrete AdWebView for inline placement that adds nothing and passes the activity, config and
 * listeners straight through.
 */
package app.recommend;

import android.app.Activity;

import app.valdelix.web.ListenerContainer;
import app.valdelix.web.SdkType;

public final class AdViewInline extends AdWebView {

    public AdViewInline(Activity activity, SdkType adConfig, ListenerContainer listeners) {
        super(activity, adConfig, listeners);
    }

}
