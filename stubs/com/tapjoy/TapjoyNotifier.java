package com.tapjoy;

/** Stand-in for Tapjoy's notifier (an ad service is not rebuilt). */
public interface TapjoyNotifier {
    void getUpdatePoints(String currencyName, int pointTotal);

    void getUpdatePointsFailed(String error);
}
