/*
 * Shows the reader settings and keeps them in preferences through SPDataUtil. initViews reads the
 * night-mode flag, the save-flux flag and the version into the views, and showFontSize labels the
 * stored font choice. setListeners then writes each checkbox change and each font choice back. The
 * font dialog stores two values: the chosen index and a size scaled from the screen density. Other
 * rows start the update check, or share or open BiQuUpdateInfoGetter.GO_BROWSER_URL.
 */
package com.obnerel.reader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.PhoneParams;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.commonsurport.util.SystemUitl;
import com.obnerel.reader.util.MyConstants;
import com.obnerel.reader.util.UiHelper;
import com.sybera.update.BiQuUpdateInfoGetter;

/**
 * 设置界面
 */
public class ActSetting extends Activity implements View.OnClickListener {

	private static final String TAG = "ActSetting";
	private CheckBox mNight;
	
	private LinearLayout mLayoutShare;
	private LinearLayout mLayoutFontSetting;
	private LinearLayout mLayoutFeedback;
	private LinearLayout mLayoutUpdate;
	private LinearLayout mLayoutBarcode;
	private LinearLayout mLayoutRecommend;
	
	private ImageView barcodeImgview;

	/**
	 * Created in onCreate before initViews, which reads it.
	 */
	private SPDataUtil mSpDataUtil;

	private TextView mFontSizeShowTV;
	private TextView mTextViewVersion;
	private TextView mAppWebTV;
	private CheckBox mSaveFluxCBX;
	private TextView downloadUrlTV;
	private TextView mProductByTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		mSpDataUtil = new SPDataUtil(getApplicationContext());
		initViews();
		showAd();
		showFontSize();
		// Listeners are attached after initViews has set the checkbox states, so those first
		// setChecked calls write nothing back.
		setListeners();
		showBarcode();
		showRecommendLayout();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	private void initViews() {
		Button backBtn = (Button) findViewById(R.id.recommend_backBtn);
		// The shared header's back button is hidden on this screen.
		backBtn.setVisibility(View.GONE);
		TextView titleTV = (TextView) findViewById(R.id.recommend_title_TV);
		titleTV.setText("设置");
		downloadUrlTV = (TextView) findViewById(R.id.download_url_tV);
		barcodeImgview = (ImageView) findViewById(R.id.barcode_img);
		mLayoutShare = (LinearLayout) findViewById(R.id.friend_recommendation);
		mLayoutFontSetting = (LinearLayout) findViewById(R.id.clear);
		mFontSizeShowTV = (TextView) findViewById(R.id.cache_size);
		mLayoutFeedback = (LinearLayout) findViewById(R.id.feedback);
		mLayoutUpdate = (LinearLayout) findViewById(R.id.update);
		mLayoutBarcode = (LinearLayout) findViewById(R.id.barcode_layout);
		mLayoutRecommend = (LinearLayout) findViewById(R.id.app_recommendation);
		mTextViewVersion = (TextView) findViewById(R.id.found_update);
		String versionName = PhoneParams
				.getAppSelfVersionName(getApplicationContext());
		mTextViewVersion.setText("版本:" + versionName);
		// The night-mode checkbox reads and writes the key "sharePreference_reader_single"; the
		// save-flux box uses "PREFERENCE_SAVE_FLUX".
		mNight = (CheckBox) findViewById(R.id.checkbox_notify);
		boolean isNightMode = mSpDataUtil
				.getBooleanValue("sharePreference_reader_single");
		mNight.setChecked(isNightMode);
		mSaveFluxCBX = (CheckBox) findViewById(R.id.checkbox_save_flux);
		boolean isSaveFlux = mSpDataUtil
				.getBooleanValue("PREFERENCE_SAVE_FLUX");
		mSaveFluxCBX.setChecked(isSaveFlux);
		mAppWebTV = (TextView) findViewById(R.id.app_web_TV);
		// 设置下划线
		mAppWebTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		mAppWebTV.setText("CopyRight@"+getString(R.string.app_name));
		mAppWebTV.setOnClickListener(this);
		mProductByTV = (TextView) findViewById(R.id.product_by_TV);
		mProductByTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		mProductByTV.setOnClickListener(this);
		// Hidden, so its branch in onClick cannot be reached by a tap while it stays hidden.
		mProductByTV.setVisibility(View.GONE);
		UiHelper.initHead(this,"设置");
	}
	
