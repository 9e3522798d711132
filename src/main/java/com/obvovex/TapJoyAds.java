/*
 * Connects to Tapjoy and turns earned Tapjoy points into game coins. initTapJoyAds must run first,
 * because every other method goes through TapjoyConnect.getTapjoyConnectInstance(). This object
 * passes itself as the notifier for each request, so the SDK answers through the callbacks below.
 * onTapJoyResume asks for the balance, getUpdatePoints spends it, and getSpendPointsResponse hands
 * the spent amount to Constant.SendCoinsToU3dByAds. getFeaturedApp requests a full-screen ad, and
 * getFullScreenAdResponse shows it once it has arrived.
 */
package com.obvovex;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.garlatia.sniper.Constant;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;

import java.util.Hashtable;

public class TapJoyAds implements TapjoyNotifier,
				TapjoyFullScreenAdNotifier,
				TapjoySpendPointsNotifier,
				TapjoyDisplayAdNotifier,
				TapjoyAwardPointsNotifier,
				TapjoyEarnedPointsNotifier,
				TapjoyVideoNotifier
{
	View adView;
	boolean earnedPoints = false;
	/**
	 * Amount of the spend request now waiting for an answer, with zero meaning none is pending.
	 * getUpdatePoints checks for zero so spends never overlap.
	 */
	int point_total;
	public static final String TAG = "EASY APP";
	boolean update_display_ad = false;

	public void initTapJoyAds(Activity act) {
		Hashtable<String, String> connectFlags = new Hashtable<String, String>();
		connectFlags.put("enable_logging", "false");
		
		TapjoyConnect.requestTapjoyConnect(act, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", connectFlags);
			
		// Only the earned-points notifier is registered on the instance. The other callbacks
		// arrive because this object is passed along with each request.
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
		
	}
	
	public void rewardCoins() {
		// Awards a fixed 10 points. Since getAwardPointsResponse does nothing, these points become
		// coins only after a later onTapJoyResume balance check reaches getUpdatePoints.
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(10, this);
	}
	
	/** get featured App*/
	public void getFeaturedApp() {
		TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(this);
	}
	
	public void onTapJoyDestroy() {
		TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
	}
	
	public void onTapJoyResume() {
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}
	
	public void onTapJoyPause() {
		TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(false);
	}

	@Override
	public void getAwardPointsResponse(String currencyName, int pointTotal) {
		
	}


	@Override
	public void getAwardPointsResponseFailed(String error) {
		
	}


	@Override
	public void earnedTapPoints(int amount) {
	}


	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Every positive balance is spent in full; the same amount is sent to the game as coins
		// once the spend succeeds, in getSpendPointsResponse. No new spend starts while one is
		// still waiting for its answer.
		if(pointTotal > 0 && point_total == 0) {
			point_total = pointTotal;
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, this);
		}
	}


	@Override
	public void getUpdatePointsFailed(String error) {
		Log.i(TAG, "get coins error: " + error);
	}


	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		Log.i(TAG, "currencyName: " + currencyName);
		Log.i(TAG, "pointTotal: " + pointTotal);
		// Credits the stored point_total, not the pointTotal argument, which is only logged.
		// Resetting it to zero afterwards lets the next balance check start a new spend.
		Constant.SendCoinsToU3dByAds(point_total);
		point_total = 0;
	}


	@Override
	public void getSpendPointsResponseFailed(String error) {
		Log.i(TAG, "spendTapPoints error: " + error);
		// Clearing the pending amount on failure lets the next balance check try the spend again
		// instead of staying blocked.
		point_total = 0;
	}


	@Override
	public void getDisplayAdResponse(View view) {
	}


	@Override
	public void getDisplayAdResponseFailed(String error) {
		Log.i(TAG, "getDisplayAd error: " + error);
	}


	@Override
	public void videoComplete() {
		Log.i(TAG, "VIDEO COMPLETE");
	}


	@Override
	public void videoError(int statusCode) {
		Log.i(TAG, "VIDEO ERROR: " + statusCode);
	}


	@Override
	public void videoStart() {
		Log.i(TAG, "VIDEO START");
	}


	@Override
	public void getFullScreenAdResponse() {
		Log.i("EASY APP","Displaying Full Screen Ad..");
		TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
	}


	@Override
	public void getFullScreenAdResponseFailed(int error) {
		Log.i("EASY APP","No Full Screen Ad to display: " + error);
	}
}
