/*
 * Base ad model that keeps one active ad in the Setting_Infos_iDoing preferences. parseData takes
 * the server JSON, writes the base64 icon into the download directory when it is absent, and
 * saveSettings stores the rest as Ads_Config while resetting the show counter and timers. initAds
 * rebuilds the public fields from that stored config. CanShowAds calls initAds, applies the
 * first-delay, count and interval rules, and records each allowed show. downloadFile uses the
 * loaded URL and file name and records a successful download in the same preferences.
 */
package com.belrolio.client.ads.type;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrolio.client.download.HttpDownloader;
import com.belrolio.client.belroLio;
import com.belrolio.client.utils.BASE64PicDecoder;
import com.belrolio.client.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有关广告对象的基类
 *
 */
public class SelfDownloadAds
{
	// 字段常量定义
	public static final String ADS_ADSGAME_NAME = "Ads_AdsGame_Name";
	
	public static final String PRE_SHOW_ADS_TIME = "pre_show_ads_time";
	public static final String SELF_DOWNLOAD_INSTALL_COUNT = "self_download_install_count";
	public static final String SELF_DOWNLOAD_ICON_NAME = "self_download_icon_name";
	public static final String SELF_DOWNLOAD_ICON = "self_download_icon";
	public static final String SELF_DOWNLOAD_URL = "self_download_url";
	public static final String SELF_DOWNLOAD_DELAY = "self_download_delay";
	public static final String SELF_DOWNLOAD_SHOW_INSTALL_COUNT = "self_download_install_count_show";
	public static final String SELF_DOWNLOAD_SHOW_INTERVAL = "self_download_interval_show";
	
	public static final String SELF_DOWNLOAD_GAME_NAME = "self_download_game_name";
	public static final String SELF_DOWNLOAD_GAME_DESC = "self_download_game_desc";
	
	public static final String SELF_DOWNLOAD_FILE_NAME = "self_download_file_name";
	public static final String SELF_DOWNLOAD_PACKAGE_NAME = "self_download_package_name";
	public static final String SELF_DOWNLOAD_ENABLE_REPEAT = "self_download_enable_repeat";
	
	public static String ADS_B_OPEN_GP_DIRECT = "Ads_B_Open_Gp_Direct";
	public static String ADS_SHOW_NOTIFICATION_METHOD = "Ads_Show_Notification_Method";
	// 变量参数
	public long preShowAdsTime;
	/**
	 * Read from preferences, not from the config; saveSettings resets it to 0 and each true result
	 * of CanShowAds adds 1.
	 */
	public int selfDownloadInstallCount;
	public String selfDownloadIconName;
	public String selfDownloadUrl;
	/**
	 * Milliseconds, compared with currentTimeMillis differences in CanShowAds; it applies only
	 * before the first show.
	 */
	public long selfDownloadDelay;
	/**
	 * Upper bound for the counter: a show is refused once the counter exceeds this value.
	 */
	public int selfDownloadShowInstallCount;
	public long selfDownloadShowInterval;
	
	public String selfDownloadGameName;
	public String selfDownloadGameDesc;
	
