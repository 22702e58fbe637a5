/*
 * Builds an XListView in code with a three-item adapter and a listener that only counts onLoadMore
 * calls. It checks that adapter items sit one row below their list position. It also checks that a
 * footer tap or a drag ending at the list's end loads more only when pull-load is enabled and no
 * load is running.
 */
package com.sybera.widget.xlistview.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private XListView mList;
	private int mLoads = 0;

	@Before
	public void setUp() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		mList = new XListView(act, null);
		mList.setAdapter(new ArrayAdapter<String>(act,
				android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		mList.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
			}

			public void onLoadMore() {
				mLoads++;
			}
		});
		act.setContentView(mList);
		// Idled so layout and any posted setup finish before the tests touch the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void adapterItemIsOneBelowItsListPosition() {
		// Position 0 is a row before the adapter's items, so "a" is at 1 and "c" at 3.
		assertEquals("a", mList.getItemAtPosition(1));
		assertEquals("c", mList.getItemAtPosition(3));
	}

	@Test
	public void footerTapLoadsMoreOnlyWhenEnabledAndNotLoading() {
		// The last position is the row after the three items, the footer.
		View footer = mList.getAdapter().getView(mList.getCount() - 1, null, mList);
		mList.setPullLoadEnable(false);
		footer.performClick();
		assertEquals(0, mLoads);
		mList.setPullLoadEnable(true);
		footer.performClick();
		// The second tap is ignored because the first left the list loading until stopLoadMore.
		footer.performClick();
		assertEquals(1, mLoads);
		mList.stopLoadMore();
		footer.performClick();
		assertEquals(2, mLoads);
	}

	@Test
	public void scrollStoppingAtTheEndLoadsMoreOnlyWhenEnabled() {
		mList.setPullLoadEnable(false);
		drag();
		assertEquals(0, mLoads);
		mList.setPullLoadEnable(true);
		drag();
		assertEquals(1, mLoads);
	}

	private void drag() {
		long t = SystemClock.uptimeMillis();
		// The finger moves up 50 px, from y 60 to y 10, over half a second and then lifts,
		// dragging toward the end of a short list.
		mList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 60, 0));
		mList.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 10, 0));
		mList.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 10, 0));
	}
}
