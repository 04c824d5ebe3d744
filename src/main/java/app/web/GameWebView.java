/*
 * Extends WebView with a mode that changes only how size changes are handled. In mode 0, size
 * changes are dropped until WebLauncher.webViewReady is set; drawing and touch handling behave the
 * same in every mode. On each touch-down (action 0, ACTION_DOWN), the view reports its unchanged
 * scroll position through onScrollChanged before normal touch handling.
 */
package app.web;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class GameWebView extends WebView {
    public final int mode;

    public GameWebView(Context context, int n) {
        super(context);
        this.mode = n;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (this.mode) {
            default: {
                super.onDraw(canvas);
                return;
            }
            case 0: 
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int n, int n2, int n3, int n4) {
        switch (this.mode) {
            default: {
                super.onSizeChanged(n, n2, n3, n4);
                return;
            }
            case 0: 
        }
        // Mode 0 discards size changes that arrive before webViewReady is set; this code does not
        // replay them later.
        if (WebLauncher.webViewReady) {
            super.onSizeChanged(n, n2, n3, n4);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (this.mode) {
            default: {
                if (event.getAction() == 0) {
                    // Passing the current scroll position as both the new and old values fires
                    // scroll callbacks without any movement.
                    this.onScrollChanged(this.getScrollX(), this.getScrollY(), this.getScrollX(), this.getScrollY());
                }
                return super.onTouchEvent(event);
            }
            case 0: 
        }
        // Both paths end in the same super call; the flag only decides whether the scroll callback
        // fires first.
        if (WebLauncher.webViewReady) {
            if (event.getAction() == 0) {
                this.onScrollChanged(this.getScrollX(), this.getScrollY(), this.getScrollX(), this.getScrollY());
            }
            return super.onTouchEvent( event);
        }
        return super.onTouchEvent(event);
    }
}
