/*
 * Robolectric tests of the login and register screen, ActLoginChild, against the test server. A
 * good login saves the site's login, and afterwards the book page shows suggestions. A second
 * login while a login is stored only closes the screen. Registering saves the login with its
 * email, and empty, badly formed or refused input only shows a toast. clickAndWait clears old
 * toasts, clicks, and waits until the screen finishes or a toast appears, so each check reads the
 * latest toast after it. R here is com.sybera.R, so ids of the book page are written with their
 * full package.
 */
package com.obnerel.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sybera.R;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.LoginInfo;
import com.obnerel.reader.util.LoginInfoUtil;
import com.obnerel.reader.util.StartActMng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActLoginChildTest extends SiteTestBase {

	/** Opened by an explicit intent, as its users would. */
	private ActLoginChild openLogin() {
		return open(ActLoginChild.class, new Intent(app, ActLoginChild.class));
	}

	private static void fill(ActLoginChild act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	private static String field(ActLoginChild act, int id) {
		return ((EditText) act.findViewById(id)).getText().toString();
	}

	/** Clicks and waits until the screen closes or a toast shows. */
	private static void clickAndWait(ActLoginChild act, int id) {
		// Without this reset, a toast from an earlier click would end the wait at once.
		ShadowToast.reset();
		act.findViewById(id).performClick();
		// The wait's result is ignored; the assertions that follow report any timeout.
		TestServer.waitFor(() -> act.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void loginSavesTheSiteLoginAndClosesThenFillsTheFormAndASecondLoginJustCloses() {
		ActLoginChild act = openLogin();
		fill(act, R.id.login_edit_account, "reader");
		fill(act, R.id.login_edit_password, "123456");
		clickAndWait(act, R.id.login_btn);
		assertTrue(act.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		LoginInfo saved = LoginInfoUtil.getUserInfo(app);
		assertEquals("reader", saved.uname);
		// The saved login records site1, the current site when the login was made.
		assertEquals(site1, saved.site_url);
		assertEquals("青竹书城", saved.site_name);
		// the book page of this site now shows suggestions
		new SPDataUtil(app).saveIntValue("PRE_KEY_enter_web_book", 1);
		BookWeb book = new BookWeb();
		book.articleID = 1001;
		StartActMng.startChapterActivity(app, book);
		ActChapter chapter = open(ActChapter.class, nextStarted());
		LinearLayout suggestions = (LinearLayout) chapter.findViewById(com.bi.qu.yd.R.id.recommend_parent_layout);
		assertTrue(TestServer.waitFor(() -> suggestions.getChildCount() > 0));

		ActLoginChild again = openLogin();
		// The form opens filled with the saved account name.
		assertEquals("reader", field(again, R.id.login_edit_account));
		// The password is not checked: with a login already stored, the click just closes the
		// screen with its own toast.
		fill(again, R.id.login_edit_password, "x");
		clickAndWait(again, R.id.login_btn);
		assertTrue(again.isFinishing());
		assertEquals("当前已登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerTabSendsNamePasswordAndEmailAndSavesTheLogin() {
		ActLoginChild act = openLogin();
		// The mobile_login tab shows the register form and hides the login form.
		act.findViewById(R.id.mobile_login).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.register_layout).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.login_layout).getVisibility());
		fill(act, R.id.edit_user_name, "新书友");
		fill(act, R.id.edit_psw, "abc123");
		fill(act, R.id.edit_email, "new@example.com");
		clickAndWait(act, R.id.register_btn);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(act.isFinishing());
		assertEquals("新书友", LoginInfoUtil.getUserInfo(app).uname);
		assertEquals(site1, LoginInfoUtil.getUserInfo(app).site_url);
		// the saved login holds the email the server received
		assertEquals("new@example.com", LoginInfoUtil.getUserInfo(app).email);
	}

	@Test
	public void loginRefusesEmptyFieldsAndShowsTheServersReason() {
		ActLoginChild act = openLogin();
		fill(act, R.id.login_edit_account, "reader");
		// A password of only spaces counts as empty and is refused before any request is sent.
		fill(act, R.id.login_edit_password, "  ");
		clickAndWait(act, R.id.login_btn);
		assertEquals("帐号或密码不能为空!", ShadowToast.getTextOfLatestToast());
		// A wrong password reaches the server, whose reason is shown as the toast; the screen
		// stays open and nothing is saved.
		fill(act, R.id.login_edit_password, "654321");
		clickAndWait(act, R.id.login_btn);
		assertEquals("登录失败,密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		assertNull(LoginInfoUtil.getUserInfo(app));
	}

	@Test
	public void registerRefusesEmptyFieldsAMissingAtAndATakenName() {
		ActLoginChild act = openLogin();
		act.findViewById(R.id.mobile_login).performClick();
		// Switching back shows the login form; the register fields filled next stay hidden, and
		// performClick on the hidden button still runs its checks.
		act.findViewById(R.id.normal_login).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.login_layout).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.register_layout).getVisibility());
		fill(act, R.id.edit_user_name, "reader");
		fill(act, R.id.edit_psw, "abc123");
		// The email field is still empty, so the empty-field check refuses the form.
		clickAndWait(act, R.id.register_btn);
		assertEquals("注册时，所有信息不能为空!", ShadowToast.getTextOfLatestToast());
		// An address without an @ fails the format check.
		fill(act, R.id.edit_email, "reader.example.com");
		clickAndWait(act, R.id.register_btn);
		assertEquals("电子邮箱格式不正确!", ShadowToast.getTextOfLatestToast());
		fill(act, R.id.edit_email, "reader@example.com");
		clickAndWait(act, R.id.register_btn);
		// The format is now valid, so the request is sent, and the server refuses the name
		// "reader", which already exists.
		assertEquals("注册失败,用户名已存在", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
	}
}
