package com.obnotia;

final class AdProgressRunnable implements Runnable {
    private AdController controller;

    @SuppressWarnings("hiding")
    AdProgressRunnable(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Any exception ends the repeating loop, because the re-post is skipped, but it is logged
        // instead of reaching the Handler's thread.
        try {
            if (!this.controller.adClosed && !this.controller.adClicked) {
                AdLog.i("LBAdController", "onAdProgress triggered");
                this.controller.adListener.onAdProgress();

                // Re-posts itself every progressSeconds seconds, multiplied by 1000 because
                // postDelayed takes milliseconds; with progressSeconds = 5 the next tick is 5000 ms
                // later. The loop stops once adClosed or adClicked is set.
                this.controller.progressHandler.postDelayed(this.controller.progressRunnable, this.controller.progressSeconds * 1000);
            }
        } catch (Exception e) {
            AdLog.e("LBAdController", "error when onAdProgress triggered");
            AdLog.printStackTrace("LBAdController", e);
        }
    }
}
