package com.wanpu.pay;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Wanpu's payment service (a payment service is not rebuilt): every payment answers
 * unpaid, unless a test's own call to setPaidForTest says otherwise.
 */
public class PayConnect {
    public interface PayResultListener {
        void onPayFinish(String productId, boolean paid);
    }

    private static boolean paid = false;

    public static void setPaidForTest(boolean answer) {
        paid = answer;
    }

    public static void pay(Context context, String productId, String productName, PayResultListener listener) {
        Log.i("Wanpu", "pay " + productId + " " + productName + ": " + (paid ? "paid" : "unpaid"));
        listener.onPayFinish(productId, paid);
    }
}
