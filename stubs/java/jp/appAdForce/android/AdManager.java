/*
 * Stand-in for a second attribution SDK's ad manager (not served; ad services are not rebuilt):
 * only the members FoxsdkInterface calls. Each send is recorded in sent, in order.
 */
package jp.appAdForce.android;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdManager {
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

	public AdManager(Context context) {
	}

	public void sendConversion() {
		sent.add("conversion");
	}

	public void sendConversion(String url) {
		sent.add("conversion " + url);
	}

	public void sendReengagementConversion(Intent intent) {
		sent.add("reengagement " + intent.getData());
	}
}
