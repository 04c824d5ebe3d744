/*
 * Stand-in for an attribution SDK's ad manager (not served; ad services are not rebuilt): only
 * the members ArtsdkInterface calls. Each send is recorded in sent, in order, for a reader.
 */
package jp.ART.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtAdManager {
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

	public ArtAdManager(Context context) {
	}

	public void sendConversion() {
		sent.add("conversion");
	}

	public void sendConversion(String returnUrl) {
		sent.add("conversion " + returnUrl);
	}
}
