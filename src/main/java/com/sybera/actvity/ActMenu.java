/*
 * Keeps a single popup grid of menu labels per Activity, built on first show and anchored to the
 * bottom of the window; a click passes the item's position to the subclass.
 */
package com.sybera.actvity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.sybera.R;

/**
 * 带自定义菜单的 Activity：菜单是屏幕底部的一格格文字，点第几项就以几调用
 * onCustomMenuItemSelected。菜单不抢焦点，返回键和音量键仍由 Activity 处理。
 */
public abstract class ActMenu extends Activity {

	/** 菜单项，下标即 onCustomMenuItemSelected 收到的序号 */
	private static final String[] MENU_ITEMS = { "目录", "章节", "日夜切换",
			"换背景", "默认字体", "字体放大", "加大行距", "默认行距", "退出阅读" };

	protected PopupWindow mPop;

	public void showMenuDlg() {
		if (mPop == null) {
			GridView gridView = (GridView) getLayoutInflater().inflate(
					R.layout.gridview_menu, null);
			gridView.setAdapter(new ArrayAdapter<String>(this,
					R.layout.item_menu, R.id.item_text, MENU_ITEMS));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The popup stays open after a click, and a subclass calls closeMenudlg when
					// it wants it closed.
					onCustomMenuItemSelected(position);
				}
			});
			// The popup is full width and as tall as its grid.
			mPop = new PopupWindow(gridView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		mPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public void closeMenudlg() {
		// Does nothing when the menu was never built or is already hidden.
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
		}
	}

	public abstract void onCustomMenuItemSelected(int menuItemId);
}
