/*
 * Shows the book-store home screen as three swipeable pages (recommend, top list, category) under
 * tab titles, with a sliding cursor image beneath them. onCreate inflates the pages into a
 * CustomViewPager, wires the title clicks and builds the recommend page helper at once. One second
 * later it sizes and places the cursor. Each page change slides the cursor from its last offset,
 * kept in fromMovePos, to the new tab, and lets switchTab create that page's helper on its first
 * visit or reload it when it holds no data. On the category page, Back first returns to its
 * category list before finishing.
 */
package com.obnerel.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.PhoneParams;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.commonsurport.viewpager.CustomViewPager;
import com.obnerel.commonsurport.viewpager.ViewPagerAdapter;
import com.obnerel.reader.ui.viewpagerview.CategoryViewUtil;
import com.obnerel.reader.ui.viewpagerview.RecommendViewUtil;
import com.obnerel.reader.ui.viewpagerview.TopViewUtil;
import com.obnerel.reader.util.StartActMng;
import com.obnerel.reader.util.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ActHome extends Activity implements View.OnClickListener {

	private static final String TAG = ActHome.class.getSimpleName();

	private CustomViewPager mPager;
	private ImageView mCusorImg;

	private View mRecommendView, mCategoryView, mTopView;
	private LayoutInflater mInflater;

	private TextView titleRecommendTV, titleTopTV,
			titleSortTV;
	/**
	 * Cursor x-offsets in pixels: fromMovePos is where the last animation ended and becomes the
	 * start of the next one, and toMovePos is the target.
	 */
	private int fromMovePos = 0;
	private int toMovePos = 0;
	/**
	 * Both stay 0 until initCursor runs, so any offset computed before then comes out as 1.
	 */
	private int mCursorWidth = 0;
	private int tabWidth = 0;

	private Handler mHandler;

	private RecommendViewUtil recommendViewUtil;

	private CategoryViewUtil categoryViewUtil;

	private TopViewUtil topViewUtil;

	private SPDataUtil mSpDataUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_web);

		mInflater = LayoutInflater.from(getApplicationContext());
		mHandler = new Handler();
		mSpDataUtil = new SPDataUtil(this);
		initViews();
		initTabHeadOnClick();
		initViewPager();

		recommendViewUtil = new RecommendViewUtil(mRecommendView, this);
		recommendViewUtil.init();
		// The cursor is sized and placed a second after creation; until then mCusorImg is null,
		// and page changes skip the animation.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initCursor();
			}
		}, 1000);
	}

	private void initViews() {

		findViewById(R.id.rl_right_find_book_web).setOnClickListener(this);
		findViewById(R.id.btn_left_find_book_web).setOnClickListener(this);

		UiHelper.initTitle(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_find_book_web:
			finish();
			break;
		case R.id.rl_right_find_book_web:
			StartActMng.startActSearch(this);
			break;
		case R.id.tujie_tv:
			StartActMng.startMoiveTabhost(this);
			break;

		// 二级tab导航点击事件
		case R.id.title_one_tv:
			mPager.setCurrentItem(0);
			break;
		case R.id.title_two_tv:
			mPager.setCurrentItem(1);
			break;
		case R.id.title_three_tv:
			mPager.setCurrentItem(2);
			break;
		case R.id.title_four_tv:
			mPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	

	/**
	 * Jumps the pager to a page index: 0 is recommend, 1 top list and 2 category, in the order
	 * initViewPager adds them.
	 */
	public void setPageSelect(int tabID) {
		mPager.setCurrentItem(tabID);
	}

	private void initTabHeadOnClick() {
		titleRecommendTV = (TextView) findViewById(R.id.title_one_tv);
		titleTopTV = (TextView) findViewById(R.id.title_two_tv);
		titleSortTV = (TextView) findViewById(R.id.title_three_tv);
		titleRecommendTV.setVisibility(View.VISIBLE);
		titleTopTV.setVisibility(View.VISIBLE);
		titleSortTV.setVisibility(View.VISIBLE);

		titleRecommendTV.setText("推荐");
		titleTopTV.setText("排行");
		titleSortTV.setText("分类");

		titleRecommendTV.setOnClickListener(this);
		titleTopTV.setOnClickListener(this);
		titleSortTV.setOnClickListener(this);

	}

	private void initViewPager() {
		ArrayList<View> pagerViews = new ArrayList<View>();
		mRecommendView = mInflater.inflate(R.layout.viewpager_ys_recommend,
				null);
		mCategoryView = mInflater.inflate(R.layout.viewpager_category, null);
		mTopView = mInflater.inflate(R.layout.viewpager_topic, null);
		// Page order is recommend, top list, category, matching the titles set in
		// initTabHeadOnClick and the indexes used by switchTab and onKeyDown.
		pagerViews.add(mRecommendView);
		pagerViews.add(mTopView);
		pagerViews.add(mCategoryView);
		mPager = (CustomViewPager) findViewById(R.id.web_viewpager);

		ViewPagerAdapter viepAdapter = new ViewPagerAdapter(pagerViews);
		mPager.setAdapter(viepAdapter);
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Centres the cursor in the selected tab: with a 1080-pixel screen, tabWidth is
				// 360 and the cursor is 355, so page 1 gives 360 + 5/2 + 1 = 363.
				toMovePos = tabWidth * position + (tabWidth - mCursorWidth) / 2
						+ 1;
				TranslateAnimation ani = new TranslateAnimation(fromMovePos,
						toMovePos, 0, 0);
				// Stored as the start of the next slide, while setFillAfter keeps the cursor at
				// its end point in the meantime.
				fromMovePos = toMovePos;
				ani.setDuration(300);
				ani.setFillAfter(true);
				if (mCusorImg != null) {
					mCusorImg.startAnimation(ani);
				}
				switchTab(position);
			}
		});
		mPager.setChildId(R.id.recommendGallery);
	}

	/**
	 * Builds each page helper lazily on its first visit and, on later visits, asks it to reload
	 * only when it holds no items; the recommend helper already exists from onCreate, so index 0
	 * normally takes the reload branch.
	 */
	private void switchTab(int index) {
		switch (index) {
		case 0:
			if (recommendViewUtil == null) {
				recommendViewUtil = new RecommendViewUtil(mRecommendView, this);
				recommendViewUtil.init();
			} else if (recommendViewUtil.getDataCount() == 0)
				recommendViewUtil.requestRecommendData(0);
			break;

		case 1:
			if (topViewUtil == null) {
				// The top list and category helpers get the application context, unlike the
				// recommend helper, which gets this activity.
				topViewUtil = new TopViewUtil(mTopView,
						getApplicationContext());
				topViewUtil.init();
			} else if (topViewUtil.getDataCount() == 0)
				topViewUtil.requestData(0);
			break;

		case 2:
			if (categoryViewUtil == null) {
				categoryViewUtil = new CategoryViewUtil(mCategoryView,
						getApplicationContext());
				categoryViewUtil.init();
			} else if (categoryViewUtil.getDataCount() == 0)
				categoryViewUtil.requestCategoryData();
			break;

		default:
			break;
		}

	}

	private void initCursor() {
		mCusorImg = (ImageView) findViewById(R.id.cursor_img);
		// Three equal tabs span the screen width, and the cursor is 5 pixels narrower than a tab
		// so it sits inside it.
		mCursorWidth = PhoneParams.getScreenWidth(this) / 3 - 5;
		tabWidth = PhoneParams.getScreenWidth(this) / 3;
		toMovePos = tabWidth * mPager.getCurrentItem() + (tabWidth - mCursorWidth) / 2 + 1;
		mCusorImg.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams para = mCusorImg.getLayoutParams();
		para.width = mCursorWidth;
		mCusorImg.setLayoutParams(para);
		mCusorImg.bringToFront();
		// Starts from fromMovePos, which is 0, or 1 if a page was selected before this ran.
		TranslateAnimation ani = new TranslateAnimation(fromMovePos, toMovePos,
				0, 0);
		fromMovePos = toMovePos;
		// Zero duration places the cursor on the current tab at once without a visible slide.
		ani.setDuration(0);
		ani.setFillAfter(true);
		mCusorImg.startAnimation(ani);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: on the category page with its list hidden it only shows the
		// list again; otherwise the activity finishes. Other keys get the default handling.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int tab_currentItem = mPager.getCurrentItem();
			switch (tab_currentItem) {
			case 2:
				if (categoryViewUtil != null
						&& !categoryViewUtil.isCategorysListShow()) {
					categoryViewUtil.showCategoryList();
					return handled;
				}
				break;

			default:
				break;
			}
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Repeats the UiHelper.initTitle call from initViews each time the activity resumes.
		UiHelper.initTitle(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
