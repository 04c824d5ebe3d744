// Cases 0 and 1 of StartupTask.run: a transport library's class load and the mobile-ads
// library's setup, merged into the program's startup task. Nothing in the program starts them and
// they need dozens of that library's missing classes, so they stay out of the build; case 2 (the
// push registration) is built.

import a5.r_2;
import a5.s_2;
import a5.v_2;
import app.support.v0_2;
import ads_mobile_sdk.cf1;
import ads_mobile_sdk.cu2;
import ads_mobile_sdk.e7_2;
import ads_mobile_sdk.i41;
import ads_mobile_sdk.qw;
import ads_mobile_sdk.rf1;
import ads_mobile_sdk.ru0;
import ads_mobile_sdk.sb0;
import ads_mobile_sdk.tf3;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import ads.util.l9_2;
import app.flow.t_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import common.AdsInitializationListener;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import jp.obririx.pawapuroapp.R;
import n9.i_2;
import y9.b0_2;
import y9.w0_2;
import jp.obririx.pawapuroapp.BerettaJNI;

            /**
             * Case 0 has no other effect and breaks right after the read.
             */
            case 0: {
                // The read is only there to force class initialization.
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
            } break;
            case 1: {
                // BerettaJNI.get() serves as the Context here, and it is called again on the next
                // line to read the app id from resources.
                Context context = BerettaJNI.get();
                String admobApplicationId = BerettaJNI.get().getString(R.string.admob_app_id);
                // getClass() throws a NullPointerException if the value is null.
                admobApplicationId.getClass();

                r_2 maxAdContentRating = r_2.MAX_AD_CONTENT_RATING_UNSPECIFIED;
                Bundle appVolume = new Bundle();
                // The z8.g_2 collection is copied into a new ArrayList, so the configuration keeps
                // its own list of test device ids.
                ArrayList testDeviceIds = new ArrayList(new z8.g_2(new String[]{"B3EEABB8EE11C2BE770B684D95219ECB"}, true));
                s_2 tagForUnderAgeOfConsent = s_2.DEFAULT;

                v_2 requestConfiguration = new v_2(maxAdContentRating, testDeviceIds, tagForUnderAgeOfConsent);
                // The same requestConfiguration object is held by dispatcher and is later also
                // stored on its own through cu2.
                v0_2 dispatcher = new v0_2(admobApplicationId, requestConfiguration, appVolume);
                AdsInitializationListener mobileAdsCallback = new AdsInitializationListener();

                // context and l9_2.a are checked with getClass, so a null for either throws
                // NullPointerException before anything is created.
                context.getClass();
				l9_2.a.getClass();
				Context appContext = context.getApplicationContext();

				// Only an Application context gets this setup. instanceof is false for null, so a
				// null application context takes the else branch.
				if (appContext instanceof Application)
				{
					Application app = (Application) appContext;
					// The flag flips only once per process, so the WebView thread and its startup
					// coroutine are created at most once.
					if (ru0.d.compareAndSet(false, true))
					{
						// Static reads trigger class initialization.
						int k = qw.k;
						int d = x9.a_2.d;
						// The factory gets the label WebView and provides the single thread of the
						// executor below.
						tf3 webviewThreadFactory = new tf3("WebView");
						// One core and one maximum thread with an unbounded queue means WebView
						// work runs one task at a time, in submission order.
						ThreadPoolExecutor webviewDispatcher =
								new ThreadPoolExecutor(1, 1,
										x9.a_2.k(0L, x9.c_2.SECONDS),
										TimeUnit.SECONDS,
										new LinkedBlockingQueue(),
										webviewThreadFactory);

						t5.v0_2 webviewCoroutineDispatcher = new t5.v0_2(webviewDispatcher);
						// The single-thread executor is wrapped by t5.v0_2 and w0_2 before b0_2.b
						// and b0_2.v take it, together with a t_2 built from app.
						b0_2.v(b0_2.b(new w0_2(webviewCoroutineDispatcher)), null, null,
								new t_2(app, null, 12), 3);
					}

					// Lazily create the shared ads component once.
					e7_2 componentHolder = ru0.b;
					// A new factory is made on each pass, but invoke runs only while
					// componentHolder.a is still null.
					m0.a_2 componentFactory = new m0.a_2(4, context, app);
					Object component;
					// Creation and the read happen under one lock, so concurrent callers get the
					// same component. A null result ends in an exception instead of a cast.
					synchronized (componentHolder) {
						if (componentHolder.a == null) {
							componentHolder.a = componentFactory.invoke();
						}
						component = componentHolder.a;
						if (component == null) {
							i_2.e("backingField");
							throw null;
						}
					}

					sb0 adsComponent = (sb0) component;

					// Each dependency is read with get and then cast, so a provider that yields
					// another type throws ClassCastException.
					i41 initConfigHolder = (i41) adsComponent.d.get();
					// Init settings and the request configuration must be stored before the
					// initializer starts below, which reads them.
					initConfigHolder.a = dispatcher;

					cu2 requestConfigHolder = (cu2) adsComponent.a1.get();
					requestConfigHolder.a.setValue(requestConfigHolder, cu2.b_3[0], requestConfiguration);

					rf1 initializer = (rf1) adsComponent.T2.get();
					initializer.getClass();
					// b0_2.A receives a cf1 holding the initializer and the listener, and only
					// after both configuration holders are filled.
					b0_2.A(new cf1(initializer, mobileAdsCallback, null, 1));

					// Waits until the lock is free.
					synchronized (y4.a_2.a) {}
				}
				else
				{
					// Non-Application contexts only log this message. Ads are not initialized.
					String msg = "The provided application context is not an instance of Application"
							+ ". The Google Mobile Ads SDK should not be used from "
							+ "contexts like BroadcastReceivers, only Services and "
							+ "Activities.";
					c6.a_2.r(msg);
				}
            } break;
