/*
 * Copies a URL's body into a file, creating the directory first.
 */
package com.belrolio.client.download;

import android.content.Context;

import com.belrolio.client.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 通过HTTP下载文件
 */
public class HttpDownloader
{
	/**
	 * @return 0：下载成功    -1：下载失败, 不留下不完整的文件
	 */
	public int downFile(String urlStr, String path, String fileName, Context context)
	{
		// path and fileName are joined as they are, so path must end with a separator, as DPATH
		// does.
		File file = new File(path + fileName);
		try {
			new FileUtils(context).createSDDir(path);
			InputStream in = new URL(urlStr).openStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			// The file may already exist when a read or write fails, so it is deleted to leave no
			// partial download behind.
			file.delete();
			return -1;
		}
	}
}
