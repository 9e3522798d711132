package com.google.ads;

import android.app.Activity;
import android.util.Log;

/** Stand-in for AdMob's interstitial (an ad service is not rebuilt): logs the load and the show. */
public class InterstitialAd {
    private final String adUnitId;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        Log.i("AdMob", "load interstitial " + adUnitId);
    }

    public void show() {
        Log.i("AdMob", "show interstitial " + adUnitId);
    }
}
