/*
 * Notification-form webview download ad; it adds nothing to SelfDownloadAds.
 */
package com.belrolio.client.ads.type;

/**
 *	通知形式的webview下载广告
 */
public class NotificationWebViewDownloadAds extends SelfDownloadAds
{
	
	public NotificationWebViewDownloadAds()
	{
		super();
	}
}
