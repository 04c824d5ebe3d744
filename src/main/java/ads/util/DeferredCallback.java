/*
 * Runnable that, when run, delivers a stored status to a stored target, with the delivery path
 * chosen by kind.
 */
package ads.util;

import ads_mobile_sdk.wl3;

import status.StatusListener;

public final class DeferredCallback implements Runnable {
    public final Object target;
    public final int status;
    public final int kind;

    public DeferredCallback(Object target, int status, int kind) {
        this.kind = kind;
        this.target = target;
        this.status = status;
    }

    @Override
    public final void run() {
        // Kind 0 casts the target to wl3 and passes the status plus one, so status 2 arrives as 3.
        // Any other kind calls onStatus with the status unchanged.
        switch (this.kind) {
            case 0:
                ((wl3) this.target).c(this.status + 1);
                return;
            default:
                ((StatusListener) this.target).onStatus(this.status);
                return;
        }
    }
}
