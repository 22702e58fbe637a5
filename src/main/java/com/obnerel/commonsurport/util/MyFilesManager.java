/*
 * Builds per-app storage directory paths and creates them on demand. Paths go under the external
 * storage root when SdcardUtil reports a card, and otherwise under the app's internal files
 * directory. The directory getters end their paths with a separator, so callers such as
 * saveBmpToSD append a file name directly. Cleanup methods run FileUtil.deleteDir on a new thread,
 * and getDirSize sums file lengths for the cache-size query.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.obnerel.commonsurport.MLog;

import java.io.File;

public class MyFilesManager {
	/**
	 * Gives a single-level path, root/folderName/, without the package folder that most other
	 * getters add. With an external root of /sdcard and "mm_pic", the result is /sdcard/mm_pic/.
	 */
	public static String getDir(String folderName,Context context){
		String dir="";
		if(SdcardUtil.isSdcardExist()){
			dir=Environment.getExternalStorageDirectory()
				+File.separator
				+folderName
				+File.separator;
			
		}else{
			dir=context.getFilesDir().getAbsolutePath()
				+File.separator
				+folderName
				+File.separator;
		}
		FileUtil.createFileDir(dir);
		return dir;
	}
	/**
	 * Gives root/pkg/folderName/, where pkg is the package name passed through
	 * RegExUtil.filterSpecialStr. Most named getters below delegate here, so "imageCache" gives
	 * root/pkg/imageCache/.
	 */
	public static String getTwoLelDir(String folderName,Context context){
		String pkgName = RegExUtil.filterSpecialStr(context.getPackageName());
		String dir="";
		if(SdcardUtil.isSdcardExist()){
			dir=Environment.getExternalStorageDirectory()
				+File.separator
				+pkgName	
				+File.separator
				+folderName
				+File.separator;		
		}else{
			dir=context.getFilesDir().getAbsolutePath()
				+File.separator
				+pkgName
				+File.separator
				+folderName
				+File.separator;
		}
		FileUtil.createFileDir(dir);
		return dir;
	}
	/**
	 * Same as getTwoLelDir, with one more level: root/pkg/folderName1/folderName2/.
	 */
	public static String getThreelDir(String folderName1,String folderName2,Context context){
		String pkgName = RegExUtil.filterSpecialStr(context.getPackageName());
		String dir="";
		if(SdcardUtil.isSdcardExist()){
			dir=Environment.getExternalStorageDirectory()
				+File.separator
				+pkgName
				+File.separator
				+folderName1
				+File.separator
				+folderName2
				+File.separator;	
		}else{
			dir=context.getFilesDir().getAbsolutePath()
				+File.separator
				+pkgName
				+File.separator
				+folderName1
				+File.separator
				+folderName2
				+File.separator;
		}
		FileUtil.createFileDir(dir);
		return dir;
	}
	public static String getCacheImgDir(Context context){
		return getTwoLelDir("imageCache",context);
	}
	/**
	 * The host is filtered like the package name before it becomes the middle folder, giving
	 * root/pkg/host/bookID/.
	 */
	public static String getBookidDir(Context context,String bookID,String host){
		host = RegExUtil.filterSpecialStr(host);
		return getThreelDir(host,bookID,context);
	}
	public static String getBookidDir(Context context,String bookID){
		return getTwoLelDir(bookID,context);
	}
	/**
	 * Returns listFiles of the cache directory, which is null when the directory cannot be listed.
	 */
	public static File[] getCacheImgFiles(Context context){
		File file=new File(getCacheImgDir(context));
		return file.listFiles();
	}
	public static String getImgFavDir(Context context){
		return getTwoLelDir("imageFav",context);
	}
	public static String getMMPicDir(Context context){
		return getDir("mm_pic",context);
	}
	public static String getMp3Dir(Context context){
		return getTwoLelDir("mp3_media",context);
	}
	public static String getMainplayerDir(Context context){
		return getTwoLelDir("player_main",context);
	}
	public static String getMainplayerTempDir(Context context){
		return getTwoLelDir("player_main_temp",context);
	}
	public static String getBottomPlayerDir(Context context){
		return getTwoLelDir("player_bottom",context);
	}
	public static String getBottomPlayerTempDir(Context context){
		return getTwoLelDir("player_bottom_temp",context);
	}
	public static File[] getImgFavFiles(Context context){
		File file=new File(getImgFavDir(context));
		return file.listFiles();
	}
	/**
	 * Returns at once; the directory is cleared on a separate thread, with FileUtil.deleteDir's
	 * one-level limit.
	 */
	public static void deleteSDCacheBmp(final Context context){
		new Thread(){
			@Override
			public void run() {
				String cacheBmpDir=MyFilesManager.getCacheImgDir(context);
				FileUtil.deleteDir(new File(cacheBmpDir));
			}
			
		}.start();
	}
	public interface MyFilesMnrListener{
		public void deleteOK();
		public void deleteFailed();
	}
	/**
	 * Runs the same deletion on a new thread and then calls the listener.
	 */
	public static void deleteSDCacheBmp(final Context context,final MyFilesMnrListener lister){
		new Thread(){
			@Override
			public void run() {
				String cacheBmpDir=MyFilesManager.getCacheImgDir(context);
				FileUtil.deleteDir(new File(cacheBmpDir));
				// Called on the worker thread, so a listener that touches views has to hand work
				// to the main thread.
				lister.deleteOK();
			}
			
		}.start();
	}
	/**
	 * Any exception from getDirSize, such as a directory that cannot be listed, makes the result
	 * 0.
	 */
	public static long getSDCacheSize( Context context){
		long size=0;
		String cacheBmpDir=getCacheImgDir(context);
		MLog.d("", "getSDCacheSize() cacheBmpDir="+cacheBmpDir);
		File file=new File(cacheBmpDir);
		try {
			size= getDirSize(file);
		} catch (Exception e) {
		}
		return size;
		
	} 
	/**
	 * Recursively adds the lengths of all files below dir; directories contribute only their
	 * contents. A directory holding a 100-byte file and a subfolder with a 50-byte file gives 150.
	 */
	public static long getDirSize(File dir) throws Exception 
	{
		long dirSize = 0;
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				dirSize += getDirSize(files[i]);
			} else {
				dirSize += files[i].length();
			}
		}
		return dirSize;
	}
	/**
	 * The file name comes from StringUtil.urlToFileName with no extension, although the bytes
	 * written are JPEG.
	 */
	public static void saveBmpToSD(String imgUrl,final Bitmap bmp,Context context){
		if (bmp != null&&!bmp.isRecycled()) {
			String filePath=getCacheImgDir(context)+StringUtil.urlToFileName(imgUrl);
			FileUtil.saveBmpAsFile(bmp, filePath);
		}
	}
	/**
	 * Same as saveBmpToSD but appends ".jpg" to the file name.
	 */
	public static void saveBmpToSDSubffix(String imgUrl,final Bitmap bmp,Context context){
		if (bmp != null&&!bmp.isRecycled()) {
			String filePath=getCacheImgDir(context)+StringUtil.urlToFileName(imgUrl)+".jpg";
			MLog.i("saveBmpToSd()", "saveBmpToSD() filePath="+filePath);
			FileUtil.saveBmpAsFile(bmp, filePath);
		}
	}
	public static void deleteFavBmpFiles(final Context context){
		new Thread(){
			@Override
			public void run() {
				File fileDir=new File(getImgFavDir(context));
				FileUtil.deleteDir(fileDir);
			}			
		}.start();
	}
	/**
	 * Uses the package name as returned, without the RegExUtil filter applied by the other
	 * getters, and joins with "/" instead of File.separator.
	 */
	public static String getCrashFilePath(Context activity) {
		String pkgName = activity.getPackageName();
		String path = "";
		if (SdcardUtil.isSdcardExist()) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + pkgName + "/crash/";
		} else {
			path = activity.getFilesDir().getAbsolutePath() + "/" + pkgName
					+ "/crash/";
		}
		File pathFile = new File(path);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		return path;
	}
	/**
	 * Always points at external storage, whether or not a card is reported, has no trailing
	 * separator and does not create the directory.
	 */
	public static String getDcimCameraPath(){
		String path = Environment.getExternalStorageDirectory()
				+File.separator
				+"DCIM"
				+File.separator
				+"Camera";
		return path;
	}	
	/**
	 * Goes through getDir, so this folder sits directly under the root rather than under the
	 * package folder.
	 */
	public static String getSPCameraPath(Context context){
		return getDir("SuiPai", context);
	}
	public static String getLogPath(Context context){
		return getTwoLelDir("log", context);
	}
}
