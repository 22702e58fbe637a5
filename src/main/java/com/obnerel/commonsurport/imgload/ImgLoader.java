package com.obnerel.commonsurport.imgload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.obnerel.commonsurport.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture cache shared with ImgCacheManager: decoded bitmaps in memory, downloaded files in the
 * app's cache dir (imgcache/), each file named by its URL's hash code.
 */
public class ImgLoader {

    private static final String TAG = "ImgLoader";
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;

    private static ImgLoader mInstance;

    private Context mContext;
    private File mCacheDir;
    private LruCache<String, Bitmap> mMemoryCache;

    private ImgLoader(Context context) {
        mContext = context;
        mCacheDir = new File(context.getCacheDir(), "imgcache");
        // an eighth of the heap for decoded pictures
        mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * One instance per application.
     */
    public static synchronized ImgLoader getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new ImgLoader(appContext);
        }
        return mInstance;
    }

    /**
     * The picture already loaded for this URL, from memory or from the disk cache; null when it
     * has not been loaded yet. Never goes to the network.
     */
    public Bitmap getCacheBmp(String url) {
        Bitmap bmp = getMemoryBmp(url);
        if (bmp == null && url != null && url.length() > 0) {
            File file = getCacheFile(url);
            if (file.exists()) {
                bmp = decodeFile(file, 0, 0);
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
     * Memory, then the disk cache, then the URL (the file is kept in the disk cache). Blocks, so
     * call it off the main thread. A width and height above 0 decode the picture scaled down to
     * about that size. Returns null when the downloaded data is not a picture.
     */
    public Bitmap loadBmp(String url, int reqWidth, int reqHeight) throws IOException {
        Bitmap bmp = getMemoryBmp(url);
        if (bmp != null) {
            return bmp;
        }
        File file = getCacheFile(url);
        if (!file.exists()) {
            download(url, file);
        }
        bmp = decodeFile(file, reqWidth, reqHeight);
        if (bmp == null) {
            // not a picture: do not keep it, the next display tries again
            file.delete();
            return null;
        }
        mMemoryCache.put(url, bmp);
        return bmp;
    }

    private File getCacheFile(String url) {
        return new File(mCacheDir, String.valueOf(url.hashCode()));
    }

    /**
     * Writes to a temporary file first, so a broken download never passes for a cached picture.
     */
    private void download(String url, File file) throws IOException {
        MLog.d(TAG, "download() " + url);
        mCacheDir.mkdirs();
        File tmp = File.createTempFile("img", ".tmp", mCacheDir);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = null;
        OutputStream out = null;
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot save " + file);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            tmp.delete();
            conn.disconnect();
        }
    }

    private Bitmap decodeFile(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWidth > 0 && reqHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
