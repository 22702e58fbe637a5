/*
 * Drives ActReading from a book page using the ReaderFixture helpers. It covers page turns by tap
 * and volume key, chapter changes, fetching ahead, the saved position, menu actions, a new intent
 * to the same reader, a refused book and a failed load. Chapter text is saved to files in the
 * book's folder. chapterFile builds that path and TestServer.waitFor polls until it exists.
 * Turning past a chapter's last page finishes the reader, starts another ActReading, and next
 * picks that one up.
 */
package com.obnerel.reader.pageturn;

import static com.obnerel.reader.ReaderFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.FileUtil;
import com.obnerel.commonsurport.util.MyFilesManager;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.http.NetWorkSetting;
import com.obnerel.reader.sqlite.ProviderBooks;
import com.obnerel.reader.ui.ActChapter;
import com.obnerel.reader.util.HostUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.ServerSocket;

/**
 * On Robolectric's 320x470 screen text is one pixel a character: each of the 28 paragraphs of 1001's
 * first chapter is a line, 15 lines a page at the default sizes, so the chapter has two pages (three with
 * a bigger font or more line space); its second and third chapters have one page each.
 */
@RunWith(RobolectricTestRunner.class)
public class ActReadingTest {

    /**
     * Holds the last opened book page, so a test can tap its read button again after the reader
     * has closed.
     */
    private static ActChapter book;

    private static ActReading readFirstChapter() throws Exception {
        book = openBook(storeBook(1001));
        book.findViewById(R.id.reader_btn).performClick();
        return next(ActReading.class);
    }

    private static File chapterFile(int chapter) {
        // The path is the current site's folder for 1001 followed by "1001" and the chapter
        // number, so chapter 2 ends in "10012.txt".
        return new File(MyFilesManager.getBookidDir(app(), "1001", HostUtil.getUrlHost(app()).web_site) + "1001" + chapter + ".txt");
    }

