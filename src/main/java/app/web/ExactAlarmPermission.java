/*
 * Drives the exact-alarm permission flow: onResult with 0 opens the system settings screen under
 * request code 3200, and onActivityResult then reports whether exact alarms are allowed.
 */
package app.web;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;

import jp.obririx.pawapuroapp.BerettaJNI;
import androidx.activity.result.ActivityResultCallback;

public final class ExactAlarmPermission
implements ActivityResultCallback, ResultCallback {
	// 取得アクティビティー
	public final BerettaJNI activity;

	public ExactAlarmPermission(BerettaJNI activity) {
		this.activity = activity;
	}

	// ActivityResultへのコールバック(表示結果)
	@Override
	public void onActivityResult(Object value) {
		ActivityResult result = (ActivityResult)value;
		BerettaJNI activity = this.activity;
		// Only code 3200 reports anything; 3000 just reads the result code. Every path clears the
		// stored code.
		int requestCode = BerettaJNI.getRequestCode(activity);
		int resultCode;
		if (requestCode != 3000) {
			if (requestCode == 3200) {
				Context context = BerettaJNI.get();
				boolean allowed = true;
				// Below API 31 allowed stays true. The result is 1 if allowed, otherwise -1.
				if (Build.VERSION.SDK_INT >= 31) {
					allowed = ((AlarmManager)context.getSystemService("alarm")).canScheduleExactAlarms();
				}
				resultCode = -1;
				if (allowed) {
					resultCode = 1;
				}
				activity.GeneralCallBackNumeric("LNRSEAIT", resultCode);
			}
		} else {
			resultCode = result.getResultCode();
		}

		BerettaJNI.resetRequestCode(activity);
	}

	@Override
	public void onResult(int value) {
		if (value == 0) {
			// 0: 設定画面を開く
			new Thread(new DialogTask(2, this)).run();

			// getPackageNameを直接呼ぶ
			Uri uri = Uri.parse("package:" + this.activity.getPackageName());
			Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri);

			// 3200 matches the branch that onActivityResult checks on return.
			BerettaJNI.get().LaunchActivity(intent, 3200);

			BerettaJNI.get().GeneralCallBackNumeric("LNRSEAPDL", -1);

			return;
		}

		BerettaJNI.get().GeneralCallBackNumeric("LNRSEAPDL", 1);
	}
}
