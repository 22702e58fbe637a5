/*
 * Opens the "supportdb" SQLite database and, on first creation and on every version change, hands
 * it to DBTableManager to build or update its tables.
 */
package com.obnerel.commonsurport.provider;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.MyException.MyException;

public class DBOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBOpenHelper";
    public static final String DATABASE_NAME = "supportdb";
    public static final String DATABASE_TABLE = "appInfoTable";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 25;
    /**
     * Kept because DBTableManager needs a Context, which the onCreate and onUpgrade callbacks do
     * not receive.
     */
    private Context mContext;

    public DBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        MLog.i(TAG, "onCreate() database ");
        createOrUpdateTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MLog.i(TAG, "onUpgrade() database ");
        MLog.i(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Reuses the onCreate path, so what happens to existing rows is decided by
        // DBTableManager.initTables.
        createOrUpdateTables(db);
    }

    private void createOrUpdateTables(SQLiteDatabase db) {
        MLog.i(TAG, "createOrUpdateTables() start");
        try {
            DBTableManager dbTableManager = new DBTableManager(db, mContext);
            dbTableManager.initTables();
        } catch (MyException e) {
            // MyException is wrapped in an unchecked SQLException because the overridden callbacks
            // cannot declare it.
            MLog.e(TAG, "" , e);
            // Thrown on, so SQLiteOpenHelper keeps the old version and tries again at the next open
            throw new SQLException("createOrUpdateTables() failed", e);
        }
    }
}
