/*
 * Holds the database name and version and the column names of four tables, and joins each table's
 * column names, type strings and commas into a CREATE TABLE statement when the interface is
 * initialized. SQLiteDatabaseHelper hands the name and version to SQLiteOpenHelper and runs the
 * four CREATE strings. Other code can take column names from the nested interfaces, so its queries
 * use the same names as the schema. Every field is implicitly public, static and final because it
 * is declared in an interface.
 */
package com.jalrelio.edgar.data.providers.local.database;

public interface Scheme {

    /**
     * SQLiteOpenHelper opens the database file under this name, or creates it if it does not
     * exist.
     */
    String DATABASE_NAME = "edgar.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a new file gets
     * onCreate, and a lower stored version gets onUpgrade. Raising this number is therefore the
     * only way a schema change reaches databases that already exist.
     */
    int DATABASE_VERSION = 1;

    /**
     * Type fragments are appended directly after a column name, so a leading space is what
     * separates the two. SQLite derives a column's affinity from the declared type name, and a
     * name containing TEXT gets text affinity.
     */
    String TYPE_TEXT = " TYPE_TEXT";
    String TYPE_BIG_INT = " BIGINT";
    String TYPE_INT = " INTEGER";
    String TYPE_FLOAT = "FLOAT";
    String TYPE_DATETIME = " DATETIME";
    String TYPE_REAL = " REAL";
    /**
     * Placed between column definitions; each statement ends its last column with ")" instead, so
     * no trailing comma appears.
     */
    String COMMA = ",";

    //Every table constants have to be here
    String CREATE_MESSAGE_TABLE =
            "CREATE TABLE " + MessageTable.TABLE_NAME_MESSAGE + " (" +
                    MessageTable.COLUMN_MESSAGE_ID + TYPE_TEXT + " PRIMARY KEY" + COMMA +
                    MessageTable.COLUMN_USER_ID + TYPE_TEXT + COMMA +
                    MessageTable.COLUMN_TEXT + TYPE_TEXT + COMMA +
                    MessageTable.COLUMN_ROLE + TYPE_TEXT + COMMA +
                    MessageTable.COLUMN_TYPE + TYPE_TEXT + COMMA +
                    MessageTable.COLUMN_CREATED_AT + TYPE_DATETIME
                     + ")";

    /**
     * Column names for message_table. In the statement above, messageId is the primary key and
     * createdAt is declared DATETIME; every other column is text. For example, the first
     * definition concatenates to "messageId TYPE_TEXT PRIMARY KEY," followed by userId.
     */
    interface MessageTable {
        String TABLE_NAME_MESSAGE = "message_table";
        String COLUMN_MESSAGE_ID = "messageId";
        String COLUMN_USER_ID = "userId";
        String COLUMN_TEXT = "text";
        String COLUMN_ROLE = "role";
        String COLUMN_TYPE = "type";
        String COLUMN_CREATED_AT = "createdAt";
    }

    /**
     * Keyed by id. Each of the three time points (range start, range end and last update) is
     * stored as three columns: timezone and Reql as text, and epoch as REAL. The three epoch
     * columns are the only ones here that are not text.
     */
    String CREATE_ACTIVITY_CALENDAR_TABLE =
            "CREATE TABLE " + CalendarActivityTable.TABLE_NAME_CALENDAR_ACTIVITY + " (" +
                    CalendarActivityTable.COLUMN_ID + TYPE_TEXT + " PRIMARY KEY" + COMMA +
                    CalendarActivityTable.COLUMN_CALENDAR + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_SHORT_TEXT + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_STAGE + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_STATE + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_TITLE + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_TOPIC + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_CRITICITY + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_ACTIVITY_TYPE_COLOR + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_ACTIVITY_TYPE_NAME + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_ACTIVITY_TYPE + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_MOON + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_TEXT + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_RANGE_FROM_TIMEZONE + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_RANGE_FROM_REQL + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_RANGE_FROM_EPOCH + TYPE_REAL + COMMA +
                    CalendarActivityTable.COLUMN_RANGE_TO_TIMEZONE + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_RANGE_TO_REQL + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_RANGE_TO_EPOCH + TYPE_REAL + COMMA +
                    CalendarActivityTable.COLUMN_LAST_UPDATE_TIMEZONE + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_LAST_UPDATE_REQL + TYPE_TEXT + COMMA +
                    CalendarActivityTable.COLUMN_LAST_UPDATE_EPOCH +
                    TYPE_REAL + ")";

