/*
 * Loads four resource arrays indexed by list position and shows the pack names. A click records
 * the position and calls pay, which subclasses may replace. The checkout result comes back to
 * onActivityResult, which credits the coins of the recorded pack.
 */
package com.iab;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garlatia.sniper.Constant;
import com.garlatia.sniper.R;

/**
 * The coin packs; a chosen pack is paid through the checkout app, and its coins go to the game
 * once the payment comes back RESULT_OK.
 */
public class IabList extends ListActivity {
	private static final int REQUEST_PAYMENT = 1;

	/**
	 * Parallel arrays: index i of each describes the same pack, and a list position indexes all
	 * four, so they need equal lengths.
	 */
	protected String[] packIds;
	protected String[] packNames;
	protected String[] packDescs;
	protected int[] packCoins;
	/**
	 * Kept because onActivityResult receives no position, only the request and result codes.
	 */
	private int chosenPack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources res = getResources();
		packIds = res.getStringArray(R.array.coin_pack_ids);
		packNames = res.getStringArray(R.array.coin_pack_names);
		packDescs = res.getStringArray(R.array.coin_pack_descs);
		packCoins = res.getIntArray(R.array.coin_pack_coins);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, packNames));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Recorded before pay starts the checkout, so the result handler sees this choice.
		chosenPack = position;
		pay(position);
	}

	protected void pay(int position) {
		Intent intent = new Intent(Constant.CheckOutAppActionName);
		intent.putExtra(Constant.FromPackageName, getPackageName());
		intent.putExtra(Constant.ProductId, packIds[position]);
		intent.putExtra(Constant.GameName, "Sniper Feeling 3D");
		intent.putExtra(Constant.ProductName, packNames[position]);
		intent.putExtra(Constant.ProductDesc, packDescs[position]);
		startActivityForResult(intent, REQUEST_PAYMENT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed payment, or any other request code, credits nothing.
		if (requestCode == REQUEST_PAYMENT && resultCode == RESULT_OK) {
			Constant.SendCoinsToU3dByPay(packCoins[chosenPack]);
		}
	}
}
