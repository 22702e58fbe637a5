/*
 * Opens ActBookComment the way StartActMng.startActComment does, using SiteTestBase's app, server,
 * site1 and activity helpers. The tests cover footer paging, the ding list, one book's list,
 * posting, and refused posts. The list has a header row and a footer row, so counts subtract 2 and
 * comment i sits at position i + 1. openComments treats the hidden progress bar as the sign that
 * the first page has arrived.
 */
package com.obnerel.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.bean.NewSendComment;
import com.obnerel.reader.bean.RLoginInfoNew;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.LoginInfoUtilNew;
import com.obnerel.reader.util.StartActMng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActBookCommentTest extends SiteTestBase {

	/** Opened as StartActMng.startActComment opens it; waits for the first page. */
	private ActBookComment openComments(String name, int bookId, int type) {
		StartActMng.startActComment(caller(), name, bookId, type);
		ActBookComment act = open(ActBookComment.class, nextStarted());
		View progress = act.findViewById(R.id.book_comment_progressBar);
		// The test fails if the progress bar is still showing when waitFor gives up.
		assertTrue(TestServer.waitFor(() -> progress.getVisibility() == View.GONE));
		return act;
	}

	private static ListView list(ActBookComment act) {
		return (ListView) act.findViewById(R.id.book_comment_listview);
	}

	/** Author of row i (list position i + 1, below the list's header). */
	private static String author(ActBookComment act, int i) {
		ListView list = list(act);
		View row = list.getAdapter().getView(i + 1, null, list);
		return ((TextView) row.findViewById(R.id.comment_author_TV)).getText().toString();
	}

	/** The account as ActYsShelf's start registers and saves it. */
	private RLoginInfoNew.LoginInfoNew saveAccount() {
		// The account is registered fresh and saved. Posting refuses without a saved account, as
		// the last test shows.
		RLoginInfoNew.LoginInfoNew info = NetDataUtil.newRegister(app).resultData;
		LoginInfoUtilNew.saveUserInfo(app, info);
		return info;
	}

	private void clickFooterAndWait(ActBookComment act) {
		ListView list = list(act);
		int toasts = ShadowToast.shownToastCount();
		int count = list.getCount();
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		// The footer is the adapter's last position. The wait ends when the row count changes or a
		// new toast appears; callers then check which of the two happened.
		TestServer.waitFor(() -> list.getCount() != count || ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void allCommentsPageFromFooterTapOpensBookLongPressCopiesName() {
		RLoginInfoNew.LoginInfoNew user = saveAccount();
		// Ten new comments on top of the stub's three give 10 rows on the first page. The footer
		// then adds 3 more for 13, and a further tap only shows the no-comments toast.
		for (int i = 0; i < 10; i++) {
			NewSendComment c = new NewSendComment();
			c.user_id = Integer.parseInt(user.userId);
			c.bookStore = site1;
			c.bookStoreName = "青竹书城";
			c.articleID = "1002";
			c.book_name = "星港尽头的灯";
			c.comment_content = "第" + i + "条";
			assertTrue(NetDataUtil.newPostComment(app, c).resultStatus);
		}
		ActBookComment act = openComments("综合讨论区", -1, 0);
		ListView list = list(act);
		assertEquals("综合讨论区", ((TextView) act.findViewById(R.id.iv_title_name_main)).getText().toString());
		assertEquals(10, list.getAdapter().getCount() - 2);
		clickFooterAndWait(act);
		assertEquals(13, list.getAdapter().getCount() - 2);
		assertEquals("松下客", author(act, 10));
		clickFooterAndWait(act);
		assertEquals("暂无评论!", ShadowToast.getTextOfLatestToast());
		assertEquals(13, list.getAdapter().getCount() - 2);

		// the site2 comment opens its book on site2
		list.performItemClick(null, 11, 11);
		Intent chapter = nextStarted();
		assertEquals(ActChapter.class.getName(), chapter.getComponent().getClassName());
		assertEquals(server.baseUrl() + "/site2", HostUtil.getUrlHost(app).web_site);
		assertEquals(2001, ((MyApplication) app).getCurrentBook().articleID);

		// A long press on position 1, the newest comment, copies "@" plus its author's name to the
		// clipboard.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("@" + user.userName, clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void dingListIsTheSiteByDingAndType2OneBook() {
		ActBookComment ding = openComments("书评区", -1, 1);
		// The ding list for the site holds two rows in the order shown. Type 2 for book 1003 lists
		// that book's single comment under its name.
		assertEquals(2, list(ding).getAdapter().getCount() - 2);
		assertEquals("竹林书友", author(ding, 0));
		assertEquals("夜读人", author(ding, 1));

		ActBookComment book = openComments("长安更夫", 1003, 2);
		assertEquals(1, list(book).getAdapter().getCount() - 2);
		assertEquals("夜读人", author(book, 0));
		assertEquals("《长安更夫》", ((TextView) book.findViewById(R.id.artcile_name_TV)).getText().toString());
	}

	@Test
	public void postSendsTextWithAccountAndBookThenListReloadsWithItFirst() {
		RLoginInfoNew.LoginInfoNew user = saveAccount();
		ActBookComment act = openComments("青石剑录", 1001, 2);
		EditText edit = (EditText) act.findViewById(R.id.content_reply_edit);
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown first, so the test can check that a successful post hides it.
		imm.showSoftInput(edit, 0);
		edit.setText("阿青的剑终于修好了");
		act.findViewById(R.id.content_reply_btn).performClick();
		// The book already has one comment, so 2 rows means the new one arrived. It is listed
		// first, under the saved account's name.
		assertTrue(TestServer.waitFor(() -> list(act).getAdapter().getCount() - 2 == 2));
		assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(user.userName, author(act, 0));
		View row = list(act).getAdapter().getView(1, null, list(act));
		assertEquals("阿青的剑终于修好了", ((TextView) row.findViewById(R.id.comment_content_TV)).getText().toString());
		assertEquals("出自:《青石剑录》", ((TextView) row.findViewById(R.id.comefrom_TV)).getText().toString());
		// A successful post also clears the text field and hides the keyboard.
		assertEquals("", edit.getText().toString());
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void emptyTextAndNoAccountAreRefused() {
		ActBookComment act = openComments("青石剑录", 1001, 2);
		act.findViewById(R.id.content_reply_btn).performClick();
		// With empty text and no account, the empty-text toast appears, so the text check runs
		// before the account check.
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.content_reply_edit)).setText("好书");
		act.findViewById(R.id.content_reply_btn).performClick();
		assertEquals("请先 登录！", ShadowToast.getTextOfLatestToast());
		// Neither refused post reaches the list, which keeps its one row.
		assertEquals(1, list(act).getAdapter().getCount() - 2);
	}
}
