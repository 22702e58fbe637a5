/*
 * Drives ActYsShelf against a fresh stub server for each test. Areas covered: the book list and
 * grid from the local database, long-press deletion, the user-centre page with its account,
 * renaming and comment entries, the notice line, the slide menu of sites, Back handling, the
 * update prompt and the tab cursor animation. Each test seeds the site host, the store flag and
 * any books, then builds the visible screen and waits for the server-filled nickname and notice.
 * Views are reached through the screen's mOneView, mTwoView, mPager and mCusorImg fields. Started
 * screens are read one at a time from the application's started-intent queue.
 */
package com.obnerel.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.adapter.RecommendAdapter;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.sqlite.ProviderBooks;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.MyConstants;
import com.obnerel.stubserver.StubServer;
import com.sybera.widget.uniformDialog.UnCloseUniformDialog;
import com.sybera.widget.webview.ActWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The shelf (ActYsShelf) as the start leaves it: site1 saved through HostUtil, the online store on. */
@RunWith(RobolectricTestRunner.class)
public class ActYsShelfTest {
    /**
     * A new stub server per test; a test may set its flags before the shelf is built.
     */
    private StubServer server;
    private Application app;
    private ActYsShelf shelf;

    @Before
    public void setUp() throws Exception {
        // The server is started first so open() can point the host at it.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private ActYsShelf open(String... books) {
        // Store flag 1 turns the online store on.
        return open(1, books);
    }

    /**
     * Seeds what the shelf reads at start, then builds it visible so its lists lay out real child
     * rows for getChildAt and clicks. Books get ids from 1001 in argument order, so the second
     * named book is 1002. The final wait makes each test begin after the account and notice have
     * arrived from the server. With the server down this wait fails, which is why the
     * rename-without-account test builds its shelf itself.
     */
    private ActYsShelf open(int store, String... books) {
        HostUtil.setUrlHost(app, server.baseUrl() + "/site1", "青竹书城");
        new SPDataUtil(app).saveIntValue("PRE_KEY_enter_web_book", store);
        for (int i = 0; i < books.length; i++) {
            Book b = new Book();
            b.id = 1001 + i;
            b.name = books[i];
            new ProviderBooks(app).insertBookToDB(b);
        }
        shelf = Robolectric.buildActivity(ActYsShelf.class, new Intent(app, ActYsShelf.class)).setup().visible().get();
        assertTrue(TestServer.waitFor(() -> text(R.id.tv_nickname).length() > 0 && text(R.id.notice_tv).length() > 0));
        return shelf;
    }

    private String text(int id) {
        return ((TextView) shelf.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        shelf.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent, or null when none is left; tests also call it just to drop an
     * intent the shelf started on its own.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Joins the name of each Book or WebSite item with a trailing comma, and any other item adds
     * an empty slot. For example, two books plus the comment entry give 青石剑录,长安更夫,评论, and the site
     * menu gives ,青竹书城,松风书苑,,
     */
    private String names(ListAdapter a) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            Object o = a.getItem(i);
            s.append(o instanceof Book ? ((Book) o).name : o instanceof WebSite ? ((WebSite) o).name : "").append(',');
        }
        return s.toString();
    }

    // Job 2: stored books plus the 评论 entry in list and grid; a tap opens the book page
    @Test
    public void shelfListsBooksAndOpensOne() {
        open("青石剑录", "长安更夫");
        // Both views live on the first page, mOneView; the grid shows the same three items.
        ListView list = (ListView) shelf.mOneView.findViewById(R.id.myshelf_listview);
        GridView grid = (GridView) shelf.mOneView.findViewById(R.id.book_shel_gridview);
        assertEquals("青石剑录,长安更夫,评论,", names(list.getAdapter()));
        // Row 1 is drawn fresh, and its source text names the site that open() saved.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("长安更夫", ((TextView) row.findViewById(R.id.bookrack_name)).getText());
        assertEquals("来源书城：青竹书城", ((TextView) row.findViewById(R.id.come_from_tv)).getText());
        assertEquals(3, grid.getAdapter().getCount());
        // Drops the intent started while the shelf opened, so the next one read is the tap's.
        next();
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent i = next();
        assertEquals(ActChapter.class.getName(), i.getComponent().getClassName());
        // The tapped book becomes the application's current book: id 1002, as the second one
        // inserted.
        assertEquals(1002, ((MyApplication) app).getCurrentBook().articleID);
    }

