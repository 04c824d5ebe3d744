/*
 * Runnable that performs one action on an AdWebView, chosen by kind when it runs: kind 0 shows the
 * progress bar, and any other value refocuses the view.
 */
package app.valdelix.web;

import app.recommend.AdWebView;

public final class ControllerTask implements Runnable {
    public final int kind;
    public final AdWebView controller;

    public ControllerTask(AdWebView controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                controller.showProgressBar();
                break;
            default:
                controller.refocus();
                break;
        }
    }
}
