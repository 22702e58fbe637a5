/*
 * Reads and writes chapter rows in the chaptersinfo table through the same provider authority
 * scheme the book helper uses. Every insert stamps the host held under the preference key
 * "web_site". Every query, update and delete filters on that host plus the book id, so a
 * bookstore's chapters are visible only while its host is the stored preference. The previous,
 * next, first-last and index helpers compare chapter ids in the selection and then read first or
 * last cursor rows. Their queries pass no sort order, so those answers follow the provider's
 * default row order.
 */
package com.obnerel.reader.sqlite;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.bean.Chapter;
import com.obnerel.reader.bean.FirstEndChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider of Chapter info sqlite table
 */
public class ProviderChapters {
	private static final String TAG = "ProviderChapters";
	private Context mContext;
	public String AUTHORITY;
	public Uri CONTENT_URI_CHAPTER;
    private ContentResolver mContentResolver;
	/**
	 * Supplies the host used both to stamp inserted rows and to filter every read, update and
	 * delete.
	 */
	private SPDataUtil mSpDataUtil;

    public ProviderChapters(Context context) {
		this.mContext = context;
		mContentResolver = mContext.getContentResolver();
		mSpDataUtil = new SPDataUtil(context);
        AUTHORITY = mContext.getPackageName() + ".provider";
        CONTENT_URI_CHAPTER = Uri
                .parse("content://" + AUTHORITY + "/" + DBDefiner.TABLE_NAME_CHAPTER + "/");
	}

    /**
     * The host is read fresh on each call, so a batch built while the preference changes could mix
     * hosts.
     */
    private ContentValues chapters2contentValues(Chapter chapter) {
        ContentValues cv = new ContentValues();
        cv.put(DBDefiner.KEY_ALL_CHAPTERS_ID, chapter.chapterId);
        cv.put(DBDefiner.KEY_CHAPTER_NAME, chapter.chapterName);
        cv.put(DBDefiner.KEY_BOOK_ID, chapter.bookId);
        cv.put(DBDefiner.KEY_IS_READ, chapter.isRead);
        String host = mSpDataUtil.getStringValue("web_site");
        cv.put(DBDefiner.KEY_HOST, host);
        return cv;
    }

	/**
	 * Matches on book id, chapter id and host, and rewrites every column, host included. When zero
	 * rows match, nothing is inserted and the caller is not told.
	 */
	synchronized public void updateChapterToDB(Chapter chapter) {
        MLog.i(TAG, ":updateChapterToDB()");
        ContentValues cv = chapters2contentValues(chapter);
        String host = mSpDataUtil.getStringValue("web_site");
        int result = mContentResolver.update(CONTENT_URI_CHAPTER, cv, DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_ALL_CHAPTERS_ID +"=? and " + DBDefiner.KEY_HOST + " =?",
                new String[] { chapter.bookId + "", chapter.chapterId + "", host });

        if(result != 0) {
            MLog.i(TAG, "updateChapterToDB() success "+result);
        }
	}

	/**
	 * Returns true only when the provider returns a URI for the new row.
	 */
	synchronized public boolean insertChapterToDB(Chapter chapter) {
        MLog.i(TAG, ":insertChapterToDB()");
        ContentValues cv = chapters2contentValues(chapter);
        Uri uri = mContentResolver.insert(CONTENT_URI_CHAPTER, cv);
        boolean res = false;
        if (uri != null) {
            MLog.i(TAG, "insertChapterToDB() success "+uri.toString());
            res = true;
        }
        return res;
	}

	/**
	 * Calls the synchronized batch method while holding the same monitor; Java locks are
	 * reentrant, so this does not deadlock.
	 */
	synchronized public void insertChapterListToDB(List<Chapter> chapterList) {
        MLog.i(TAG, ":insertChapterListToDB()");
		batchInsertChapterToDB(chapterList);
	}

	/**
	 * One insert operation per chapter, applied in a single applyBatch. A null list does nothing,
	 * and exceptions are logged rather than rethrown.
	 */
	synchronized public void batchInsertChapterToDB(List<Chapter> chapterList) {
        MLog.i(TAG, ":batchInsertChapterToDB()");
        if(chapterList != null){
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			for (Chapter chapter : chapterList) {
                ContentValues cv = chapters2contentValues(chapter);
				ops.add(ContentProviderOperation.newInsert(CONTENT_URI_CHAPTER).withValues(cv).build());
			}
			try {
				mContentResolver.applyBatch(AUTHORITY, ops);
			} catch (RemoteException e) {
                MLog.e(TAG, "batchInsertChapterToDB RemoteException:" , e);
			} catch (Exception e) {
                MLog.e(TAG, "batchInsertChapterToDB Exception:" , e);
			}
		}
	}

