/*
 * Stores and reads Book records in the bookinfo table through the app's content provider, whose
 * authority is the package name plus ".provider". Each write goes through Book2ContentValues,
 * which stamps the current bookstore host and name from HostUtil and stores the cover as PNG
 * bytes. Reads rebuild Book objects and decode that blob back into a Bitmap. Single-book update
 * and lookup are scoped by book id plus the host held under the preference key "web_site", and
 * delete takes the host as an argument, while queryBookList returns rows for every host. Most
 * public methods are synchronized on the instance, so callers sharing one instance run them one at
 * a time.
 */
package com.obnerel.reader.sqlite;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.imgload.ImgLoader;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.util.HostUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProviderBooks  {
	private static final String TAG = ProviderBooks.class.getSimpleName();
    private ContentResolver mContentResolver;
	private Context mContext;
	/**
	 * Public because applyBatch in batchInsertBookToDB is addressed by authority rather than by
	 * URI.
	 */
	public String AUTHORITY;
	public Uri CONTENT_URI_BOOKINFO;
	/**
	 * Source of the host string that update and lookup use to pick rows from one bookstore.
	 */
	private SPDataUtil mSpDataUtil;

	public ProviderBooks(Context context) {
		this.mContext = context;
		mContentResolver = mContext.getContentResolver();
		mSpDataUtil = new SPDataUtil(context);
        AUTHORITY = mContext.getPackageName() + ".provider";
		CONTENT_URI_BOOKINFO = Uri.parse("content://" + AUTHORITY + "/" + DBDefiner.TABLE_NAME_BOOK + "/");
	}

    /**
     * Builds the row for both single and batch inserts and for updates, so any column added here
     * reaches all three. String concatenation on the paths turns a null path into the text "null".
     */
    private ContentValues Book2ContentValues(Book book) {
        ContentValues cv = new ContentValues();
        cv.put(DBDefiner.KEY_BOOK_ID, book.id);
        cv.put(DBDefiner.KEY_BOOK_NAME, book.name);
        cv.put(DBDefiner.KEY_FILE_PATH, book.filePath + "");
        cv.put(DBDefiner.KEY_RAWFILEPATH, book.rawFilePath + "");
        cv.put(DBDefiner.KEY_IS_COLLECTED, book.iscollect);
        cv.put(DBDefiner.KEY_PERCENT, book.readPercent);
        cv.put(DBDefiner.KEY_CHAPTER_ID, book.chapterID);
        cv.put(DBDefiner.KEY_BOOK_PIC_URL, book.pic_url);
        cv.put(DBDefiner.KEY_BOOK_INTRO, book.intro);
        cv.put(DBDefiner.KEY_BOOK_AUTHOR, book.author);
        cv.put(DBDefiner.KEY_BOOK_SIZE, book.bookSize);
        cv.put(DBDefiner.KEY_CAPTION_NAME, book.caption);
        cv.put(DBDefiner.KEY_LAST_CHAPTER, book.last_chapter);
        cv.put(DBDefiner.KEY_BOOK_SORTID, book.sortid);

        // The host and bookstore name come from HostUtil, not from the "web_site" preference that
        // updateBookToDB and queryBook filter on.
        WebSite web_site =  HostUtil.getUrlHost(mContext);
        cv.put(DBDefiner.KEY_HOST, web_site.web_site);
        cv.put(DBDefiner.KEY_BOOKSTORE_NAME, web_site.name);

        // Prefers the image-loader cache entry for the cover URL. A cache miss or a recycled
        // bitmap falls back to the bitmap already held in book.book_pic.
        Bitmap bmp =  ImgLoader.getInstance(mContext).getCacheBmp(book.pic_url);
        if(bmp == null || bmp.isRecycled()) {
            bmp2ContentValus(cv, book.book_pic);
        }else {
            bmp2ContentValus(cv, bmp);
        }
        return cv;
    }

    /**
     * Writes the bitmap as PNG bytes under KEY_BOOK_PIC. With a null bitmap nothing is compressed,
     * so the column gets a zero-length byte array rather than no value.
     */
    public void bmp2ContentValus(ContentValues initialValues, Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(output);
        try {
            if (bitmap != null) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            }
            // Flushing pushes buffered bytes into the ByteArrayOutputStream. Without it,
            // toByteArray could return a truncated or empty image.
            bos.flush();
            initialValues.put(DBDefiner.KEY_BOOK_PIC, output.toByteArray());
        } catch (IOException e) {
            MLog.e(TAG, e.toString());
        } finally{
            try {
                // Closing only the buffered wrapper also closes the in-memory stream beneath it,
                // which holds no system resource.
                bos.close();
            } catch (IOException e) {
                MLog.e(TAG, "",e);
            }
        }
    }

	/**
	 * Rewrites every column of rows matching the book id and the preference host. When no row
	 * matches, nothing is inserted and the caller gets no signal, because only the log line is
	 * skipped.
	 */
	synchronized public void updateBookToDB(Book book) {
        MLog.i(TAG, ":updateBookToDB()");

        ContentValues cv = Book2ContentValues(book);

        String host = mSpDataUtil.getStringValue("web_site");

        // For book 42 and host "x" the selection "bookid = ? and host =? " is bound to ["42",
        // "x"].
        int result = mContentResolver.update(CONTENT_URI_BOOKINFO, cv, DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_HOST + " =? ",
                new String[]{book.id + "", host});
        if(result != 0) {
            MLog.i(TAG, "updateBookToDB() success "+result);
        }
	}

    /**
     * Returns true when the provider hands back a row URI, and false when insert returns null.
     */
    synchronized public boolean insertBookToDB(Book book) {
        MLog.i(TAG, ":insertBookToDB()");
        boolean result = false;

        ContentValues cv = Book2ContentValues(book);

        // No check for an existing row is made here, so any duplicate handling rests with the
        // provider's table constraints.
        Uri uri = mContentResolver.insert(CONTENT_URI_BOOKINFO, cv);

        if (uri != null) {
            MLog.i(TAG, "insertBookToDB() success " + uri.toString());
            result = true;
        }
        return result;
    }

	/**
	 * Collects one insert operation per book and applies them in a single applyBatch call. A null
	 * list does nothing. Failures are logged and swallowed, so the caller cannot tell whether any
	 * rows were written.
	 */
	synchronized public void batchInsertBookToDB(List<Book> bookAppInfoList, int BookType) {
        MLog.i(TAG, ":insertBatchBookToDB()");
        if(bookAppInfoList != null){
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			for (Book bookAppInfo : bookAppInfoList) {
				ContentValues cv = Book2ContentValues(bookAppInfo);
				ops.add(ContentProviderOperation.newInsert(CONTENT_URI_BOOKINFO).withValues(cv).build());
			}
			try {
				// Because the batch is addressed by AUTHORITY, the operations' URIs must belong to
				// that same authority.
				mContentResolver.applyBatch(AUTHORITY, ops);
			} catch (RemoteException e) {
				MLog.e(TAG, "insertBatchAppToDB RemoteException:" , e);
			}
			catch (Exception e) {
				MLog.e(TAG, "insertAppToDBBatch Exception:", e);
			}
		}
	}

	/**
	 * Passes no selection, so it returns books from every host. This method is not synchronized,
	 * unlike the single-book methods. It returns an empty list when the cursor is null or has no
	 * rows.
	 */
	public ArrayList<Book> queryBookList() {
		ArrayList<Book> bookAppInfos = new ArrayList<Book>();
		Cursor cursor = mContentResolver.query(CONTENT_URI_BOOKINFO, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
            // Column indexes are resolved once, before the loop, and reused for every row.
            int idIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_ID);
            int filepathIndex = cursor.getColumnIndex(DBDefiner.KEY_FILE_PATH);
            int raw_filepathIndex = cursor.getColumnIndex(DBDefiner.KEY_RAWFILEPATH);
            int nameIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_NAME);
            int percenIndex = cursor.getColumnIndex(DBDefiner.KEY_PERCENT);
            int collectIndex = cursor.getColumnIndex(DBDefiner.KEY_IS_COLLECTED);
            int chapterIdIndex = cursor.getColumnIndex(DBDefiner.KEY_CHAPTER_ID);
            int picIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_PIC);
            int picUrlIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_PIC_URL);
            int introIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_INTRO);
            int authorIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_AUTHOR);
            int booksizeIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_SIZE);
            int captionIndex = cursor.getColumnIndex(DBDefiner.KEY_CAPTION_NAME);
            int last_chapterIndex = cursor.getColumnIndex(DBDefiner.KEY_LAST_CHAPTER);
            int sortidTh = cursor.getColumnIndex(DBDefiner.KEY_BOOK_SORTID);
            int hostTh = cursor.getColumnIndex(DBDefiner.KEY_HOST);
            int hostNameTh = cursor.getColumnIndex(DBDefiner.KEY_BOOKSTORE_NAME);

            do {
                Book bookApp = new Book();

                bookApp.id = cursor.getInt(idIndex);;
                bookApp.name = cursor.getString(nameIndex);
                bookApp.filePath = cursor.getString(filepathIndex);
                bookApp.rawFilePath = cursor.getString(raw_filepathIndex);
                bookApp.iscollect = cursor.getInt(collectIndex);
                bookApp.readPercent = cursor.getInt(percenIndex);
                bookApp.chapterID = cursor.getInt(chapterIdIndex);

                bookApp.pic_url = cursor.getString(picUrlIndex);
                bookApp.intro = cursor.getString(introIndex);
                bookApp.author = cursor.getString(authorIndex);
                bookApp.bookSize = cursor.getInt(booksizeIndex);
                bookApp.caption = cursor.getString(captionIndex);
                bookApp.last_chapter = cursor.getString(last_chapterIndex);
                bookApp.sortid = cursor.getInt(sortidTh);
                bookApp.bookStoreHost = cursor.getString(hostTh);
                bookApp.bookStoreName = cursor.getString(hostNameTh);

                // A zero-length blob, as written for a missing cover, makes
                // BitmapFactory.decodeByteArray return null, so book_pic stays null in that case
                // too.
                byte[] by = cursor.getBlob(picIndex);
                if (by != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(by, 0, by.length);
                    bookApp.book_pic = bitmap;
                }

				bookAppInfos.add(bookApp);
			} while (cursor.moveToNext());
		}
		// The cursor is closed whether or not it held rows, which the earlier combined check does
		// not cover.
		if (cursor != null) {
			cursor.close();
		}

		return bookAppInfos;
	}

    /**
     * Reads only the first row matching the book id and the preference host. If nothing matches,
     * it returns a fresh Book with default field values, never null.
     */
    synchronized public Book queryBook(int bookId) {
        Book bookApp = new Book();
        String host = mSpDataUtil.getStringValue("web_site");
        Cursor cursor = mContentResolver.query(CONTENT_URI_BOOKINFO, null, DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_HOST + " = ?",
                new String[]{bookId + "", host} , null);
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_ID);
            int filepathIndex = cursor.getColumnIndex(DBDefiner.KEY_FILE_PATH);
            int raw_filepathIndex = cursor.getColumnIndex(DBDefiner.KEY_RAWFILEPATH);
            int nameIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_NAME);
            int percenIndex = cursor.getColumnIndex(DBDefiner.KEY_PERCENT);
            int collectIndex = cursor.getColumnIndex(DBDefiner.KEY_IS_COLLECTED);
            int chapterIdIndex = cursor.getColumnIndex(DBDefiner.KEY_CHAPTER_ID);
            int picIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_PIC);
            int picUrlIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_PIC_URL);
            int introIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_INTRO);
            int authorIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_AUTHOR);
            int booksizeIndex = cursor.getColumnIndex(DBDefiner.KEY_BOOK_SIZE);
            int captionIndex = cursor.getColumnIndex(DBDefiner.KEY_CAPTION_NAME);
            int last_chapterIndex = cursor.getColumnIndex(DBDefiner.KEY_LAST_CHAPTER);
            int sortidTh = cursor.getColumnIndex(DBDefiner.KEY_BOOK_SORTID);
            int hostTh = cursor.getColumnIndex(DBDefiner.KEY_HOST);
            int hostNameTh = cursor.getColumnIndex(DBDefiner.KEY_BOOKSTORE_NAME);

            bookApp.id = cursor.getInt(idIndex);;
            bookApp.name = cursor.getString(nameIndex);
            bookApp.filePath = cursor.getString(filepathIndex);
            bookApp.rawFilePath = cursor.getString(raw_filepathIndex);
            bookApp.iscollect = cursor.getInt(collectIndex);
            bookApp.readPercent = cursor.getInt(percenIndex);
            bookApp.chapterID = cursor.getInt(chapterIdIndex);

            bookApp.pic_url = cursor.getString(picUrlIndex);
            bookApp.intro = cursor.getString(introIndex);
            bookApp.author = cursor.getString(authorIndex);
            bookApp.bookSize = cursor.getInt(booksizeIndex);
            bookApp.caption = cursor.getString(captionIndex);
            bookApp.last_chapter = cursor.getString(last_chapterIndex);
            bookApp.sortid = cursor.getInt(sortidTh);
            bookApp.bookStoreHost = cursor.getString(hostTh);
            bookApp.bookStoreName = cursor.getString(hostNameTh);

            byte[] by = cursor.getBlob(picIndex);
            if (by != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(by, 0, by.length);
                bookApp.book_pic = bitmap;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Callers must check the fields, for example the name, to tell a found book from the empty
        // default.
        return bookApp;
    }

	/**
	 * Unlike the other single-book methods, the host comes from the caller here. Any exception
	 * from the provider is logged and turns into a result of 0 rows deleted.
	 */
	synchronized public int deleteBook(String bookId, String host) {
        MLog.i(TAG,"deleteBook() id="+bookId);
        int result = 0;
        try {
            result = mContentResolver
                    .delete(CONTENT_URI_BOOKINFO,DBDefiner.KEY_BOOK_ID + " = ? and " + DBDefiner.KEY_HOST + " =?",
							new String[] { bookId +"", host});
        }catch (Exception e){
            MLog.e(TAG, "", e);
        }
        return result;
    }

}
