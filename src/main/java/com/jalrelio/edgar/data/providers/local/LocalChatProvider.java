/*
 * Persists ChatEntity rows in SQLite chat_table and reads them back as one list, most recently
 * updated first. The query or write happens at call time, and its outcome is wrapped in an
 * Observable.
 */
package com.jalrelio.edgar.data.providers.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrelio.edgar.data.entities.ChatEntity;
import com.jalrelio.edgar.data.providers.ChatProvider;
import com.jalrelio.edgar.data.providers.local.database.SQLiteDatabaseHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LocalChatProvider implements ChatProvider {

    private SQLiteDatabaseHelper sqLiteDatabaseHelper;

    public LocalChatProvider(SQLiteDatabaseHelper sqLiteDatabaseHelper) {
        this.sqLiteDatabaseHelper = sqLiteDatabaseHelper;
    }

    @Override
    public Observable<List<ChatEntity>> getChats() {
        SQLiteDatabase db = sqLiteDatabaseHelper.getReadableDatabase();

        List<ChatEntity> chatEntityList = new ArrayList<>();

        // Descending lastUpdate lists the most recently updated chat first; with no rows the
        // emitted list is empty.
        String orderBy = "lastUpdate DESC";

        Cursor c = null;
        try {
            c = db.query("chat_table", null, null, null, null, null, orderBy);

            while (c.moveToNext()) {
                ChatEntity chatEntity = ChatEntity.create(c);
                chatEntityList.add(chatEntity);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }

        return Observable.just(chatEntityList);
    }

    @Override
    public Observable<ChatEntity> saveChat(ChatEntity chatEntity) {
        SQLiteDatabase db = sqLiteDatabaseHelper.getReadableDatabase();

        Observable<ChatEntity> result;
        // replace upserts on the table's key; a -1 failure is returned as an error Observable
        // instead of being thrown to the caller.
        if (db.replace("chat_table", null, chatEntity.toContentValues()) != -1) {
            result = Observable.just(chatEntity);
        } else {
            db.close();
            result = Observable.error(new Exception("could not insert the row, check table name or content values"));
        }
        return result;
    }
}
