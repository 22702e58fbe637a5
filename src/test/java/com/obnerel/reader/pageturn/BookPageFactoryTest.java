/*
 * Checks BookPageFactory paging on a 480x800 canvas over a 120-paragraph chapter file. It covers
 * stepping forward and back, placing the view by byte offset, stopping at the last page, and how
 * font size affects the page count. open writes the file, builds the factory and records the file
 * length. countPages walks every page from offset 0.
 */
package com.obnerel.reader.pageturn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.obnerel.commonsurport.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BookPageFactoryTest {

	/**
	 * Byte length returned by openbook, which must equal the file's length on disk.
	 */
	private long mFileLen;

	/** A chapter file written the way ActReading writes one, opened at 480x800. */
	private BookPageFactory open() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = new File(context.getCacheDir(), "1001.txt");
		// The file is deleted before writing. The font test opens twice and compares page counts,
		// which only holds if both opens read the same 120 paragraphs.
		file.delete();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 120; i++) {
			text.append("　　第").append(i).append("段，他抬头看了看天色，又低头赶路。\n");
		}
		FileUtil.saveAsFileAppend(text.toString(), file.getPath());
		BookPageFactory factory = new BookPageFactory(context, 480, 800);
		factory.setCanvas(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		mFileLen = factory.openbook(file.getPath());
		assertEquals(file.length(), mFileLen);
		return factory;
	}

	private static int countPages(BookPageFactory factory) {
		factory.setEndPost(0);
		// Counting starts at 1 for the page at offset 0 and adds one per turn until isLastPage. A
		// chapter that reaches its last page after two turns counts 3.
		int pages = 1;
		for (factory.getNextPageContents(); !factory.isLastPage(); factory.getNextPageContents()) {
			pages++;
		}
		return pages;
	}

	@Test
	public void stepsForwardAndBackToTheSameStart() throws Exception {
		BookPageFactory factory = open();
		factory.getPrePageContents();
		// Asking for the previous page while on the first page leaves the factory there.
		assertTrue(factory.isFirstPage());

		factory.getNextPageContents();
		assertFalse(factory.isLastPage());
		int second = factory.getBeginPos();
		assertTrue(second > 0);
		factory.getNextPageContents();
		factory.getPrePageContents();
		assertFalse(factory.isFirstPage());
		assertEquals(second, factory.getBeginPos());
	}

	@Test
	public void startsOnThePageHoldingThePositionAndStopsAtTheEnd() throws Exception {
		BookPageFactory factory = open();
		int middle = (int) (mFileLen / 2);
		factory.setEndPost(middle);
		int begin = factory.getBeginPos();
		// setEndPost moves to the page containing the offset, so that page begins above 0 and no
		// later than the middle, and the next page begins past it.
		assertTrue(begin > 0 && begin <= middle);
		factory.getNextPageContents();
		assertTrue(factory.getBeginPos() > middle);
		factory.setEndPost(begin);
		assertEquals(begin, factory.getBeginPos());

		// ActReading going back a chapter: 198 bytes before the end lies on the last page.
		factory.setEndPost((int) mFileLen - 198);
		int last = factory.getBeginPos();
		factory.getNextPageContents();
		assertTrue(factory.isLastPage());
		// A further turn on the last page does not move the start.
		assertEquals(last, factory.getBeginPos());
	}

	@Test
	public void biggerFontGivesMorePagesAndIsKeptForTheNextChapter() throws Exception {
		BookPageFactory factory = open();
		int pages = countPages(factory);
		factory.addFontSize();
		factory.addFontSize();
		// The content is invalidated after the size change, so the pages are recomputed at the new
		// size before counting.
		factory.invalidateContent();
		int bigPages = countPages(factory);
		assertTrue(bigPages > pages);

		// A freshly opened factory already pages at the bigger size, so the size outlives the
		// factory that changed it.
		assertEquals(bigPages, countPages(open()));
	}
}
