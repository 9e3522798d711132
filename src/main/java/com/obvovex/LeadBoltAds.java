/*
 * Loads LeadBolt ads through AdController, one controller per ad placement ID. loadAd draws a
 * random number from 0 to 3 and either loads an interstitial, alert or app wall ad through
 * myController, or hands off to loadAudio for an audio ad. loadNotificationAndIcon is separate and
 * loads a notification ad and an icon ad together. Each call builds a new controller and
 * overwrites the field, so only the most recent controller of each kind stays referenced.
 */
package com.obvovex;

import android.app.Activity;
import android.content.Context;

import com.obnotia.AdController;

import java.util.Random;

public class LeadBoltAds {
	public static final String adInterstitial = "YOUR_LEADBOLT_INTERSTITIAL_ID";
	public static final String adAlert = "YOUR_LEADBOLT_ALERT_ID";
	public static final String adAppWall = "YOUR_LEADBOLT_APPWALL_ID";
	public static final String adNotification = "YOUR_LEADBOLT_NOTIFICATION_ID";
	public static final String adIcon = "YOUR_LEADBOLT_ICON_ID";
	public static final String adAudio = "YOUR_LEADBOLT_AUDIO_ID";

	private AdController audioad;
	private AdController myController;
	private AdController nCont;
	private AdController iCont;

	public void loadAd(Activity act) {
		// Pick one of the ad types at random
		int adType = new Random().nextInt(4);
		switch (adType) {
		case 0:
			myController = new AdController(act, adInterstitial);
			myController.loadAd();

			break;
		case 1:
			myController = new AdController(act, adAlert);
			myController.loadAd();
			break;
		case 2:
			myController = new AdController(act, adAppWall);
			myController.loadAd();
			break;
		case 3:
			loadAudio(act);
			break;
		default:
			myController = new AdController(act, adInterstitial);
			myController.loadAd();

			break;
		}
	}
	
	private void loadAudio(Activity act) {
		
		audioad = new AdController(act, adAudio);

		audioad.loadAudioAd();		/** loadAudioAd loads In-App-Audio ads */
		
	}
	
	/**
	 * The notification and icon controllers live in their own fields, so calling this never
	 * replaces the controller that loadAd or loadAudio created.
	 */
	public void loadNotificationAndIcon(Context ctx) {
		
			nCont = new AdController(ctx, adNotification);
			nCont.loadNotification();

			iCont = new AdController(ctx, adIcon);
			iCont.loadIcon();
			
	}
	

	
}
