package com.tapjoy;

import android.view.View;

/** Stand-in for Tapjoy's notifier (an ad service is not rebuilt). */
public interface TapjoyDisplayAdNotifier {
    void getDisplayAdResponse(View view);

    void getDisplayAdResponseFailed(String error);
}
