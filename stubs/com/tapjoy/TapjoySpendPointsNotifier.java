package com.tapjoy;

/** Stand-in for Tapjoy's notifier (an ad service is not rebuilt). */
public interface TapjoySpendPointsNotifier {
    void getSpendPointsResponse(String currencyName, int pointTotal);

    void getSpendPointsResponseFailed(String error);
}
