/*
 * Drives the local text-file path with the online store off: the shelf scans mounted external
 * storage, its results open ActQueryList, and that list's rows open, shelve, reread and delete the
 * .txt files found. The first test writes two files, follows one through the reader and the
 * long-press menu, and deletes the other. It then reopens the shelf to check that the shelved book
 * opens straight in ActReading. The second test checks that a scan of empty storage ends with a
 * toast and starts no screen.
 */
package com.obnerel.reader.ui;

import static com.obnerel.reader.ReaderFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.FileUtil;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.pageturn.ActReading;
import com.obnerel.reader.sqlite.ProviderBooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActQueryListTest {

    /** The shelf of a start with the online store off; its scan of the (mounted) external storage runs. */
    private static ListView shelf() {
        ActYsShelf shelf = Robolectric.buildActivity(ActYsShelf.class).setup().get();
        return (ListView) shelf.findViewById(R.id.myshelf_listview);
    }

    /**
     * Finds the adapter position whose rendered name label equals name, drawing each row fresh
     * with no recycled view so the text is its own. Tests therefore never depend on the order in
     * which the scan found the files. Throws AssertionError naming the file when no row matches,
     * which fails the test at once.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.local_book_name_TV)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void scannedTxtBooksAreReadShelvedAndDeleted() throws Exception {
        // This start leaves the online store off, as shelf() expects, so the shelf scans local
        // files.
        start(0, "download");
        // Storage is marked mounted before any shelf is built, so the shelf's scan runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        StringBuilder text = new StringBuilder();
        // Twenty numbered paragraphs go under books/ and a one-line note goes at the root, giving
        // the scan two hits, one of them in a subfolder.
        for (int i = 1; i <= 20; i++) {
            text.append("第").append(i).append("段，山中无甲子，寒尽不知年。\n");
        }
        File hill = new File(root, "books/山居.txt");
        File note = new File(root, "note.txt");
        FileUtil.saveAsFileAppend(text.toString(), hill.getPath());
        FileUtil.saveAsFileAppend("短文。\n", note.getPath());

        // Building the shelf starts the scan, whose result screen is taken as the next started
        // activity; it lists both files.
        shelf();
        ActQueryList found = next(ActQueryList.class);
        ListView list = (ListView) found.findViewById(R.id.query_listView);
        assertEquals(2, list.getAdapter().getCount());
        int hillRow = row(list, "山居.txt");
        // Tapping a row opens the reader with chapter -1 and also stores the book, so the first
        // stored book is this file.
        list.performItemClick(null, hillRow, hillRow);
        ActReading reader = next(ActReading.class);
        assertEquals(-1, reader.getIntent().getIntExtra("chapter", 0));
        assertEquals("山居.txt", new ProviderBooks(app()).queryBookList().get(0).name);
        // A backward tap on the first page gives the first-page toast; two forward taps give the
        // last-page toast, and the reader stays open.
        tap(reader, false);
        assertEquals("已到达第一页!", toast());
        tap(reader, true);
        tap(reader, true);
        assertEquals("已到达最后一页!", toast());
        assertFalse(reader.isFinishing());

        list.getOnItemLongClickListener().onItemLongClick(list, null, hillRow, hillRow);
        // The earlier tap already shelved this file, so adding it again is refused with the
        // already-added toast.
        found.onContextItemSelected(new RoboMenuItem(Menu.FIRST + 1)); // 添加到本地书架
        assertEquals("书架中已经添加了本书！", toast());
        found.onContextItemSelected(new RoboMenuItem(Menu.FIRST)); // 翻页阅读
        assertEquals(hill.getPath(), started().getStringExtra("filePath"));
        int noteRow = row(list, "note.txt");
        list.getOnItemLongClickListener().onItemLongClick(list, null, noteRow, noteRow);
        // Delete asks first. The success toast is polled for rather than read at once, and after
        // it the note is gone and the list holds one row.
        found.onContextItemSelected(new RoboMenuItem(Menu.FIRST + 3)); // 删除
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestServer.waitFor(() -> "删除文件成功".equals(toast())));
        assertFalse(note.exists());
        assertEquals(1, list.getAdapter().getCount());

        // with the store off, a shelf book opens straight in the reader
        ListView books = shelf();
        // The second shelf also scans on start; started() drops that intent so the next one read
        // is the tap's.
        started(); // the shelf's own scan
        books.performItemClick(null, 0, 0);
        // ActChapter finishes itself and hands the book's file path on to ActReading.
        ActChapter page = next(ActChapter.class);
        assertTrue(page.isFinishing());
        Intent read = started();
        assertEquals(ActReading.class.getName(), read.getComponent().getClassName());
        assertEquals(hill.getPath(), read.getStringExtra("filePath"));
    }

    @Test
    public void noTxtBooksFound() throws Exception {
        start(0, "download");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With nothing written to storage, the scan finds no .txt file, so it ends with a toast
        // and starts no result screen.
        shelf();
        assertTrue(TestServer.waitFor(() -> "扫描完成,未查找到本地文本文档".equals(toast())));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
