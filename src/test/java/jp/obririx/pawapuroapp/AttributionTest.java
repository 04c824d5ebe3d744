/*
 * Drives the attribution wrappers (ArtsdkInterface, FoxsdkInterface, DynalystsdkInterface,
 * AppInstallReceiver) and checks what reaches each SDK class by reading the static lists those
 * classes record into. Each test first clears the lists it reads, because they are static and
 * would otherwise keep entries from earlier tests in the same process. The activity and controller
 * come from StartedActivity, so lifecycle calls such as pause and resume act on a BerettaJNI that
 * has already started.
 */
package jp.obririx.pawapuroapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import jp.ART.android.ArtAdManager;
import jp.appAdForce.android.AdManager;
import jp.co.rendavan.RendaVanSDK;

/** The attribution and tracking wrappers hand the engine's values to their SDKs. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest extends StartedActivity {

	@Test
	public void artSendsConversionAndLtv() {
		ArtAdManager.sent.clear();
		// create returns false here, yet the sends after it still succeed, so they do not depend
		// on its result.
		assertFalse(ArtsdkInterface.create(activity));
		assertEquals(1, ArtsdkInterface.SendConversion());
		assertTrue(ArtsdkInterface.SendLtv(5, "user1"));
		assertTrue(ArtsdkInterface.SendPrice(6, 480, "user1"));
		// SendLtv records an empty parameter map, while SendPrice records _price with the given
		// amount.
		assertEquals(Arrays.asList("conversion", "ltv 5 user1 {}", "ltv 6 user1 {_price=480}"), ArtAdManager.sent);
	}

	@Test
	public void foxSendsConversionReengagementAndLtv() {
		AdManager.sent.clear();
		// A VIEW intent delivered before pause and resume is logged as reengagement with its URI,
		// ahead of the session entry that follows resume.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("beretta://event")));
		controller.pause().resume();
		assertEquals(1, FoxsdkInterface.SendConversion());
		assertTrue(FoxsdkInterface.SendPrice(7, 120, "user2"));
		assertEquals(Arrays.asList("reengagement beretta://event", "session", "conversion default",
				"ltv 7 user2 {_price=120}"), AdManager.sent);
	}

	@Test
	public void dynalystSendsEventsWithPairedParameters() {
		RendaVanSDK.events.clear();
		assertEquals("dmid", RendaVanSDK.params.get("dmid"));
		assertTrue(DynalystsdkInterface.DynalystsdkSendLogin("u"));
		// The string is read as key,value pairs, giving price=480 and item=gem; the trailing
		// "orphan" has no value and is dropped.
		assertTrue(DynalystsdkInterface.DynalystsdkSendPaid("price,480,item,gem,orphan", "u"));
		// A lone token with no partner still sends an "ext" event, just with no parameters.
		assertTrue(DynalystsdkInterface.DynalystsdkSendExt("lonely", "u"));
		assertTrue(DynalystsdkInterface.DynalystsdkSendShopopen("u"));
		assertEquals(Arrays.asList("login true", "paid {item=gem, price=480}", "ext", "shopopen"), RendaVanSDK.events);
	}

	@Test
	public void installReferrerReachesBothSdks() {
		ArtAdManager.sent.clear();
		AdManager.sent.clear();
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=x");
		// A single referrer broadcast is recorded once in each SDK's list, with the referrer
		// string passed unchanged.
		new AppInstallReceiver().onReceive(activity, referrer);
		assertEquals(Arrays.asList("install utm_source=x"), ArtAdManager.sent);
		assertEquals(Arrays.asList("install utm_source=x"), AdManager.sent);
	}

	@Test
	public void trackedSessionKeepsTheAdid() {
		// After startup the activity's mAdjustState is expected to hold sessionState 2 and a
		// non-null adid.
		assertEquals(2, activity.mAdjustState.sessionState);
		assertNotNull(activity.mAdjustState.adid);
	}
}
