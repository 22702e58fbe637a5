/*
 * Hosts a bottom bar of four tabs. Each tab shows an inflated title-and-icon view and launches the
 * activity that answers an action built from the package name. Titles and icons come from two
 * parallel arrays that a subclass can replace before calling initTabItems; onCreate here does not
 * call it. A receiver registered in onCreate and removed in onDestroy lets a broadcast switch the
 * current tab or close the host.
 */
package com.sybera.actvity.tabhost;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sybera.R;

public class ActTabhost extends TabActivity {
	private static final String TAG = ActTabhost.class.getSimpleName();

	public TabHost mTabHost;
	/**
	 * Parallel to tabIcons: initTabItems reads indices 0 to 3 of both arrays, so each needs at
	 * least four entries, and the setters below do not check length.
	 */
	public String[] tabTexts = { "首页", "习惯", "关心", "更多" };
	public int[] tabIcons = { R.drawable.tab_four_selector,
			R.drawable.tab_second_selector, R.drawable.tab_three_selector,
			R.drawable.tab_five_selector };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost_main);
		mTabHost = getTabHost();
		mTabHost.setCurrentTab(0);
		registerTABReceiver();
	}

	public void setTabTitles(String[] titles) {
		tabTexts = titles;
	}

	public void setTabIcons(int[] iconIDs) {
		tabIcons = iconIDs;
	}

	/**
	 * Builds the tabs in a fixed order, so index 0 gets action_one and index 3 gets action_four;
	 * the indices passed to changeTab follow this order.
	 */
	public void initTabItems() {
		Intent itn1a = new Intent(
				getPackageName() + ".action_one");
		createTab(tabTexts[0], tabIcons[0], itn1a);

		Intent itn2 = new Intent(
				getPackageName() + ".action_two");
		createTab(tabTexts[1], tabIcons[1], itn2);

		Intent itn3 = new Intent(
				getPackageName() + ".action_three");
		createTab(tabTexts[2], tabIcons[2], itn3);

		Intent itn4 = new Intent(
				getPackageName() + ".action_four");
		createTab(tabTexts[3], tabIcons[3], itn4);
	}

	private void createTab(String text, int imgIcon, Intent intent) {
		// The title also serves as the tab tag, so two tabs with the same title share a tag.
		mTabHost.addTab(mTabHost.newTabSpec(text)
				.setIndicator(createTabView(text, imgIcon)).setContent(intent));
	}

	private View createTabView(String text, int imgId) {
		// Inflated with a null parent, so layout params on the root of tab_item are not applied.
		View view = LayoutInflater.from(this).inflate(
				R.layout.tab_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tab_title_tv);
		tv.setText(text);
		ImageView imgview = (ImageView) view.findViewById(R.id.tab_title_imgView);
		imgview.setImageResource(imgId);

		return view;
	}

	public void changeTab(int index) {
		// Guards against a call made before onCreate has set mTabHost.
		if (mTabHost != null) {
			mTabHost.setCurrentTab(index);
		}
	}

	// 底部栏分页的广播接收
	private BroadcastReceiver changeTabReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("tab_broadcast_action".equals(action)) {
				// A broadcast without the tab_broadcast_tabkey extra switches to index 3, the
				// fourth tab.
				int tab_index = intent.getIntExtra(
						"tab_broadcast_tabkey", 3);
				ActTabhost.this.changeTab(tab_index);
			}
			if ("tab_broadcast_finish".equals(action)) {
				ActTabhost.this.finish();
			}

		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, pairing with the registration made in onCreate.
		unregisterReceiver(changeTabReceiver);
		super.onDestroy();
	}

	private void registerTABReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("tab_broadcast_action");
		intentFilter.addAction("tab_broadcast_finish");

		registerReceiver(changeTabReceiver, intentFilter);
	}

	// 底部切换tab
	private void switchTab(int tabID) {
		// 发送同一个Action
		Intent intent = new Intent("tab_broadcast_action");
		intent.putExtra("tab_broadcast_tabkey", tabID);
		sendBroadcast(intent);
	}
}
