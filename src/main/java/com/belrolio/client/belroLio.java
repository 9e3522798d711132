/*
 * Shared settings for the ads client: the download directory, the server address that requests go
 * to, and preference key names.
 */
package com.belrolio.client;

import android.os.Environment;

import java.io.File;

/**
 * 广告客户端的公共配置
 */
public class belroLio
{
	// 下载目录, 以分隔符结尾
	public static final String DPATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "belrolio" + File.separator;
	
	// 用于测试: 为true时总是显示广告
	public static boolean bTest = false;
	
	public static final String ADS_APP_HAS_DOWNLOAD = "Ads_App_Has_Download";
	/**
	 * getAds reads this key as the minimum number of milliseconds between non-forced requests.
	 */
	public static final String ADS_INTERVAL_GET_ADS_ERROR = "Ads_Interval_Get_Ads_Error";
	public static final String ADS_B_USE_PUSH = "Ads_B_Use_Push";
	
	// 广告服务器地址, 默认指向本机
	public static String adsServerUrl = "http://127.0.0.1:8000/ads.json";
}
