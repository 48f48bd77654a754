/*
 * Stores calendar activities in SQLite calendar_activity_table through the shared helper. Reading
 * builds the whole list at call time, largest rangeFromEpoch first, and wraps it in an Observable
 * that already holds the result. Saving upserts one entity and echoes it back.
 */
package com.jalrelio.edgar.data.providers.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrelio.edgar.data.entities.CalendarActivityEntity;
import com.jalrelio.edgar.data.providers.CalendarActivityProvider;
import com.jalrelio.edgar.data.providers.local.database.SQLiteDatabaseHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LocalCalendarActivityProvider implements CalendarActivityProvider {

    private SQLiteDatabaseHelper sqLiteDatabaseHelper;

    public LocalCalendarActivityProvider(SQLiteDatabaseHelper sqLiteDatabaseHelper) {
        this.sqLiteDatabaseHelper = sqLiteDatabaseHelper;
    }

    @Override
    public Observable<List<CalendarActivityEntity>> getCalendarActivities() {
        SQLiteDatabase db = sqLiteDatabaseHelper.getReadableDatabase();

        List<CalendarActivityEntity> calendarActivityEntityList = new ArrayList<>();

        // Descending rangeFromEpoch puts the activity with the latest range start at index 0.
        String orderBy = "rangeFromEpoch DESC";

        Cursor c = null;
        try {
            c = db.query("calendar_activity_table", null, null, null, null, null, orderBy);

            while (c.moveToNext()) {
                CalendarActivityEntity calendarActivityEntity = CalendarActivityEntity.create(c);
                calendarActivityEntityList.add(calendarActivityEntity);
            }
        } finally {
            // The cursor stays null if query threw, so it is closed only when it was opened; the
            // database is closed in either case.
            if (c != null) {
                c.close();
            }
            db.close();
        }

        // The table has already been read at this point, so a later subscription does not re-query
        // it; an empty table yields an empty list.
        return Observable.just(calendarActivityEntityList);
    }

    @Override
    public Observable<CalendarActivityEntity> saveCalendarActivity(CalendarActivityEntity calendarActivityEntity) {
        SQLiteDatabase db = sqLiteDatabaseHelper.getReadableDatabase();
        Observable<CalendarActivityEntity> result;
        // replace returns -1 when the row was not written; otherwise it inserts, or replaces a row
        // that clashes on a unique key, and the same entity is emitted.
        if (db.replace("calendar_activity_table", null, calendarActivityEntity.toContentValues()) != -1) {
            result = Observable.just(calendarActivityEntity);
        } else {
            db.close();
            result = Observable.error(new Exception("could not insert the row, check table name or content values"));
        }
        return result;
    }
}
