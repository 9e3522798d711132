/*
 * Notification-form self-download ad; it reuses SelfDownloadAds without change.
 */
package com.belrolio.client.ads.type;

/**
 *	通知形式的自行下载广告
 */
public class NotificationSelfDownloadAds extends SelfDownloadAds
{

	public NotificationSelfDownloadAds()
	{
		super();
	}
}
