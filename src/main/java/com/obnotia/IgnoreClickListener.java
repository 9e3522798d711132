/*
 * Click listener that swallows clicks; registering it makes a view clickable while doing nothing.
 */
package com.obnotia;

import android.view.View;

final class IgnoreClickListener implements View.OnClickListener {
    
    IgnoreClickListener(AdController controller) {
        // do nothing
    }

    @Override
    public final void onClick(View v) {
        // do nothing
    }
}
