/*
 * Runs the ads client against a local HTTP server on a free port. The server serves the stub ad
 * JSON at /ads, the body "game" at /game.apk and 404 for anything else, and it counts /ads hits.
 * Before each test the download directory is emptied and the ad's download URL is rewritten to
 * this server. Tests start MainActivity and poll shared preferences, the main looper and
 * Robolectric shadows, because fetching and downloading happen on background threads.
 */
package com.belrolio.client;

import static com.garlatia.sniper.MainActivityTest.click;
import static com.garlatia.sniper.MainActivityTest.logs;
import static com.garlatia.sniper.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.belrolio.client.ads.type.SelfDownloadAds;
import com.garlatia.sniper.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BelroLioClientTest {
    private HttpServer server;
    private String url;
    private int requests;
    /**
     * The handler reads this on each request, so a test can change the category between fetches.
     */
    private JSONObject ad;
    /**
     * Same preference file that BelroLioClient opens, so tests see what the client saved.
     */
    private final SharedPreferences settings =
            RuntimeEnvironment.getApplication().getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);

    @Before
    public void serveAd() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests += path.equals("/ads") ? 1 : 0;
            byte[] body = path.equals("/ads") ? ad.toString().getBytes() : path.equals("/game.apk") ? "game".getBytes() : null;
            // A length of -1 sends headers with no body, as the 404 case needs.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        // This static field points every client in the test JVM at this server.
        belroLio.adsServerUrl = url + "/ads";
        ad = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/adserver/ads.json")), "UTF-8"));
        ad.put(SelfDownloadAds.SELF_DOWNLOAD_URL, url + "/game.apk");
        // listFiles returns null when the directory does not exist yet; the loop condition covers
        // that.
        File[] old = new File(belroLio.DPATH).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private MainActivity startWithAd(String category) throws Exception {
        ad.put("Ads_Category", category);
        MainActivity activity = start();
        // Waits up to 100 × 50 ms = 5 s for Ads_Config to appear. On a timeout it still returns
        // and lets the assertions fail.
        for (int i = 0; i < 100 && !settings.contains("Ads_Config"); i++) {
            Thread.sleep(50);
        }
        return activity;
    }

    private static Intent waitForStart(MainActivity activity) throws Exception {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            // Idling the main looper runs the install intent posted with runOnUiThread; the loop
            // gives null after 5 s.
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void getAdsSavesTheAnswerAndWaitsForTheInterval() throws Exception {
        MainActivity activity = startWithAd("SelfDownloadAds");
        assertEquals("SelfDownloadAds", settings.getString("Ads_Category", null));
        assertTrue(new File(belroLio.DPATH + "tank_rush_icon.png").length() > 0);
        // The icon must be written to a file, and the saved config must not hold the icon key.
        assertFalse(settings.getString("Ads_Config", "").contains(SelfDownloadAds.SELF_DOWNLOAD_ICON + "\""));
        // Right after the start-up fetch, a non-forced call must not reach the server, so the
        // count stays 1.
        new BelroLioClient(activity).getAds(false);
        Thread.sleep(300);
        assertEquals(1, requests);

        ad.put("Ads_Category", "GooglePlayAds");
        // A forced call ignores the interval, and the loop waits for the new category to be saved.
        new BelroLioClient(activity).getAds(true);
        for (int i = 0; i < 100 && !settings.getString("Ads_Category", "").equals("GooglePlayAds"); i++) {
            Thread.sleep(50);
        }
        assertTrue(new File(belroLio.DPATH + "tank_rush_bg.png").length() > 0);
        assertFalse(settings.getString("Ads_Config", "").contains("google_play_bg_image\""));
    }

    @Test
    public void dialogAdDownloadsThenAsksToInstall() throws Exception {
        MainActivity activity = startWithAd("SelfDownloadAds");
        activity.OpenPopAds();
        assertEquals("Tank Rush", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Positive is Download; the download runs on a thread and ends in an install intent.
        click(AlertDialog.BUTTON_POSITIVE);
        Intent install = waitForStart(activity);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reading "game" from the intent's path proves the installer points at the bytes served by
        // /game.apk.
        assertEquals("game", new String(Files.readAllBytes(Paths.get(install.getData().getPath()))));
    }

    @Test
    public void googlePlayAdOpensTheMarket() throws Exception {
        MainActivity activity = startWithAd("GooglePlayAds");
        activity.OpenPopAds();
        click(AlertDialog.BUTTON_POSITIVE);
        // The market URI carries the package name from the stub ad.
        assertEquals("market://details?id=com.example.tankrush", waitForStart(activity).getDataString());
    }

    @Test
    public void notificationAdIsPosted() throws Exception {
        // Push is switched on in the served JSON, with a method other than the pop-dialog one, so
        // the ad must become a notification.
        ad.put(belroLio.ADS_B_USE_PUSH, true).put(SelfDownloadAds.ADS_SHOW_NOTIFICATION_METHOD, "Show_Notification_Into_Page_Select_Market");
        MainActivity activity = startWithAd("NotificationSelfDownloadAds");
        activity.OpenPopAds();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        // A null latest dialog shows no dialog was opened alongside the notification.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exitAdsExitReachesExitGame() throws Exception {
        MainActivity activity = startWithAd("SelfDownloadAds");
        activity.OpenExitAds();
        // In the exit dialog with an ad, positive is still Exit.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[GameSniper.ExitGame(ExitGame)]", logs("Unity").toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badAnswersAndDownloadsSaveNothing() throws Exception {
        ad.put("Ads_Category", "UnknownAds");
        MainActivity activity = start();
        for (int i = 0; i < 100 && logs("BelroLioClient").isEmpty(); i++) {
            Thread.sleep(50);
        }
        // An unknown category logs -1, and nothing reaches Ads_Config.
        assertEquals("[got ads UnknownAds: -1]", logs("BelroLioClient").toString());
        assertFalse(settings.contains("Ads_Config"));

        // Bad base64 for the icon, and an icon name holding "../", both make parseData return -1.
        assertEquals(-1, new SelfDownloadAds().parseData(new JSONObject(ad.toString()).put(SelfDownloadAds.SELF_DOWNLOAD_ICON, "not base64!"), activity));
        assertEquals(-1, new SelfDownloadAds().parseData(new JSONObject(ad.toString()).put(SelfDownloadAds.SELF_DOWNLOAD_ICON_NAME, "../icon.png"), activity));
        assertFalse(new File(belroLio.DPATH + "tank_rush_icon.png").exists());

        SelfDownloadAds missing = new SelfDownloadAds();
        missing.selfDownloadUrl = url + "/missing.apk";
        missing.selfDownloadFileName = "missing.apk";
        // The 404 for this path fails the download, and no file may be left behind.
        assertEquals(-1, missing.downloadFile(activity));
        assertFalse(new File(belroLio.DPATH + "missing.apk").exists());
    }
}
