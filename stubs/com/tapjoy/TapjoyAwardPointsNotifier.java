package com.tapjoy;

/** Stand-in for Tapjoy's notifier (an ad service is not rebuilt). */
public interface TapjoyAwardPointsNotifier {
    void getAwardPointsResponse(String currencyName, int pointTotal);

    void getAwardPointsResponseFailed(String error);
}
