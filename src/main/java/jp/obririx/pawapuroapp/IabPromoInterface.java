/*
 * Lets the app signal itself through a broadcast sent only to its own package, and remember that
 * the signal arrived. create reads the action name from resources into one static Manager and
 * registers that Manager's AppReceiver for the action. operateBroadcast sends the action, and on
 * receipt the receiver calls back into the Manager, which sets its check flag. IsChkFlg,
 * setChkFlgOn and setChkFlgOff read or change that flag, and destroy unregisters the receiver and
 * drops the Manager. Before create or after destroy, the flag and broadcast calls do nothing and
 * report false.
 */
package jp.obririx.pawapuroapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;

public class IabPromoInterface {

	// ブロードキャスト受信時の通知先
	public interface Listener {
		void receivedIabPromoBroadcast();
	}

	// アプリ共通レシーバ
	public static class AppReceiver extends BroadcastReceiver {
		private final Listener mListener;
		public AppReceiver(Listener listener) {
			mListener = listener;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception from the listener is swallowed, so onReceive never throws.
			try {
				if(mListener != null) {
					mListener.receivedIabPromoBroadcast();
				}
			} catch(Exception e) {
			}
		}
	}

	private static Manager mManager = null;

	public static boolean create(Context context) {
		try {
			// Returns true only for the call that creates the Manager and registers it. A later
			// call returns false without registering again. A failed registration still keeps the
			// Manager until destroy.
			if(mManager == null) {
				mManager = new Manager(context.getResources());
				return Util.registerReceiver(context, mManager.mReceiver, mManager.ACTION);
			}
		} catch(Exception e) {
		}
		return false;
	}

	public static void destroy(Context context) {
		try {
			if(mManager != null) {
				Util.unregisterReceiver(context, mManager.mReceiver);
			}
		} catch(Exception e) {
		} finally {
			// Cleared in finally, so the next create starts over even if unregistering throws.
			mManager = null;
		}
	}

	public static boolean operateBroadcast(Context context) {
		boolean ret = false;
		try {
			if(mManager != null) {
				ret = Util.operateBroadcast(context, mManager.ACTION);
			}
		} catch(Exception e) {
		}
		return ret;
	}

	private static class Manager implements Listener {
		public String ACTION = null;
		public AppReceiver mReceiver = null;

		/**
		 * Set only by a received broadcast or setChkFlgOn; nothing here clears it except
		 * setChkFlgOff.
		 */
		private boolean chk_flg = false;

		public Manager(Resources rs) {
			try {
				// If the resource lookup throws, ACTION and mReceiver both stay null.
				ACTION = rs.getString(R.string.ibapromo_action);
				mReceiver = new AppReceiver( this );
			} catch(Exception e) {
			}
		}

		@Override
		public void receivedIabPromoBroadcast() {
			setChkFlg( true );
		}

		public boolean IsChkFlg() {
			return chk_flg;
		}
		public void setChkFlg(boolean flg) {
			chk_flg = flg;
		}
	}

	/**
	 * インテント関連
	 */
	public static class Util {

		public static boolean registerReceiver(Context context, AppReceiver receiver, String action) {
			boolean registered = false;
			// Any failure to register is swallowed and reported as false.
			try {
				IntentFilter broadcastFilter = new IntentFilter(action);
				context.registerReceiver(receiver, broadcastFilter);
				registered = true;
			} catch(Exception e) {
			}
			return registered;
		}

		public static boolean unregisterReceiver(Context context, AppReceiver receiver) {
			boolean unregistered = false;
			// Unregistering a receiver that is not registered throws inside the try and returns
			// false.
			try {
				context.unregisterReceiver(receiver);
				unregistered = true;
			} catch(Exception e) {
			}
			return unregistered;
		}

		public static boolean operateBroadcast(Context context, String action) {
			boolean ret = false;
			try {
				String packageName = context.getPackageName();
				Intent intent = new Intent(action);
				intent.setPackage(packageName);
				// 自パッケージ宛てにブロードキャスト送信
				context.sendBroadcast(intent);
				ret = true;
			} catch(Exception e) {
			}
			return ret;
		}
	}

	public static boolean IsChkFlg() {
		return (mManager != null) ? mManager.IsChkFlg() : false;
	}
	public static void setChkFlgOn() {
		if( mManager != null ) {
			mManager.setChkFlg( true );
		}
	}
	public static void setChkFlgOff() {
		if( mManager != null ) {
			mManager.setChkFlg( false );
		}
	}
}
