/*
 * Records first-run markers in RewardManager's preferences once a request succeeds. Kind 0 writes
 * an encrypted first-boot flag. Any other kind writes today's date as yyyyMMdd and turns off
 * ValdeLixConfig.debugMode. On failure nothing is written.
 */
package app.reward;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.ads.AesPrefsCrypto;
import app.valdelix.web.ValdeLixConfig;
import callback.Callback;

public final class BootRecordCallback extends Callback {
	public final int kind;
	public final RewardManager manager;

	public BootRecordCallback(final RewardManager manager, final int kind) {
		this.kind = kind;
		this.manager = manager;
	}

	private final void onFirstBootFailure(final Throwable error) {
	}

	private final void onRegistDateFailure(final Throwable error) {
	}

	@Override
	public final void onSuccess(final Object result) {
		switch (kind) {
			case 0:
				//初回起動済フラグ書き込み
				manager.helper.putString("AnFirstBoot", AesPrefsCrypto.encryptAesGcm(AesPrefsCrypto.sha256Hex("AnFirstBoot"), "1"));
				break;
			default:  // 1
				// 端末日付書き込み
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
				final Calendar calendar = Calendar.getInstance();
				final String dateStamp = sdf.format(calendar.getTime());
				manager.helper.putString("AnRegistDate", AesPrefsCrypto.encryptAesGcm(AesPrefsCrypto.sha256Hex("AnRegistDate"), dateStamp));
				// デバッグモード解除
				ValdeLixConfig.debugMode = false;
		}
	}

	@Override
	public final void onFailure(final Throwable error) {
		// Both branches are empty, so a failure writes no flag or date and leaves debugMode
		// unchanged.
		switch (kind) {
			case 0:
				break;
			default:  // 1
				break;
		}
	}
}