    /**
     * Only the string values appear in SQL, not the field names. Changing a value alters the
     * schema of newly created databases only, because onCreate never runs again on an existing
     * file.
     */
    interface CalendarActivityTable{
        String TABLE_NAME_CALENDAR_ACTIVITY= "calendar_activity_table";
        String COLUMN_ID= "id";
        String COLUMN_CALENDAR = "calendar";
        String COLUMN_SHORT_TEXT = "shortText";
        String COLUMN_STAGE ="stage";
        String COLUMN_STATE = "state";
        String COLUMN_TITLE ="title";
        String COLUMN_TOPIC="topic";
        String COLUMN_CRITICITY="criticity";
        String COLUMN_ACTIVITY_TYPE_COLOR= "activityTypeColor";
        String COLUMN_ACTIVITY_TYPE_NAME= "activityTypeName";
        String COLUMN_ACTIVITY_TYPE ="activityType";
        String COLUMN_MOON = "moon";
        String COLUMN_TEXT = "text";
        String COLUMN_RANGE_FROM_TIMEZONE = "rangeFromTimezone";
        String COLUMN_RANGE_FROM_REQL = "rangeFromReql";
        String COLUMN_RANGE_FROM_EPOCH ="rangeFromEpoch";
        String COLUMN_RANGE_TO_TIMEZONE = "rangeToTimezone";
        String COLUMN_RANGE_TO_REQL="rangeToReql";
        String COLUMN_RANGE_TO_EPOCH="rangeToEpoch";
        String COLUMN_LAST_UPDATE_TIMEZONE="lastUpdateTimezone";
        String COLUMN_LAST_UPDATE_REQL= "lastUpdateReql";
        String COLUMN_LAST_UPDATE_EPOCH= "lastUpdateEpoch";
    }

    /**
     * Keyed by id. The last update is split into timezone, Reql and epoch columns, as in the
     * calendar activity table, and only lastUpdateEpoch is declared REAL.
     */
    String CREATE_TOPIC_TABLE=
            "CREATE TABLE " + TopicTable.TABLE_NAME_TOPIC + " (" +
                    TopicTable.COLUMN_ID + TYPE_TEXT + " PRIMARY KEY" + COMMA +
                    TopicTable.COLUMN_TOPIC + TYPE_TEXT + COMMA +
                    TopicTable.COLUMN_STATE + TYPE_TEXT + COMMA +
                    TopicTable.COLUMN_CONTENT_TEXT + TYPE_TEXT + COMMA +
                    TopicTable.COLUMN_TITLE + TYPE_TEXT + COMMA +
                    TopicTable.COLUMN_CALENDAR + TYPE_TEXT + COMMA +
                    TopicTable.COLUMN_RESOURCES + TYPE_TEXT + COMMA +
                    TopicTable.COLUMN_LAST_UPDATE_TIMEZONE + TYPE_TEXT + COMMA +
                    TopicTable.COLUMN_LAST_UPDATE_REQL + TYPE_TEXT + COMMA +
                    TopicTable.COLUMN_LAST_UPDATE_EPOCH + TYPE_REAL + ")";

    /**
     * Several values here (id, state, title, calendar and the lastUpdate trio) match
     * CalendarActivityTable, but they name columns of a separate table.
     */
    interface TopicTable{
        String TABLE_NAME_TOPIC ="topic_table";
        String COLUMN_ID = "id";
        String COLUMN_TOPIC ="topic";
        String COLUMN_STATE ="state";
        String COLUMN_CONTENT_TEXT="contentText";
        String COLUMN_TITLE ="title";
        String COLUMN_CALENDAR ="calendar";
        String COLUMN_RESOURCES="resources";
        String COLUMN_LAST_UPDATE_TIMEZONE="lastUpdateTimezone";
        String COLUMN_LAST_UPDATE_REQL="lastUpdateReql";
        String COLUMN_LAST_UPDATE_EPOCH="lastUpdateEpoch";
    }

    /**
     * Keyed by id. lastUpdate is a single REAL column rather than the timezone, Reql and epoch
     * trio used by the other tables; all other columns are text.
     */
    String CREATE_CHAT_TABLE=
            "CREATE TABLE " + ChatTable.TABLE_NAME_CHAT + " (" +
                    ChatTable.COLUMN_ID + TYPE_TEXT + " PRIMARY KEY" + COMMA +
                    ChatTable.COLUMN_NAME + TYPE_TEXT + COMMA +
                    ChatTable.COLUMN_MESSAGE_TYPE + TYPE_TEXT + COMMA +
                    ChatTable.COLUMN_LAST_UPDATE + TYPE_REAL + COMMA +
                    ChatTable.COLUMN_ROLE + TYPE_TEXT + COMMA +
                    ChatTable.COLUMN_MESSAGE + TYPE_TEXT + COMMA +
                    ChatTable.COLUMN_USER_ID + TYPE_TEXT + COMMA +
                    ChatTable.COLUMN_CHANNEL + TYPE_TEXT + ")";

    /**
     * userId and role share their values with MessageTable columns. Each statement names its own
     * table, so the two do not collide.
     */
    interface ChatTable{
        String TABLE_NAME_CHAT="chat_table";
        String COLUMN_ID ="id";
        String COLUMN_NAME ="name";
        String COLUMN_MESSAGE_TYPE="messageType";
        String COLUMN_LAST_UPDATE="lastUpdate";
        String COLUMN_ROLE="role";
        String COLUMN_MESSAGE="message";
        String COLUMN_USER_ID="userId";
        String COLUMN_CHANNEL ="channel";
    }
}
