/*
 * An activity with no layout: onCreate asks the shared Tapjoy instance to show offers, then
 * finishes at once.
 */
package com.obvovex;

import android.app.Activity;
import android.os.Bundle;

import com.tapjoy.TapjoyConnect;

/** Shows Tapjoy's offer wall and finishes. */
public class EasyAppPublisher extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
		finish();
	}
}
