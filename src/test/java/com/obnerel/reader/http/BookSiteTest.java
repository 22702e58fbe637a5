/*
 * Exercises the book-site calls of NetDataUtil against a stub server. Before each test, the
 * current host is pointed at the stub's first site, so calls that read the host reach it. The
 * tests cover index and ranking paging, categories, chapter lists and text, hot words, search on
 * every listed site, guesses, and login and register. Every test relies on setUp having started
 * the server and set the host before its first call.
 */
package com.obnerel.reader.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obnerel.reader.TestServer;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.CategoryBean;
import com.obnerel.reader.bean.ChapterHelper;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A book site, chosen as ActMain chooses it (HostUtil.setUrlHost), through NetDataUtil. */
@RunWith(RobolectricTestRunner.class)
public class BookSiteTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        // The host URL is built from the started server's baseUrl, so the server must be running
        // before the host is set.
        HostUtil.setUrlHost(mContext, mServer.baseUrl() + "/site1", "青竹书城");
    }

    @Test
    public void recommendRankingAndCategories() {
        // Page 0 must hold at least 17 books, and page 1 must start with a different book, which
        // shows the page argument reaches the server.
        ArrayList<BookWeb> page0 = NetDataUtil.getIndexList(mContext, NetWorkSetting.INDEX_PAGE_URL, 0);
        assertTrue(page0.size() >= 17);
        assertNotEquals(page0.get(0).articleID, NetDataUtil.getIndexList(mContext, NetWorkSetting.INDEX_PAGE_URL, 1).get(0).articleID);

        ArrayList<BookWeb> top = NetDataUtil.getTopicList(mContext, NetWorkSetting.TOPIC_URL, 0);
        // Ranking pages hold 20 books sorted by size, largest first. Page 1 holds the rest of the
        // total reported by the first index book: a total of 27 gives 27 - 20 = 7 books there, and
        // page 2 is empty.
        assertEquals(20, top.size());
        for (int i = 1; i < top.size(); i++) {
            assertTrue(top.get(i - 1).size >= top.get(i).size);
        }
        ArrayList<BookWeb> top1 = NetDataUtil.getTopicList(mContext, NetWorkSetting.TOPIC_URL, 1);
        assertEquals(page0.get(0).total - 20, top1.size());
        // The descending order must also hold across the boundary between page 0 and page 1.
        assertTrue(top.get(19).size >= top1.get(0).size);
        assertTrue(NetDataUtil.getTopicList(mContext, NetWorkSetting.TOPIC_URL, 2).isEmpty());

        ArrayList<CategoryBean> categories = NetDataUtil.getCategorys(NetWorkSetting.category_URL, mContext);
        assertFalse(categories.isEmpty());
        // Index 1 is taken, so the category list needs at least two entries. Every book in that
        // category's detail list must carry the category's id and caption.
        CategoryBean category = categories.get(1);
        ArrayList<BookWeb> books = NetDataUtil.getCategoryDetailList(NetWorkSetting.category_detail_URL, mContext, category.categoryID, 0);
        assertFalse(books.isEmpty());
        for (BookWeb book : books) {
            assertEquals(category.categoryID, book.sortid);
            assertEquals(category.caption, book.caption);
        }
    }

    @Test
    public void chaptersAndTheirText() {
        ChapterHelper helper = NetDataUtil.getChapters(mContext, NetWorkSetting.CHAPTER_URL, 1001);
        assertEquals("青石剑录", helper.articlename);
        assertEquals(3, helper.mChapterArr.size());
        assertEquals("第二章 下山", helper.mChapterArr.get(1).chapterName);
        // Chapter ids rise in list order, so the chapter after a given one is the next entry in
        // the list.
        assertTrue(helper.mChapterArr.get(0).chapterId < helper.mChapterArr.get(1).chapterId);

        // The text is fetched by book id plus the second chapter's id and comes back in group.
        // Only its first line, up to the first newline, is compared.
        String text = NetDataUtil.getBookContents(mContext, NetWorkSetting.CHAPTER_CONTENT_URL, 1001,
                helper.mChapterArr.get(1).chapterId).group;
        assertEquals("师父说，剑断了，心不能断。", text.split("\n")[0]);
    }

    /** As ActSearch does: hot words of the current site, the key asked of every site of the site list. */
    @Test
    public void hotWordsSearchOnTwoSitesAndSuggestions() {
        // Hot words arrive as one comma-separated string with at least three words in it.
        assertTrue(NetDataUtil.getSearchHotWords(NetWorkSetting.Hot_search_URL, mContext).split(",").length >= 3);

        List<WebSite> sites = NetDataUtil.getNoticeAndWebSites(mContext).resultData.webSiteList;
        assertEquals(2, sites.size());
        List<Integer> found = new ArrayList<Integer>();
        for (WebSite site : sites) {
            ArrayList<BookWeb> books = NetDataUtil.getSearchList(site.web_site + "/searchlist.php", mContext, "林晚舟");
            assertFalse(site.name, books.isEmpty());
            for (BookWeb book : books) {
                assertEquals("林晚舟", book.author);
                // Integer division of the article id by 1000 gives the stub's site number (1001 /
                // 1000 = 1, 2001 / 1000 = 2), so each site must contribute a book by the author.
                found.add(book.articleID / 1000);
            }
        }
        assertTrue(found.contains(1) && found.contains(2));
        // A key that matches nothing yields an empty list, not null.
        assertTrue(NetDataUtil.getSearchList(sites.get(0).web_site + "/searchlist.php", mContext, "无此书").isEmpty());

        ArrayList<BookWeb> guess = NetDataUtil.getGuess(mContext, NetWorkSetting.GUESS_URL, "1", "1001", 2, 0);
        assertFalse(guess.isEmpty());
        assertEquals(2, guess.get(0).sortid);
        for (BookWeb book : guess) {
            // The guessed books must never include the book passed in as "1001".
            assertNotEquals(1001, book.articleID);
        }
    }

    @Test
    public void loginAndRegisterWithMd5Password() {
        assertEquals("success", NetDataUtil.login(mContext, "reader", "123456").status);
        assertNotEquals("success", NetDataUtil.login(mContext, "reader", "654321").status);

        assertEquals("success", NetDataUtil.register(mContext, "新书友", "qwerty", "new@example.com").status);
        // Registering the same name a second time fails, and logging in with the new account
        // returns its user name.
        assertNotEquals("success", NetDataUtil.register(mContext, "新书友", "qwerty", "new@example.com").status);
        assertEquals("新书友", NetDataUtil.login(mContext, "新书友", "qwerty").uname);
    }
}
