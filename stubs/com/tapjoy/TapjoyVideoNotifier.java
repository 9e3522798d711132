package com.tapjoy;

/** Stand-in for Tapjoy's notifier (an ad service is not rebuilt). */
public interface TapjoyVideoNotifier {
    void videoComplete();

    void videoError(int statusCode);

    void videoStart();
}
