package com.tapjoy;

/** Stand-in for Tapjoy's notifier (an ad service is not rebuilt). */
public interface TapjoyFullScreenAdNotifier {
    void getFullScreenAdResponse();

    void getFullScreenAdResponseFailed(int error);
}
