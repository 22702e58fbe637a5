/*
 * Robolectric tests of the store activity, ActHome. They cover the recommend page's four blocks,
 * its gallery and notice, the ranking list's paging, the category list and its detail list with
 * back handling, and switching pages by tab or swipe while the cursor slides. They also check that
 * the pager leaves swipes that start on the gallery to the gallery. openStore starts the store the
 * same way the shelf does, and tests poll TestServer.waitFor for rows loaded from the test server.
 * Two tests write a cut-down copy of stubs/server/stubdata.txt to a temp file, point the stub.data
 * property at it and start a new server; stopServer, called in a finally block, removes it again.
 */
package com.obnerel.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.PhoneParams;
import com.obnerel.commonsurport.viewpager.CustomViewPager;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.StartActMng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ActHomeTest extends StoreBase {

	/**
	 * StartActMng.startActWeb fires the same start the shelf uses; open then builds the ActHome
	 * under test.
	 */
	private ActHome openStore() {
		StartActMng.startActWeb(app); // as the shelf's store button does
		return open(ActHome.class);
	}

	/**
	 * Each recommend child holds its book rows in a parent_layout container, so that container's
	 * child count is the number of books shown in the block.
	 */
	private static LinearLayout block(ActHome home, int child) {
		return (LinearLayout) home.findViewById(child).findViewById(R.id.parent_layout);
	}

	/** Where the tab cursor rests once its slide ends. */
	private static float cursorX(ActHome home) {
		Animation a = home.findViewById(R.id.cursor_img).getAnimation();
		Transformation t = new Transformation();
		// An animation needs initialize before getTransformation; the 1-pixel sizes only matter to
		// values given relative to a size.
		a.initialize(1, 1, 1, 1);
		a.setStartTime(0);
		// Starting at time 0 and sampling at 10000 ms reads the state after a slide shorter than
		// 10 s has ended.
		a.getTransformation(10000, t);
		float[] v = new float[9];
		t.getMatrix().getValues(v);
		// MTRANS_X is the x translation entry of the 3x3 matrix values, which is the cursor's
		// resting offset.
		return v[Matrix.MTRANS_X];
	}

	@Test
	public void recommendPageFillsBlocksGalleryNoticeAndOpensABook() {
		// the slide menu's second store: MySlidMenu -> ActYsShelf.changeSoure -> setUrlHost, startActWeb
		WebSite site2 = ((MyApplication) app).getNoticeHelper().resultData.webSiteList.get(1);
		// Makes site2 the current host before the store opens, so every request of this test goes
		// to site2.
		HostUtil.setUrlHost(app, site2.web_site, site2.name);
		final ActHome home = openStore();
		final LinearLayout b1 = block(home, R.id.vpager_recommend_child1);
		final LinearLayout b4 = block(home, R.id.vpager_recommend_child4);
		// Block 4 is filled last in this test's reading, so rows there are taken to mean the page
		// has loaded.
		assertTrue(TestServer.waitFor(() -> b4.getChildCount() > 0));
		// 男生 = page 1: site2's 18 hot books from the ring at 20 % 18 = 2
		assertEquals("星尘邮差", text(b1.getChildAt(0), ROW_NAME));
		assertEquals(4, block(home, R.id.vpager_recommend_child2).getChildCount());
		assertEquals(4, block(home, R.id.vpager_recommend_child3).getChildCount());
		// Blocks 1 to 3 take four books each and block 4 the rest, so site2's 18 books give 4, 4,
		// 4 and 18 - 12 = 6.
		assertEquals(6, b4.getChildCount());
		// The notice lies outside the pager, so it is found from the activity's content view.
		assertEquals("书城公告：新版客户端已发布，点此下载。", text(home.findViewById(android.R.id.content), R.id.notice_tv));

		home.findViewById(R.id.wommenBtn).performClick(); // 女生 = page 0
		assertTrue(TestServer.waitFor(() -> "风起青萍".equals(text(b1.getChildAt(0), ROW_NAME))));
		// The selected tab button shows white text, 0xffffffff.
		assertEquals(0xffffffff, ((Button) home.findViewById(R.id.wommenBtn)).getCurrentTextColor());
		home.findViewById(R.id.recommendBtn).performClick(); // 推荐 = page 2 or 3
		assertTrue(TestServer.waitFor(() -> !"风起青萍".equals(text(b1.getChildAt(0), ROW_NAME))));
		// Either book is accepted, because the recommend tab may load page 2 or page 3.
		assertTrue(text(b1.getChildAt(0), ROW_NAME).matches("剑冢守墓人|江南药铺"));

		View gallery = home.findViewById(R.id.customGallery);
		// The gallery becomes visible only after its pictures have loaded.
		assertTrue(TestServer.waitFor(() -> gallery.getVisibility() == View.VISIBLE));
		Gallery pictures = (Gallery) gallery.findViewById(com.sybera.R.id.one_gallery);
		assertEquals(2, pictures.getAdapter().getCount());
		// A click on the second picture starts an ACTION_VIEW intent for that picture's page on
		// the server.
		pictures.performItemClick(null, 1, 1);
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(server.baseUrl() + "/web/gallery2.html", browser.getDataString());
		// the pictures turn every 5 s, only while the recommend page is in the pager
		home.findViewById(R.id.title_two_tv).performClick();
		home.findViewById(R.id.title_three_tv).performClick();
		// 11 s covers two 5 s turns, yet the selection stays at 0 while another page is in the
		// pager.
		idle(11000);
		assertEquals(0, pictures.getSelectedItemPosition());
		home.findViewById(R.id.title_one_tv).performClick();
		idle(11000);
		// Back on the recommend page the pictures turn again, so the same wait leaves the
		// selection at 1.
		assertEquals(1, pictures.getSelectedItemPosition());

		View row = block(home, R.id.vpager_recommend_child2).getChildAt(0);
		String name = text(row, ROW_NAME);
		row.performClick();
		// The first row of block 2 opens that book's page on site2.
		assertBookPage(name, "site2");
	}

	/** Opens the store on a site of the start's list and waits until its recommend blocks hold these rows. */
	private void assertBlocks(int site, int... rows) {
		// The site index selects from the site list that the application's notice helper received
		// at start.
		WebSite webSite = ((MyApplication) app).getNoticeHelper().resultData.webSiteList.get(site);
		HostUtil.setUrlHost(app, webSite.web_site, webSite.name);
		ActHome home = openStore();
		int[] ids = {R.id.vpager_recommend_child1, R.id.vpager_recommend_child2, R.id.vpager_recommend_child3,
				R.id.vpager_recommend_child4};
		for (int i = 0; i < ids.length; i++) {
			LinearLayout b = block(home, ids[i]);
			// The count is copied into a local variable for the lambda; the failure message names
			// the site, the block and the count actually seen.
			int n = rows[i];
			assertTrue(webSite.name + " block " + (i + 1) + ": " + b.getChildCount(),
					TestServer.waitFor(() -> b.getChildCount() == n));
		}
	}

	@Test
	public void recommendPageOnAShortHotListFillsEveryBlockItCan() throws Exception {
		// the server's own data file, with site1 cut to 12 hot books and site2 to 15
		String data = stubData();
		File file = restartServer(data.substring(0, data.indexOf("@1013|"))
				+ data.substring(data.indexOf("[site site2]"), data.indexOf("@2016|")));
		// The finally block restores the server state even when an assertion fails.
		try {
			// Site index 1 is site2: its 15 books give 4, 4, 4 and 3, and site1's 12 books give 4,
			// 4, 4 and 0.
			assertBlocks(1, 4, 4, 4, 3);
			assertBlocks(0, 4, 4, 4, 0);
		} finally {
			stopServer(file);
		}
	}

	private static String stubData() throws IOException {
		// The relative path resolves against the directory the tests run in.
		return new String(Files.readAllBytes(Paths.get("stubs/server/stubdata.txt")), StandardCharsets.UTF_8);
	}

	/** Restarts the replacement server on this data (a copy of its file); stopServer undoes it. */
	private File restartServer(String data) throws IOException {
		File file = File.createTempFile("stubdata", ".txt");
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		// The running server is stopped first so the new one can start on the copied data.
		server.stop();
		// The property is set before TestServer.start so the new server reads the temp copy.
		System.setProperty("stub.data", file.getPath());
		server = TestServer.start();
		return file;
	}

	private void stopServer(File file) {
		server.stop();
		// Clears the property so a later server start reads the default data file again, then
		// deletes the temp copy.
		System.clearProperty("stub.data");
		file.delete();
	}

	@Test
	public void recommendTabOnAShorterPageEmptiesTheBlocksItCannotFill() throws Exception {
		ActHome home = openStore(); // site1's page 1: 20 books, so 4, 4, 4 and 8 rows
		LinearLayout b3 = block(home, R.id.vpager_recommend_child3), b4 = block(home, R.id.vpager_recommend_child4);
		// Site1's 20 books give 4, 4, 4 and 20 - 12 = 8 rows.
		assertTrue(TestServer.waitFor(() -> b4.getChildCount() == 8));
		// the server's own data file, with site1 cut to 8 hot books
		String data = stubData();
		// Cutting the data before "@1009|" leaves site1 with 8 hot books and keeps site2 whole.
		File file = restartServer(data.substring(0, data.indexOf("@1009|")) + data.substring(data.indexOf("[site site2]")));
		try {
			home.findViewById(R.id.wommenBtn).performClick(); // 女生 = page 0
			// 8 books fill only blocks 1 and 2, so blocks 3 and 4 must lose the rows of the
			// earlier, longer page.
			assertTrue(TestServer.waitFor(() -> b3.getChildCount() == 0 && b4.getChildCount() == 0));
			assertEquals("青石剑录", text(block(home, R.id.vpager_recommend_child1).getChildAt(0), ROW_NAME));
			assertEquals(4, block(home, R.id.vpager_recommend_child2).getChildCount());
		} finally {
			stopServer(file);
		}
	}

	@Test
	public void rankingAppendsPagesEndsOnAnEmptyPageAndOpensABook() {
		ActHome home = openStore();
		home.findViewById(R.id.title_two_tv).performClick();
		final ListView top = (ListView) home.findViewById(R.id.top_listview);
		assertTrue(TestServer.waitFor(() -> top.getCount() == 21 && top.getChildCount() > 0)); // 20 + footer
		assertEquals("灵墟炼火", text(top.getChildAt(0), ROW_NAME)); // site1's largest book first
		// Position 20 comes right after the 20 rows, and the adapter returns the footer there; the
		// test watches its text later.
		final TextView footer = (TextView) top.getAdapter().getView(20, null, top);

		// Scrolling to the footer loads the next page, which adds one book and brings the count to
		// 22.
		scrollToFooter(top);
		assertTrue(TestServer.waitFor(() -> top.getCount() == 22));
		// The footer keeps its loading text once the added page has arrived.
		assertEquals("加载中...", footer.getText().toString());
		scrollToFooter(top); // page 2 is empty
		assertTrue(TestServer.waitFor(() -> "已加载到最后一页".equals(footer.getText().toString())));
		// The empty page adds nothing, and the footer then reports the last page.
		assertEquals(22, top.getCount());

		// Position 0 is the largest book, so a click opens its page on site1.
		top.performItemClick(null, 0, 0);
		assertBookPage("灵墟炼火", "site1");
	}

	@Test
	public void categoriesShowTheirBooksPagedAndBackReturnsToThemFirst() {
		ActHome home = openStore();
		home.findViewById(R.id.title_three_tv).performClick();
		final ListView cats = (ListView) home.findViewById(R.id.category_listview);
		// At least two category rows must be laid out, because row 1 is read next.
		assertTrue(TestServer.waitFor(() -> cats.getCount() == 6 && cats.getChildCount() > 1));
		assertEquals("武侠仙侠", text(cats.getChildAt(1), R.id.category_name_TV));

		cats.performItemClick(cats.getChildAt(0), 0, 0); // 玄幻奇幻, and at once 武侠仙侠
		cats.performItemClick(cats.getChildAt(1), 1, 1);
		final ListView books = (ListView) home.findViewById(R.id.category_detail_listview);
		// The detail list replaces the category list once the books of the tapped category arrive.
		assertTrue(TestServer.waitFor(() -> books.getVisibility() == View.VISIBLE && books.getChildCount() > 0));
		assertEquals(5, books.getCount()); // site1's four 武侠 books + footer
		// The category list is hidden while the detail list shows.
		assertEquals(View.GONE, cats.getVisibility());
		final TextView footer = (TextView) books.getAdapter().getView(4, null, books);
		scrollToFooter(books); // page 1 is empty
		assertTrue(TestServer.waitFor(() -> "已加载到最后一页".equals(footer.getText().toString())));
		assertEquals(5, books.getCount()); // not with 玄幻's books
		books.performItemClick(null, 0, 0);
		assertBookPage("青石剑录", "site1");

		// The first back swaps the detail list for the category list, and back reports false; the
		// second back reports true.
		assertFalse(back(home));
		assertEquals(View.VISIBLE, cats.getVisibility());
		assertEquals(View.GONE, books.getVisibility());
		assertTrue(back(home));
	}

	@Test
	public void tabsAndSwipesSwitchPagesLoadThemAndMoveTheCursor() {
		ActHome home = openStore();
		assertEquals("青竹书城", text(home.findViewById(android.R.id.content), R.id.tv_center_find_book_web));
		idle(1000); // the cursor is placed a second after start
		int tab = PhoneParams.getScreenWidth(home) / 3;
		// Each tab is a third of the screen, and the cursor image is 5 pixels narrower than its
		// tab.
		assertEquals(tab - 5, home.findViewById(R.id.cursor_img).getLayoutParams().width);
		// The cursor rests 3 pixels into its tab, so the expected offsets are 3, tab + 3 and 2 *
		// tab + 3.
		assertEquals(3f, cursorX(home), 0.01);

		CustomViewPager pager = (CustomViewPager) home.findViewById(R.id.web_viewpager);
		// A fake drag of 70 % of the width to the left turns the pager from page 0 to page 1.
		pager.beginFakeDrag(); // swipe left
		pager.fakeDragBy(-pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(tab + 3f, cursorX(home), 0.01);
		final ListView top = (ListView) home.findViewById(R.id.top_listview);
		// Arriving on the ranking page loads its list.
		assertTrue(TestServer.waitFor(() -> top.getCount() > 1));

		home.findViewById(R.id.title_three_tv).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2 * tab + 3f, cursorX(home), 0.01);
		final ListView cats = (ListView) home.findViewById(R.id.category_listview);
		assertTrue(TestServer.waitFor(() -> cats.getCount() > 0));

		home.findViewById(R.id.title_one_tv).performClick();
		assertEquals(0, pager.getCurrentItem());
		home.findViewById(R.id.vpager_recommend_child1).findViewById(R.id.rl_catalog_book_cover).performClick(); // 更多
		assertEquals(1, pager.getCurrentItem());

		// The right title button starts ActSearch, and the left one finishes the store.
		home.findViewById(R.id.rl_right_find_book_web).performClick();
		assertEquals(ActSearch.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btn_left_find_book_web).performClick();
		assertTrue(home.isFinishing());
	}

	/** A swipe that starts on the recommend gallery is the gallery's; one that starts below it turns the page. */
	@Test
	public void pagerLeavesSwipesOnTheGalleryToIt() {
		ActHome home = openStore();
		CustomViewPager pager = (CustomViewPager) home.findViewById(R.id.web_viewpager);
		View gallery = pager.findViewById(R.id.recommendGallery);
		// Waits until the gallery is shown so that its visible rectangle is real.
		assertTrue(TestServer.waitFor(() -> home.findViewById(R.id.customGallery).getVisibility() == View.VISIBLE));
		Rect g = new Rect();
		gallery.getGlobalVisibleRect(g);
		int[] at = new int[2];
		// The gallery's window rectangle minus the pager's window position gives the pager-local
		// coordinates that onInterceptTouchEvent expects.
		pager.getLocationInWindow(at);
		// A swipe starting 5 pixels inside the gallery's top edge stays with the gallery; one
		// starting 5 pixels below its bottom edge turns the page.
		assertFalse(swipeTaken(pager, g.centerX() - at[0], g.top + 5 - at[1]));
		assertTrue(swipeTaken(pager, g.centerX() - at[0], g.bottom + 5 - at[1]));
	}

	/**
	 * Sends a down event, then a move 100 pixels to the left 50 ms later, and returns whether the
	 * pager intercepted that move; the cancel ends the gesture so the next call starts fresh.
	 */
	private static boolean swipeTaken(CustomViewPager pager, float x, float y) {
		long t = SystemClock.uptimeMillis();
		pager.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		boolean taken = pager.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
		pager.onInterceptTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_CANCEL, x - 100, y, 0));
		return taken;
	}
}