	public String selfDownloadFileName;
	public String selfDownloadPackageName;
	public boolean selfDownloadEnableRepeat = false;
	public boolean bOpenGpDirect = false;
	/**
	 * Used until initAds reads the stored method name.
	 */
	public Show_Notification_Method showNMethod = Show_Notification_Method.Show_Notification_Into_Page_Select_Market;

	
	public SelfDownloadAds()
	{
	}
	
	
	/**
	 * 解析获取的数据，如果有,得到广告信息
	 * @param json 广告json数据
	 * @param context
	 * @return
	 * 0：下载显示图标成功
	 * 1：已下载当前图标
	 * -1：下载显示图标或保存设置失败
	 */
	public int parseData(JSONObject json, Context context)
	{
		int iRG = -1;
		try
		{
			String icon_name = json.getString(SELF_DOWNLOAD_ICON_NAME);
			String icon = json.getString(SELF_DOWNLOAD_ICON);
			
			// Rejects names that resolve outside DPATH before any file operation.
			if(!isInDownloadDir(icon_name)) {
				return iRG;
			}
			
			FileUtils fUtils = new FileUtils(context);
			
			// If the icon is already on storage, decoding and directory creation are skipped. The
			// config is still saved, and 1 tells the caller the icon was reused.
			if(fUtils.isFileExist(belroLio.DPATH + icon_name)) {
				return saveJsonObjStr(json, context) ? 1 : iRG;		// 当图标已存在
			}
			// 在SD卡上创建文件夹
			fUtils.createSDDir(belroLio.DPATH);
			
			File icon_file = fUtils.createSDFile(belroLio.DPATH + icon_name);
			BASE64PicDecoder decoder = new BASE64PicDecoder();
			// When the decoder returns false, the stored config is left unchanged.
			if(!decoder.f_stringToImage(icon, icon_file.getPath())) {
				return iRG;				// 解析失败
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			return iRG;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return iRG;
		}
		
		// saveJsonObjStr removes the icon string before saving, so Ads_Config never holds image
		// data.
		return saveJsonObjStr(json, context) ? 0 : iRG;
	}
	
	/**
	 * 将广告配置保存到SharedPreferences
	 * @param json
	 * @param context
	 * @return true：保存成功    false：缺少字段或写入失败，未保存
	 */
	public boolean saveSettings(JSONObject json, Context context)
	{
		try
		{
			SharedPreferences sharedPreferences = context.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
			
			String listStr = sharedPreferences.getString("Ads_Has_Show_Ads_List", null);
			String adsName = json.getString(ADS_ADSGAME_NAME);
			
			// 将显示过的广告名称加入已显示的字符串中
			if(listStr != null) {
				// Both sides are wrapped in commas so that only whole names match. For example,
				// list a,bc with name b gives ,a,bc, which does not contain ,b, so b is appended
				// to make a,bc,b.
				int t = ("," + listStr + ",").indexOf("," + adsName + ",");
				if(t == -1) {
					listStr += "," + adsName;
				}
			} else {
				listStr = adsName;
			}
			// Every json getter in this chain runs before commit, so a missing Ads_Category,
			// Ads_Get_Interval_Time or push key throws and nothing is written. A saved config
			// always resets the counter and sets both timers to now.
			return sharedPreferences.edit().
			putString("Ads_Config", json.toString()).
			putInt(SELF_DOWNLOAD_INSTALL_COUNT, 0).
			putLong(PRE_SHOW_ADS_TIME, System.currentTimeMillis()).
			putString("Ads_Category", json.getString("Ads_Category")).
			putLong("Ads_Start_Time", System.currentTimeMillis()).
			putLong("Ads_Get_Interval_Time", json.getLong("Ads_Get_Interval_Time")).		// 广告下发时间间隔
			putString("Ads_Has_Show_Ads_List", listStr).
			putBoolean(belroLio.ADS_APP_HAS_DOWNLOAD, false).	// 下载成功后置为true
			putLong(belroLio.ADS_INTERVAL_GET_ADS_ERROR, json.getLong("Ads_Get_Interval_Time")).
			putBoolean(belroLio.ADS_B_USE_PUSH, json.getBoolean(belroLio.ADS_B_USE_PUSH)).
			
			commit();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Changes the passed json, so callers see the icon field gone after parseData.
	 */
	private boolean saveJsonObjStr(JSONObject json, Context context)
	{
		// 删除图标字段
		json.remove(SELF_DOWNLOAD_ICON);
		return saveSettings(json, context);
	}
	
	/**
	 * 检测当前广告是否有效
	 * @param context
	 * @return false：无效    true：有效
	 */
	public boolean CanShowAds(Context context)
	{
		// 从配置文件读取配置信息
		int iRG = initAds(context);
		// initAds must succeed first, because it refreshes the counter, the time and the limits
		// that the checks below read.
		if(iRG != 0) {			// 出错
			return false;
		}
		
		// Test mode skips the timing rules and does not count the show.
		if(belroLio.bTest) {				// 用于测试
			return true;
		}
		
		// 判断是否超过广告显示时间和间隔
		long lTime = System.currentTimeMillis();
		
		// First show: waits selfDownloadDelay after the time saveSettings stored. For example, a
		// delay of 60000 with a config saved 30000 ms ago gives false.
		if(selfDownloadInstallCount == 0 && lTime - preShowAdsTime < selfDownloadDelay) {
			return false;
		}
		// Later shows are refused when the counter exceeds the limit or the interval since the
		// last show has not passed. With a limit of 3, shows pass at counters 0 through 3, which
		// is four shows in all.
		if(selfDownloadInstallCount != 0 &&
			(selfDownloadInstallCount > selfDownloadShowInstallCount ||
			(lTime - preShowAdsTime < selfDownloadShowInterval))) {
			return false;
		}
		
		SharedPreferences sharedPreferences = context.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
		// Each true result is recorded, so calling this just to test whether the ad is visible
		// still uses up a show and restarts the interval.
		sharedPreferences.edit().putInt(SELF_DOWNLOAD_INSTALL_COUNT, ++selfDownloadInstallCount).putLong(PRE_SHOW_ADS_TIME, System.currentTimeMillis()).
		commit();
		
		return true;
	}
	
	/**
	 * 从Ads_Config字段初始化当前广告
	 * @return 0:成功 -1：失败
	 */
	public int initAds(Context context)
	{
		int iRG = 0;
		try
		{
			SharedPreferences shaSettings = context.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
			String adsConfig = shaSettings.getString("Ads_Config", null);
			
			if(adsConfig != null)
			{
				// The two counters come from preferences; every other field comes from the stored
				// config.
				JSONObject jsonObj = new JSONObject(adsConfig);
				preShowAdsTime = shaSettings.getLong(PRE_SHOW_ADS_TIME, 0);
				selfDownloadInstallCount = shaSettings.getInt(SELF_DOWNLOAD_INSTALL_COUNT, 0);
				selfDownloadDelay = jsonObj.getLong(SELF_DOWNLOAD_DELAY);
				selfDownloadShowInstallCount = jsonObj.getInt(SELF_DOWNLOAD_SHOW_INSTALL_COUNT);
				selfDownloadShowInterval = jsonObj.getLong(SELF_DOWNLOAD_SHOW_INTERVAL);
				
				selfDownloadUrl = jsonObj.getString(SELF_DOWNLOAD_URL);
				selfDownloadIconName = jsonObj.getString(SELF_DOWNLOAD_ICON_NAME);
				selfDownloadGameName = jsonObj.getString(SELF_DOWNLOAD_GAME_NAME);
				selfDownloadGameDesc = jsonObj.getString(SELF_DOWNLOAD_GAME_DESC);
				selfDownloadFileName = jsonObj.getString(SELF_DOWNLOAD_FILE_NAME);
				selfDownloadPackageName = jsonObj.getString(SELF_DOWNLOAD_PACKAGE_NAME);
				selfDownloadEnableRepeat = jsonObj.getBoolean(SELF_DOWNLOAD_ENABLE_REPEAT);
				
				bOpenGpDirect = jsonObj.getBoolean(ADS_B_OPEN_GP_DIRECT);
				
				// valueOf throws on an unknown name. The broad catch turns that into -1 and leaves
				// in place any fields set before the failure.
				showNMethod = Show_Notification_Method.valueOf(jsonObj.getString(ADS_SHOW_NOTIFICATION_METHOD));
			}
			else {
				iRG = -1;
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			iRG = -1;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			iRG = -1;
		}
		return iRG;
	}
	

	/**
	 * 下载APP
	 * @param context
	 * @return 0:下载成功    非0:下载失败
	 */
	public int downloadFile(Context context)
	{
		int iRG = 0;
		SharedPreferences sharedPreferences = context.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
		
		// Relies on initAds having set the file name; a null name, or one that escapes the
		// download directory, fails with -1.
		if(!isInDownloadDir(selfDownloadFileName)) {
			return -1;
		}
		
		HttpDownloader httpDownloader = new HttpDownloader();
		
		FileUtils fUtils = new FileUtils(context);
		// The download is skipped only when the file exists and the flag is true. saveSettings
		// clears the flag, so a new config downloads again even over a file with the same name.
		if(fUtils.isFileExist(belroLio.DPATH + selfDownloadFileName)) {		// 文件已存在
			if(sharedPreferences.getBoolean(belroLio.ADS_APP_HAS_DOWNLOAD, false)) {			// 当记录已下载当前文件时，直接返回成功
				return iRG;
			}
		}
		// A non-zero result from downFile is returned unchanged and leaves the flag false.
		iRG = httpDownloader.downFile(selfDownloadUrl, belroLio.DPATH, selfDownloadFileName, context);
		if(iRG == 0) {
			sharedPreferences.edit().putBoolean(belroLio.ADS_APP_HAS_DOWNLOAD, true).commit();
		}
		return iRG;
	}
	
	/**
	 * 判断文件名是否位于下载目录内
	 */
	private static boolean isInDownloadDir(String name)
	{
		if(name == null) {
			return false;
		}
		try {
			String basePath = new File(belroLio.DPATH).getCanonicalPath();
			if(!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			// For example, the name ../x.apk canonicalizes to a path outside the base, so the
			// method returns false.
			String targetPath = new File(belroLio.DPATH + name).getCanonicalPath();
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
