/*
 * Shows one pop-up ad on a transparent full-size screen. It builds the layout, then fetches the ad
 * list on a worker thread, picks one ad at random on the UI thread and loads its picture. Tapping
 * the picture downloads an .apk link or opens any other link in the browser, then closes the
 * screen; the close button just closes it. Until an ad arrives, a tap on the picture does nothing
 * because mAdBean is still null.
 */
package com.sybera.aduniform.myAd;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnerel.commonsurport.imgcache.ImgCacheManager;
import com.obnerel.commonsurport.resource.ResUtil;
import com.obnerel.commonsurport.util.MathUtil;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.SystemUitl;
import com.sybera.R;
import com.sybera.download.DownLoadMng;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyAdAct extends Activity implements View.OnClickListener {
	private static final String TAG = MyAdAct.class.getSimpleName();

	private ImageView gameImg;
	private ImgCacheManager mImgCacheManager;

	private RelativeLayout mRootLayout;
	/**
	 * Written only on the UI thread after loading, and read in onClick, which also runs on the UI
	 * thread.
	 */
	private MyAdItemUtil.AdBean mAdBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the root must exist before it becomes the content view, and the layout
		// must be inflated into it before initViews looks up views by id.
		createBG();
		setContentView(mRootLayout);
		int layoutID = ResUtil.getLayoutId(this, "act_my_ad");
		addContentView(layoutID);
		mImgCacheManager = ImgCacheManager.create(getApplicationContext());
		mImgCacheManager.configLoadingImage(R.drawable.loading);
		mImgCacheManager.configLoadfailImage(R.drawable.loading);
		mImgCacheManager.configIsScale(false);
		initViews();
		getPopAds();
	}

	public void addContentView(int layoutID) {
		// Clearing first makes a second call replace the content instead of stacking on it.
		mRootLayout.removeAllViews();
		LayoutInflater.from(this).inflate(layoutID,
				mRootLayout);
	}

	private void createBG() {
		mRootLayout = new RelativeLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mRootLayout.setLayoutParams(params);
		int transparentColor = getResources().getColor(
				android.R.color.transparent);
		mRootLayout.setBackgroundColor(transparentColor);
	}

	public void initViews() {
		// Ids are resolved by name at runtime, so a layout without these ids leaves the views
		// null, and the checks below tolerate that.
		gameImg = (ImageView) findViewById(ResUtil.getId(this, "game_img"));
		Button closeBtn = (Button) findViewById(ResUtil
				.getId(this, "close_btn"));
		if (closeBtn != null) {
			closeBtn.setOnClickListener(this);
		}
		if (gameImg != null) {
			gameImg.setOnClickListener(this);
		}
	}

	private void getPopAds() {
		new Thread() {

			@Override
			public void run() {
				super.run();
				final List<MyAdItemUtil.AdBean> popAds = MyAdHttpDataUtil
						.getPopAds(MyAdAct.this);
				// A null or empty result posts nothing, so no ad is chosen.
				if (!NullUtil.isNull(popAds)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							int index = MathUtil.getRandomInt(popAds.size());
							mAdBean = popAds.get(index);
							mImgCacheManager.display(gameImg, mAdBean.picUrl);
						}
					});
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (ResUtil.getId(this, "game_img") == viewId) {
			if (mAdBean != null) {
				if (mAdBean.downloadUrl.endsWith(".apk")) {
					DownLoadMng.instance(this).startDownload(
							mAdBean.downloadUrl, ".apk", mAdBean.name, null);
				} else {
					SystemUitl.gotoBrowser(this, mAdBean.downloadUrl);
				}
				finish();
			}
		} else if (ResUtil.getId(this, "close_btn") == viewId) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key skips the superclass handling and is reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
