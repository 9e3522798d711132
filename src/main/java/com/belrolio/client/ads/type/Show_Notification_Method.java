package com.belrolio.client.ads.type;

/**
 * initAds maps the stored config string to these constants by exact name through valueOf.
 */
public enum Show_Notification_Method {
	Show_Notification_Into_Page_Select_Market,
	Show_Notification_No_Into_Page,
	Show_Notification_Pop_Dailog
}
