/*
 * Runnable that, when run, logs that the tease delay has passed and asks the controller to show
 * its ad.
 */
package com.obnotia;

final class TeaseTimeRunnable implements Runnable {
    private AdController controller;

    @SuppressWarnings("hiding")
    TeaseTimeRunnable(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        AdLog.i("LBAdController", "Tease Time passed - loading Ad");
        this.controller.showAd();
    }
}
