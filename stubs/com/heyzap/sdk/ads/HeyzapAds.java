package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

/** Stand-in for Heyzap's SDK (an ad service is not rebuilt): logs the start. */
public class HeyzapAds {
    public static void start(Activity activity) {
        Log.i("Heyzap", "start " + activity.getPackageName());
    }
}
