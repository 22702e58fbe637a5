/*
 * Asks an update server whether a newer build of the running app exists and, if so, shows an
 * update dialog. checkUpdate runs getUpdateInfo on a new background thread, which sends app
 * identity as GET parameters and parses the JSON reply into BiQuUpdate. When the reply qualifies,
 * showUpdateDlg moves to the UI thread to build a dialog whose confirm button opens the returned
 * link in a browser.
 */
package com.sybera.update;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.http.ConnectChecker;
import com.obnerel.commonsurport.http.HttpDoRequest;
import com.obnerel.commonsurport.json.JSONUtils;
import com.obnerel.commonsurport.util.ManifestUtil;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.PhoneParams;
import com.obnerel.commonsurport.util.SystemUitl;
import com.sybera.widget.uniformDialog.UnCloseUniformDialog;

import java.util.HashMap;

/**
 * @功能： 更新服务器
 */
public class BiQuUpdateInfoGetter {
	/**
	 * Both hosts can be overridden through system properties, with the literal address as the
	 * default.
	 */
	public static final String HOST_NEW1 = System.getProperty("host.new1", "http://203.0.113.1:30700");
	public static final String HOST_NEW2 = System.getProperty("host.new2", "http://203.0.113.2:30700");
	public static String HOST_NEW = HOST_NEW1;
	public static String GO_BROWSER_URL = "http://download.example/app";

	/**
	 * Concatenated once at class initialization from HOST_NEW as it stands then, which is
	 * HOST_NEW1.
	 */
	public static String BQ_UPDATE_URL = HOST_NEW + "/discuz/getUpdateInfo.action";

	/**
	 * Points HOST_NEW at the second host, and only when a network connection is present.
	 */
	public static void swtichHost(Context context) {
		if (ConnectChecker.getInstance().isConnected(context)) {
			MLog.d("tag", "swtichHost()");
			HOST_NEW = HOST_NEW2;
		}
	}

	/**
	 * 检测更新
	 * 
	 * @param activity
	 *            当前
	 * @param appOID
	 *            需要更新的appOID
	 */
	public static void checkUpdate(final Activity activity, final String appOID) {

		// 发起更新
		new Thread() {
			public void run() {
				BiQuUpdate updateBean = getUpdateInfo(BQ_UPDATE_URL, appOID, activity.getApplicationContext());
				// The dialog appears only when all three checks pass: isUpdate is Y in any letter
				// case, updateurl is non-empty, and the installed version code is lower than the
				// server's; for example, installed 5 and server 6 shows it, while server 5 does
				// not.
				if (updateBean != null && updateBean.resultData!=null) { // 返回值不为空 能返回说明请求网络成功
					// 当需要做版本更新处理时 弹出处理
					if ("Y".equalsIgnoreCase(updateBean.resultData.isUpdate) 
							&& (!NullUtil.isNull(updateBean.resultData.updateurl)) 
							&& PhoneParams.getAppSelfVersionCode(activity.getApplicationContext()) < updateBean.resultData.versionCode) {
						showUpdateDlg(activity, updateBean);
					}
				}
			};
		}.start();
	}

	/**
	 * 打开网页更新
	 * @param act
	 */
	private static void goBrowser(final Activity act) {
		if (ConnectChecker.getInstance().isConnected(act.getApplicationContext())) {
			act.runOnUiThread(new Runnable() {
				public void run() {
					SystemUitl.gotoBrowser(act, GO_BROWSER_URL);
				}
			});
		}
	}

	/**
	 * 获取更新信息
	 * 
	 * @param url
	 *            地址
	 * @param appOID
	 *            需要更新的appOID
	 * @param context
	 *            当前使用context
	 * @return 返回更新信息
	 */
	public static BiQuUpdate getUpdateInfo(String url, String appOID, Context context) {
		// 参数包名 版本号 版本名 渠道号
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// The reply depends on these four query parameters; channel is read from the UMENG_CHANNEL
		// meta-data entry in the manifest.
		paramsMap.put("packageName", context.getPackageName());
		paramsMap.put("versionCode", String.valueOf(PhoneParams.getAppSelfVersionCode(context)));
		paramsMap.put("versionName", PhoneParams.getAppSelfVersionName(context));
		paramsMap.put("channel", ManifestUtil.getMetaData(context, "UMENG_CHANNEL"));
		String result = HttpDoRequest.getInstance(context).doGetRequest(url, paramsMap);

		//解析返回值
		return JSONUtils.fromJson(result, BiQuUpdate.class);
	}

	// 弹出更新界面
	public static void showUpdateDlg(final Activity activity,final BiQuUpdate updateBean) {
		if (!NullUtil.isNull(updateBean.resultData.updateurl)) {
			
			// A desc holding the literal text null is blanked so that word does not appear in the
			// dialog body.
			if (!NullUtil.isNull(updateBean.resultData.desc) && "null".equalsIgnoreCase(updateBean.resultData.desc)) {
				updateBean.resultData.desc = "";
			}
			
			// Dialog work is posted to the UI thread because checkUpdate calls this method from
			// its background thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					final UnCloseUniformDialog unCloseUniformDialog = new UnCloseUniformDialog(activity);
					unCloseUniformDialog.show();
					// Back key and outside taps cannot dismiss it, so only the listener below
					// closes it.
					unCloseUniformDialog.setCancelable(false);
					unCloseUniformDialog.setCanceledOnTouchOutside(false);
					unCloseUniformDialog.setTitle("更新");
					unCloseUniformDialog.setContent("发现新版本，请点击更新!\n "+ updateBean.resultData.desc);
					// A forced update hides the cancel button, and both handlers below then leave
					// the dialog open, so the user can only go to the browser.
					if (updateBean.resultData.bForceUpdate) {
						unCloseUniformDialog.setIsShowCancelBtn(false);
					}
					unCloseUniformDialog.setClickListener(new UnCloseUniformDialog.DlgListener() {
						public void oKClick(View v) {// 打开网页 强制 不关闭自己
							SystemUitl.gotoBrowser(activity, updateBean.resultData.updateurl);
							if (!updateBean.resultData.bForceUpdate) {
								unCloseUniformDialog.dismiss();
							}
						}

						public void cancelClick(View v) {
							if (!updateBean.resultData.bForceUpdate) {
								unCloseUniformDialog.dismiss();
							}
						}
					});
				}
			});
		}
	}
}
