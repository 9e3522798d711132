package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

/** Stand-in for Heyzap's interstitial (an ad service is not rebuilt): logs the display. */
public class InterstitialOverlay {
    public static void display(Activity activity) {
        Log.i("Heyzap", "display interstitial");
    }
}
