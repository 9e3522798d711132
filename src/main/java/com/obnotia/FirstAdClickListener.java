package com.obnotia;

import android.view.View;

final class FirstAdClickListener implements View.OnClickListener {
    private AdController controller;

    @SuppressWarnings("hiding")
    FirstAdClickListener(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // Handled the same way as SecondAdClickListener, so either view reaches onAdClick().
        this.controller.onAdClick();
    }
}
