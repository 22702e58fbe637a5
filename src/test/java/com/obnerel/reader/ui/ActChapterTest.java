/*
 * Robolectric tests that drive the book page, ActChapter, against the local test server. They
 * cover the book's details, comments and suggestions, the chapter list with read marking, starting
 * the reader, whole-book download with later offline reading, an empty or refused book, a missing
 * current book and the comment limit. Every test begins with the fixture's start call. Most then
 * save a book with storeBook, open it with openBook, and poll TestServer.waitFor for views filled
 * in the background. The stored login, the chapter table and the application's current book carry
 * state between steps of a test, so the order of steps inside each test matters.
 */
package com.obnerel.reader.ui;

import static com.obnerel.reader.ReaderFixture.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.MyFilesManager;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.Chapter;
import com.obnerel.reader.bean.LoginInfo;
import com.obnerel.reader.bean.NewSendComment;
import com.obnerel.reader.bean.RLoginInfoNew;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.http.NetWorkSetting;
import com.obnerel.reader.pageturn.ActReading;
import com.obnerel.reader.sqlite.ProviderBooks;
import com.obnerel.reader.sqlite.ProviderChapters;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.LoginInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActChapterTest {

    /**
     * Looks the id up under the given view and casts it to TextView, so the id must name a
     * TextView inside that view or the call throws.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so any id anywhere in the activity's window can be
     * read, not only ids in its content view.
     */
    private static String text(android.app.Activity act, int id) {
        return text(act.getWindow().getDecorView(), id);
    }

    /**
     * Every chapter built here belongs to book 1001, the id the first tests open, so rows inserted
     * with it join that book's stored chapter list; an isRead of 1 marks the chapter as read.
     */
    private static Chapter chapter(int id, String name, int isRead) {
        Chapter c = new Chapter();
        c.bookId = 1001;
        c.chapterId = id;
        c.chapterName = name;
        c.isRead = isRead;
        return c;
    }

    /**
     * Opaque ARGB text colour that the tests expect on read chapter names; unread rows are only
     * checked to differ from it.
     */
    private static final int READ_COLOR = 0xff6376e3;

    /**
     * Asks the adapter for a new row, with a null convertView, so the colour reflects the
     * adapter's current data and not a recycled on-screen row.
     */
    private static int rowColor(ListView list, int pos) {
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.chapter_name_TV)).getCurrentTextColor();
    }

    @Test
    public void bookPageShowsDetailsCommentsSuggestionsAndContents() throws Exception {
        start(1, "download");
        LoginInfo login = NetDataUtil.login(app(), "reader", "123456"); // as ActLoginChild stores it
        // The saved login names the current site, like the one ActLoginChild saves; in
        // ActLoginChildTest such a login is what makes the book page show suggestions.
        login.site_url = HostUtil.getUrlHost(app()).web_site;
        LoginInfoUtil.saveUserInfo(app(), login);
        // an earlier visit stored two chapters and read the first; the site has added a third since
        new ProviderChapters(app()).insertChapterListToDB(Arrays.asList(
                chapter(1, "第一章 断剑", 1), chapter(2, "第二章 下山", 0)));

        final ActChapter act = openBook(storeBook(1001));
        // The database holds two chapters and the site has three, so opening the page raises this
        // toast and stores the third chapter, giving the count of 3 checked next.
        assertEquals("青石剑录已更新!", toast());
        assertEquals(3, new ProviderChapters(app()).queryChapterList(1001).size());
        // Each detail field starts with a tab character, which is part of the expected text.
        assertEquals("\t作者：林晚舟", text(act, R.id.book_author_TV));
        assertEquals("\t字数：128万字", text(act, R.id.book_size_TV));
        assertEquals("\t类别：武侠仙侠", text(act, R.id.class_TV));
        assertEquals("\t最新：第三章 渡口", text(act, R.id.state_TV));
        assertTrue(text(act, R.id.come_from_TV).contains("青竹书城"));

        final LinearLayout comments = (LinearLayout) act.findViewById(R.id.comment_parent_layout);
        final LinearLayout suggested = (LinearLayout) act.findViewById(R.id.recommend_parent_layout);
        // Comments and suggestions load in the background, so the test polls until one comment row
        // and five suggestion rows exist.
        assertTrue(TestServer.waitFor(() -> comments.getChildCount() == 1 && suggested.getChildCount() == 5));
        assertEquals("竹林书友", text(comments.getChildAt(0), R.id.comment_author_TV));
        assertTrue(text(comments.getChildAt(0), R.id.comment_content_TV).startsWith("断剑那一段"));

        // Clicking this layout switches from the details scroll view to the contents list, as the
        // two visibility checks confirm.
        act.findViewById(R.id.cotext_layout).performClick();
        ListView list = (ListView) act.findViewById(R.id.chapter_listview);
        assertEquals(View.VISIBLE, act.findViewById(R.id.context_layout).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.chapter_scrollview).getVisibility());
        assertEquals(4, list.getAdapter().getCount()); // three chapters and the footer
        // Position 2 is zero-based, so it holds the third chapter, the one only the site had.
        assertEquals("第三章 渡口", text(list.getAdapter().getView(2, null, list), R.id.chapter_name_TV));
        // Row 0 is chapter 1, stored with isRead 1; row 1 is chapter 2, stored unread.
        assertEquals(READ_COLOR, rowColor(list, 0));
        assertNotEquals(READ_COLOR, rowColor(list, 1));

        // On the contents list, back returns to the details view and leaves the activity running.
        key(act, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, act.findViewById(R.id.chapter_scrollview).getVisibility());
        assertFalse(act.isFinishing());
        String other = text(suggested.getChildAt(0), R.id.book_name_tv);
        // A suggestion click makes that book the application's current book and starts a new
        // ActChapter while finishing this one.
        suggested.getChildAt(0).performClick();
        assertEquals(other, ((MyApplication) app()).getCurrentBook().articlename);
        assertEquals(ActChapter.class.getName(), started().getComponent().getClassName());
        assertTrue(act.isFinishing());

        // A fresh page opens on its details view, where back closes the activity instead.
        ActChapter again = openBook(storeBook(1003));
        key(again, KeyEvent.KEYCODE_BACK);
        assertTrue(again.isFinishing());
    }

    @Test
    public void readingStartsAtTheFirstOrTheTappedChapter() throws Exception {
        start(1, "download");
        ActChapter act = openBook(storeBook(1001));
        // Nothing has been read in this test, so the reader button starts ActReading for book 1001
        // at chapter 1.
        act.findViewById(R.id.reader_btn).performClick();
        Intent read = started();
        assertEquals(ActReading.class.getName(), read.getComponent().getClassName());
        assertEquals(1001, read.getIntExtra("bookid", 0));
        assertEquals(1, read.getIntExtra("chapter", 0));

        act.findViewById(R.id.cotext_layout).performClick();
        ListView list = (ListView) act.findViewById(R.id.chapter_listview);
        // Adapter position 2 maps to chapter 3, because positions count from 0 and chapter ids
        // from 1.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(3, started().getIntExtra("chapter", 0));
        // Tapping a chapter marks its row as read at once, while row 1, which was never opened,
        // keeps the other colour.
        assertEquals(READ_COLOR, rowColor(list, 2));
        assertNotEquals(READ_COLOR, rowColor(list, 1));
    }

    @Test
    public void wholeBookDownloadFillsTheFilesAndStoresTheBook() throws Exception {
        start(1, "download");
        ActChapter act = openBook(storeBook(1001));
        TextView download = (TextView) act.findViewById(R.id.download_book_tv);
        // With start's "download" mode the button is visible; the refused-book test starts with
        // "notDownload" and finds it GONE.
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        assertEquals("停止缓存", download.getText().toString());
        View bar = act.findViewById(R.id.download_progressBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The progress bar's maximum equals the book's chapter count, three here.
        assertEquals(3, ((android.widget.ProgressBar) bar).getMax());
        final String dir = MyFilesManager.getBookidDir(app(), "1001", HostUtil.getUrlHost(app()).web_site);
        // Chapter files are named by the book id followed by the chapter id, so book 1001's
        // chapter 1 is 10011.txt; the wait also requires the completion toast.
        assertTrue(TestServer.waitFor(() -> new File(dir, "10011.txt").exists() && new File(dir, "10012.txt").exists()
                && new File(dir, "10013.txt").exists() && "全本下载完成!".equals(toast())));
        Book stored = new ProviderBooks(app()).queryBook(1001);
        // The stored book's filePath points at the file of its first chapter.
        assertEquals(new File(dir, "10011.txt").getPath(), new File(stored.filePath).getPath());
        // A click after completion resets the label and hides the bar.
        download.performClick();
        assertEquals("全本缓存", download.getText().toString());
        assertEquals(View.GONE, bar.getVisibility());

        // later, with the site out of reach, the book opens from its files
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        NetWorkSetting.setUrl(app(), "http://127.0.0.1:" + gone.getLocalPort() + "/site1", "php");
        act.findViewById(R.id.reader_btn).performClick();
        ActReading reader = next(ActReading.class);
        // Two forward taps on the reader reach the next chapter, which still loads from the
        // downloaded files while the site cannot be reached.
        tap(reader, true);
        tap(reader, true);
        assertEquals("载入下一章节...", toast());
        next(ActReading.class);
        assertEquals("载入下一章节...", toast());
        // Points the site back at the test server's address, because the setting stays stored for
        // the rest of this test.
        NetWorkSetting.setUrl(app(), HostUtil.getUrlHost(app()).web_site, "php");
    }

    @Test
    public void emptyOrRefusedBookPage() throws Exception {
        start(1, "notDownload");
        BookWeb missing = storeBook(1001);
        // Only the id is changed after storeBook, so the page asks the site for a book with no
        // chapters.
        missing.articleID = 9999; // a book the site has no chapters for
        ActChapter act = openBook(missing);
        assertEquals("对不起，暂未获取到目录信息!", toast());
        act.findViewById(R.id.reader_btn).performClick();
        // The reader button looks chapters up in the background, hence the wait for its toast.
        assertTrue(TestServer.waitFor(() -> "对不起，暂未获取到章节信息!".equals(toast())));

        View download = act.findViewById(R.id.download_book_tv);
        assertEquals(View.GONE, download.getVisibility());
        // performClick runs the listener even on a GONE view, and the listener answers with the
        // server-error toast.
        download.performClick();
        assertEquals("服务器错误，暂无法下载，请尝试直接在线阅读！", toast());
    }

    @Test
    public void withoutACurrentBookThePageJustCloses() throws Exception {
        start(0, "download");
        ((MyApplication) app()).setCurrentBook(null); // as after the app's process was restarted
        // Only create() runs, because the activity finishes inside onCreate and must not be
        // started or resumed.
        ActivityController<ActChapter> page = Robolectric.buildActivity(ActChapter.class).create();
        assertTrue(page.get().isFinishing());
        page.destroy(); // what follows a finish in onCreate
    }

    @Test
    public void showsAtMostTheFiveNewestComments() throws Exception {
        start(1, "download");
        BookWeb book = storeBook(1002);
        // Registers a new user whose id is used to post the six comments.
        RLoginInfoNew user = NetDataUtil.newRegister(app());
        for (int i = 1; i <= 6; i++) {
            NewSendComment c = new NewSendComment();
            c.user_id = Integer.parseInt(user.resultData.userId);
            c.bookStore = book.bookStoreHost;
            c.articleID = "1002";
            c.comment_content = "评论" + i;
            assertTrue(NetDataUtil.newPostComment(app(), c).resultStatus);
        }
        ActChapter act = openBook(book);
        final LinearLayout comments = (LinearLayout) act.findViewById(R.id.comment_parent_layout);
        assertTrue(TestServer.waitFor(() -> comments.getChildCount() == 5));
        // Comments are shown newest first, so the sixth posted comment sits in the top row and the
        // first one is dropped.
        assertEquals("评论6", text(comments.getChildAt(0), R.id.comment_content_TV));
    }
}
