/*
 * Stores books and chapters through ProviderBooks and ProviderChapters, with rows tagged by the
 * site last set with HostUtil.setUrlHost. Single-book and chapter queries see only the current
 * site's rows. queryBookList returns both sites' books, and deleteBook takes its site as an
 * argument. For chapters, the tests check neighbours in stored id order, the first and last ids,
 * and the count of read chapters.
 */
package com.obnerel.reader.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obnerel.reader.bean.Book;
import com.obnerel.reader.bean.Chapter;
import com.obnerel.reader.bean.FirstEndChapter;
import com.obnerel.reader.util.HostUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The shelf's and the chapter list's storage, through the real content provider. */
@RunWith(RobolectricTestRunner.class)
public class ProviderStorageTest {

    /**
     * No server runs in these tests; the two URLs are only stored and compared.
     */
    private static final String SITE1 = "http://127.0.0.1:30700/site1";
    private static final String SITE2 = "http://127.0.0.1:30700/site2";
    private final Context mContext = RuntimeEnvironment.getApplication();

    private static Book book(String name) {
        Book book = new Book();
        book.id = 1001;
        book.name = name;
        book.author = "林晚舟";
        return book;
    }

    @Test
    public void booksAreStoredPerSite() {
        HostUtil.setUrlHost(mContext, SITE1, "青竹书城");
        ProviderBooks books = new ProviderBooks(mContext);
        assertTrue(books.insertBookToDB(book("青石剑录")));
        // A second insert of the same id on the same site is refused and returns false.
        assertFalse(books.insertBookToDB(book("again")));

        Book stored = books.queryBook(1001);
        assertEquals("青石剑录", stored.name);
        assertEquals(SITE1, stored.bookStoreHost);
        assertEquals("青竹书城", stored.bookStoreName);
        stored.readPercent = 42;
        books.updateBookToDB(stored);
        assertEquals(42, books.queryBook(1001).readPercent);

        HostUtil.setUrlHost(mContext, SITE2, "松风书城");
        // On another site, queryBook returns a Book whose name is null rather than returning null.
        assertNull(books.queryBook(1001).name);
        assertTrue(books.insertBookToDB(book("风起青萍")));
        // The list spans both sites: one 1001 row each, 2 in all.
        assertEquals(2, books.queryBookList().size());

        // Deleting on site1 removes its single row and leaves site2's copy. Back on site1, nothing
        // is found.
        assertEquals(1, books.deleteBook("1001", SITE1));
        assertEquals("风起青萍", books.queryBook(1001).name);
        HostUtil.setUrlHost(mContext, SITE1, "青竹书城");
        assertNull(books.queryBook(1001).name);
    }

    @Test
    public void chaptersAnswerNeighboursAndReadCount() {
        HostUtil.setUrlHost(mContext, SITE1, "青竹书城");
        ProviderChapters chapters = new ProviderChapters(mContext);
        ArrayList<Chapter> list = new ArrayList<Chapter>();
        // The ids have gaps, so neighbours are the next stored ids: the chapter after 3 is 7, not
        // 4. At either end the answer is 0.
        for (int id : new int[] {3, 7, 12}) {
            Chapter chapter = new Chapter();
            chapter.bookId = 1001;
            chapter.chapterId = id;
            chapter.chapterName = "第" + id + "章";
            list.add(chapter);
        }
        chapters.insertChapterListToDB(list);

        assertEquals(7, chapters.queryNextChapterId(1001, 3));
        assertEquals(0, chapters.queryNextChapterId(1001, 12));
        assertEquals(7, chapters.queryPreChapterId(1001, 12));
        assertEquals(0, chapters.queryPreChapterId(1001, 3));
        FirstEndChapter ends = chapters.queryFirstEndChapter(1001);
        assertEquals(3, ends.firstChapterId);
        assertEquals(12, ends.endChapterId);

        assertEquals(0, chapters.queryReadedChaptersCount(1001));
        Chapter read = chapters.queryChapter(1001, 7);
        read.isRead = 1;
        chapters.updateChapterToDB(read);
        // The read count counts only rows saved with isRead set to 1.
        assertEquals(1, chapters.queryReadedChaptersCount(1001));

        HostUtil.setUrlHost(mContext, SITE2, "松风书城");
        assertEquals(0, chapters.queryChapterList(1001).size());
    }
}
