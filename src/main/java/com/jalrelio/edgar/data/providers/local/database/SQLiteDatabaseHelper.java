/*
 * Opens the local SQLite database whose name and version come from Scheme, and builds its four
 * tables the first time the database file is created.
 */
package com.jalrelio.edgar.data.providers.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDatabaseHelper extends SQLiteOpenHelper {

    public SQLiteDatabaseHelper(Context context) {
        super(context, Scheme.DATABASE_NAME, null, Scheme.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet, and wraps it
        // in a transaction, so a failing statement leaves no partial schema.
        db.execSQL(Scheme.CREATE_MESSAGE_TABLE);
        db.execSQL(Scheme.CREATE_ACTIVITY_CALENDAR_TABLE);
        db.execSQL(Scheme.CREATE_TOPIC_TABLE);
        db.execSQL(Scheme.CREATE_CHAT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //nothing for now
    }

}
