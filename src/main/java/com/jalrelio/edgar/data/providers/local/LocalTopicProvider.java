/*
 * Maps topic ids to TopicEntity rows in SQLite topic_table. getTopic reads the rows whose topic
 * column equals the id and fails with NoSuchElementException when none match. saveTopic upserts an
 * entity and echoes it back.
 */
package com.jalrelio.edgar.data.providers.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrelio.edgar.data.entities.TopicEntity;
import com.jalrelio.edgar.data.providers.TopicProvider;
import com.jalrelio.edgar.data.providers.local.database.SQLiteDatabaseHelper;

import io.reactivex.Observable;

import java.util.NoSuchElementException;

public class LocalTopicProvider implements TopicProvider {

    private SQLiteDatabaseHelper sqLiteDatabaseHelper;

    public LocalTopicProvider(SQLiteDatabaseHelper sqLiteDatabaseHelper) {
        this.sqLiteDatabaseHelper = sqLiteDatabaseHelper;
    }

    @Override
    public Observable<TopicEntity> getTopic(String topicId) {
        SQLiteDatabase db = sqLiteDatabaseHelper.getReadableDatabase();

        TopicEntity topicEntity = null;

        String where = "topic=?";
        // String.valueOf turns a null topicId into the text "null", so the bind argument is never
        // null.
        String[] whereArgs = new String[]{String.valueOf(topicId)};

        Cursor c = null;
        try {
            c = db.query("topic_table", null, where, whereArgs, null, null, null);

            // If several rows match, each one overwrites the previous, so the last row the cursor
            // returns wins; with no ORDER BY, which row that is depends on SQLite.
            while (c.moveToNext()) {
                topicEntity = TopicEntity.create(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }

        // With no matching row the entity stays null, which is reported as NoSuchElementException.
        if (topicEntity == null) {
            return Observable.error(new NoSuchElementException("Could not find the topic " + topicId));
        }
        return Observable.just(topicEntity);
    }

    @Override
    public Observable<TopicEntity> saveTopic(TopicEntity topicEntity) {
        SQLiteDatabase db = sqLiteDatabaseHelper.getReadableDatabase();

        Observable<TopicEntity> result;
        // replace inserts, or replaces a row with the same key; -1 signals failure and is returned
        // as an error Observable.
        if (db.replace("topic_table", null, topicEntity.toContentValues()) != -1) {
            result = Observable.just(topicEntity);
        } else {
            db.close();
            result = Observable.error(new Exception("could not insert the row, check table name or content values"));
        }
        return result;
    }
}
