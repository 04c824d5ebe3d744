/*
 * Concrete AdWebView for popup placement that adds nothing and passes the activity, config and
 * listeners straight through.
 */
package app.recommend;

import android.app.Activity;

import app.valdelix.web.ListenerContainer;
import app.valdelix.web.SdkType;

public final class AdViewPopup extends AdWebView {

    public AdViewPopup(Activity activity, SdkType adConfig, ListenerContainer listeners) {
        super(activity, adConfig, listeners);
    }

}
