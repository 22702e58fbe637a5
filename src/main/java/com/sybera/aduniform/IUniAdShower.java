/*
 * Common contract for an ad provider, covering banner, icon and interstitial ads plus score
 * bookkeeping, with overloads that take an extra UpdateBean config.
 */
package com.sybera.aduniform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.obnerel.commonsurport.componet.update.UpdateBean;

public interface IUniAdShower {
	/**
	 * MyAdUtil creates its image cache here, so in that class this must run before addBannerAd.
	 */
	void init(Activity context);// 初始化

	/**
	 * The caller supplies the layout and the implementation fills it; MyAdUtil appends an image
	 * view.
	 */
	void addBannerAd(Activity act, LinearLayout bannerLayout);

	void showBannerAd(final Activity activity);

	void showBannerAd(final Activity activity, final UpdateBean updateConfig);

	void showBannerAd(View bdAdView);

	void showBannerAd(View bdAdView, UpdateBean updateConfig);

	void showIconAD(Activity act);

	void showIconAD(Activity act, UpdateBean updateConfig);

	void showChaPinAd();

	void showChaPinAd(Activity act);

	void showChaPinAd(Activity activity, Handler handler,
			UpdateBean updateConfig);

	void showDlgOpenWall(Activity act, int moneyEachOpen, String appName);

	int getScore(Context context);

	void addScore(Context context, int score);

	void delScore(Context context, int score);

	void dismiss(Activity act);
}
