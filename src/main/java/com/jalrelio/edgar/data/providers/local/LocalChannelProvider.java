/*
 * Keeps chat messages in SQLite message_table. getMessages selects rows whose userId column equals
 * the given channel id and returns them newest createdAt first. The three save methods run the
 * same upsert, so text, image and video messages share one table and differ only in the content
 * values each entity writes. deleteMessages empties the whole table regardless of channel. Every
 * method does its database work when called and wraps the finished result with Observable.just or
 * Observable.error.
 */
package com.jalrelio.edgar.data.providers.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrelio.edgar.data.entities.MessageEntity;
import com.jalrelio.edgar.data.providers.ChannelProvider;
import com.jalrelio.edgar.data.providers.local.database.SQLiteDatabaseHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LocalChannelProvider implements ChannelProvider {

    private SQLiteDatabaseHelper sqLiteDatabaseHelper;

    public LocalChannelProvider(SQLiteDatabaseHelper sqLiteDatabaseHelper) {
        this.sqLiteDatabaseHelper = sqLiteDatabaseHelper;
    }

    @Override
    public Observable<List<MessageEntity>> getMessages(String channelId) {
        SQLiteDatabase db = sqLiteDatabaseHelper.getReadableDatabase();

        List<MessageEntity> messageEntities = new ArrayList<>();

        // Descending createdAt puts the newest message at index 0 of the returned list.
        String orderBy = "createdAt DESC";

        Cursor c = null;
        try {
            // Only this channel's messages; none yields an empty list, not an error.
            c = db.query("message_table", null, "userId = ?", new String[]{channelId}, null, null, orderBy);

            while (c.moveToNext()) {
                MessageEntity messageEntity = MessageEntity.create(c);
                messageEntities.add(messageEntity);
            }
        } finally {
            // The cursor is null only if query threw before returning, so the guard avoids a
            // second exception in finally.
            if (c != null) {
                c.close();
            }
            db.close();
        }

        return Observable.just(messageEntities);
    }

    @Override
    public Observable<MessageEntity> saveTextMessage(MessageEntity messageEntity) {
        SQLiteDatabase db = sqLiteDatabaseHelper.getReadableDatabase();
        Observable<MessageEntity> result;
        // -1 from replace means the row was not written and becomes an error Observable; on
        // success a row with the same key is replaced rather than duplicated.
        if (db.replace("message_table", null, messageEntity.toContentValues()) != -1) {
            result = Observable.just(messageEntity);
        } else {
            db.close();
            result = Observable.error(new Exception("could not insert the row, check table name or content values"));
        }
        return result;
    }

    @Override
    public Observable<MessageEntity> saveImageMessage(MessageEntity messageEntity) {
        SQLiteDatabase db = sqLiteDatabaseHelper.getReadableDatabase();
        Observable<MessageEntity> result;
        // Same upsert as saveTextMessage; whether the row is an image message depends only on what
        // toContentValues writes.
        if (db.replace("message_table", null, messageEntity.toContentValues()) != -1) {
            result = Observable.just(messageEntity);
        } else {
            db.close();
            result = Observable.error(new Exception("could not insert the row, check table name or content values"));
        }
        return result;
    }

    @Override
    public Observable<MessageEntity> saveVideoMessage(MessageEntity messageEntity) {
        SQLiteDatabase db = sqLiteDatabaseHelper.getReadableDatabase();
        Observable<MessageEntity> result;
        // Same upsert again; a video message is told apart only by the entity's own content
        // values.
        if (db.replace("message_table", null, messageEntity.toContentValues()) != -1) {
            result = Observable.just(messageEntity);
        } else {
            db.close();
            result = Observable.error(new Exception("could not insert the row, check table name or content values"));
        }
        return result;
    }

    @Override
    public Observable<Boolean> deleteMessages() {
        // The delete has no where clause, so messages of every channel are removed, and the
        // emitted true does not depend on how many rows were deleted.
        SQLiteDatabase db = sqLiteDatabaseHelper.getWritableDatabase();

        // Drop all the rows
        db.delete("message_table", null, null);

        db.close();

        return Observable.just(true);
    }
}
