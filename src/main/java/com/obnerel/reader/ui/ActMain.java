/*
 * Runs the splash screen while choosing the book site and fetching remote settings. onCreate turns
 * MLog off, prepares the host constants and the ad shower, shows a splash picture whose URL was
 * saved earlier, then starts a worker thread. The worker stores the server's default site, or
 * falls back to the bundled host and app name. It then copies config fields into preferences,
 * pauses for a minimum display time and opens ActYsShelf.
 */
package com.obnerel.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.imgcache.ImgCacheManager;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.commonsurport.util.SystemUitl;
import com.obnerel.reader.bean.RConfig;
import com.obnerel.reader.bean.RWebSite;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.http.NetWorkSetting;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.UiHelper;
import com.sybera.aduniform.IUniAdShower;
import com.sybera.update.BiQuUpdateInfoGetter;
import com.umeng.analytics.MobclickAgent;

public class ActMain extends Activity {

	private static final String TAG = "ActMain";

	private ImageView welcomeImg;

	private ImgCacheManager mImgCacheManager;

	private SPDataUtil mSpDataUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MLog.setLogEnable(false);
		MLog.setSaveLog(false);

		setContentView(R.layout.act_welcome);

		mSpDataUtil = new SPDataUtil(getApplicationContext());

		HostUtil.initConstans(this.getApplicationContext());

		IUniAdShower iUniAdShower = UiHelper.getIUniAdShower(ActMain.this);
		iUniAdShower.init(this);

		loadSplashPic();
		init();
	}

	private void loadSplashPic() {
		welcomeImg = (ImageView) findViewById(R.id.welcome_image);
		String picUrl = mSpDataUtil.getStringValue("SPLASH_URL");
		MLog.d(TAG, "picUrl=" + picUrl);
		// Skips loading when no URL is stored, when the stored value is the text "null", or when
		// the layout lacks the image view, leaving the view as laid out.
		if (NullUtil.isNull(picUrl) || "null".equalsIgnoreCase(picUrl)
				|| welcomeImg == null)
			return;
		mImgCacheManager = ImgCacheManager.create(getApplicationContext());
		mImgCacheManager.configLoadingImage(R.drawable.loading);
		// The same drawable serves as both the placeholder and the failure image.
		mImgCacheManager.configLoadfailImage(R.drawable.loading);
		mImgCacheManager.configIsScale(false);
		mImgCacheManager.display(welcomeImg, picUrl);
	}

	private void init() {

		new Thread() {

			@Override
			public void run() {
				super.run();
				long start = System.currentTimeMillis();

				RWebSite rWebSite = NetDataUtil
						.getDefaultUrl(getApplicationContext());
				// A missing reply, payload, site URL or site name sends the host to the fallback
				// path.
				if (rWebSite == null || rWebSite.resultData == null
						|| NullUtil.isNull(rWebSite.resultData.web_site) || NullUtil.isNull(rWebSite.resultData.name)) {
					// 如果从服务器拉取默认站点失败，那么拉取配置URL,然后取默认站点
					BiQuUpdateInfoGetter.swtichHost(ActMain.this);
					NetWorkSetting.switchHostNew();
					String host = getString(R.string.default_url_host);
					String name = getString(R.string.app_name);
					HostUtil.setUrlHost(getApplicationContext(), host, name);
				} else {
					HostUtil.setUrlHost(getApplicationContext(),
							rWebSite.resultData.web_site,
							rWebSite.resultData.name);
				}

				RConfig rconfig = NetDataUtil.getConfig(getApplicationContext(),
						NetWorkSetting.CONFIG_URL);
				if (rconfig != null && rconfig.resultData != null) {
					// Config fields are copied under fixed preference keys; note the pairing, for
					// example salt is stored under PRE_KEY_show_ad_percent and key under
					// PRE_KEY_is_show_ad.
					mSpDataUtil.saveIntValue("PRE_KEY_enter_web_book",
							rconfig.resultData.enter_web_book);
					mSpDataUtil.saveStringValue(
							"PRE_KEY_show_ad_percent",
							rconfig.resultData.salt);
					mSpDataUtil.saveStringValue(
							"PRE_KEY_is_show_ad", rconfig.resultData.key);
					mSpDataUtil.saveStringValue(
							"PRE_KEY_which_ad", rconfig.resultData.value);

					mSpDataUtil.saveStringValue("not_download",
							rconfig.resultData.app_name);

					boolean firstEnter = mSpDataUtil.getBooleanValue(
							"first_enter", true);
					// first_enter defaults to true and is cleared only on the shelf path below, so
					// while goout stays positive the app closes here on every launch without
					// reaching the shelf.
					if (rconfig.resultData.goout > 0 && firstEnter) {
						finish();
						return;
					}
				}

				// Receives the start time and the current time along with 3000, so the pause can
				// account for time already spent on the network calls.
				SystemUitl.sleepNsecond(3000, start, System.currentTimeMillis());

				mSpDataUtil.saveBooleanValue("first_enter", false);
				startActMyshelf();
			}
		}.start();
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

	private void startActMyshelf() {
		// Finishing first keeps the splash out of the back stack, so Back from the shelf does not
		// return here.
		finish();
		Intent intent = new Intent();
		intent.setClass(this, ActYsShelf.class);
		startActivity(intent);
	}

}
