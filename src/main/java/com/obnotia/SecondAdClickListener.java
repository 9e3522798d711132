/*
 * Forwards each click to the controller's onAdClick(), the same handler FirstAdClickListener uses,
 * so either view registers an ad click.
 */
package com.obnotia;

import android.view.View;

final class SecondAdClickListener implements View.OnClickListener {
    private AdController controller;

    @SuppressWarnings("hiding")
    SecondAdClickListener(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        this.controller.onAdClick();
    }
}
