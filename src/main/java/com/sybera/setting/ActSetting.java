/*
 * Abstract settings screen that shows the saved preferences and sends each row's click to an
 * abstract hook that a subclass implements. Preferences go through SPDataUtil under the keys
 * "night", "save_liu_liang", "font_size" and "font_size_checked", and each toggle or dialog choice
 * is saved as soon as it is made. onCreate creates the preference helper and the Handler before
 * initViews because initViews reads preferences and starts the cache-size thread, which posts
 * through that Handler. It attaches the checkbox listeners only after the initial states are
 * restored, so restoring them raises no toasts and no theme change. The back key is intercepted to
 * show a finish dialog.
 */
package com.sybera.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnerel.commonsurport.resource.ResUtil;
import com.obnerel.commonsurport.util.MyFilesManager;
import com.obnerel.commonsurport.util.PhoneParams;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.commonsurport.util.StringUtil;
import com.obnerel.commonsurport.util.SystemUitl;
import com.obnerel.commonsurport.util.UIUtil;
import com.sybera.R;
import com.sybera.update.BiQuUpdateInfoGetter;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置界面
 */
public abstract class ActSetting extends Activity implements View.OnClickListener {
    private static final String TAG = "ActSetting";
    /**
     * Values passed to nightModeChoose: THEME_NIGHT when the night checkbox is ticked, THEME_SUN
     * when it is cleared.
     */
    public static final int THEME_NIGHT = 2;
    public static final int THEME_SUN = 1;

    private TextView mCacheSizeTV;
    private TextView mProductByTV, mAppWebTV;
    private CheckBox mSaveFluxCBX;
    /**
     * Bound to the checkbox_notify view and used as the night-mode toggle, backed by the "night"
     * key.
     */
    CheckBox mNotifyChx;

    private LinearLayout mLayoutFeedback, mLayoutShare, mLayoutAboutMe, mLayoutNotify;
    private LinearLayout mLayoutUpdate, mLayoutClear;
    public LinearLayout mLayoutRecommend;
    private TextView mTextViewVersion;
    private TextView mFontSizeShowTV;
    private TextView downloadUrlTV;
    private ImageView barcodeImgview;
    /**
     * Created on the main thread in onCreate, so it is bound to the main looper and its posted
     * runnables run on the UI thread.
     */
    private Handler mHandler;
    private SPDataUtil mSpDataUtil;// 保存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_uisupport);
        // Built on the application context and created before initViews, which reads the saved
        // checkbox states through it.
        mSpDataUtil = new SPDataUtil(this.getApplicationContext());
        mHandler = new Handler();

        initViews();

        // Listeners are attached after initViews has called setChecked, so restoring the saved
        // states does not fire them.
        setListener();

        showFontSize();

        showBarcode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计
         MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    private void findViews() {
        mNotifyChx = (CheckBox) findViewById(R.id.checkbox_notify);
        // The view with id cache_size shows the font-size label and opens the font dialog; the
        // cache size itself goes to clear_cache_size.
        mFontSizeShowTV = (TextView) findViewById(R.id.cache_size);
        mLayoutShare = (LinearLayout) findViewById(R.id.layout_share);
        mLayoutAboutMe = (LinearLayout) findViewById(R.id.layout_aboutMe);
        mLayoutFeedback = (LinearLayout) findViewById(R.id.layout_feedback);
        mLayoutUpdate = (LinearLayout) findViewById(R.id.layout_update);
        mLayoutRecommend = (LinearLayout) findViewById(R.id.layout_app_recommendation);
        mLayoutNotify = (LinearLayout) findViewById(R.id.layout_notify);
        mLayoutClear = (LinearLayout) findViewById(R.id.layout_clear);
        mCacheSizeTV = (TextView) findViewById(R.id.clear_cache_size);
        downloadUrlTV = (TextView) findViewById(R.id.download_url_tV);
        barcodeImgview = (ImageView) findViewById(R.id.barcode_img);
        mSaveFluxCBX = (CheckBox) findViewById(R.id.checkbox_save_flux);
        mTextViewVersion = (TextView) findViewById(R.id.found_update);
        mAppWebTV = (TextView) findViewById(R.id.app_web_TV);
        mProductByTV = (TextView) findViewById(R.id.product_by_TV);
    }


    private void initViews() {
        // Must run first, since every line below uses the fields it fills.
        findViews();
        ((Button) findViewById(R.id.recommend_backBtn)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.recommend_title_TV)).setText("设置");
        boolean bNight = false;
        mTextViewVersion.setText("版本:" + PhoneParams.getAppSelfVersionName(this.getApplicationContext()));// 版本
        // Returns at once: the size is filled in later from a background thread.
        initCacheSize();

