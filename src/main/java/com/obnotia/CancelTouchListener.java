/*
 * Touch listener that rewrites every event it receives to ACTION_CANCEL, then returns false so the
 * view still handles it.
 */
package com.obnotia;

import android.view.MotionEvent;
import android.view.View;

final class CancelTouchListener implements View.OnTouchListener {
    
    CancelTouchListener(AdController controller) {
        // do nothing
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        e.setAction(MotionEvent.ACTION_CANCEL);
        return false;
    }
}
