/*
 * Fetches one self-promotion ad from the ad server on a background thread and hands the JSON to an
 * ad object picked by its Ads_Category name. Later, loadAds rebuilds the saved ad from preferences
 * and checks whether it may be shown. showDialogAds and showPopExitAds then put it in a dialog or
 * a notification. Their Download action leads to openAds, which opens the market or a link, or
 * downloads the file and then asks the system to install it. The fetching and showing steps meet
 * only through the Setting_Infos_iDoing preferences and the download directory.
 */
package com.belrolio.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.belrolio.client.ads.type.GooglePlayAds;
import com.belrolio.client.ads.type.NotificationGooglePlayAds;
import com.belrolio.client.ads.type.NotificationSelfDownloadAds;
import com.belrolio.client.ads.type.NotificationWebViewDownloadAds;
import com.belrolio.client.ads.type.SelfDownloadAds;
import com.belrolio.client.ads.type.Show_Notification_Method;
import com.belrolio.client.ads.type.WebViewDownloadAds;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 自推广广告客户端: 获取, 显示和打开广告
 */
public class BelroLioClient
{
	private static final String TAG = "BelroLioClient";
	
	private final Activity activity;
	/**
	 * Private preferences holding the saved ad category, the fetch interval and the push switch
	 * read below.
	 */
	private final SharedPreferences settings;
	
	public BelroLioClient(Activity activity)
	{
		this.activity = activity;
		settings = activity.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
	}
	