        bNight = mSpDataUtil.getBooleanValue("night");
        mNotifyChx.setChecked(bNight);
        mSaveFluxCBX.setChecked(mSpDataUtil.getBooleanValue("save_liu_liang"));
        // setFlags replaces all paint flags with exactly underline plus anti-aliasing.
        mAppWebTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);// 下划线
        mAppWebTV.setText("CopyRight@" + this.getString(R.string.app_name));
        mAppWebTV.setOnClickListener(this);
        mProductByTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);// 下划线
        mProductByTV.setOnClickListener(this);
        mLayoutShare.setOnClickListener(this);
        mLayoutAboutMe.setOnClickListener(this);
        mFontSizeShowTV.setOnClickListener(this);
        mLayoutFeedback.setOnClickListener(this);
        mLayoutUpdate.setOnClickListener(this);
        mLayoutRecommend.setOnClickListener(this);
        mLayoutClear.setOnClickListener(this);
        mLayoutNotify.setOnClickListener(this);
    }

    private void initCacheSize() {
        // Each call starts a new thread. Reading the SD cache size can be slow, so it stays off
        // the UI thread, and only the formatted text is posted back, because views may be changed
        // only on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                long size = MyFilesManager.getSDCacheSize(ActSetting.this.getApplicationContext());
                // final so the anonymous Runnable can capture it.
                final String sizeStr = StringUtil.formatAppSize(size);
                mHandler.post(new Runnable() {
                    public void run() {
                        mCacheSizeTV.setText(sizeStr);
                    }
                });
            }
        }.start();
    }

    private void setListener() {
        mNotifyChx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The hook runs before the new value is saved, so during nightModeChoose the
                // "night" preference still holds the previous state.
                if (isChecked) {
                    UIUtil.showToast(ActSetting.this, "已选中夜间模式！");
                    nightModeChoose(THEME_NIGHT);
                } else {
                    UIUtil.showToast(ActSetting.this, "已取消夜间模式！");
                    nightModeChoose(THEME_SUN);
                }
                mSpDataUtil.saveBooleanValue("night", isChecked);
            }
        });

        mSaveFluxCBX
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            UIUtil.showToast(ActSetting.this, "已选中省流量模式！");
                        } else {
                            UIUtil.showToast(ActSetting.this, "已取消省流量模式！");
                        }
                        // Only the preference is saved; no hook is called for this toggle.
                        mSpDataUtil.saveBooleanValue("save_liu_liang",
                                isChecked);
                    }
                });
    }

    private void showFontSize() {
        // Index 0 shows small and 2 shows large. Anything else, including the default 1 and any
        // stray stored value, shows normal.
        int fontSize = mSpDataUtil.getIntValue("font_size_checked", 1);// 默认为中等字体
        if (fontSize == 0) {
            mFontSizeShowTV.setText("小号");
        } else if (fontSize == 2) {
            mFontSizeShowTV.setText("大号");
        } else {
            mFontSizeShowTV.setText("正常");
        }
    }

    /**
     * 不显示二维码
     */
    private void showBarcode() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and shows the finish dialog, so the default back
        // handling never closes this activity. Other keys go to the superclass.
        boolean bHandle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIUtil.showFinishDialog(this, ResUtil.getDrawableId(this,
                    "ic_launcher"));
            bHandle = true;
        } else {
            bHandle = super.onKeyDown(keyCode, event);
        }
        return bHandle;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. layout_feedback opens downloadMngr, product_by_TV is
        // deliberately ignored, and ids not listed do nothing.
        int id = v.getId();
        if (id == R.id.app_web_TV) {
            appCopyRihtClick();
        }else if(id == R.id.cache_size){
            fontSizeDialog();
        }else if(id == R.id.product_by_TV){
            // 不处理
        }else if(id ==R.id.layout_notify){
            askMovie();
        }else if(id ==R.id.layout_aboutMe){
            aboutMe();
        }else if(id ==R.id.layout_feedback){
            downloadMngr();
        }else if (id == R.id.layout_update) {
                doCheckUpdate();
        } else if (id == R.id.layout_share) {
           doShare();
        } else if (id == R.id.layout_app_recommendation) {
            startRecommend();
        } else if(id == R.id.layout_clear){
            // The cache-size label is handed to the hook along with the clear action.
            clearCache(mCacheSizeTV);
        }
    }

    /**
     * 字体大小选择
     */
    private void fontSizeDialog() {
        // Integer division truncates. For a reported density of 480, density is 12, giving saved
        // sizes of 48, 72 and 96 for small, normal and large.
        int density = PhoneParams.getPhoneDensity(getApplicationContext()) / 40;// 密度
        // Used as the preselected row, so only 0, 1 or 2 highlight an entry.
        int fontSizeChecked = mSpDataUtil.getIntValue("font_size_checked", 1);

        new AlertDialog.Builder(this)
                .setTitle("字体大小选择")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(new String[]{"小号", "正常", "大号"},
                        fontSizeChecked, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Each choice saves both the computed pixel-independent size under
                                // "font_size" and the row index under "font_size_checked", which
                                // showFontSize and the next dialog read back.
                                switch (which) {
                                    case 0:
                                        mSpDataUtil.saveIntValue("font_size", density * 4);
                                        mSpDataUtil.saveIntValue("font_size_checked", 0);
                                        mFontSizeShowTV.setText("小号");
                                        break;
                                    case 1:
                                        mFontSizeShowTV.setText("正常");
                                        mSpDataUtil.saveIntValue("font_size", density * 6);
                                        mSpDataUtil.saveIntValue("font_size_checked", 1);
                                        break;
                                    case 2:
                                        mSpDataUtil.saveIntValue("font_size", density * 8);
                                        mSpDataUtil.saveIntValue("font_size_checked", 2);
                                        mFontSizeShowTV.setText("大号");
                                        break;
                                    default:
                                        break;
                                }
                                // The dialog closes right after a pick. The cancel button closes
                                // it without saving anything.
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
    }

    // 启动推荐
    private void startRecommend() {
        // Opens the external browser at the update helper's fixed URL, not an in-app page.
        SystemUitl.gotoBrowser(ActSetting.this, BiQuUpdateInfoGetter.GO_BROWSER_URL);
    }

    // 求片
    public abstract void askMovie();

    // 关于我们
    public abstract void aboutMe();

    // 下载管理器
    public abstract void downloadMngr();

    // 检查更新
    public abstract void doCheckUpdate();

    // 版权
    public abstract void appCopyRihtClick();

    // 分享
    public abstract void doShare();

    // 清除缓存
    public abstract void clearCache(TextView reset);

    // 夜间模式
    public abstract void nightModeChoose(int night);
}
