/*
 * Shows a full-screen ad page whose close button stays disabled until showAdsTime (3,000 ms) has
 * passed. startCountdown records BeginTime and posts a runnable that fires once a second. On each
 * tick, refreshPage writes the seconds left into the button label until the elapsed time exceeds
 * the limit, and then the button is enabled. onKeyDown measures against the same BeginTime to
 * decide whether the back key may finish the activity. The TapContextSDK calls in onCreate run
 * after the countdown has started, and each uses a new SDK instance.
 */
package com.obvovex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.garlatia.sniper.R;
import com.tapcontext.TapContextSDK;

public class TapContextAdsActivity extends Activity {
	private Handler handler = new Handler();
	private long BeginTime;
	private Runnable runnable;
	final Handler mHandler = new Handler();
	private static long showAdsTime = 3 * 1000;
	private Button button;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_layout);
		button = this.findViewById(R.id.closeButton);
		button.setText("Close");
		// The close button stays disabled until the countdown ends, like the back key.
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeActivity();
			}
		});
		startCountdown();
		TapContextSDK sdk1 = new TapContextSDK(this);
		sdk1.initialize();
		TapContextSDK sdk2 = new TapContextSDK(this);
		sdk2.showAd();
		TapContextSDK sdk3 = new TapContextSDK(this);
		sdk3.acceptEula();
	}
	private void startCountdown() {
		button.setEnabled(false);
		BeginTime = System.currentTimeMillis();
		runnable = new Runnable() {
			public void run() {
				long currentTime = System.currentTimeMillis();
				long showTime = currentTime - BeginTime;
				if (showTime > showAdsTime) {
					handler.removeCallbacks(runnable);
					button.setEnabled(true);
					button.setText("Close");
				} else {
					refreshPage();
					// The runnable reposts itself so ticks continue once a second until the time
					// is up. No tick happens before the first second, so for that second the
					// disabled button still reads "Close".
					handler.postDelayed(this, 1000);
				}
			}
		};
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 1000);
	}
	private void refreshPage() {
		long currentTime = System.currentTimeMillis();
		long showTime = currentTime - BeginTime;
		String label = "Please wait ";
		// Whole seconds left, rounded up: 2,400 ms remaining shows as 3.
		int showSec = (int) Math.ceil((showAdsTime - showTime) * 0.001);
		label += showSec;
		label += " seconds...";
		button.setText(label);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key is consumed to finish only after the countdown, otherwise false passes it on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			long showTime = currentTime - BeginTime;
			if (showTime > showAdsTime) {
				finish();
				flag = true;
			} else {
				flag = false;
			}
		}
		return flag;
	}
	private void closeActivity() {
		finish();
	}
}
