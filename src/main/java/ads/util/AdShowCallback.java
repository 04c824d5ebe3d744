/*
 * ShowAction implementation that picks one of three host types from a kind code fixed at
 * construction, resolves a Context for that host, and then enters a block synchronized on the
 * stored manager. Kind 0 and kind 1 select the first two host types, and any other value falls to
 * the third.
 */
package ads.util;

import ads_mobile_sdk.ly2;
import ads_mobile_sdk.sx2;
import ads_mobile_sdk.xi1;
import ads_mobile_sdk.yh;

import android.content.Context;

import checks.Checks;

public final class AdShowCallback implements ShowAction {
    public final int kind;
    public final ly2 adManager;
    public final AdHost host;

    public AdShowCallback(ly2 adManager, AdHost host, int kind) {
        this.kind = kind;
        this.adManager = adManager;
        this.host = host;
    }

    @Override
    public final void showAd() {
        // The kind must match the concrete type of the host, or the cast below throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                sx2 rewardedHost = (sx2) host;
                // The context from the host's provider is preferred, and the host's own stored
                // context is used only when the provider yields null.
                Context context7 = rewardedHost.e.b();
                if (context7 == null) {
                    context7 = rewardedHost.d;
                }
                // getClass() works as a null check here: if the context is still null after the
                // fallback, it throws NullPointerException before the lock is taken.
                context7.getClass();
                synchronized (adManager) {
                    Checks.uninitialized("rewardedAd");
                    throw null;
                }
            case 1:
                xi1 interstitialHost = (xi1) host;
                Context context6 = interstitialHost.d.b();
                if (context6 == null) {
                    context6 = interstitialHost.c;
                }
                context6.getClass();
                synchronized (adManager) {
                    Checks.uninitialized("interstitialAd");
                    throw null;
                }
            default:
                yh appOpenHost = (yh) host;
                Context context5 = appOpenHost.d.b();
                if (context5 == null) {
                    context5 = appOpenHost.c;
                }
                context5.getClass();
                synchronized (adManager) {
                    Checks.uninitialized("appOpenAd");
                    throw null;
                }
        }
    }
}
