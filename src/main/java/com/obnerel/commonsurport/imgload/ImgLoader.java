package com.obnerel.commonsurport.imgload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.FileUtil;
import com.obnerel.commonsurport.util.MyFilesManager;
import com.obnerel.commonsurport.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture cache shared with ImgCacheManager: decoded bitmaps in memory, downloaded files in the
 * app's picture folder (MyFilesManager.getCacheImgDir, named by StringUtil.urlToFileName), the folder
 * the settings screen measures and clears.
 */
public class ImgLoader {

    private static final String TAG = "ImgLoader";
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;

    private static ImgLoader mInstance;

    private Context mContext;
    private LruCache<String, Bitmap> mMemoryCache;

    private ImgLoader(Context context) {
        mContext = context;
        // an eighth of the heap for decoded pictures
        mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Pixel bytes, e.g. 100x100 ARGB_8888: 400 bytes per row x 100 rows = 40000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * One instance per application.
     */
    public static synchronized ImgLoader getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new application context replaces the instance and so starts with an empty memory
        // cache.
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new ImgLoader(appContext);
        }
        return mInstance;
    }

    /**
     * The picture already loaded for this URL, from memory or from the picture folder; null when
     * it has not been loaded yet. Never goes to the network.
     */
    public Bitmap getCacheBmp(String url) {
        Bitmap bmp = getMemoryBmp(url);
        if (bmp == null && url != null && url.length() > 0) {
            File file = getCacheFile(url);
            if (file.exists()) {
                // Null when the file is not a decodable picture; nothing goes into memory then.
                bmp = BitmapFactory.decodeFile(file.getPath());
                if (bmp != null) {
                    mMemoryCache.put(url, bmp);
                }
            }
        }
        return bmp;
    }

    /**
     * The picture in memory for this URL, or null.
     */
    public Bitmap getMemoryBmp(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        return mMemoryCache.get(url);
    }

    /**
     * Memory, then the picture folder, then the URL (the file is kept in the folder). Blocks, so
     * call it off the main thread. Returns null when the downloaded data is not a picture.
     */
    public Bitmap loadBmp(String url) throws IOException {
        Bitmap bmp = getCacheBmp(url);
        if (bmp != null) {
            return bmp;
        }
        File file = getCacheFile(url);
        // Each load writes a file of its own and then moves it in whole, so a load of the same URL
        // beside it never reads or cuts short a half-written picture.
        File part = new File(file.getPath() + "." + Thread.currentThread().getId());
        try {
            download(url, part);
            part.renameTo(file);
        } finally {
            // After a successful rename the part no longer exists; this only removes what a failed
            // download left.
            part.delete();
        }
        // Decoded from the folder so the memory cache gets the picture too.
        bmp = getCacheBmp(url);
        if (bmp == null) {
            // not a picture: do not keep it, the next display tries again
            file.delete();
        }
        return bmp;
    }

    /**
     * The same URL always maps to the same file, so a picture downloaded once is found by
     * getCacheBmp later.
     */
    private File getCacheFile(String url) {
        return new File(MyFilesManager.getCacheImgDir(mContext) + StringUtil.urlToFileName(url));
    }

    private void download(String url, File file) throws IOException {
        MLog.d(TAG, "download() " + url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // Only 200 counts; any other code throws before anything is written.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                FileUtil.saveAsFile(in, file.getPath());
            } finally {
                in.close();
            }
        } finally {
            // Runs on the error paths too, so the connection is always released.
            conn.disconnect();
        }
    }
}
