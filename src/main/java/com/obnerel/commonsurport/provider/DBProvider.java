package com.obnerel.commonsurport.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.obnerel.commonsurport.MLog;
import com.obnerel.reader.sqlite.DBDefiner;

import java.util.ArrayList;

/**
 * The app's content provider (authority: package name + ".provider"). Serves
 * content://authority/table/ for the tables of DBDefiner, and content://authority/table/_id for
 * the row URIs that insert hands back.
 */
public class DBProvider extends ContentProvider {

    private static final String TAG = "DBProvider";

    /**
     * Order matters: a table's index here is its match code; ROW (100) must stay above the number
     * of tables.
     */
    private static final String[] TABLES = {
            DBDefiner.TABLE_NAME_BOOK,
            DBDefiner.TABLE_NAME_CHAPTER,
            DBDefiner.TABLE_NAME_WEBSITES,
    };
    /** Match codes: index into TABLES for the whole table, plus ROW for one row of it. */
    private static final int ROW = 100;

    private UriMatcher mUriMatcher;
    private DBOpenHelper mDBOpenHelper;
    private String mAuthority;

    @Override
    public boolean onCreate() {
        mAuthority = getContext().getPackageName() + ".provider";
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        for (int i = 0; i < TABLES.length; i++) {
            // "table" also matches "table/": the callers' URIs end with a slash
            mUriMatcher.addURI(mAuthority, TABLES[i], i);
            // # matches digits only, so a non-numeric last segment is an unknown URI.
            mUriMatcher.addURI(mAuthority, TABLES[i] + "/#", ROW + i);
        }
        mDBOpenHelper = new DBOpenHelper(getContext());
        return true;
    }

    private int match(Uri uri) {
        int code = mUriMatcher.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            // Unknown URIs throw rather than yield an empty result.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    private String getTable(Uri uri) {
        // Row codes map back to their table, e.g. 101 % 100 = 1, the chapter table.
        return TABLES[match(uri) % ROW];
    }

    /** For a row URI the row id is added to the caller's selection, as an argument. */
    private String getSelection(Uri uri, String selection) {
        if (match(uri) < ROW) {
            return selection;
        }
        // The id is bound as an argument; concatenateWhere joins the parts as (selection) AND (id
        // = ?), or the id part alone when selection is empty.
        return DatabaseUtils.concatenateWhere(selection, DBDefiner.KEY_ID + " = ?");
    }

    private String[] getSelectionArgs(Uri uri, String[] selectionArgs) {
        if (match(uri) < ROW) {
            return selectionArgs;
        }
        // Appended last to line up with the ? that getSelection adds at the end.
        return DatabaseUtils.appendSelectionArgs(selectionArgs,
                new String[]{uri.getLastPathSegment()});
    }

    @Override
    public String getType(Uri uri) {
        int code = match(uri);
        // e.g. vnd.android.cursor.item/vnd.<authority>.<table> for a row URI.
        String type = code < ROW ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
        return type + "vnd." + mAuthority + "." + TABLES[code % ROW];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = mDBOpenHelper.getReadableDatabase();
        return db.query(getTable(uri), projection, getSelection(uri, selection),
                getSelectionArgs(uri, selectionArgs), null, null, sortOrder);
    }

    /**
     * Returns the new row's URI, or null when the row was refused (e.g. a book already stored
     * for that host).
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
        long rowId = db.insert(getTable(uri), null, values);
        // insert gives -1 when the row is refused, e.g. by the book id and host UNIQUE constraint.
        if (rowId < 0) {
            MLog.w(TAG, "insert() failed " + uri);
            return null;
        }
        // The id goes onto the caller's table URI, giving the row form the matcher accepts.
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
        return db.update(getTable(uri), values, getSelection(uri, selection),
                getSelectionArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
        return db.delete(getTable(uri), getSelection(uri, selection),
                getSelectionArgs(uri, selectionArgs));
    }

    /**
     * All operations in one transaction: if one fails, none is kept.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
        // Each operation calls back into this provider, which uses this same database object, so
        // all of them run inside this transaction.
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            // Reached only when every operation succeeded; an exception skips it and
            // endTransaction rolls everything back.
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }
}
