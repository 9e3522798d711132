package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Chartboost's SDK (an ad service is not rebuilt): an interstitial is only marked open
 * and logged; back closes an open one.
 */
public class Chartboost {
    private static final String TAG = "Chartboost";
    private boolean interstitialOpen;

    public Chartboost(Activity activity, String appId, String appSignature) {
        Log.i(TAG, "create " + appId);
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "start session");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "stop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "destroy");
    }

    public void showInterstitial() {
        interstitialOpen = true;
        Log.i(TAG, "showInterstitial");
    }

    /** True when the press closed an open interstitial. */
    public boolean onBackPressed() {
        if (!interstitialOpen) {
            return false;
        }
        interstitialOpen = false;
        Log.i(TAG, "interstitial closed");
        return true;
    }
}
