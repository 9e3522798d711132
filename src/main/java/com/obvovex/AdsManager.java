/*
 * Bundles the AdMob banner, the AdMob interstitial and the launch of the in-app ads screen for an
 * activity.
 */
package com.obvovex;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

public class AdsManager {
	public static final String adMobBannerId = "YOUR_ADMOB_BANNER_ID";
	public static final String adMobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";

	/** Adds the banner at the bottom of the activity's content and loads it. */
	public void addAdMob(Activity act) {
		AdView adView = new AdView(act, adMobBannerId);
		// addContentView adds the banner on top of the existing content, and the gravity pins it
		// to the bottom centre.
		act.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		adView.loadAd();
	}

	public void openAdMobInterstitial(Activity act) {
		InterstitialAd interstitial = new InterstitialAd(act, adMobInterstitialId);
		// A new interstitial is made on each call, and show is called right after loadAd.
		interstitial.loadAd();
		interstitial.show();
	}

	public void showAdsActivity(Activity act) {
		// Opens TapContextAdsActivity, whose close button waits for a countdown.
		act.startActivity(new Intent(act, TapContextAdsActivity.class));
	}
}
