/*
 * Keeps an app version number in a static cache backed by the default shared preferences under the
 * key AppVersion and by a one-line text file in a folder on external storage. setVersion supplies
 * the Context, loads the preference value into the cache with the passed number as the fallback,
 * and writes the passed number to the file. getVersion rereads the preference when a Context is
 * known, and reads the file only when the result is still 0.
 */
package com.quarobex.obo.p.amob.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/****
 * 系统版本帮助类
 */
public class AppPackageInfoHelp { 
	public final static String APP_VERSION = "AppVersion";
	public final static PackageInfo packageInfo = new PackageInfo();
	private static Context _context = null;
	private static int version = 0;
	private static final String CACHDIR = "sinopeczj/";
	private static String filename = "version.txt";
	
	public static boolean isSdCardAvailibe(){
        String state = Environment.getExternalStorageState();
        //判断外部存储介质是否可用
        return Environment.MEDIA_MOUNTED.equals(state);
    }
	/****
	 * 方法说明：获取数据中存储的APP版本号
	 * @return int
	 */
	public static int getVersion(){
		Log.e("Version","version is " + version);
		// Before setVersion has run there is no Context, so only the cached value or the file can
		// be used.
		if(_context!=null){
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_context);
			version = prefs.getInt(APP_VERSION, version);
		}
		// 0 means not found: with no preference and a cache of 0, a file whose first line is "42"
		// gives 42.
		if(version == 0){
			version = readFromFile();
		}
		return version;
	}
	
	public static void setVersion(Context c,int currVersion){
		_context = c;
		Log.e("Version","version is " + currVersion);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		// A stored preference wins over currVersion, which is used only when the key is absent;
		// the file, by contrast, receives currVersion.
		version = prefs.getInt(APP_VERSION, currVersion);
		saveToFile(currVersion);
	}
	
	/**
	 * Writes the number as one text line, so 42 becomes "42" plus a newline. Without external
	 * storage nothing is written, and IO errors are only logged.
	 */
	private static void saveToFile(Integer version){
		if(!isSdCardAvailibe()) return;
		String path = getDirectory() + "/" + filename;
		File writetext = new File(path);
		FileWriter fw;
		try {
			fw = new FileWriter(writetext);
			PrintWriter pw = new PrintWriter(fw);
			pw.println(version);
			pw.close();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 when external storage is missing or the file cannot be opened or read. The first
	 * line is parsed as an integer.
	 */
	private static Integer readFromFile(){
		Integer version = 0;
		if(!isSdCardAvailibe()) return version;
		String path = getDirectory() + "/" + filename;
		File readtext = new File(path);
		FileReader fr;
		try {
			fr = new FileReader(readtext);
			BufferedReader br = new BufferedReader(fr);
			String content = br.readLine();
			version = Integer.parseInt(content);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	private static String getDirectory() {
        String dir = getSDPath() +"/"+ CACHDIR ;
        File dirflie = new File(dir);
        if(!dirflie.exists()){
                dirflie.mkdir();
        }
		// A path starting with "/mnt", such as "/mnt/sdcard/sinopeczj/", becomes
		// "/sdcard/sinopeczj/"; the folder was already created under the unstripped path.
		if (dir.substring(0, 4).equals("/mnt")) {
			dir = dir.replace("/mnt", "");
		}
        return dir;
	}
	
	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
		      sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		if (!sdDir.exists()) {
			sdDir.mkdir();
		}
		return sdDir.toString();
	}
}
