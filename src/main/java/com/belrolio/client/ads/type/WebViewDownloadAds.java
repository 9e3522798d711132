/*
 * Webview download ad; it relies entirely on the SelfDownloadAds behaviour.
 */
package com.belrolio.client.ads.type;

/**
 * webview下载广告
 */
public class WebViewDownloadAds extends SelfDownloadAds
{
	public WebViewDownloadAds()
	{
		super();
	}
}
