package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

/**
 * Stand-in for Tapjoy's connection (an ad service is not rebuilt): keeps a points balance that
 * starts at 0 and answers the notifiers from it; the ads and the offer wall are only logged.
 */
public class TapjoyConnect {
    private static final String TAG = "Tapjoy";
    private static final String CURRENCY = "Coins";
    private static TapjoyConnect instance;
    private int points;

    public static void requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, String> flags) {
        Log.i(TAG, "connect " + appId);
        instance = new TapjoyConnect();
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    /**
     * The notifier is ignored here, so earnedTapPoints is never called, unlike Tapjoy, which keeps
     * it and calls it when points are earned.
     */
    public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
    }

    public void awardTapPoints(int amount, TapjoyAwardPointsNotifier notifier) {
        points += amount;
        notifier.getAwardPointsResponse(CURRENCY, points);
    }

    public void getTapPoints(TapjoyNotifier notifier) {
        notifier.getUpdatePoints(CURRENCY, points);
    }

    public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
        if (amount > points) {
            notifier.getSpendPointsResponseFailed("balance " + points + " is below " + amount);
            return;
        }
        points -= amount;
        notifier.getSpendPointsResponse(CURRENCY, points);
    }

    /**
     * In this stub the notifier is answered at once and never with a failure, unlike Tapjoy, which
     * first fetches the ad over the network.
     */
    public void getFullScreenAd(TapjoyFullScreenAdNotifier notifier) {
        notifier.getFullScreenAdResponse();
    }

    public void showFullScreenAd() {
        Log.i(TAG, "showFullScreenAd");
    }

    public void showOffers() {
        Log.i(TAG, "showOffers");
    }

    public void sendShutDownEvent() {
        Log.i(TAG, "sendShutDownEvent");
    }

    public void enableDisplayAdAutoRefresh(boolean enable) {
        Log.i(TAG, "enableDisplayAdAutoRefresh " + enable);
    }
}
