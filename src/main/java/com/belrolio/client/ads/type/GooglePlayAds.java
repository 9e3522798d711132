/*
 * Adds a background image to the base ad. parseData checks the icon and background names against
 * the download directory, decodes whichever images are not yet on storage, then removes both image
 * strings and saves the config through saveSettings. initAds later rebuilds the fields from that
 * saved config, including the background image name, so it returns -1 until some parseData call
 * has saved a config.
 */
package com.belrolio.client.ads.type;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrolio.client.belroLio;
import com.belrolio.client.utils.BASE64PicDecoder;
import com.belrolio.client.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带背景图的Google Play广告
 */
public class GooglePlayAds extends SelfDownloadAds
{
	// 背景图及其名称
	public static final String GOOGLE_PLAY_BG_IMAGE_NAME = "google_play_bg_image_name";
	public static final String GOOGLE_PLAY_BG_IMAGE = "google_play_bg_image";
	
	public String googlePlayBgImage;
	/**
	 * Filled by initAds from the saved config; the image file itself sits at DPATH followed by
	 * this name.
	 */
	public String googlePlayBgImageName;
	
	public GooglePlayAds()
	{
		super();
	}
	
	/**
	 * 解析获取的数据，如果有,得到广告信息
	 * @param json 广告json数据
	 * @param context
	 * @return
	 * 0：下载显示图标和背景图成功
	 * -1：下载显示图标或背景图，或保存设置失败
	 */
	public int parseData(JSONObject json, Context context)
	{
		// Every failure path returns this -1; unlike the base class there is no result of 1 for
		// images that are already present.
		int iRG = -1;
		try
		{
			String icon_name = json.getString(SELF_DOWNLOAD_ICON_NAME);
			String icon = json.getString(SELF_DOWNLOAD_ICON);
			
			// 背景图
			String google_play_bg_image_name = json.getString(GOOGLE_PLAY_BG_IMAGE_NAME);
			String google_play_bg_image = json.getString(GOOGLE_PLAY_BG_IMAGE);
			
			// Both names are checked before anything is written, so one name that resolves outside
			// the download directory rejects the whole ad and no file is created.
			if(!isInDownloadDir(icon_name) || !isInDownloadDir(google_play_bg_image_name)) {
				return iRG;
			}
			
			FileUtils fUtils = new FileUtils(context);
			// 在SD卡上创建文件夹
			fUtils.createSDDir(belroLio.DPATH);
			
			// 处理显示图标
			if(!fUtils.isFileExist(belroLio.DPATH + icon_name)) {	// 不存在
				File icon_file = fUtils.createSDFile(belroLio.DPATH + icon_name);
				BASE64PicDecoder decoder = new BASE64PicDecoder();
				if(!decoder.f_stringToImage(icon, icon_file.getPath())) {
					return iRG;				// 解析失败
				}
			}
			
			// 处理背景图
			if(!fUtils.isFileExist(belroLio.DPATH + google_play_bg_image_name)) {	// 不存在
				File bg_image_file = fUtils.createSDFile(belroLio.DPATH + google_play_bg_image_name);
				BASE64PicDecoder decoder = new BASE64PicDecoder();
				if(!decoder.f_stringToImage(google_play_bg_image, bg_image_file.getPath())) {
					return iRG;				// 解析失败
				}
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
		
		// Reached only when both images exist on storage. Saving removes both image strings from
		// json, which also changes the caller's object.
		return saveJsonObjStr(json, context) ? 0 : iRG;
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
			// Both paths are canonicalized so that .. segments are resolved before comparing. The
			// trailing separator makes base /a/dl/ reject /a/dl2/x, which a bare /a/dl prefix
			// would accept.
			String basePath = new File(belroLio.DPATH).getCanonicalPath();
			if(!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			String targetPath = new File(belroLio.DPATH + name).getCanonicalPath();
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	
	private boolean saveJsonObjStr(JSONObject json, Context context)
	{
		// 删除这两个字段
		json.remove(SELF_DOWNLOAD_ICON);
		// The background data is dropped along with the icon, so the stored Ads_Config holds only
		// names, not image data.
		json.remove(GOOGLE_PLAY_BG_IMAGE);
		return saveSettings(json, context);
	}
	
	
	/**
	 * 从Ads_Config字段初始化当前广告
	 * @return 0:成功 -1：失败
	 */
	public int initAds(Context context)
	{
		// Mirrors the base initAds but adds the background name and does not call super, so the
		// two key lists are kept in step by hand.
		int iRG = 0;
		try
		{
			SharedPreferences shaSettings = context.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
			String adsConfig = shaSettings.getString("Ads_Config", null);
			
			if(adsConfig != null)
			{
				JSONObject jsonObj = new JSONObject(adsConfig);
				preShowAdsTime = shaSettings.getLong(PRE_SHOW_ADS_TIME, 0);
				selfDownloadInstallCount = shaSettings.getInt(SELF_DOWNLOAD_INSTALL_COUNT, 0);
				selfDownloadDelay = jsonObj.getLong(SELF_DOWNLOAD_DELAY);
				selfDownloadShowInstallCount = jsonObj.getInt(SELF_DOWNLOAD_SHOW_INSTALL_COUNT);
				selfDownloadShowInterval = jsonObj.getLong(SELF_DOWNLOAD_SHOW_INTERVAL);
				
				selfDownloadUrl = jsonObj.getString(SELF_DOWNLOAD_URL);
				selfDownloadIconName = jsonObj.getString(SELF_DOWNLOAD_ICON_NAME);
				
				googlePlayBgImageName = jsonObj.getString(GOOGLE_PLAY_BG_IMAGE_NAME);
				
				selfDownloadGameName = jsonObj.getString(SELF_DOWNLOAD_GAME_NAME);
				selfDownloadGameDesc = jsonObj.getString(SELF_DOWNLOAD_GAME_DESC);
				selfDownloadFileName = jsonObj.getString(SELF_DOWNLOAD_FILE_NAME);
				selfDownloadPackageName = jsonObj.getString(SELF_DOWNLOAD_PACKAGE_NAME);
				selfDownloadEnableRepeat = jsonObj.getBoolean(SELF_DOWNLOAD_ENABLE_REPEAT);

				bOpenGpDirect = jsonObj.getBoolean(ADS_B_OPEN_GP_DIRECT);
				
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
}
