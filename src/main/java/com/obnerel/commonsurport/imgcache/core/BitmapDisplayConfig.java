package com.obnerel.commonsurport.imgcache.core;

/**
 * Display settings handed to ILoadListener.onSuccess; no caller reads any of them.
 */
public class BitmapDisplayConfig {
}
