package com.obnerel.commonsurport.imgcache;

import android.graphics.Bitmap;
import android.view.View;

import com.obnerel.commonsurport.imgcache.core.BitmapDisplayConfig;

/**
 * Told on the main thread how a display() call ended.
 */
public interface ILoadListener {

    /** The picture was loaded (from a cache or the URL). */
    void onSuccess(View imageView, Bitmap bitmap, BitmapDisplayConfig config);

    /** The picture could not be loaded; bitmap is the configured fail image, may be null. */
    void onFailed(View imageView, Bitmap bitmap);
}
