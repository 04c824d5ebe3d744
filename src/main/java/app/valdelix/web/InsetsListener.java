package app.valdelix.web;

import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import jp.valdelix.sdk.common.ValdelixWebViewActivity;
import logging.Logger2;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final ValdelixWebViewActivity activity;

    public InsetsListener(ValdelixWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // Check if the WebView is in fullscreen mode
        if (activity.adWebView.fullScreen) {
            Logger2.info("### WebviewWindowInsets: fullscreen");
            // Fullscreen and interstitial views keep default inset handling, with no margins set.
            return v.onApplyWindowInsets(insets);
        }

        if (activity.adWebView.interstitial == true) {
            Logger2.info("### WebviewWindowInsets: interstitial");
            return v.onApplyWindowInsets(insets);
        }

        // Log the edge-to-edge change
        Logger2.info("### WebviewWindowInsets: change insets for edge-to-edge");

        // Get the system bar insets
        Insets systemBarInsets = insets.getInsets(WindowInsets.Type.systemBars());

        // Apply margins to avoid overlap with the system bars
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Margins match the system bar insets so the content stays clear of the bars. The layout
        // params must be MarginLayoutParams.
        mlp.topMargin = systemBarInsets.top;
        mlp.leftMargin = systemBarInsets.left;
        mlp.bottomMargin = systemBarInsets.bottom;
        mlp.rightMargin = systemBarInsets.right;
        // The insets are then consumed, so child views do not pad for the bars a second time.
        v.setLayoutParams(mlp);

        // Consume the insets as we've handled them for edge-to-edge
        return WindowInsets.CONSUMED;
    }
}
