/*
 * Checks each ad network hook on MainActivity through the messages the libraries log under their
 * tags. find walks a view tree depth-first and returns the first view of the wanted type, or null.
 * Other checks use dialogs, started intents and finishing state, with both real sleeps and main
 * looper time used to drive timers.
 */
package com.garlatia.sniper;

import static com.garlatia.sniper.MainActivityTest.idle;
import static com.garlatia.sniper.MainActivityTest.logs;
import static com.garlatia.sniper.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.ads.AdView;
import com.obvovex.EasyAppPublisher;
import com.obvovex.TapContextAdsActivity;
import com.obvovex.TapJoyAds;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // The loop only descends when the view is a ViewGroup; plain views end the search on that
        // branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void leadBoltAdClosesWhenClicked() {
        MainActivity activity = start();
        // Asks for the pop-up up to 50 times, idling after each, until a dialog exists.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            activity.showLBPopUpAds();
            idle();
        }
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Clicks the first Button found in the dialog's window.
        find(ad.getWindow().getDecorView(), Button.class).performClick();
        assertFalse(ad.isShowing());
        assertTrue(logs("LBAdController").get(logs("LBAdController").size() - 1).endsWith("clicked"));
    }

    @Test
    public void heyzapAndTapjoyAdsAreShown() {
        MainActivity activity = start();
        activity.OpenHeyZap();
        // Exact order: the Heyzap start for the package, then the interstitial.
        assertEquals("[start com.garlatia.sniper, display interstitial]", logs("Heyzap").toString());

        activity.getTapJoyAds();
        assertTrue(logs("Tapjoy").contains("showFullScreenAd"));

        activity.showTapjoy();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EasyAppPublisher.class.getName(), intent.getComponent().getClassName());
        // EasyAppPublisher must finish during create, right after asking Tapjoy for offers.
        assertTrue(Robolectric.buildActivity(EasyAppPublisher.class, intent).create().get().isFinishing());
        assertTrue(logs("Tapjoy").contains("showOffers"));
    }

    @Test
    public void tapContextAdHoldsTheUserForItsCountdown() throws Exception {
        MainActivity activity = start();
        activity.OpenTapContext();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        TapContextAdsActivity ad = Robolectric.buildActivity(TapContextAdsActivity.class, intent).setup().get();
        Button close = ad.findViewById(R.id.closeButton);
        // The close button starts disabled, and the back key is refused during the countdown.
        assertFalse(close.isEnabled());
        Thread.sleep(1200);
        // After about one second of both real time and looper time, two seconds remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please wait 2 seconds...", close.getText().toString());
        assertFalse(ad.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertFalse(ad.isFinishing());

        Thread.sleep(2000);
        // Two more seconds end the countdown: the button is enabled, and back is accepted and
        // finishes the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(close.isEnabled());
        assertEquals("Close", close.getText().toString());
        assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void tapjoyPointsBecomeCoinsOnceWhenSpent() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TapJoyAds ads = new TapJoyAds();
        // Points alone send nothing to Unity.
        ads.getUpdatePoints("Coins", 10);
        assertTrue(logs("Unity").isEmpty());

        ads.rewardCoins();
        // Rewarding and resuming sends exactly one AddPointsByAds(10).
        ads.onTapJoyResume();
        assertEquals("[GameSniper.AddPointsByAds(10)]", logs("Unity").toString());
        // Further pause and resume cycles must not send the same 10 coins again.
        controller.pause().resume().pause().resume();
        assertEquals("[GameSniper.AddPointsByAds(10)]", logs("Unity").toString());
    }

    @Test
    public void chartboostInterstitialTakesTheFirstBack() {
        MainActivity activity = start();
        activity.chartBoostAds = null;
        activity.showChartboostAds();
        assertTrue(logs("Chartboost").contains("showInterstitial"));
        // The first back closes the interstitial and keeps the activity; the second finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adMobBannerInterstitialAndAdsScreen() {
        MainActivity activity = start();
        // The banner must be in the window and shown after start.
        assertTrue(find(activity.getWindow().getDecorView(), AdView.class).isShown());
        activity.showAdMobInterstitial();
        assertTrue(logs("AdMob").contains("show interstitial YOUR_ADMOB_INTERSTITIAL_ID"));
        activity.showAdsActivity();
        assertEquals(TapContextAdsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
