/*
 * Opens the prompt's link when a touch ends inside the touched view, at most once per three
 * seconds.
 */
package app.web;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import jp.obririx.pawapuroapp.BerettaJNI;

public final class TouchRectListener
implements View.OnTouchListener {
	public TouchRectListener() {
		super();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int rawX = (int)event.getRawX();
		int rawY = (int)event.getRawY();
		// Only action 1 (ACTION_UP) is checked, and every event returns true.
		if (event.getAction() != 1) return true;

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Rect rect = new Rect();
		view.getDrawingRect(rect);
		// The drawing rect is local, so it is shifted to screen position to match the raw
		// coordinates.
		rect.offset(location[0], location[1]);
		if (rect.contains(rawX, rawY)) {
			PromptParams promptParams = PromptParams.getInstance();
			if (promptParams.link != null) {
				long timeMillis = System.currentTimeMillis();
				// 3秒以内の再タップは無視
				if (timeMillis - promptParams.lastClickTime >= 3000L) {
					promptParams.lastClickTime = timeMillis;
					WebLauncher.openExternal(promptParams.link, BerettaJNI.get());
				}
			}
		}
		return true;
	}
}
