/*
 * Stores and reads event-log rows in an EventLog table of the database managed by SQLiteLog,
 * mapping each ModelEventLog field to a column of the same name. A caller creates the object and
 * calls open() to obtain the writable database held in the database field. It then inserts, lists,
 * filters by day or clears rows, and finally calls close(). Both list methods copy all columns
 * into new model objects and return whatever they collected, with read errors caught rather than
 * thrown.
 */
package tortador.toptoshirou.com.database.FunctionLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.SQLiteLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FunctionEventLog {
    /**
     * Null until open() runs. insert and clear throw if called before open(), while the two list
     * methods return an empty list because the failure is caught inside them.
     */
    private SQLiteDatabase database;
    private SQLiteLog sqLiteLog;

    /**
     * Only builds the helper; no database is opened until open() is called.
     */
    public FunctionEventLog(Context context) {
        sqLiteLog = new SQLiteLog(context);
    }

    /**
     * getWritableDatabase may create or upgrade the schema on first use, and throws
     * SQLiteException if the database cannot be opened for writing.
     */
    public void open() throws SQLiteException {
        database = sqLiteLog.getWritableDatabase();
    }

    /**
     * Closing the helper closes the database it handed out, so the database field then refers to a
     * closed connection and open() must run again before any further call.
     */
    public void close() {
        sqLiteLog.close();
    }

    /**
     * Values are put unconverted under their column names; the row id or -1 that insert returns is
     * not passed back to the caller.
     */
    public void insert(ModelEventLog modelEventLog) {
        ContentValues values;
        values = new ContentValues();
        values.put("CreateBy", modelEventLog.getCreateBy());
        values.put("CreateDate", modelEventLog.getCreateDate());
        values.put("UpdateBy", modelEventLog.getUpdateBy());
        values.put("UpdateDate", modelEventLog.getUpdateDate());
        values.put("CaneYearId", modelEventLog.getCaneYearId());
        values.put("CaneYearName", modelEventLog.getCaneYearName());
        values.put("isActive", modelEventLog.getIsActive());
        values.put("Alert", modelEventLog.getAlert());
        values.put("KeyRef", modelEventLog.getKeyRef());
        values.put("PlantCode", modelEventLog.getPlantCode());
        values.put("FarmerId", modelEventLog.getFarmerId());
        values.put("Area", modelEventLog.getArea());
        values.put("Topic", modelEventLog.getTopic());
        values.put("Description", modelEventLog.getDescription());
        database.insert("EventLog", null, values);
    }

    public ArrayList<ModelEventLog> getModelList() {
        ArrayList<ModelEventLog> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Null columns selects every column; there is no filter, and rows come back sorted by
            // CreateBy descending.
            cursor = database.query("EventLog", null, null, null, null, null, "CreateBy" + " DESC");
            // Any exception while reading, such as a missing column making getColumnIndex return
            // -1, is caught below, so the caller gets the rows read up to that point instead of an
            // error.
            while (cursor.moveToNext()) {
                ModelEventLog modelEventLog = new ModelEventLog();
                modelEventLog.setId(cursor.getLong(cursor.getColumnIndex("id")));
                modelEventLog.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelEventLog.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelEventLog.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                modelEventLog.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                modelEventLog.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelEventLog.setCaneYearName(cursor.getString(cursor.getColumnIndex("CaneYearName")));
                modelEventLog.setIsActive(cursor.getString(cursor.getColumnIndex("isActive")));
                modelEventLog.setAlert(cursor.getString(cursor.getColumnIndex("Alert")));
                modelEventLog.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelEventLog.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelEventLog.setFarmerId(cursor.getString(cursor.getColumnIndex("FarmerId")));
                modelEventLog.setArea(cursor.getString(cursor.getColumnIndex("Area")));
                modelEventLog.setTopic(cursor.getString(cursor.getColumnIndex("Topic")));
                modelEventLog.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                arrayList.add(modelEventLog);
            }
        } catch (Exception e) {
        } finally {
            // cursor stays null if query itself threw, hence the check before closing.
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Reads every EventLog row sorted by CreateDate descending and keeps only those whose
     * CreateDate falls on the same calendar day as currentDate in the default time zone; the day
     * filtering happens in Java, not in SQL.
     */
    public ArrayList<ModelEventLog> getModelByToDayList(Date currentDate) {
        ArrayList<ModelEventLog> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("EventLog", null, null, null, null, null, "CreateDate" + " DESC");
            while (cursor.moveToNext()) {
                ModelEventLog modelEventLog = new ModelEventLog();
                modelEventLog.setId(cursor.getLong(cursor.getColumnIndex("id")));
                modelEventLog.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelEventLog.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelEventLog.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                modelEventLog.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                modelEventLog.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelEventLog.setCaneYearName(cursor.getString(cursor.getColumnIndex("CaneYearName")));
                modelEventLog.setIsActive(cursor.getString(cursor.getColumnIndex("isActive")));
                modelEventLog.setAlert(cursor.getString(cursor.getColumnIndex("Alert")));
                modelEventLog.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelEventLog.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelEventLog.setFarmerId(cursor.getString(cursor.getColumnIndex("FarmerId")));
                modelEventLog.setArea(cursor.getString(cursor.getColumnIndex("Area")));
                modelEventLog.setTopic(cursor.getString(cursor.getColumnIndex("Topic")));
                modelEventLog.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                // CreateDate holds epoch millis; keep only entries from the same calendar day
                Calendar calendar = Calendar.getInstance();
                // Long.parseLong throws NumberFormatException for a null or non-numeric
                // CreateDate; the catch then ends the whole loop, so later rows are not examined.
                calendar.setTimeInMillis(Long.parseLong(modelEventLog.getCreateDate()));
                // Both dates are formatted with the same pattern and compared as text, which drops
                // the time of day: a row stamped 09:00 and a currentDate of 23:30 on the same day
                // give equal strings and the row is kept, while a row stamped 00:05 the next day
                // differs in its day number and is skipped.
                SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
                String currentDateFormat = dateFormat.format(currentDate);
                String dateFormat2 = dateFormat.format(calendar.getTime());
                if (currentDateFormat.equals(dateFormat2)) {
                    arrayList.add(modelEventLog);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Deletes every row of EventLog while keeping the table itself.
     */
    public void clear() {
        database.delete("EventLog", null, null);
    }
}
