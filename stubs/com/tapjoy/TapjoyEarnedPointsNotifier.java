package com.tapjoy;

/** Stand-in for Tapjoy's notifier (an ad service is not rebuilt). */
public interface TapjoyEarnedPointsNotifier {
    void earnedTapPoints(int amount);
}
