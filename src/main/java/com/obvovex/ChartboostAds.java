/*
 * Wraps one Chartboost instance for an activity. Every method after initChartboostAds dereferences
 * cb, so init must run first or they throw NullPointerException. The lifecycle methods forward the
 * activity's start, stop and destroy; showPopAds ignores its argument.
 */
package com.obvovex;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

public class ChartboostAds {
	public static final String appId = "YOUR_CHARTBOOST_APP_ID";
	public static final String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

	private Chartboost cb;

	public void initChartboostAds(Activity act) {
		cb = new Chartboost(act, appId, appSignature);
	}

	public void showPopAds(Activity act) {
		cb.showInterstitial();
	}

	public void onStart(Activity act) {
		cb.onStart(act);
	}

	public void onStop(Activity act) {
		cb.onStop(act);
	}

	public void onDestroy(Activity act) {
		cb.onDestroy(act);
	}

	/** True when Chartboost took the press (it closed its ad). */
	public boolean onBackPressed(Activity act) {
		// Callers should skip their own back handling when this returns true.
		return cb.onBackPressed();
	}
}
