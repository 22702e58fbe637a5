/*
 * Concrete tab host that passes its own titles and icons through the setters and then builds the
 * tabs, after super.onCreate has set up the TabHost.
 */
package com.sybera.actvity.tabhost;

import android.os.Bundle;

import com.sybera.R;

public class ActTabhostImp extends ActTabhost {
	private static final String TAG = ActTabhostImp.class.getSimpleName();

	public String[] tabTexts = { "title1", "title2", "title3", "设置" };
	public int[] tabIcons = { R.drawable.tab_four_selector,
			R.drawable.tab_second_selector, R.drawable.tab_three_selector,
			R.drawable.tab_five_selector };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTabTitles(tabTexts);
		setTabIcons(tabIcons);
		initTabItems();
	}

}
