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
            if (!this.controller.M && !this.controller.N) {
                AdLog.i("LBAdController", "onAdProgress triggered");
                this.controller.ak.onAdProgress();

                // Re-posts itself every J seconds, multiplied by 1000 because postDelayed takes
                // milliseconds; with J = 5 the next tick is 5000 ms later. The loop stops once M
                // or N is set.
                this.controller.K.postDelayed(this.controller.L, this.controller.J * 1000);
            }
        } catch (Exception e) {
            AdLog.e("LBAdController", "error when onAdProgress triggered");
            AdLog.printStackTrace("LBAdController", e);
        }
    }
}
