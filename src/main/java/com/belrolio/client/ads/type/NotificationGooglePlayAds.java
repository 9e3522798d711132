/*
 * Notification-form Google Play ad; all of its behaviour comes from GooglePlayAds.
 */
package com.belrolio.client.ads.type;

/**
 * 通知形式的Google Play广告
 */
public class NotificationGooglePlayAds extends GooglePlayAds
{


	public NotificationGooglePlayAds()
	{
		super();
	}

}
