/*
 * Robolectric tests for the two coin shops opened from MainActivity. Each test starts the main
 * activity, opens a shop list, clicks a row and checks the messages logged under the tag "Unity".
 * The IabList shop must send a payment request intent and credit coins only on RESULT_OK. The
 * Wanpu shop credits coins only when PayConnect answers paid.
 */
package com.iab;

import static com.garlatia.sniper.MainActivityTest.logs;
import static com.garlatia.sniper.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garlatia.sniper.Constant;
import com.garlatia.sniper.MainActivity;
import com.wanpu.pay.PayConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinShopTest {
    /**
     * PayConnect keeps its paid answer in a static field, so resetting it after each test keeps
     * one test's setting out of the next.
     */
    @After
    public void unpaid() {
        PayConnect.setPaidForTest(false);
    }

    /**
     * Checks that the intent targets the expected class before Robolectric builds the activity and
     * runs it through create, start and resume.
     */
    private static <T extends IabList> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void iabListSendsThePaymentRequestAndCreditsOnlyAPaidPack() {
        MainActivity activity = start();
        activity.OpenIabList();
        IabList list = open(IabList.class, shadowOf(activity).getNextStartedActivity());
        // Position 1 is the row that the assertions below expect to be the 500-coin pack.
        list.getListView().performItemClick(null, 1, 1);
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Constant.CheckOutAppActionName, request.getAction());
        assertEquals("com.garlatia.sniper", request.getStringExtra(Constant.FromPackageName));
        assertEquals("coins_500", request.getStringExtra(Constant.ProductId));
        assertEquals("Sniper Feeling 3D", request.getStringExtra(Constant.GameName));
        assertEquals("500 Coins", request.getStringExtra(Constant.ProductName));
        assertEquals("A bag of 500 coins", request.getStringExtra(Constant.ProductDesc));

        // A cancelled result must credit nothing; only the RESULT_OK result after it sends
        // AddPointsByPay(500).
        shadowOf(list).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(logs("Unity").isEmpty());
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("[GameSniper.AddPointsByPay(500)]", logs("Unity").toString());
    }

    @Test
    public void wanpuListCreditsOnlyAPaidPack() {
        MainActivity activity = start();
        activity.OpenWanpuList();
        WanpuList list = open(WanpuList.class, shadowOf(activity).getNextStartedActivity());
        list.getListView().performItemClick(null, 0, 0);
        // This click goes through PayConnect while it still answers unpaid.
        assertTrue(logs("Unity").isEmpty());

        PayConnect.setPaidForTest(true);
        list.getListView().performItemClick(null, 2, 2);
        assertEquals("[GameSniper.AddPointsByPay(1200)]", logs("Unity").toString());
    }
}
