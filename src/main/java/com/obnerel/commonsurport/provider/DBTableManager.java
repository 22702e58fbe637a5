package com.obnerel.commonsurport.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.MyException.MyException;
import com.obnerel.reader.sqlite.DBDefiner;

import java.util.HashSet;

/**
 * Creates the tables of DBDefiner. Runs on first creation and on every upgrade: a table that
 * already exists keeps its rows and only gets the columns it lacks.
 */
public class DBTableManager {

    private static final String TAG = "DBTableManager";

    /** bookinfo: written and read by ProviderBooks; chapterID here, never chapterid. */
    private static final String[][] BOOK_COLUMNS = {
            {DBDefiner.KEY_BOOK_ID, "INTEGER"},
            {DBDefiner.KEY_BOOK_NAME, "TEXT"},
            {DBDefiner.KEY_FILE_PATH, "TEXT"},
            {DBDefiner.KEY_RAWFILEPATH, "TEXT"},
            {DBDefiner.KEY_IS_COLLECTED, "INTEGER"},
            {DBDefiner.KEY_PERCENT, "INTEGER"},
            {DBDefiner.KEY_CHAPTER_ID, "INTEGER"},
            {DBDefiner.KEY_BOOK_PIC, "BLOB"},
            {DBDefiner.KEY_BOOK_PIC_URL, "TEXT"},
            {DBDefiner.KEY_BOOK_INTRO, "TEXT"},
            {DBDefiner.KEY_BOOK_AUTHOR, "TEXT"},
            {DBDefiner.KEY_BOOK_SIZE, "INTEGER"},
            {DBDefiner.KEY_CAPTION_NAME, "TEXT"},
            {DBDefiner.KEY_LAST_CHAPTER, "TEXT"},
            {DBDefiner.KEY_BOOK_SORTID, "INTEGER"},
            {DBDefiner.KEY_HOST, "TEXT"},
            {DBDefiner.KEY_BOOKSTORE_NAME, "TEXT"},
    };

    /** chaptersinfo: written and read by ProviderChapters; chapterid here, never chapterID. */
    private static final String[][] CHAPTER_COLUMNS = {
            {DBDefiner.KEY_ALL_CHAPTERS_ID, "INTEGER"},
            {DBDefiner.KEY_CHAPTER_NAME, "TEXT"},
            {DBDefiner.KEY_BOOK_ID, "INTEGER"},
            {DBDefiner.KEY_IS_READ, "INTEGER"},
            {DBDefiner.KEY_HOST, "TEXT"},
    };

    /** websites: one LoginInfo per row, written and read by ProviderWebsites. */
    private static final String[][] WEBSITE_COLUMNS = {
            {DBDefiner.KEY_site_brief, "TEXT"},
            {DBDefiner.KEY_site_email, "TEXT"},
            {DBDefiner.KEY_site_experience, "INTEGER"},
            {DBDefiner.KEY_site_id, "TEXT"},
            {DBDefiner.KEY_site_intro, "TEXT"},
            {DBDefiner.KEY_site_logintime, "TEXT"},
            {DBDefiner.KEY_site_mtype, "TEXT"},
            {DBDefiner.KEY_site_name, "TEXT"},
            {DBDefiner.KEY_site_qq, "TEXT"},
            {DBDefiner.KEY_site_scores, "INTEGER"},
            {DBDefiner.KEY_site_secret, "TEXT"},
            {DBDefiner.KEY_site_sign, "TEXT"},
            {DBDefiner.KEY_site_siteName, "TEXT"},
            {DBDefiner.KEY_site_token, "TEXT"},
            {DBDefiner.KEY_site_uname, "TEXT"},
            {DBDefiner.KEY_site_url, "TEXT"},
            {DBDefiner.KEY_site_userid, "TEXT"},
    };

    private SQLiteDatabase mDb;
    private Context mContext;

    public DBTableManager(SQLiteDatabase db, Context context) {
        mDb = db;
        mContext = context;
    }

    /**
     * Can run again on existing tables: it changes nothing unless the column lists have grown.
     */
    public void initTables() throws MyException {
        try {
            // A book id exists once per host, so inserting a book already on the shelf fails.
            createTable(DBDefiner.TABLE_NAME_BOOK, BOOK_COLUMNS,
                    "UNIQUE (" + DBDefiner.KEY_BOOK_ID + ", " + DBDefiner.KEY_HOST + ")");
            createTable(DBDefiner.TABLE_NAME_CHAPTER, CHAPTER_COLUMNS, null);
            createTable(DBDefiner.TABLE_NAME_WEBSITES, WEBSITE_COLUMNS, null);
        } catch (SQLException e) {
            throw new MyException(e);
        }
    }

    private void createTable(String table, String[][] columns, String constraint) {
        // e.g. CREATE TABLE IF NOT EXISTS <table> (<id> INTEGER PRIMARY KEY AUTOINCREMENT, <col>
        // TEXT, ...); an existing table is left as it is.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(DBDefiner.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        // The list order is the column order only for a new table; columns added later go at the
        // end.
        for (String[] column : columns) {
            sql.append(", ").append(column[0]).append(' ').append(column[1]);
        }
        // The constraint only applies when the table is created here; an existing table never gets
        // it.
        if (constraint != null) {
            sql.append(", ").append(constraint);
        }
        sql.append(')');
        mDb.execSQL(sql.toString());
        MLog.i(TAG, "initTables() " + table);
        // Must follow the create: for a table just made it finds every column and adds none.
        addMissingColumns(table, columns);
    }

    /**
     * A table left by an older version keeps its rows; columns it does not have yet are added.
     */
    private void addMissingColumns(String table, String[][] columns) {
        HashSet<String> existing = new HashSet<String>();
        Cursor cursor = mDb.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                // SQLite column names ignore case
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (String[] column : columns) {
            // Added columns have no default, so rows stored earlier read NULL there.
            if (!existing.contains(column[0].toLowerCase())) {
                // SQLite cannot add PRIMARY KEY or UNIQUE columns this way, so the lists hold
                // plain types only.
                mDb.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column[0] + " " + column[1]);
                MLog.i(TAG, "initTables() " + table + " add column " + column[0]);
            }
        }
    }
}
