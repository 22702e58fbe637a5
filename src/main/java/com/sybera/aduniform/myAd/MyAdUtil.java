/*
 * Serves the app's own ads: init prepares an image cache, addBannerAd fills a given layout with
 * one random banner, and showChaPinAd(Activity) opens MyAdAct as a pop-up. Both ad paths first
 * check the stored switch in AdUtil and return early when ads are off. Banner data is fetched on a
 * worker thread and handed back through the private Callback on the UI thread. Only init,
 * addBannerAd, showBannerAd(View) and showChaPinAd(Activity) act; the other members have empty
 * bodies, and getScore returns 0.
 */
package com.sybera.aduniform.myAd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.componet.update.UpdateBean;
import com.obnerel.commonsurport.imgcache.ImgCacheManager;
import com.obnerel.commonsurport.resource.ResUtil;
import com.obnerel.commonsurport.util.MathUtil;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.SystemUitl;
import com.sybera.aduniform.AdUtil;
import com.sybera.aduniform.IUniAdShower;
import com.sybera.download.DownLoadMng;

import java.util.List;

public class MyAdUtil implements IUniAdShower {
	private static final String TAG = MyAdUtil.class.getSimpleName();
	private ImgCacheManager mImgCacheManager;

	private interface Callback {
		void onSuccess(List<MyAdItemUtil.AdBean> adList);

		void onFailed();
	}

	@Override
	public void init(Activity context) {
		mImgCacheManager = ImgCacheManager.create(context);
		mImgCacheManager
				.configLoadingImage(ResUtil.getDrawableId(context, "loading"));
		mImgCacheManager.configLoadfailImage(ResUtil.getDrawableId(context,
				"loading"));
		mImgCacheManager.configIsScale(false);
	}

	@Override
	public void addBannerAd(final Activity act, final LinearLayout adLayout) {
		MLog.d(TAG, "addBannerAd()");
		if (!AdUtil.isShowAd(act.getApplicationContext())) {
			return;
		}
		// onSuccess uses mImgCacheManager, so init must have run first; on failure the layout is
		// left as it was.
		getBannerAds(act, new Callback() {
			@Override
			public void onSuccess(final List<MyAdItemUtil.AdBean> adBeans) {
				// Each successful call appends another image view, because the layout is not
				// cleared first.
				adLayout.setVisibility(View.VISIBLE);
				final MyAdItemUtil.AdBean adBean = adBeans.get(MathUtil
						.getRandomInt(adBeans.size()));
				ImageView imgView = new ImageView(act);
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);
				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same rule as MyAdAct: a link ending in .apk is downloaded, passing the
						// ad name, and any other link opens in the browser.
						if (adBean.downloadUrl.endsWith(".apk")) {
							DownLoadMng.instance(act).startDownload(
									adBean.downloadUrl, ".apk", adBean.name,
									null);
						} else {
							SystemUitl.gotoBrowser(act, adBean.downloadUrl);
						}
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				adLayout.addView(imgView, params);
				mImgCacheManager.display(imgView, adBean.picUrl);
			}

			@Override
			public void onFailed() {

			}
		});

	}

	@Override
	public void showBannerAd(View bdAdView) {
		// Only makes an existing view visible; null is ignored.
		if (bdAdView != null) {
			bdAdView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showBannerAd(Activity activity) {

	}

	@Override
	public void showBannerAd(View bdAdView, UpdateBean updateConfig) {

	}

	@Override
	public void showBannerAd(Activity activity, UpdateBean updateConfig) {

	}

	@Override
	public void showIconAD(Activity act) {

	}

	@Override
	public void showIconAD(Activity act, UpdateBean updateConfig) {

	}

	@Override
	public void showChaPinAd() {

	}

	@Override
	public void showChaPinAd(Activity act) {
		MLog.d(TAG, "showChaPinAd()");
		if (!AdUtil.isShowAd(act.getApplicationContext())) {
			return;
		}
		Intent intent = new Intent(act, MyAdAct.class);
		act.startActivity(intent);
	}

	@Override
	public void showChaPinAd(Activity activity, Handler handler,
			UpdateBean updateConfig) {

	}

	@Override
	public void showDlgOpenWall(Activity act, int moneyEachOpen, String appName) {

	}

	@Override
	public int getScore(Context context) {
		return 0;
	}

	@Override
	public void addScore(Context context, int score) {
	}

	@Override
	public void delScore(Context context, int score) {

	}

	@Override
	public void dismiss(Activity act) {

	}

	private void getBannerAds(final Activity act, final Callback callback) {
		new Thread() {

			@Override
			public void run() {
				super.run();
				final List<MyAdItemUtil.AdBean> bannerAds = MyAdHttpDataUtil
						.getBannerAds(act);
				// Posts to the UI thread in both outcomes, so either callback may touch views.
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Whatever NullUtil.isNull flags, including the null that getBannerAds
						// returns on a failed or empty response, goes to onFailed.
						if (!NullUtil.isNull(bannerAds)) {
							callback.onSuccess(bannerAds);
						} else {
							callback.onFailed();
						}
					}
				});
			}
		}.start();

	}

}
