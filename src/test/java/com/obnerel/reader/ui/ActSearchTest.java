/*
 * Checks ActSearch against the shared store base's stub sites. It covers the hot-word panel,
 * searches sent to every site, and the searching dialog that stays up until the last site answers.
 * It also covers result rows and their colours, Back handling, and thread shutdown when the screen
 * goes. Searches finish off the main thread, so each test polls with TestServer.waitFor until the
 * dialog or list reaches the expected state.
 */
package com.obnerel.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.util.StartActMng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActSearchTest extends StoreBase {

	private ActSearch openSearch() {
		// as the store's, the shelf's and the slide menu's search buttons do
		StartActMng.startActSearch(Robolectric.buildActivity(Activity.class).create().get());
		return open(ActSearch.class);
	}

	/** Types the key and presses the keyboard's search key. */
	private static void search(ActSearch search, String key) {
		EditText edit = (EditText) search.findViewById(R.id.activity_searchresult_search_edittext);
		edit.setText(key);
		// Fires the edit's editor action with the search action id, the same path the keyboard key
		// takes, so no button is clicked.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static boolean searching() {
		// The searching dialog is the latest dialog shown; it is null before any dialog appears,
		// so this answers false before any search has begun.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	@Test
	public void hotWordSearchesEverySiteAndAResultOpensOnItsSite() {
		final ActSearch search = openSearch();
		final LinearLayout hot = (LinearLayout) search.findViewById(R.id.hot_word_parent_layout);
		assertTrue(TestServer.waitFor(() -> hot.getChildCount() == 3)); // label + rows of 剑,星,长安 / 林晚舟,龙
		View row2 = hot.getChildAt(2);
		assertEquals("林晚舟", text(row2, R.id.hotWordTV1));
		assertEquals("龙", text(row2, R.id.hotWordTV2));
		// Five words fill rows of three: the second row has two, and its unused third slot is
		// INVISIBLE.
		assertEquals(View.INVISIBLE, row2.findViewById(R.id.hotWordTV3).getVisibility());

		// A hot-word tap searches at once: the dialog shows, the word goes into the edit, and each
		// matching site yields one row, two in all.
		hot.getChildAt(1).findViewById(R.id.hotWordTV1).performClick(); // 剑
		assertTrue(searching());
		final ListView list = (ListView) search.findViewById(R.id.search_result_listview);
		assertTrue(TestServer.waitFor(() -> !searching() && list.getChildCount() == 2));
		assertEquals("剑", text(search.findViewById(android.R.id.content), R.id.activity_searchresult_search_edittext));
		// A set is used because the two sites may answer in either order, so row order is not
		// fixed.
		HashSet<String> seen = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			seen.add(text(list.getChildAt(i), ROW_NAME) + " " + text(list.getChildAt(i), R.id.data_source_tv));
		}
		assertEquals(new HashSet<String>(Arrays.asList("青石剑录 来源：青竹书城", "剑冢守墓人 来源：松风书苑")), seen);
		// In a multi-result list, names keep the normal book_name colour.
		assertEquals(search.getResources().getColor(R.color.book_name),
				((TextView) list.getChildAt(0).findViewById(ROW_NAME)).getCurrentTextColor());

		search(search, "剑冢守墓人");
		// Both counts must be 1: the adapter holds the new result and the list has laid out only
		// its row.
		assertTrue(TestServer.waitFor(() -> !searching() && list.getCount() == 1 && list.getChildCount() == 1));
		// The single row, whose name equals the key exactly, is drawn in tv_red instead.
		assertEquals(search.getResources().getColor(R.color.tv_red),
				((TextView) list.getChildAt(0).findViewById(ROW_NAME)).getCurrentTextColor());
		// Tapping the row opens the book page on site2, the site that returned it.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertBookPage("剑冢守墓人", "site2");
	}

	@Test
	public void emptyKeyIsRefusedNoMatchShowsNoResultAndBackReturnsToHotWordsFirst() {
		ActSearch search = openSearch();
		TestServer.waitFor(() -> ((LinearLayout) search.findViewById(R.id.hot_word_parent_layout)).getChildCount() > 1);
		// With the edit still empty, the search button only toasts and no dialog appears.
		search.findViewById(R.id.activity_searchresult_search_button).performClick();
		assertEquals("请输入搜索关键字!", ShadowToast.getTextOfLatestToast());
		assertFalse(searching());

		search(search, "不存在的书");
		assertTrue(TestServer.waitFor(() -> !searching()));
		// A search with no match hides both the list and the hot words and shows the no-result
		// text.
		assertEquals(View.VISIBLE, visibility(search, R.id.no_search_result_TV));
		assertEquals(View.GONE, visibility(search, R.id.search_result_listview));
		assertEquals(View.GONE, visibility(search, R.id.hot_words_layout));

		// The first Back is expected to return false and restore the hot words; only the second
		// returns true.
		assertFalse(back(search));
		assertEquals(View.VISIBLE, visibility(search, R.id.hot_words_layout));
		assertEquals(View.GONE, visibility(search, R.id.no_search_result_TV));
		assertTrue(back(search));
	}

	@Test
	public void theSearchEndsWhenTheLastSiteHasAnswered() throws Exception {
		final CountDownLatch answer = new CountDownLatch(1);
		// Port 0 lets the system pick a free port. The handler holds each request for up to ten
		// seconds on the latch, then answers 404 with no body (length -1).
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", ex -> {
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		slow.start();
		try {
			// Every site but site1 is pointed at the slow server, so site1's answer arrives first
			// while the others stay pending.
			for (WebSite site : ((MyApplication) app).getNoticeHelper().resultData.webSiteList) {
				if (!site.web_site.endsWith("/site1")) {
					site.web_site = "http://127.0.0.1:" + slow.getAddress().getPort(); // a site slow to answer
				}
			}
			ActSearch search = openSearch();
			search(search, "剑");
			final ListView list = (ListView) search.findViewById(R.id.search_result_listview);
			assertTrue(TestServer.waitFor(() -> list.getCount() == 1)); // site1's answer
			// One result is in, yet the dialog stays up because the other sites have not answered.
			assertTrue(searching());
			// Releasing the latch lets the held requests end with 404; once the last one answers,
			// the dialog closes and the list stays visible with site1's row.
			answer.countDown();
			assertTrue(TestServer.waitFor(() -> !searching()));
			assertEquals(View.VISIBLE, visibility(search, R.id.search_result_listview));
		} finally {
			// Counting down again frees any handler still waiting when an assertion failed first,
			// so the server can stop.
			answer.countDown();
			slow.stop(0);
		}
	}

	@Test
	public void leavingTheScreenEndsItsSearchThreads() throws Exception {
		StartActMng.startActSearch(Robolectric.buildActivity(Activity.class).create().get());
		// The controller is kept so the screen can be taken through pause, stop and destroy.
		ActivityController<ActSearch> screen = Robolectric.buildActivity(ActSearch.class, shadowOf(app).getNextStartedActivity()).setup();
		search(screen.get(), "剑");
		assertTrue(TestServer.waitFor(() -> !searching()));
		// The pool is read through reflection from the private executorService field, so renaming
		// that field breaks this test.
		Field field = ActSearch.class.getDeclaredField("executorService");
		field.setAccessible(true);
		ExecutorService pool = (ExecutorService) field.get(screen.get());
		screen.pause().stop().destroy();
		// awaitTermination returns true only once the pool has been shut down and its threads have
		// ended, so this shows destroy shut it down within five seconds.
		assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
	}

	@Test
	public void cancelButtonClosesTheSearchingDialog() {
		ActSearch search = openSearch();
		// The dialog is checked right after the search starts, before any site can answer.
		search(search, "林晚舟");
		assertTrue(searching());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.search_cancel_btn).performClick();
		assertFalse(dialog.isShowing());
	}
}
