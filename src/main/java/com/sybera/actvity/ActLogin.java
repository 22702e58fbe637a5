/*
 * Drives a login and registration screen with two panes switched by tab buttons, checks that the
 * required fields are filled, and hands valid input to the abstract doLogin, doRegister and
 * doGetVertifyCode for a subclass to carry out. onCreate must set the layout before initViews
 * looks up views, and every click reaches the single onClick dispatcher. The public edit fields,
 * showUser and the progress-bar methods let the subclass fill in values and report progress. A
 * 60-second TimeCount, started from getVertifyCode, uses the show-password button as its countdown
 * display.
 */
package com.sybera.actvity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.RegExUtil;
import com.obnerel.commonsurport.util.UIUtil;
import com.sybera.R;

public abstract class ActLogin extends Activity implements View.OnClickListener {

	public EditText mRegUserEdit;
	public EditText mRegPassEdit;
	public EditText mRegEmailEdit;
	
	public EditText mLoginPassEdit;
	public EditText mLoginUserEdit;
	
	private Button loginTab;
	private Button registerTab;
	

	private Button showPassBtn;
	/**
	 * True while the registration password is masked; onClick flips it on each press of the show
	 * button.
	 */
	private boolean bHidingPass = true;


	private LinearLayout mLoginLayout;
	private LinearLayout mRegisterLayout;

	private ProgressBar mLoginingBar;
	private ProgressBar mRegingBar;
	/**
	 * Created once in onCreate and started by getVertifyCode.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		
		// 60000 ms total with a 1000 ms interval, so onTick fires about once a second for about a
		// minute.
		time = new TimeCount(60000, 1000);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initViews() {
		mLoginLayout = (LinearLayout) findViewById(R.id.login_layout);
		mRegisterLayout = (LinearLayout) findViewById(R.id.register_layout);

		loginTab = (Button) findViewById(R.id.normal_login);
		registerTab = (Button) findViewById(R.id.mobile_login);


		mLoginUserEdit = (EditText) findViewById(R.id.login_edit_account);
		mLoginPassEdit = (EditText) findViewById(R.id.login_edit_password);
		mRegUserEdit = (EditText) findViewById(R.id.edit_user_name);
		mRegPassEdit = (EditText) findViewById(R.id.edit_psw);
		mRegEmailEdit = (EditText) findViewById(R.id.edit_email);

		showPassBtn = (Button) findViewById(R.id.show);

		mLoginingBar = (ProgressBar) findViewById(R.id.progress_login);
		mRegingBar = (ProgressBar) findViewById(R.id.progress_reg);

		loginTab.setOnClickListener(this);
		registerTab.setOnClickListener(this);
		findViewById(R.id.button_account_del).setOnClickListener(this);
		findViewById(R.id.button_pass_del).setOnClickListener(this);
		findViewById(R.id.del_user_name).setOnClickListener(this);
		findViewById(R.id.del_phone).setOnClickListener(this);

		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);

		showPassBtn.setOnClickListener(this);
	}
	
	/**
	 * Both overloads fill only the login pane; the registration fields are left as they are.
	 */
	public void showUser(String user){
		mLoginUserEdit.setText(user);
	}
	public void showUser(String user, String passward){
		mLoginUserEdit.setText(user);
		mLoginPassEdit.setText(passward);
	}

	/**
	 * The progress bars switch between VISIBLE and GONE, so a hidden bar takes no layout space.
	 */
	public void showLoginingBar() {
		mLoginingBar.setVisibility(View.VISIBLE);
	}

	public void hideLoginingBar() {
		mLoginingBar.setVisibility(View.GONE);
	}

	public void showRegingBar() {
		mRegingBar.setVisibility(View.VISIBLE);
	}

	public void hideReginingBar() {
		mRegingBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; a click from any id not matched below is ignored.
		int id = v.getId();
		if (R.id.normal_login == id) {
			showLoginLayout();
		} else if (R.id.mobile_login == id) {
			showRegLayout();
		} else if (R.id.button_account_del == id) {
			mLoginUserEdit.setText("");
		} else if (R.id.button_pass_del == id) {
			mLoginPassEdit.setText("");
		} else if (R.id.del_user_name == id) {
			mRegUserEdit.setText("");
		} else if (R.id.del_phone == id) {
			mRegEmailEdit.setText("");
		} else if (R.id.show == id) {
			// bHidingPass starts true, so the first click flips it to false and reveals the
			// registration password.
			bHidingPass = !bHidingPass;
			if (bHidingPass) {
				mRegPassEdit.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				showPassBtn.setText(R.string.show);
			} else {
				// HideReturnsTransformationMethod shows the characters as typed; only mRegPassEdit
				// is affected, and the login password field keeps its own setting.
				mRegPassEdit.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				showPassBtn.setText(R.string.hide);
			}

		} else if (R.id.login_btn == id) {
			login();
		} else if (R.id.register_btn == id) {
			register();
		}
	}