	private void showAd() {
		
	}

	private void showFontSize() {
		// Index 1 is the default when nothing is stored; any value other than 0 or 2 shows the
		// normal label.
		int indexChecked = mSpDataUtil.getIntValue("font_size_checked", 1);
		if (indexChecked == 0) {
			mFontSizeShowTV.setText("小号");
		} else if (indexChecked == 2) {
			mFontSizeShowTV.setText("大号");
		} else {
			mFontSizeShowTV.setText("正常");
		}
	}

	private void showRecommendLayout() {
		
	}

	private void showBarcode() {
		// Clears the download URL text.
		downloadUrlTV.setText("");
	}

	private void setListeners() {
		mNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mSpDataUtil.saveBooleanValue("sharePreference_reader_single",
						isChecked);

			}
		});
		mSaveFluxCBX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mSpDataUtil.saveBooleanValue("PREFERENCE_SAVE_FLUX", isChecked);
				
			}
		});

		mLayoutFontSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int density = PhoneParams
						.getPhoneDensity(getApplicationContext());
				// Integer division: a density of 320 gives a rate of 8, so small, normal and large
				// store sizes 24, 40 and 64; any density below 40 gives a rate of 0, and every
				// stored size is 0.
				final int fontSizeRate = density / 40;
				int sharedPreferenceData = mSpDataUtil.getIntValue(
						"font_size_checked", 1);
				new AlertDialog.Builder(ActSetting.this)
						.setTitle("字体大小选择")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(new String[] { "小号", "正常", "大号" },
								sharedPreferenceData,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case 0:
											mSpDataUtil.saveIntValue(
													"font_size",
													fontSizeRate * 3);
											mSpDataUtil.saveIntValue(
													"font_size_checked", 0);
											mFontSizeShowTV.setText("小号");
											break;

										case 1:
											mFontSizeShowTV.setText("正常");
											mSpDataUtil.saveIntValue(
													"font_size",
													fontSizeRate * 5);
											mSpDataUtil.saveIntValue(
													"font_size_checked", 1);
											break;
										case 2:
											mSpDataUtil.saveIntValue(
													"font_size",
													fontSizeRate * 8);
											mSpDataUtil.saveIntValue(
													"font_size_checked", 2);
											mFontSizeShowTV.setText("大号");
											break;
										default:
											break;
										}
										// Picking any item saves it and closes the dialog at once;
										// Cancel closes it without saving.
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();
			}
		});

		mLayoutUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the update check to BiQuUpdateInfoGetter together with the app id.
				BiQuUpdateInfoGetter.checkUpdate(ActSetting.this, MyConstants.APPOID);
			}
		});

		mLayoutFeedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
			}
		});

		mLayoutShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares a fixed message that ends with the download page URL.
				SystemUitl.share(ActSetting.this, "分享",
						"嗨，我发现一个很好的App，你也来试试哈！"+BiQuUpdateInfoGetter.GO_BROWSER_URL);
			}
		});

		mLayoutRecommend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemUitl.gotoBrowser(ActSetting.this,BiQuUpdateInfoGetter.GO_BROWSER_URL);
			}
		});

		mLayoutBarcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}



	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if (viewID == R.id.app_web_TV) {
			SystemUitl.gotoBrowser(this, BiQuUpdateInfoGetter.GO_BROWSER_URL);
		} else if (viewID == R.id.product_by_TV) {
			
		}
		
	}
}
