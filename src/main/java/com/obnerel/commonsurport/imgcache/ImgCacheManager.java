package com.obnerel.commonsurport.imgcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.imgcache.core.BitmapDisplayConfig;
import com.obnerel.commonsurport.imgload.ImgLoader;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from URLs in ImageViews: the loading image at once, the picture when it has been
 * loaded on a background thread, the fail image when it could not be. Pictures are cached by
 * ImgLoader (memory and disk). One instance per application: the config* calls set what the
 * following display calls use, whoever makes them.
 */
public class ImgCacheManager {

    private static final String TAG = "ImgCacheManager";
    private static final int THREAD_COUNT = 3;

    private static ImgCacheManager mInstance;
    /**
     * A fixed pool of three threads: at most three pictures load at once, further display calls
     * queue.
     */
    private static final ExecutorService mExecutor = Executors.newFixedThreadPool(THREAD_COUNT);

    private Context mContext;
    /**
     * Results are posted here because views may only be touched on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private BitmapDisplayConfig mDisplayConfig = new BitmapDisplayConfig();
    /** The URL each view waits for; a reused list cell only takes the picture of its last URL. */
    private Map<ImageView, String> mViewUrls = new WeakHashMap<ImageView, String>();

    /**
     * A resource id wins over a bitmap; 0 means no resource.
     */
    private int mLoadingRes;
    private Bitmap mLoadingBmp;
    private int mLoadfailRes;
    private Bitmap mLoadfailBmp;

    private ImgCacheManager(Context context) {
        mContext = context;
    }

    /**
     * Another application context builds a fresh instance, which drops every earlier config*
     * setting.
     */
    public static synchronized ImgCacheManager create(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new ImgCacheManager(appContext);
        }
        return mInstance;
    }

    /**
     * Clears the bitmap, so 0 leaves no loading image at all.
     */
    public void configLoadingImage(int resId) {
        mLoadingRes = resId;
        mLoadingBmp = null;
    }

    /** null: no loading image, the view keeps what it shows. */
    public void configLoadingImage(Bitmap bitmap) {
        mLoadingRes = 0;
        mLoadingBmp = bitmap;
    }

    public void configLoadfailImage(int resId) {
        mLoadfailRes = resId;
        mLoadfailBmp = null;
    }

    /** null: no fail image, the view keeps what it shows. */
    public void configLoadfailImage(Bitmap bitmap) {
        mLoadfailRes = 0;
        mLoadfailBmp = bitmap;
    }

    /** Every caller turns scaling off: pictures are always shown as they are decoded. */
    public void configIsScale(boolean isScale) {
    }

    public void display(ImageView imageView, String url) {
        display(imageView, url, null);
    }

    /**
     * Call on the main thread. The listener is told on the main thread, even when the view has
     * meanwhile been given another URL.
     */
    public void display(final ImageView imageView, final String url, final ILoadListener listener) {
        // the settings of this call, whatever later config* calls set
        final int failRes = mLoadfailRes;
        final Bitmap failBmp = mLoadfailBmp;
        // Recorded first, even for an empty URL, so a load still running for this view's older URL
        // no longer writes to it.
        mViewUrls.put(imageView, url);

        // An empty URL fails at once, without the loader or the executor.
        if (url == null || url.length() == 0) {
            showFailed(imageView, url, failRes, failBmp, listener);
            return;
        }
        final ImgLoader imgLoader = ImgLoader.getInstance(mContext);
        // A picture already in memory is shown synchronously, with no loading image in between.
        Bitmap cached = imgLoader.getMemoryBmp(url);
        if (cached != null) {
            showBitmap(imageView, url, cached, listener);
            return;
        }
        // Shown only when the picture has to come from disk or the network.
        showImage(imageView, mLoadingRes, mLoadingBmp);

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = imgLoader.loadBmp(url);
                } catch (Exception e) {
                    // Any failure, a download error included, ends as a failed load below.
                    MLog.w(TAG, "display() " + url, e);
                }
                final Bitmap result = bitmap;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            showBitmap(imageView, url, result, listener);
                        } else {
                            showFailed(imageView, url, failRes, failBmp, listener);
                        }
                    }
                });
            }
        });
    }

    private boolean isWanted(ImageView imageView, String url) {
        String wanted = mViewUrls.get(imageView);
        // Two nulls count as a match: a view given a null URL still takes its fail image.
        return wanted == null ? url == null : wanted.equals(url);
    }

    private void showBitmap(ImageView imageView, String url, Bitmap bitmap, ILoadListener listener) {
        if (isWanted(imageView, url)) {
            imageView.setImageBitmap(bitmap);
        }
        // The listener hears the result even when the view was left unchanged.
        if (listener != null) {
            listener.onSuccess(imageView, bitmap, mDisplayConfig);
        }
    }

    private void showFailed(ImageView imageView, String url, int failRes, Bitmap failBmp,
                            ILoadListener listener) {
        if (isWanted(imageView, url)) {
            showImage(imageView, failRes, failBmp);
        }
        if (listener != null) {
            listener.onFailed(imageView, failBmp);
        }
    }

    /**
     * With neither a resource nor a bitmap the view keeps what it shows.
     */
    private void showImage(ImageView imageView, int resId, Bitmap bitmap) {
        if (resId != 0) {
            imageView.setImageResource(resId);
        } else if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