    // A reused grid cell or list row shows only its new book: no old cover, no old intro
    @Test
    public void reusedCellsShowNothingOfTheirOldBook() {
        // This book is stored before open() runs, with a cover URL on the stub server that the
        // test expects to load 77 pixels wide.
        Book covered = new Book();
        covered.id = 1003;
        covered.name = "长安更夫";
        covered.pic_url = server.baseUrl() + "/img/cover_77x99.png";
        new ProviderBooks(app).insertBookToDB(covered);
        open("青石剑录");
        GridView grid = (GridView) shelf.mOneView.findViewById(R.id.book_shel_gridview);
        // Grid order is not fixed here, so the covered book's position is looked up; the other
        // book sits at 1 - first.
        int first = "长安更夫".equals(((Book) grid.getAdapter().getItem(0)).name) ? 0 : 1;
        View cell = grid.getAdapter().getView(first, null, grid);
        ImageView pic = (ImageView) cell.findViewById(R.id.book_name_img);
        // The cover loads off the main thread, so the test waits until the image holds a bitmap 77
        // pixels wide.
        assertTrue(TestServer.waitFor(() -> pic.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 77));
        // Passing the cell back as the recycled view must return the same view, now naming the
        // other book and holding no drawable, so the old cover does not linger.
        assertEquals(cell, grid.getAdapter().getView(1 - first, cell, grid));
        assertEquals("青石剑录", ((TextView) cell.findViewById(R.id.book_name)).getText());
        assertNull(pic.getDrawable());

        BookWeb told = new BookWeb();
        told.intro = "山村少年拾得一柄断剑。";
        // RecommendAdapter follows the same rule: a row first filled with an intro and then reused
        // for a BookWeb without one must show empty text.
        RecommendAdapter books = new RecommendAdapter(app, Arrays.asList(told, new BookWeb()));
        View row = books.getView(0, null, null);
        assertEquals(row, books.getView(1, row, null));
        assertEquals("", ((TextView) row.findViewById(R.id.brief_tv)).getText().toString());
    }

