/*
 * Reads files packaged in the app's assets through the AssetManager taken from the given Context,
 * returning them as a UTF-8 string, an open stream, or a decoded Bitmap. Errors are logged through
 * MLog and replaced by a fallback: an empty string, a null stream, or a null Bitmap.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obnerel.commonsurport.MLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class AssetsLoader {
    private final static String TAG = "AssetsLoader";

    /**
     * Fetched once in the constructor and reused by every read.
     */
    private AssetManager mAssetManager;
    private Context mContext;

    public AssetsLoader(final Context context) {
        mContext = context;
        mAssetManager = mContext.getResources().getAssets();
    }

    public String getStrFromAssetsFile(final String fileName) {
        String result = "";

        InputStream in = null;
        try {

            in = mAssetManager.open(fileName);
            if (in != null) {
                // The buffer is sized from available() and filled completely; the bytes are
                // decoded as UTF-8.
                final int lenght = in.available();
                byte[] buffer = new byte[lenght];
                new DataInputStream(in).readFully(buffer);

                result = EncodingUtils.getString(buffer, "utf-8");
            }

        } catch (Exception e) {

            // Any failure leaves result as "", so a missing asset looks the same to callers as an
            // empty one.
            MLog.w(TAG, "", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                MLog.w(TAG, "", e);
            }
        }

        return result;
    }

    /** 返回的流由调用方关闭 */
    public InputStream getIputStreamFromAssetsFile(final String fileName) {
        // Stays null when open throws, so callers must check for null before reading.
        InputStream in = null;
        try {

            in = mAssetManager.open(fileName);

        } catch (Exception e) {

            MLog.w(TAG, "", e);
        }
        return in;
    }

    /**
     * 根据文件名称从assets中获取图片资源
     *
     * @param fileName 图片所在的assets下的file路径
     * @return
     */
    public Bitmap getBmpFromAssets(final String fileName) {
        Bitmap bmp = null;

        InputStream is = null;
        try {

            is = mAssetManager.open(fileName);
            // decodeStream returns null for data it cannot decode, so a null result covers both a
            // missing file and an unreadable image.
            bmp = BitmapFactory.decodeStream(is);

        } catch (Exception e) {

            MLog.e(TAG, "", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                MLog.e(TAG, "", e);
            }
        }
        return bmp;
    }
}
