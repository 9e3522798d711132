/*
 * Decodes base64 text and writes the raw bytes to the given path.
 */
package com.belrolio.client.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 将BASE64编码的图片写入文件
 */
public class BASE64PicDecoder
{
	/**
	 * @return true：成功    false：不是BASE64或写文件失败
	 */
	public boolean f_stringToImage(String base64, String path)
	{
		try {
			// Text that is not valid base64 makes decode throw. That returns false before any file
			// is opened.
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			FileOutputStream out = new FileOutputStream(path);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed write may leave a truncated file, so it is removed.
			new File(path).delete();
			return false;
		}
	}
}