    /** The page's background as the reader last painted it (Robolectric's canvas records its colours). */
    private static int background(ActReading reader) {
        View page = reader.findViewById(R.id.pageWidget);
        // The page must already be laid out: Bitmap.createBitmap rejects a width or height of 0.
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shot));
        String painted = shadowOf(shot).getDescription();
        // 11 is the length of "draw color ", so the substring starts at the last recorded colour.
        // Parsing it as an int keeps colours such as 0xff1c1c1c, which are negative as ints.
        return Integer.parseInt(painted.substring(painted.lastIndexOf("draw color ") + 11).trim());
    }

    @Test
    public void turnsPagesChangesChaptersAndResumes() throws Exception {
        start(1, "download");
        final ActReading reader = readFirstChapter();
        // The first page is only turned once chapter 1's file exists, so its text has been loaded.
        assertTrue(TestServer.waitFor(() -> chapterFile(1).exists()));
        tap(reader, true);
        assertFalse(reader.isFinishing());
        assertTrue(TestServer.waitFor(() -> chapterFile(2).exists())); // fetched ahead
        // Back to page 1, volume down to page 2, volume up to page 1, then a back tap on page 1
        // only shows the first-page toast.
        tap(reader, false);
        key(reader, KeyEvent.KEYCODE_VOLUME_DOWN);
        key(reader, KeyEvent.KEYCODE_VOLUME_UP);
        tap(reader, false);
        assertEquals("已到达第一页!", toast());
        key(reader, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertFalse(reader.isFinishing());
        // Back leaves the reader on page 2 of chapter 1. The shelf row saves chapter 1 with a
        // percentage above 0.
        key(reader, KeyEvent.KEYCODE_BACK);
        assertTrue(reader.isFinishing());
        Book shelved = new ProviderBooks(app()).queryBook(1001);
        assertEquals(1, shelved.chapterID);
        assertTrue(shelved.readPercent > 0);

        // reopened, it is on the second page again: the next turn opens the second chapter
        book.findViewById(R.id.reader_btn).performClick();
        ActReading again = next(ActReading.class);
        tap(again, true);
        assertTrue(again.isFinishing());
        assertEquals("载入下一章节...", toast());
        ActReading second = next(ActReading.class);
        // Chapter 2 has a single page, so one forward tap already asks for chapter 3.
        tap(second, true);
        Intent third = shadowOf(app()).peekNextStartedActivity();
        assertEquals(3, third.getIntExtra("chapter", 0));
        ActReading last = next(ActReading.class);
        tap(last, true);
        assertEquals("已到达最后一页!", toast());
        assertFalse(last.isFinishing());
        // Going back from chapter 3 asks for chapter 2 with go_forward set.
        tap(last, false);
        assertEquals("载入上一章节...", toast());
        Intent back = shadowOf(app()).peekNextStartedActivity();
        assertEquals(2, back.getIntExtra("chapter", 0));
        assertTrue(back.getBooleanExtra("go_forward", false));

        String text = FileUtil.readFile(chapterFile(1).getPath());
        assertTrue(text.startsWith("村口老槐树下"));
        assertEquals(text.indexOf("村口"), text.lastIndexOf("村口")); // fetched once
    }

    @Test
    public void menuChangesThePageAndLeaves() throws Exception {
        start(1, "download");
        ActReading reader = readFirstChapter();
        reader.findViewById(R.id.menuZone).performClick();
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        GridView menu = (GridView) pop.getContentView();
        menu.performItemClick(null, 2, 2); // 日夜切换
        assertEquals(0xff1c1c1c, background(reader));
        menu.performItemClick(null, 3, 3); // 换背景
        assertEquals(0xffcce8cf, background(reader));
        menu.performItemClick(null, 5, 5); // 字体放大: three pages
        // With the bigger font the chapter has three pages, so two forward taps still stay inside
        // it.
        tap(reader, true);
        tap(reader, true);
        assertFalse(reader.isFinishing());
        menu.performItemClick(null, 4, 4); // 默认字体: two pages, the second shown
        menu.performItemClick(null, 6, 6); // 加大行距: three pages, the second shown
        tap(reader, true);
        assertFalse(reader.isFinishing());
        menu.performItemClick(null, 7, 7); // 默认行距: two pages, the second shown
        tap(reader, true);
        // Back at two pages with the second shown, a forward tap leaves for the next chapter.
        assertTrue(reader.isFinishing());

        ActReading second = next(ActReading.class);
        // The background picked in the first reader is kept by the next one.
        assertEquals(0xffcce8cf, background(second));
        second.findViewById(R.id.menuZone).performClick();
        menu = (GridView) shadowOf(app()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0); // 目录
        final ActChapter contents = next(ActChapter.class);
        assertTrue(TestServer.waitFor(() -> contents.findViewById(R.id.context_layout).getVisibility() == View.VISIBLE));
        menu.performItemClick(null, 8, 8); // 退出阅读
        assertTrue(second.isFinishing());
        // Leaving from the menu saves chapter 2 as the book's place.
        assertEquals(2, new ProviderBooks(app()).queryBook(1001).chapterID);
    }

    @Test
    public void aNewIntentReadsOnFromItsOwnChapter() throws Exception {
        start(1, "download");
        book = openBook(storeBook(1001));
        book.findViewById(R.id.reader_btn).performClick();
        // The reader is built from the started intent by hand, so newIntent can later be delivered
        // to this same instance.
        ActivityController<ActReading> singleTask = Robolectric.buildActivity(ActReading.class, started()).setup();
        final ActReading reader = singleTask.get();
        assertTrue(TestServer.waitFor(() -> chapterFile(1).exists()));
        tap(reader, true); // the second page: chapter 2 is fetched ahead
        // The test also waits for mIsLoading to clear, so the new intent does not arrive while
        // chapter 2 is still loading.
        assertTrue(TestServer.waitFor(() -> chapterFile(2).exists() && !reader.mIsLoading));

        // the book page's list opens chapter 2 in the same reader: its last page leads to chapter 3
        singleTask.newIntent(new Intent(reader.getIntent()).putExtra("chapter", 2));
        assertTrue(TestServer.waitFor(() -> reader.findViewById(R.id.pageWidget).getWidth() > 0)); // its new page laid out
        // Chapter 2 has one page, so a forward tap from it opens chapter 3.
        tap(reader, true);
        assertEquals("载入下一章节...", toast());
        assertEquals(3, started().getIntExtra("chapter", 0));
    }

    @Test
    public void refusedOrFailedChapter() throws Exception {
        start(1, "download").set("notread", "1002");
        openBook(storeBook(1002)).findViewById(R.id.reader_btn).performClick();
        final ActReading refused = next(ActReading.class);
        assertTrue(TestServer.waitFor(refused::isFinishing));
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("articleid=1002"));
        assertEquals("版权问题，为您跳转到源网站阅读", toast());

        ActChapter page = openBook(storeBook(1001));
        // The port comes from a socket that has just been closed, so nothing listens there and the
        // chapter load fails. The reader then shows the failure toast but stays open.
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        NetWorkSetting.setUrl(app(), "http://127.0.0.1:" + gone.getLocalPort() + "/site1", "php");
        page.findViewById(R.id.reader_btn).performClick();
        ActReading failed = next(ActReading.class);
        assertTrue(TestServer.waitFor(() -> "载入内容失败，网络或服务器错误！".equals(toast())));
        assertFalse(failed.isFinishing());
        // The URL is set back to the current host's site, so the failed address does not outlive
        // this test.
        NetWorkSetting.setUrl(app(), HostUtil.getUrlHost(app()).web_site, "php");
    }
}