	/**
	 * Returns every chapter of the book for the current host, in the provider's default order, or
	 * an empty list when there are none.
	 */
	synchronized public ArrayList<Chapter> queryChapterList(int bookId) {
        String host = mSpDataUtil.getStringValue("web_site");
		ArrayList<Chapter> res = new ArrayList<Chapter>();

		Cursor cursor = mContentResolver
                .query(CONTENT_URI_CHAPTER, null, DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_HOST + " =?", new String[]{bookId + "", host},
						null);
		if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(DBDefiner.KEY_ALL_CHAPTERS_ID);
            int nameIndex = cursor.getColumnIndex(DBDefiner.KEY_CHAPTER_NAME);
            int bookIdIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_ID);
            int isReadIndex = cursor.getColumnIndex(DBDefiner.KEY_IS_READ);

			do {
				Chapter chapter = new Chapter();
                chapter.chapterId = cursor.getInt(idIndex);
                chapter.chapterName = cursor.getString(nameIndex);
                chapter.bookId = cursor.getInt(bookIdIndex);
                chapter.isRead = cursor.getInt(isReadIndex);
				res.add(chapter);
			} while (cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
		}
		return res;
	}

    /**
     * read chapters count
     */
    synchronized public int queryReadedChaptersCount(int bookId) {
        // Counts rows whose isread column equals 1. Any other value, including 2, is not counted
        // as read.
        String host = mSpDataUtil.getStringValue("web_site");
        int readChaptersCount = 0;
        Cursor cursor = mContentResolver.query(CONTENT_URI_CHAPTER,
                        null, DBDefiner.KEY_BOOK_ID + " = ?  and " + DBDefiner.KEY_IS_READ + "=1 and " + DBDefiner.KEY_HOST + " =?",
                        new String[] { bookId + "", host }, null);

        if (cursor != null && cursor.moveToFirst()) {
            // getCount gives the size of the whole result. The moveToFirst check only leaves the
            // count at 0 for an empty cursor.
            readChaptersCount = cursor.getCount();
        }
        if (cursor != null) {
            cursor.close();
        }
        return readChaptersCount;
    }

	/**
	 * Returns null only when the provider returns no cursor. With an empty result, a
	 * FirstEndChapter is returned with its id fields left at their defaults. With stored ids 10,
	 * 11, 12 in that order, first becomes 10 and end becomes 12.
	 */
	synchronized public FirstEndChapter queryFirstEndChapter(int bookId) {
        String host = mSpDataUtil.getStringValue("web_site");
        FirstEndChapter fecd = null;
        Cursor cursor = mContentResolver
                .query(CONTENT_URI_CHAPTER, null, DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_HOST + " =?", new String[]{bookId + "", host},
                        null);

		if (cursor != null) {
            int idIndex = cursor.getColumnIndex(DBDefiner.KEY_ALL_CHAPTERS_ID);

			fecd = new FirstEndChapter();

			if (cursor.moveToFirst()) {
                fecd.firstChapterId = cursor.getInt(idIndex);
			}

			// The first and last rows are read from the same unsorted result, so the ids reflect
			// storage order, not numeric minimum and maximum.
			if (cursor.moveToLast()) {
                fecd.endChapterId = cursor.getInt(idIndex);
			}

			if (cursor != null) {
				cursor.close();
			}
		}

        return fecd;
	}

	/**
	 * Returns a new Chapter with default fields when no row matches, never null.
	 */
	synchronized public Chapter queryChapter(int bookId, int chapterid) {
        Chapter chapter = new Chapter();
        String host = mSpDataUtil.getStringValue("web_site");
        Cursor cursor = mContentResolver
                .query(CONTENT_URI_CHAPTER, null, DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_ALL_CHAPTERS_ID + "=? and " + DBDefiner.KEY_HOST + " =?",
                        new String[] { bookId + "", chapterid + "", host }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(DBDefiner.KEY_CHAPTER_NAME);
            int allCchapterIdIndex = cursor.getColumnIndex(DBDefiner.KEY_ALL_CHAPTERS_ID);
            int booKidIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_ID);
            int isReadIndex = cursor.getColumnIndex(DBDefiner.KEY_IS_READ);
            chapter.chapterId = cursor.getInt(allCchapterIdIndex);
            chapter.chapterName = cursor.getString(nameIndex);
            chapter.bookId = cursor.getInt(booKidIndex);
            chapter.isRead = cursor.getInt(isReadIndex);
        }
        if (cursor != null) {
            cursor.close();
        }
        return chapter;
    }

	/**
	 * Uses the preference host, unlike deleteBook in the book helper, which receives the host from
	 * its caller. Exceptions give a result of 0.
	 */
	synchronized public int deleteChapter(Chapter chapter) {
        MLog.i(TAG, "deleteChapter() id=" + chapter.chapterId);
        String host = mSpDataUtil.getStringValue("web_site");
        int result = 0;
        try {
            result = mContentResolver
                    .delete(CONTENT_URI_CHAPTER,DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_ALL_CHAPTERS_ID + "=? and " + DBDefiner.KEY_HOST + " =?",
                            new String[] { chapter.bookId + "", chapter.chapterId + "", host});

        }catch (Exception e){
            MLog.e(TAG, "", e);
        }
        return result;
    }

	/**
	 * Removes all chapters of one book for the current host and returns the number deleted.
	 * Failures are logged at warning level and give 0.
	 */
	synchronized public int deleteBookChapters(String bookID) {
        MLog.i(TAG, "deleteBookChapters() id=" + bookID);
        String host = mSpDataUtil.getStringValue("web_site");
        int result = 0;
        try {
            result = mContentResolver
                    .delete(CONTENT_URI_CHAPTER,DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_HOST + " =?",
                            new String[] { bookID +"",  host});
        }catch (Exception e){
            MLog.w(TAG, "", e);
        }

        return result;
    }

    /**
     * Takes the last row among chapters with a smaller id. With ids 1, 2, 3, 5 in ascending order
     * and chapterid 5, the result is 3. It returns 0 when no earlier chapter exists.
     */
    synchronized public int queryPreChapterId(int bookId, int chapterid) {
        int preChapterId = 0;
        String host = mSpDataUtil.getStringValue("web_site");
        Cursor cursor = mContentResolver
                .query(CONTENT_URI_CHAPTER, null, DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_ALL_CHAPTERS_ID + " <? and " + DBDefiner.KEY_HOST + " =?",
                        new String[] { bookId + "", chapterid + "", host }, null);
        if (cursor != null && cursor.moveToLast()) {
            int allCchapterIdIndex = cursor.getColumnIndex(DBDefiner.KEY_ALL_CHAPTERS_ID);
            preChapterId = cursor.getInt(allCchapterIdIndex);
        }

        if (cursor != null) {
            cursor.close();
        }
        return preChapterId;

    }

    /**
     * Takes the first row among chapters with a larger id. With ids 1, 2, 3, 5 in ascending order
     * and chapterid 3, the result is 5. It returns 0 when there is no later chapter.
     */
    synchronized public int queryNextChapterId(int bookId, int chapterid) {
        int nextChapterId = 0;
        String host = mSpDataUtil.getStringValue("web_site");
        Cursor cursor = mContentResolver
                .query(CONTENT_URI_CHAPTER, null, DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_ALL_CHAPTERS_ID + " >? and " + DBDefiner.KEY_HOST + " =?"
                , new String[] { bookId + "", chapterid + "", host }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int allCchapterIdIndex = cursor.getColumnIndex(DBDefiner.KEY_ALL_CHAPTERS_ID);
            nextChapterId = cursor.getInt(allCchapterIdIndex);
        }
        if (cursor != null) {
            cursor.close();
        }

        return nextChapterId;
    }

    /**
     * Uses the number of chapters with a smaller id as the zero-based position. With ids 1, 2, 3,
     * 5 and chapterid 5, the result is 3. The chapter itself need not exist for a count to be
     * returned.
     */
    synchronized public int queryChapterIndex(int bookId, int chapterid) {
        int chapterIndex = 0;
        String host = mSpDataUtil.getStringValue("web_site");
        Cursor cursor = mContentResolver
                .query(CONTENT_URI_CHAPTER, null, DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_ALL_CHAPTERS_ID + " <? and " + DBDefiner.KEY_HOST + " =?"
                        , new String[] { bookId + "", chapterid + "", host }, null);
        if (cursor != null) {
            chapterIndex = cursor.getCount();
        }
        if (cursor != null) {
            cursor.close();
        }

        return chapterIndex;

    }

}
