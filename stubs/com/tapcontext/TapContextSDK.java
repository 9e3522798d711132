package com.tapcontext;

import android.content.Context;
import android.util.Log;

/** Stand-in for TapContext's SDK (an ad service is not rebuilt): logs what it is asked for. */
public class TapContextSDK {
    private static final String TAG = "TapContext";

    public TapContextSDK(Context context) {
    }

    public void initialize() {
        Log.i(TAG, "initialize");
    }

    public void showAd() {
        Log.i(TAG, "showAd");
    }

    public void acceptEula() {
        Log.i(TAG, "acceptEula");
    }
}
