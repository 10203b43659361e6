/*
 * Defines and creates the local log database: the helper opens BookTortadorLog.db at version 1
 * and, when the file is first created, builds a SentHistory table and an EventLog table from the
 * two SQL strings below. Query code elsewhere uses the public table and column constants, so those
 * names must match the columns these strings create.
 */
package tortador.toptoshirou.com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteLog extends SQLiteOpenHelper {

    /**
     * Renaming a constant changes only files created afterwards, since existing files keep the
     * columns they were built with.
     */
    public static final String TABLE_BOOKSSentHistory = "SentHistory";
    public static final String TABLE_BOOKSEventLog = "EventLog";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CreateBy = "CreateBy";
    public static final String COLUMN_CreateDate = "CreateDate";
    public static final String COLUMN_SentBy = "SentBy";
    public static final String COLUMN_SentDate = "SentDate";
    public static final String COLUMN_UpdateBy = "UpdateBy";
    public static final String COLUMN_UpdateDate = "UpdateDate";
    public static final String COLUMN_Alert = "Alert";
    public static final String COLUMN_isActive = "isActive";
    public static final String COLUMN_CaneYearId = "CaneYearId";
    public static final String COLUMN_CaneYearName = "CaneYearName";
    public static final String COLUMN_KeyRef = "KeyRef";
    public static final String COLUMN_PlantCode = "PlantCode";
    public static final String COLUMN_FarmerId = "FarmerId";
    public static final String COLUMN_Area = "Area";
    public static final String COLUMN_Topic = "Topic";
    public static final String COLUMN_Description = "Description";

    public static final String SQLite_Name = "BookTortadorLog.db";
    public static final int DATABASE_VERSION = 1;

    /**
     * Every column except the autoincrement id is text, so dates and ids such as Area are stored
     * and compared as strings.
     */
    private static final String DATABASE_CREATESentHistory = "create table "
            + TABLE_BOOKSSentHistory + "( " + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"+ COLUMN_SentBy + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_CaneYearName + " text,"
            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_FarmerId + " text,"
            + COLUMN_Area + " text,"
            + COLUMN_Topic + " text,"
            + COLUMN_Description + " text);";
    /**
     * Shares SentHistory's columns, with UpdateBy, UpdateDate, Alert and isActive in place of
     * SentBy and SentDate.
     */
    private static final String DATABASE_CREATEEventLog = "create table "
            + TABLE_BOOKSEventLog + "( " + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"+ COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"+ COLUMN_Alert + " text,"
            + COLUMN_isActive + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_CaneYearName + " text,"
            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_FarmerId + " text,"
            + COLUMN_Area + " text,"
            + COLUMN_Topic + " text,"
            + COLUMN_Description + " text);";


    public SQLiteLog(Context context) {
        // The file is not opened here; that happens on the first readable or writable database
        // request.
        super(context, SQLite_Name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the file does not exist yet; both tables are created together.
        database.execSQL(DATABASE_CREATESentHistory);
        database.execSQL(DATABASE_CREATEEventLog);
    }

    /**
     * With DATABASE_VERSION at 1 no stored version is lower, so this runs only after the constant
     * is raised, and the tables are then left as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