    /** Long-presses a shelf cell or row and picks 删除 from the menu that opens. */
    private void longPressDelete(View cell) {
        // The first idle lets the menu dialog appear before it is read; the second lets the pick
        // take effect before the caller checks.
        cell.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ListView items = menu.getListView();
        assertEquals("删除", ((MenuItem) items.getAdapter().getItem(0)).getTitle());
        items.performItemClick(items.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job 2: long-press a grid cell or a list row, 删除: gone from the list, the grid and the database
    @Test
    public void longPressDeleteRemovesBook() {
        open("青石剑录", "长安更夫", "雾港来信");
        GridView grid = (GridView) shelf.mOneView.findViewById(R.id.book_shel_gridview);
        ListView list = (ListView) shelf.mOneView.findViewById(R.id.myshelf_listview);
        // Grid cell 1 is the second book. Deleting it updates the list too, and the later deletion
        // of list row 0 leaves one book in the grid, the list and the database.
        longPressDelete(grid.getChildAt(1));
        assertEquals("青石剑录,雾港来信,评论,", names(grid.getAdapter()));
        longPressDelete(list.getChildAt(0));
        assertEquals("雾港来信,评论,", names(list.getAdapter()));
        assertEquals("雾港来信,评论,", names(grid.getAdapter()));
        assertEquals("雾港来信", new ProviderBooks(app).queryBookList().get(0).name);
        assertEquals(1, new ProviderBooks(app).queryBookList().size());
        // the user centre lists the same books and shows the remaining ones
        click(R.id.title_two_tv);
        ListView comments = (ListView) shelf.mTwoView.findViewById(R.id.myshelf_comment_listview);
        assertEquals("雾港来信", ((TextView) comments.getChildAt(1).findViewById(R.id.local_book_name_TV)).getText());
    }

    // Job 2 rule: with the store on and nothing stored, the store opens; with it off, local files are scanned
    @Test
    public void emptyShelfOpensStoreOnlyWhenStoreIsOn() {
        // With no books and the store on, the shelf starts ActHome. A second shelf opened with the
        // store off starts nothing and reports an empty scan.
        open();
        assertEquals(ActHome.class.getName(), next().getComponent().getClassName());
        shelf.finish();
        open(0);
        assertNull(next());
        assertEquals("扫描完成,未查找到本地文本文档", ShadowToast.getTextOfLatestToast());
        // With the store off, the title bar's search button is GONE.
        assertEquals(View.GONE, shelf.findViewById(R.id.rl_title_search_main).getVisibility());
    }

    // Job 3: anonymous account shown; 修改 → name → 保存 → confirm renames it on the server
    @Test
    public void userCentreShowsAndRenamesAccount() {
        open("青石剑录");
        // The shelf shows the anonymous account the server registered, with its level and points.
        assertEquals("书友10001", text(R.id.tv_nickname));
        assertEquals("LV 1", text(R.id.tv_level));
        assertEquals("积分:0", text(R.id.tv_exp));
        // The button toggles: the first press opens the name field, and the second submits the
        // typed name and raises the confirm dialog.
        click(R.id.bt_edit_nickname);
        ((TextView) shelf.findViewById(R.id.et_nickname)).setText("竹林客");
        click(R.id.bt_edit_nickname);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename goes through the server, so the new name is polled for; afterwards the button
        // reads 修改 again.
        assertTrue(TestServer.waitFor(() -> text(R.id.tv_nickname).equals("竹林客")));
        assertEquals("修改", text(R.id.bt_edit_nickname));
    }

    // Job 3 rule: with no account (the server did not answer the registration) a rename is refused with its toast
    @Test
    public void renameWithoutAnAccountFails() {
        // The server is stopped before the shelf exists, so registration gets no answer; open() is
        // bypassed because its wait for the nickname would fail.
        server.stop();
        HostUtil.setUrlHost(app, server.baseUrl() + "/site1", "青竹书城");
        shelf = Robolectric.buildActivity(ActYsShelf.class, new Intent(app, ActYsShelf.class)).setup().visible().get();
        click(R.id.bt_edit_nickname);
        ((TextView) shelf.findViewById(R.id.et_nickname)).setText("竹林客");
        click(R.id.bt_edit_nickname);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestServer.waitFor(() -> "不成功!".equals(ShadowToast.getTextOfLatestToast())));
    }

    // Job 3 rule: a blank name is refused with its toast, no confirm dialog
    @Test
    public void blankNameIsRefused() {
        open("青石剑录");
        click(R.id.bt_edit_nickname);
        ((TextView) shelf.findViewById(R.id.et_nickname)).setText("  ");
        click(R.id.bt_edit_nickname);
        // A name made of spaces counts as blank: the toast shows at once and no confirm dialog is
        // created.
        assertEquals("新用户名不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Job 3: comment areas open ActBookComment with their type; the discover row opens its link
    @Test
    public void commentAreasAndDiscover() {
        open("青石剑录");
        // Drops the start-up intent so that each following next() returns a tap's intent.
        next();
        click(R.id.comments_layout);
        // The comment area sends type 0 and the book-friend area type 1. A book row in the comment
        // list sends type 2 plus that book's article id, here 1001 for the only book.
        assertEquals(0, next().getIntExtra(MyConstants.COMMENT_GET_ALL, -1));
        click(R.id.book_friend_layout);
        assertEquals(1, next().getIntExtra(MyConstants.COMMENT_GET_ALL, -1));
        ListView comments = (ListView) shelf.mTwoView.findViewById(R.id.myshelf_comment_listview);
        comments.performItemClick(null, 1, 1);
        Intent i = next();
        assertEquals(ActBookComment.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra(MyConstants.COMMENT_GET_ALL, -1));
        assertEquals(1001, i.getIntExtra(MyConstants.BOOK_ARTICLE_ID, -1));
        assertEquals("发现", text(R.id.discover_tv));
        click(R.id.fans_help_layout);
        // The discover row opens the server's discover page.
        assertEquals(server.baseUrl() + "/web/discover.html", next().getDataString());
    }

    // Job 4: the notice line shows the server's first notice; a tap opens the in-app web view
    @Test
    public void noticeOpensWebView() {
        open("青石剑录");
        next();
        // The notice line holds the server's first notice, and tapping it passes that notice's
        // page as webview_url.
        assertEquals("书架公告：本周新书已上架，欢迎到书城阅读。", text(R.id.notice_tv));
        click(R.id.notice_tv);
        Intent i = next();
        assertEquals(ActWebview.class.getName(), i.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/web/notice1.html", i.getStringExtra("webview_url"));
    }

    // Job 5: the slide menu lists the other sites; a tap switches host and title and opens the store
    @Test
    public void slideMenuSwitchesSite() {
        open("青石剑录");
        next();
        // The right-hand title button shows the site list.
        shelf.findViewById(R.id.title_bar).findViewById(R.id.rl_title_right_main).performClick(); // 菜单
        ListView sites = (ListView) shelf.findViewById(R.id.menu_website_listview);
        assertTrue(sites.isShown());
        assertEquals(",青竹书城,松风书苑,,", names(sites.getAdapter()));
        // Position 2 is 松风书苑 in the names above; picking it closes the menu, saves site2 as the
        // host, retitles the bar and opens the store.
        sites.performItemClick(null, 2, 2);
        assertFalse(sites.isShown());
        assertEquals(server.baseUrl() + "/site2", HostUtil.getUrlHost(app).web_site);
        assertEquals("松风书苑", ((TextView) shelf.findViewById(R.id.title_bar).findViewById(R.id.iv_title_name_main)).getText());
        assertEquals(ActHome.class.getName(), next().getComponent().getClassName());
        // The menu's settings and search entries each start their own screen.
        click(R.id.menu_setting_tv);
        assertEquals(ActSetting.class.getName(), next().getComponent().getClassName());
        click(R.id.menu_search_tv);
        assertEquals(ActSearch.class.getName(), next().getComponent().getClassName());
    }

    // Job 5: Back opens the menu, then asks whether to leave
    @Test
    public void backTogglesMenuThenAsksToLeave() {
        open("青石剑录");
        View menu = shelf.findViewById(R.id.menu_website_listview);
        assertFalse(menu.isShown());
        // Back with the menu hidden opens it and raises no dialog; Back with the menu open asks to
        // quit, and confirming finishes the shelf.
        shelf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(menu.isShown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shelf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("真的要退出吗？", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shelf.isFinishing());
    }

    // Job 6: a newer version brings the prompt; OK opens the browser at the update link
    @Test
    public void updatePromptOpensBrowser() {
        server.set("isUpdate", "Y");
        open("青石剑录");
        // A newer version raises an UnCloseUniformDialog with the server's description and a
        // cancel button; OK opens the apk link and closes the prompt.
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UnCloseUniformDialog));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(com.sybera.R.id.uniform_dialog_content)).getText().toString().contains("修复了若干已知问题"));
        assertEquals(View.VISIBLE, d.findViewById(com.sybera.R.id.uniform_dialog_cancelBtn).getVisibility());
        next();
        d.findViewById(com.sybera.R.id.uniform_dialog_okBtn).performClick();
        assertEquals(server.baseUrl() + "/files/app.apk", next().getDataString());
        assertFalse(d.isShowing());
    }

    // Job 6 rule: a forced update has no cancel button and OK leaves the prompt up
    @Test
    public void forcedUpdateHasNoCancel() {
        server.set("isUpdate", "Y");
        // A forced update hides the cancel button and keeps the prompt up after OK.
        server.set("bForceUpdate", "true");
        open("青石剑录");
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UnCloseUniformDialog));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(com.sybera.R.id.uniform_dialog_cancelBtn).getVisibility());
        d.findViewById(com.sybera.R.id.uniform_dialog_okBtn).performClick();
        assertTrue(d.isShowing());
    }

    /**
     * Reads where a view's animation leaves it on the X axis. The animation is initialised with
     * zero sizes, started at time 0 and sampled one millisecond past its duration. The translation
     * is then taken from the resulting matrix.
     */
    private static float endX(View v) {
        Animation a = v.getAnimation();
        Transformation t = new Transformation();
        a.initialize(0, 0, 0, 0);
        a.setStartTime(0);
        a.getTransformation(a.getDuration() + 1, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        return m[Matrix.MTRANS_X];
    }

    // Job 7: tapping a tab title or swiping switches the page and moves the cursor
    @Test
    public void tabsSwitchPageAndCursor() {
        open("青石剑录");
        // Two seconds of idling let the delayed cursor appear before any tab is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        click(R.id.title_two_tv);
        assertEquals(1, shelf.mPager.getCurrentItem());
        // The cursor is centred in its tab: the offset is (160 - 130) / 2 = 15, so under tab 1 it
        // ends at 15 + 160 = 175 and under tab 0 at 15.
        assertEquals(175f, endX(shelf.mCusorImg), 0.1f); // 320 px screen: tab 160, cursor 130
        assertEquals(shelf.getResources().getColor(android.R.color.white), ((TextView) shelf.findViewById(R.id.title_two_tv)).getCurrentTextColor());
        shelf.mPager.setCurrentItem(0); // where a swipe back ends
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15f, endX(shelf.mCusorImg), 0.1f);
        assertEquals(shelf.getResources().getColor(android.R.color.white), ((TextView) shelf.findViewById(R.id.title_one_tv)).getCurrentTextColor());
    }

    // Job 7: a tab chosen before the cursor shows (2 s after start) stays chosen, the cursor under it
    @Test
    public void tabChosenEarlyStaysWhenCursorShows() {
        open("青石剑录");
        // The tab is tapped before the two-second delay ends; once the cursor appears it must
        // start under tab 1 at 175, not under tab 0.
        click(R.id.title_two_tv);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(1, shelf.mPager.getCurrentItem());
        assertEquals(175f, endX(shelf.mCusorImg), 0.1f);
        assertEquals(shelf.getResources().getColor(android.R.color.white), ((TextView) shelf.findViewById(R.id.title_two_tv)).getCurrentTextColor());
    }
}
