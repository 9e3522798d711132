package com.obnotia;

import android.util.Log;

/** Stand-in for LeadBolt's log helper, over android.util.Log. */
public class AdLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printStackTrace(String tag, Exception e) {
        Log.e(tag, "exception", e);
    }
}
