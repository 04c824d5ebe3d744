/*
 * Looks up the device's advertising ID through Google Play services, using the session's activity
 * as the context, and stores it on the shared session. It logs the ID and the limit-ad-tracking
 * flag. getAdvertisingIdInfo must not be called on the main thread, so run() belongs on a worker
 * thread.
 */
package app.web;

import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import jp.obririx.pawapuroapp.BerettaJNI;
import services.PlayServicesSession;

public final class AdIdFetcher implements Runnable
{
	public final PlayServicesSession session;

	public AdIdFetcher(PlayServicesSession session)
	{
		this.session = session;
	}

	@Override
	public final void run()
	{
		PlayServicesSession session = this.session;
		try
		{
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo((BerettaJNI) session.activity);
			session.advertisingId = info.getId();
			boolean flag = info.isLimitAdTrackingEnabled();
			Log.d("GPGServices", "AdvertisingId:" + (String) session.advertisingId);
			Log.d("GPGServices", "isLimitAdTrackingEnabled : " + String.valueOf(flag));
		}
		catch (Exception exception)
		{
			// Any failure clears the stored ID, including Play services being unavailable, so a
			// value from an earlier run never survives.
			session.advertisingId = null;
		}
	}
}