	/**
	 * The two tab methods mirror each other: one pane becomes VISIBLE, the other GONE, and the
	 * pressed drawable moves to the active tab.
	 */
	private void showRegLayout() {
		mLoginLayout.setVisibility(View.GONE);
		mRegisterLayout.setVisibility(View.VISIBLE);
		loginTab.setBackgroundResource(R.drawable.login_tab_normal);
		registerTab.setBackgroundResource(R.drawable.login_tab_pressed);
	}

	private void showLoginLayout() {
		mLoginLayout.setVisibility(View.VISIBLE);
		mRegisterLayout.setVisibility(View.GONE);
		loginTab.setBackgroundResource(R.drawable.login_tab_pressed);
		registerTab.setBackgroundResource(R.drawable.login_tab_normal);
	}

	/**
	 * An inner class so its callbacks can reach showPassBtn and getResources of the enclosing
	 * activity. While it runs, the button cannot be clicked and shows the seconds left; onFinish
	 * makes it clickable again and restores its drawable background.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔  
		}

		@Override
		public void onFinish() {// 计时完毕时触发  
			showPassBtn.setText("获取");
			showPassBtn.setClickable(true);
			showPassBtn.setTextColor(getResources().getColor(
					R.color.reg_font_color));
			showPassBtn.setBackgroundResource(R.drawable.show_psw);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示  
			showPassBtn.setClickable(false);
			// Integer division truncates, so 59999 ms left is shown as 59.
			showPassBtn.setText(millisUntilFinished / 1000 + "秒");
			showPassBtn.setTextColor(getResources().getColor(
					R.color.register_clickable_tv));
			// Replaces the drawable background with a plain color; onFinish sets the drawable
			// back.
			showPassBtn.setBackgroundColor(getResources().getColor(
					R.color.register_clickable));
		}
	}

	/**
	 * Reads the phone number from the registration user field and rejects an empty or malformed
	 * entry with a toast; only a valid number starts the countdown and reaches doGetVertifyCode.
	 */
	private void getVertifyCode() {
		String username = mRegUserEdit.getText().toString().trim();
		if (NullUtil.isNull(username)) {
			UIUtil.showToast(getApplicationContext(), "手机号不能为空!");
		} else {
			if (!RegExUtil.isPhoneNumber(username)) {
				UIUtil.showToast(getApplicationContext(), "手机号错误!");
			} else {
				// The timer starts before the request, so the button is disabled as soon as a code
				// is asked for.
				time.start();
				doGetVertifyCode(username);
			}
		}
	}

	private void login() {
		String username = mLoginUserEdit.getText().toString().trim();
		String passward = mLoginPassEdit.getText().toString().trim();
		// Both values are trimmed first, so doLogin receives them without leading or trailing
		// spaces.
		if (NullUtil.isNull(username) || NullUtil.isNull(passward)) {
			UIUtil.showToast(getApplicationContext(), "帐号或密码不能为空!");
		} else {
			doLogin(username, passward);
		}

	}
	
	public abstract void doGetVertifyCode(String phone);
	public abstract void doLogin(String phone, String passward);

	private void register() {
		String username = mRegUserEdit.getText().toString().trim();
		String passward = mRegPassEdit.getText().toString().trim();
		String email = mRegEmailEdit.getText().toString().trim();
		// All three registration fields must be filled, and the email is checked only for
		// containing an @, so a value such as a@ passes.
		if (NullUtil.isNull(username) || NullUtil.isNull(passward)
				|| NullUtil.isNull(email)) {
			UIUtil.showToast(getApplicationContext(), "注册时，所有信息不能为空!");
		} else {
			if (!email.contains("@")) {
				UIUtil.showToast(getApplicationContext(), "电子邮箱格式不正确!");
			} else {
				doRegister(username, passward, email);
			}
		}
	}

	public abstract void doRegister(String username, String passward, String email);
}
