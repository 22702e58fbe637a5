/*
 * Manages files that cache JSON responses. getCacheFile maps a URL to an empty file named from the
 * URL's hash code, in a folder chosen by whether external storage is usable. isCacheValid judges
 * that file by its length and by how long ago it was modified, and getCacheContent reads it back
 * as UTF-8. The expected order is getCacheFile, then isCacheValid, then either getCacheContent or
 * a fetch such as getJsonByGet that writes into the same file. clearCacheFile empties the external
 * and internal "cachefile" folders and the external image folder.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.MyException.AndroidCacheException;
import com.obnerel.commonsurport.MyException.AndroidExceptionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class AndroidCacheUtils {
    // 缓存失效周期： 长 短 无(产生错误时立即失效,下次request生效)
    public static final int CACHE_TIME_NONE = 0;
    /**
     * DateUtil.HOUR is 3,600,000 ms, so SHORT is one hour and LONG is 7,200,000 ms, both well
     * within int range.
     */
    public static final int CACHE_TIME_SHORT = DateUtil.HOUR;
    public static final int CACHE_TIME_LONG = DateUtil.HOUR * 2;

    private static final String TAG = AndroidCacheUtils.class.getSimpleName();

    /** 文件的更新时间和 timeNow 比较相差不能操作cacheTime则返回false */
    public static boolean isCacheValid(File cacheFile, long cacheTime) {
        boolean isValid = false;

        // A zero-length file counts as no cache, so the empty file made by getCacheFile is not
        // served before a response has been written into it.
        if (null != cacheFile && cacheFile.exists() && 0 != cacheFile.length()) {
            final long timeNow = System.currentTimeMillis();
            final long timeCache = cacheFile.lastModified();
            MLog.d(TAG, "timeNow = " + timeNow + "\t timeCache=" + timeCache + " \t cacheTime=" + cacheTime);
            MLog.d(TAG, "timeNow - timeCache =" + Math.abs(timeNow - timeCache));
            // The test is strict and uses Math.abs, so a modification time in the future also
            // counts. Example: timeNow 10,000,000, timeCache 7,000,000, cacheTime 3,600,000 gives
            // 3,000,000 < 3,600,000, so the file is valid; a difference of exactly 3,600,000 is
            // not.
            if (Math.abs(timeNow - timeCache) < cacheTime) isValid = true;
            if (isValid) {
                MLog.d(TAG, "isCacheValid return true ");
            }else{
                MLog.d(TAG, "isCacheValid  return false ");
            }
        } else {
            MLog.d(TAG, "cacheFile not exists return false ");
        }

        return isValid;
    }

    /** 检查SD卡是否可用 */
    public static boolean isExtStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // Storage must be mounted and its root must be writable; mounted read-only storage falls
        // back to the internal cache directory.
        return Environment.MEDIA_MOUNTED.equals(state) && Environment.getExternalStorageDirectory().canWrite();
    }

    private static String getDirectory(Context context) {

        String directory;

        // The two branches produce the same paths as getSDCacheDirectory and getSysCacheDirectory,
        // so clearCacheFile reaches the folder that getCacheFile writes to.
        if (isExtStorageAvailable()) {
            directory = getSDCacheDirectory(context);
        } else {
            File cacheFile = context.getCacheDir();
            directory = cacheFile.getPath() + File.separator + "cachefile";
        }

        return directory;

    }

    /** SD卡缓存目录 */
    public static String getSDCacheDirectory(Context context) {
        return Environment.getExternalStorageDirectory() + File.separator + "Acme Apps"
                + File.separator + context.getPackageName() + File.separator + "cachefile"
                ;
    }
    /** SD卡图片缓存目录 */
    public static String getSDImgDirectory(Context context) {
        return Environment.getExternalStorageDirectory() + File.separator + "Acme Apps"
                + File.separator + "IMG"
                ;
    }
    /** 应用缓存目录 */
    public static String getSysCacheDirectory(Context context) {
        File cacheFile = context.getCacheDir();
        return cacheFile.getPath() + File.separator + "cachefile";
    }

    /** 获取缓存文件路径*/
    public static File getCacheFile(Context context, String url) throws AndroidCacheException {

        // A null or empty URL is rejected before any directory or file is created.
        if (TextUtils.isEmpty(url)) {
            throw new AndroidCacheException("Url is Null!");
        }

        String directoryPath = getDirectory(context);
        File directory = new File(directoryPath);

        // The result of mkdirs is not checked; if it fails, the createNewFile below throws, and
        // that error is only printed.
        if (null != directory && !directory.exists()) {
            directory.mkdirs();
        }

        // The same URL always maps to the same name because String.hashCode is fixed by the
        // language, and any two URLs with equal hash codes share one file. A negative hash gives a
        // name such as "json_-12345".
        String fileName = directory.getPath() + File.separatorChar + "json_" + url.hashCode();

        File cacheFilePath = new File(fileName);

        // Creates an empty file, which isCacheValid treats as no cache until getJsonByGet has
        // written a response into it. Creation errors are only printed, and the File is returned
        // anyway.
        if (null != cacheFilePath && !cacheFilePath.exists()) {
            try {
                cacheFilePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return cacheFilePath;

    }

    public static String getCacheContent(Context context, File cachePath) throws AndroidCacheException {

        String cacheJson = null;
        FileInputStream input = null;
        try {
            // Any exception is passed to change2CacheExcetion, and cacheJson stays null unless the
            // whole file was read.
            input = FileUtils.openInputStream(cachePath);
            cacheJson = IOUtils.toString(input, "UTF-8");
        } catch (IOException e) {
            AndroidExceptionUtils.change2CacheExcetion(e);
        } catch (Exception e) {
            AndroidExceptionUtils.change2CacheExcetion(e);
        } finally {
            // closeQuietly also accepts the null left behind when openInputStream failed.
            IOUtils.closeQuietly(input);
        }

        return cacheJson;

    }

    /**
     * Only builds the path; the directory is not created or checked.
     */
    public static File getExternalCacheDir(Context context) {
        /**
         * returns /Android/data/[package-name]/cache/
         */
        File externalDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                + context.getPackageName() + "/cache/");
        return externalDir;
    }

    /** 清理缓存目录  */
    public static void clearCacheFile(Context context) {
        // External folders are cleared only while storage is usable; the internal "cachefile"
        // folder is always cleared.
        if (isExtStorageAvailable()) {
            String sdCachepath = getSDCacheDirectory(context);
            System.out.println("SD Path:" + sdCachepath);
            deleteFiles(new File(sdCachepath));
            //IMG
            String cachepath = getSDImgDirectory(context);
            System.out.println("SD IMG Path:" + cachepath);
            deleteFiles(new File(cachepath));
        }
        String sysCachepath = getSysCacheDirectory(context);
        System.out.println("SYS Path:" + sysCachepath);
        deleteFiles(new File(sysCachepath));
    }

    /** 清理文件或目录 */
    private static void deleteFiles(File file) {

        // Deletes files at every depth but leaves the directories in place. listFiles returns null
        // for a missing path or a plain file, so nothing happens in those cases.
        if (file != null) {
            final File[] children = file.listFiles();
            if (children != null) {
                for (final File singleFile : children) {
                    if (singleFile.isDirectory()) {
                        deleteFiles(singleFile);
                    } else {
                        singleFile.delete();
                    }
                }
            }
        }

    }
}
