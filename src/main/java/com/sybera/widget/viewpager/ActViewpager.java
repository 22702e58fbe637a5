/*
 * Base activity for a pager of up to three tabs. Tapping a title switches pages, the selected
 * title takes a highlight color while the others turn gray, and a cursor image slides under the
 * selected title. A subclass must set a content view holding the title, cursor and pager ids
 * before calling init. init wires the titles, builds the page views and attaches the adapter, and
 * after two seconds it sizes and places the cursor. Each page change runs from onPageSelected into
 * the cursor animation, then swithTab, then the subclass's pageSelected hook.
 */
package com.sybera.widget.viewpager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.PhoneParams;
import com.obnerel.commonsurport.viewpager.CustomViewPager;
import com.obnerel.commonsurport.viewpager.ViewPagerAdapter;
import com.sybera.R;

import java.util.ArrayList;

public abstract class ActViewpager extends Activity {
	private static final String TAG = "ActViewpager";
	private TextView titleOneTv;
	private TextView titleTwoTv;
	private TextView titleThreeTv;
	/**
	 * Cursor x offset where the last animation ended; each new TranslateAnimation starts here, so
	 * the slide continues from the cursor's current spot.
	 */
	private int fromMovePos = 0;
	private int toMovePos = 0;
	/**
	 * Both stay 0 until initCursor runs, so the cursor geometry only holds after the delayed
	 * setup.
	 */
	private int mCursorWidth = 0;
	private int tabWidth = 0;

	/**
	 * Overwritten by init; initHeadView and initCursor read it, and a value of 2 or less hides the
	 * third title.
	 */
	private int mTabCount = 3;

	public ImageView mCusorImg;

	public CustomViewPager mPager;

	public View mOneView;
	public View mTwoView;
	public View mThreeView;
	public ArrayList<View> mPagerViews;

	public LayoutInflater mInflater;

	/**
	 * Must run after setContentView, since every view is found by id. initPageviews must fill
	 * mPagerViews before initViewPager hands that list to the adapter. The Handler is bound to the
	 * calling thread's looper, and it runs initCursor 2000ms later.
	 */
	public void init(int tabCount) {
		mPagerViews = new ArrayList<View>();
		mTabCount = tabCount;
		mInflater = LayoutInflater.from(getApplicationContext());
		initHeadView();
		initPageviews();
		initViewPager();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initCursor();
			}
		}, 2000);
	}

	/**
	 * 设置标题文字
	 */
	public void setHeadText(String oneText, String twoText, String threeText) {
		titleOneTv.setText(oneText);
		titleTwoTv.setText(twoText);
		titleThreeTv.setText(threeText);
	}

	/**
	 * 初始化标题
	 */
	private void initHeadView() {
		titleOneTv = (TextView) findViewById(R.id.title_one_tv);
		titleTwoTv = (TextView) findViewById(R.id.title_two_tv);
		titleThreeTv = (TextView) findViewById(R.id.title_three_tv);

		titleTwoTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				swithTab(1);
			}
		});

		titleOneTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				swithTab(0);
			}
		});

		titleThreeTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				swithTab(2);
			}
		});

		// Only the third title is hidden; the page list still comes from initPageviews.
		if (mTabCount <= 2) {
			titleThreeTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化界面数组, 子类可重写
	 */
	public void initPageviews() {
		// Clearing first means repeated calls leave exactly three pages. An override should fill
		// mPagerViews the same way, because the adapter is built from that list.
		mPagerViews.clear();
		mOneView = mInflater.inflate(R.layout.viewpager_item_view, null);
		mTwoView = mInflater.inflate(R.layout.viewpager_item_view, null);
		mThreeView = mInflater.inflate(R.layout.viewpager_item_view, null);
		mPagerViews.add(mOneView);
		mPagerViews.add(mTwoView);
		mPagerViews.add(mThreeView);
	}

	/**
	 * 初始化viewPager
	 */
	public void initViewPager() {
		MLog.i(TAG, "initViewPager()");
		mCusorImg = (ImageView) findViewById(R.id.cursor_img);

		mPager = (CustomViewPager) findViewById(R.id.joke_viewpager);

		ViewPagerAdapter mpAdapter = new ViewPagerAdapter(
				mPagerViews);
		mPager.setAdapter(mpAdapter);

		mPager.setCurrentItem(0);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// For example, with a 1080px screen and 3 tabs, tabWidth is 360 and the cursor is
				// 330, so page 2 gives 720 + 15 = 735. Before initCursor has run, both widths are
				// 0 and the target is 0.
				toMovePos = tabWidth * arg0 + (tabWidth - mCursorWidth) / 2;
				TranslateAnimation ani = new TranslateAnimation(fromMovePos,
						toMovePos, 0, 0);
				// setFillAfter keeps the image at its end offset, because a TranslateAnimation
				// moves only the drawing, not the view's layout position.
				fromMovePos = toMovePos;
				ani.setDuration(300);
				ani.setFillAfter(true);
				mCusorImg.startAnimation(ani);

				swithTab(arg0);
				pageSelected(arg0);
			}
		});

	}

	/**
	 * 切换tab页 , 子类可重写
	 * 
	 * @param tabIndex
	 *            0,1,2
	 */
	public void swithTab(int tabIndex) {
		// Indexes outside 0..2 leave the colors unchanged but are still passed to setCurrentItem.
		switch (tabIndex) {
		case 0:
			titleOneTv.setTextColor(Color.parseColor("#ff1f539e"));
			titleTwoTv.setTextColor(Color.parseColor("#333333"));
			titleThreeTv.setTextColor(Color.parseColor("#333333"));
			break;
		case 1:
			titleOneTv.setTextColor(Color.parseColor("#333333"));
			titleTwoTv.setTextColor(Color.parseColor("#ff1f539e"));
			titleThreeTv.setTextColor(Color.parseColor("#333333"));
			break;
		case 2:
			titleOneTv.setTextColor(Color.parseColor("#333333"));
			titleTwoTv.setTextColor(Color.parseColor("#333333"));
			titleThreeTv.setTextColor(Color.parseColor("#ff1f539e"));
			break;
		default:
			break;
		}
		mPager.setCurrentItem(tabIndex);
	}

	/**
	 * 初始化光标
	 */
	private void initCursor() {
		// Integer division: 1080px over 3 tabs gives a 360px slot with a 330px cursor, leaving a
		// 15px margin on each side.
		mCursorWidth = PhoneParams.getScreenWidth(this) / mTabCount - 30;
		tabWidth = PhoneParams.getScreenWidth(this) / mTabCount;
		toMovePos = tabWidth * mPager.getCurrentItem() + (tabWidth - mCursorWidth) / 2;
		mCusorImg.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams para;
		para = mCusorImg.getLayoutParams();
		para.width = mCursorWidth;
		mCusorImg.setLayoutParams(para);
		mCusorImg.bringToFront();
		TranslateAnimation ani = new TranslateAnimation(fromMovePos, toMovePos,
				0, 0);
		fromMovePos = toMovePos;
		// A zero duration jumps the cursor straight to the current page's slot, and fill-after
		// holds it there.
		ani.setDuration(0);
		ani.setFillAfter(true);
		mCusorImg.startAnimation(ani);
		swithTab(mPager.getCurrentItem());
	}

	/**
	 * Called on every page change with the new index, after the titles have been recolored.
	 */
	public abstract void pageSelected(int index);

}
