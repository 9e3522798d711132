/*
 * Shared helpers for the Robolectric tests. start runs MainActivity through setup; logs collects
 * messages for one tag; openCount reads OPEN_COUNT from SETTING_INFOS_SNIPER; idle runs the main
 * looper; click presses a button on the latest alert dialog and then idles. The tests check which
 * ads each open asks for, and the exit, rate, share and game query methods.
 */
package com.garlatia.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static int openCount() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_INFOS_SNIPER", 0).getInt("OPEN_COUNT", 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(int which) {
        // The idle afterwards runs anything the button posted, so callers can check results at
        // once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    @Test
    public void startCountsOpensAndAsksForTheAdsOfEachOpen() {
        start();
        // The first start counts one open, asks for the LeadBolt notification and icon, and shows
        // no Chartboost interstitial.
        assertEquals(1, openCount());
        assertTrue(logs("LBAdController").contains("loadNotification YOUR_LEADBOLT_NOTIFICATION_ID"));
        assertTrue(logs("LBAdController").contains("loadIcon YOUR_LEADBOLT_ICON_ID"));
        assertFalse(logs("Chartboost").contains("showInterstitial"));

        // Clearing the logs makes the next checks see only the second start.
        ShadowLog.clear();
        start();
        int popUps = (logs("Chartboost").contains("showInterstitial") ? 1 : 0)
                + (logs("AdMob").contains("show interstitial YOUR_ADMOB_INTERSTITIAL_ID") ? 1 : 0);
        // The second open shows exactly one interstitial, Chartboost or AdMob, and makes no
        // LeadBolt calls.
        assertEquals(1, popUps);
        assertTrue(logs("LBAdController").isEmpty());

        start();
        start();
        // Four starts in all leave the count at 3, not 4.
        assertEquals(3, openCount());
    }

    @Test
    public void exitDialogExitsOrRates() {
        MainActivity activity = start();
        // Positive exits through Unity and finishes. On a fresh activity, negative opens the
        // game's market page.
        activity.OpenExitDialog("false");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[GameSniper.ExitGame(ExitGame)]", logs("Unity").toString());
        assertTrue(activity.isFinishing());

        activity = start();
        activity.OpenExitDialog("false");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("market://details?id=com.garlatia.sniper", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateGameOpensTheMarket() {
        MainActivity activity = start();
        activity.rateGame();
        // rateGame's dialog appears only after the looper runs; its positive button opens the
        // market.
        idle();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.garlatia.sniper", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOtherOffersTheGamesLink() {
        MainActivity activity = start();
        activity.ShareOther();
        // The share goes through a chooser wrapping a plain-text ACTION_SEND, whose text holds the
        // game's store page.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.garlatia.sniper"));
    }

    @Test
    public void answersTheGamesQuestionsAndExits() throws Exception {
        MainActivity activity = start();
        // getLandC joins language and country with a dash, giving en-US in the test environment.
        assertEquals("en-US", activity.getLandC());

        Signature signature = new Signature("0a1b2c");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.garlatia.sniper").signatures = new Signature[] {signature};
        // getSign must return the string form of the package's signature.
        assertEquals(signature.toString(), activity.getSign());

        activity.exitGame();
        assertEquals("[GameSniper.ExitGame(ExitGame)]", logs("Unity").toString());
        assertTrue(activity.isFinishing());
    }
}
