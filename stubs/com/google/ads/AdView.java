package com.google.ads;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

/** Stand-in for AdMob's banner (an ad service is not rebuilt): a plain text view that logs the load. */
public class AdView extends TextView {
    private final String adUnitId;

    public AdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        setText("AdMob banner");
    }

    public void loadAd() {
        Log.i("AdMob", "load banner " + adUnitId);
    }
}
