/*
 * Small file helpers over java.io.File; the context argument is not kept.
 */
package com.belrolio.client.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * SD卡文件操作
 */
public class FileUtils
{
	public FileUtils(Context context)
	{
	}
	
	public File createSDDir(String dir)
	{
		File file = new File(dir);
		// mkdirs also creates missing parents. Its false result, for example when the directory
		// already exists, is ignored.
		file.mkdirs();
		return file;
	}
	
	public boolean isFileExist(String path)
	{
		return new File(path).exists();
	}
	
	public File createSDFile(String path) throws IOException
	{
		File file = new File(path);
		// createNewFile leaves an existing file as it is and returns false without an error.
		file.createNewFile();
		return file;
	}
}