	/**
	 * 在后台线程向广告服务器获取当前广告
	 * @param bNow true：不等待获取间隔
	 */
	public void getAds(boolean bNow)
	{
		// Milliseconds since the stored start time. With neither key saved, lTime is the current
		// time and the limit is 0, so the request goes ahead. With a limit of 60000 and a start
		// 1000 ms ago, a non-forced call returns at once.
		long lTime = System.currentTimeMillis() - settings.getLong("Ads_Start_Time", 0);
		if(!bNow && lTime < settings.getLong(belroLio.ADS_INTERVAL_GET_ADS_ERROR, 0)) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				requestAds();
			}
		}).start();
	}
	
	private void requestAds()
	{
		try
		{
			// Both query values are URL-encoded as UTF-8. When no list of shown ads is saved, an
			// empty string is sent.
			URL url = new URL(belroLio.adsServerUrl
					+ "?package_name=" + URLEncoder.encode(activity.getPackageName(), "UTF-8")
					+ "&Ads_Has_Show_Ads_List=" + URLEncoder.encode(settings.getString("Ads_Has_Show_Ads_List", ""), "UTF-8"));
			InputStream in = url.openStream();
			JSONObject json;
			try {
				// The \\A delimiter makes next() return the whole body as one token. An empty body
				// makes next() throw, and the outer catch logs that.
				json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} finally {
				in.close();
			}
			String category = json.getString("Ads_Category");
			SelfDownloadAds ads = createAds(category);
			// The result of parseData is only logged. An unknown category gives a null ad, so -1
			// is logged and parseData is not called.
			Log.i(TAG, "got ads " + category + ": " + (ads == null ? -1 : ads.parseData(json, activity)));
		}
		catch (Exception e)
		{
			Log.e(TAG, "get ads failed: " + e);
		}
	}
	
	/**
	 * 按类别名创建广告对象
	 * @return null：未知类别
	 */
	private static SelfDownloadAds createAds(String category)
	{
		try {
			// The category names a class in this fixed package, such as GooglePlayAds. Any failure
			// yields null: a null category, a missing class, a class that is not a
			// SelfDownloadAds, or one without a public no-argument constructor.
			return (SelfDownloadAds) Class.forName("com.belrolio.client.ads.type." + category).newInstance();
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 已保存的广告可以显示时返回它, 否则返回null
	 */
	private SelfDownloadAds loadAds()
	{
		SelfDownloadAds ads = createAds(settings.getString("Ads_Category", null));
		// initAds must return 0 for the saved ad to count; any other code hides it.
		if(ads == null || ads.initAds(activity) != 0) {
			return null;
		}
		// Unless repeats are enabled, an ad for an app that is already installed is not shown.
		if(!ads.selfDownloadEnableRepeat && isInstalled(ads.selfDownloadPackageName)) {
			return null;
		}
		return ads.CanShowAds(activity) ? ads : null;
	}
	
	private boolean isInstalled(String packageName)
	{
		try {
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * 显示已保存的广告: 对话框, 或通知形式的广告发一条通知
	 */
	public void showDialogAds()
	{
		SelfDownloadAds ads = loadAds();
		if(ads == null) {
			return;
		}
		// Only the three notification classes can go to the notification bar, and only when the
		// push switch is on and the method is not the pop-dialog one. Everything else,
		// notification types included, falls through to the dialog.
		boolean bNotification = ads instanceof NotificationSelfDownloadAds || ads instanceof NotificationGooglePlayAds
				|| ads instanceof NotificationWebViewDownloadAds;
		if(bNotification && settings.getBoolean(belroLio.ADS_B_USE_PUSH, false)
				&& ads.showNMethod != Show_Notification_Method.Show_Notification_Pop_Dailog) {
			showNotification(ads);
			return;
		}
		adsDialog(activity, ads).setPositiveButton("Download", openListener(ads)).setNegativeButton("Close", null).show();
	}
	
	/**
	 * 退出对话框: Exit退出游戏, Rate评分, 有广告时可打开广告
	 */
	public void showPopExitAds(Activity act)
	{
		// The cast throws ClassCastException unless the activity implements RateAndExitInf.
		final RateAndExitInf inf = (RateAndExitInf) act;
		SelfDownloadAds ads = loadAds();
		// Without a showable ad this is a plain exit prompt. With one, the ad dialog gains a
		// neutral Download button, leaving positive for Exit and negative for Rate.
		AlertDialog.Builder builder = ads == null
				? new AlertDialog.Builder(act).setTitle("Exit").setMessage("Do you want to exit the game?")
				: adsDialog(act, ads).setNeutralButton("Download", openListener(ads));
		builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				inf.exitGame();
			}
		});
		builder.setNegativeButton("Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				inf.rateGame();
			}
		});
		builder.show();
	}
	
	private AlertDialog.Builder adsDialog(Activity act, SelfDownloadAds ads)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(act).setTitle(ads.selfDownloadGameName)
				.setMessage(ads.selfDownloadGameDesc).setIcon(Drawable.createFromPath(belroLio.DPATH + ads.selfDownloadIconName));
		if(ads instanceof GooglePlayAds) {
			ImageView bg = new ImageView(act);
			bg.setImageDrawable(Drawable.createFromPath(belroLio.DPATH + ((GooglePlayAds) ads).googlePlayBgImageName));
			builder.setView(bg);
		}
		return builder;
	}
	
	private DialogInterface.OnClickListener openListener(final SelfDownloadAds ads)
	{
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				openAds(ads);
			}
		};
	}
	
	private void showNotification(SelfDownloadAds ads)
	{
		Intent intent = linkIntent(ads);
		if(ads.showNMethod == Show_Notification_Method.Show_Notification_Into_Page_Select_Market) {
			intent = Intent.createChooser(marketIntent(ads), ads.selfDownloadGameName);
		}
		Notification notification = new Notification.Builder(activity).setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(ads.selfDownloadGameName).setContentText(ads.selfDownloadGameDesc).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)).build();
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).notify(TAG, 0, notification);
	}
	
	private static Intent marketIntent(SelfDownloadAds ads)
	{
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ads.selfDownloadPackageName));
	}
	
	/**
	 * 广告的链接: Google Play广告打开市场, 其他打开下载地址
	 */
	private static Intent linkIntent(SelfDownloadAds ads)
	{
		if(ads instanceof GooglePlayAds || ads.bOpenGpDirect) {
			return marketIntent(ads);
		}
		return new Intent(Intent.ACTION_VIEW, Uri.parse(ads.selfDownloadUrl));
	}
	
	/**
	 * 打开广告: 自行下载的广告在后台下载, 然后安装
	 */
	private void openAds(final SelfDownloadAds ads)
	{
		// Market links and web-view ads open directly; only the remaining self-download kinds are
		// fetched to disk.
		if(ads instanceof GooglePlayAds || ads.bOpenGpDirect || ads instanceof WebViewDownloadAds
				|| ads instanceof NotificationWebViewDownloadAds) {
			activity.startActivity(linkIntent(ads));
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				// downloadFile blocks, so it runs off the main thread, and the install screen is
				// started back on the UI thread.
				if(ads.downloadFile(activity) != 0) {
					Log.e(TAG, "download failed: " + ads.selfDownloadUrl);
					return;
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(belroLio.DPATH + ads.selfDownloadFileName)),
								"application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				});
			}
		}).start();
	}
}
