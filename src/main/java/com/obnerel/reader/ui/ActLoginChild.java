/*
 * Supplies the network side of the ActLogin screen: onCreate pre-fills the stored user name and
 * password, and login or register show a progress bar, call NetDataUtil on a new thread and post
 * the result back through a handler. A status of "success", compared after trimming and ignoring
 * case, marks the user as logged in. It then copies the current site's URL and name onto the
 * returned LoginInfo, saves it and closes the screen. Any other status shows a toast with the
 * server's reason.
 */
package com.obnerel.reader.ui;

import android.os.Bundle;
import android.os.Handler;

import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.UIUtil;
import com.obnerel.reader.bean.LoginInfo;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.LoginInfoUtil;
import com.sybera.actvity.ActLogin;

public class ActLoginChild extends ActLogin {

	/**
	 * Created with the activity on the main thread, so the posted result handlers run there and
	 * may touch views.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginInfo loginInfo = LoginInfoUtil.getUserInfo(this);
		if (loginInfo != null) super.showUser(loginInfo.uname, loginInfo.password);
	}

	@Override
	public void doGetVertifyCode(String user) {

	}

	@Override
	public void doLogin(String username, String passward) {
		// When already logged in, nothing is sent and the screen closes.
		if (LoginInfoUtil.isLogined(getApplicationContext())) {
			UIUtil.showToast(this, "当前已登录");
			finish();
		} else {
			super.showLoginingBar();
			doNetLogin(username, passward);
		}
	}

	@Override
	public void doRegister(String user, String passward, String email) {
		super.showRegingBar();
		doNetRegister(user, passward, email);
	}

	private void doNetLogin(final String username, final String passward) {

		new Thread() {
			@Override
			public void run() {
				super.run();
				final LoginInfo loginInfo = NetDataUtil.login(ActLoginChild.this,
						username, passward);

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The bar is hidden first so it goes away on every outcome; a null login
						// result then shows no message at all.
						hideLoginingBar();
						if (loginInfo != null) {
							if (!NullUtil.isNull(loginInfo.status) && "success".equalsIgnoreCase(loginInfo.status.trim())) {
								LoginInfoUtil.saveLoginStates(
										getApplicationContext(), true);
								// Copies the currently stored host's URL and name into the record
								// that is saved.
								WebSite webSite = HostUtil.getUrlHost(getApplicationContext());
								loginInfo.site_url = webSite.web_site;
								loginInfo.site_name = webSite.name;
								LoginInfoUtil.saveUserInfo(
										getApplicationContext(), loginInfo);
								UIUtil.showToast(ActLoginChild.this, "登录成功");
								finish();
							} else {
								UIUtil.showToast(ActLoginChild.this,
										"登录失败," + loginInfo.reason);
							}
						}
					}
				});

			}
		}.start();

	}

	private void doNetRegister(final String username, final String passward,
			final String email) {

		new Thread() {
			@Override
			public void run() {
				super.run();
				final LoginInfo loginInfo = NetDataUtil.register(ActLoginChild.this,
						username, passward, email);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						hideReginingBar();
						if (!NullUtil.isNull(loginInfo.status) && loginInfo.status.trim().equalsIgnoreCase("success")) {
							LoginInfoUtil.saveLoginStates(
									getApplicationContext(), true);
							WebSite webSite = HostUtil.getUrlHost(getApplicationContext());
							loginInfo.site_url = webSite.web_site;
							loginInfo.site_name = webSite.name;
							LoginInfoUtil.saveUserInfo(
									getApplicationContext(), loginInfo);
							UIUtil.showToast(ActLoginChild.this, "注册成功");
							finish();
						} else {
							UIUtil.showToast(ActLoginChild.this,
									"注册失败," + loginInfo.reason);
						}
					}
				});

			}
		}.start();

	}

}
