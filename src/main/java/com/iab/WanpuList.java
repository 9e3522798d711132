/*
 * Pays through PayConnect instead of the checkout app. Coins are credited in its listener only
 * when paid is true, using the position captured by the closure rather than chosenPack.
 */
package com.iab;

import com.garlatia.sniper.Constant;
import com.wanpu.pay.PayConnect;

/** IabList's coin packs, paid through Wanpu's payment service. */
public class WanpuList extends IabList {
	@Override
	protected void pay(final int position) {
		PayConnect.pay(this, packIds[position], packNames[position], new PayConnect.PayResultListener() {
			public void onPayFinish(String productId, boolean paid) {
				if (paid) {
					Constant.SendCoinsToU3dByPay(packCoins[position]);
				}
			}
		});
	}
}
