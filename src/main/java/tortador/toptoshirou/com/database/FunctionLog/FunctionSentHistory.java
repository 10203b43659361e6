/*
 * Writes and reads sent-history rows in a SentHistory table of the SQLiteLog database, mapping
 * each ModelSentHistory field to a same-named column. Callers open() to obtain the writable
 * database, then insert, list or clear rows, and close() when done. Listing returns at most ten
 * rows ordered by SentDate. Read errors are caught and yield the rows gathered so far.
 */
package tortador.toptoshirou.com.database.FunctionLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelLog.ModelSentHistory;
import tortador.toptoshirou.com.database.SQLiteLog;

import java.util.ArrayList;

public class FunctionSentHistory {
    /**
     * Set only by open(); insert and clear throw while it is still null, while getModelList
     * returns an empty list.
     */
    private SQLiteDatabase database;
    private SQLiteLog sqLiteLog;

    public FunctionSentHistory(Context context) {
        sqLiteLog = new SQLiteLog(context);
    }

    public void open() throws SQLiteException {
        database = sqLiteLog.getWritableDatabase();
    }

    /**
     * Closes the helper and with it the handed-out database, so open() is needed again before
     * further use.
     */
    public void close() {
        sqLiteLog.close();
    }

    /**
     * Only these twelve columns are written; the row id or -1 that insert returns is not passed
     * back to the caller.
     */
    public void insert(ModelSentHistory modelSentHistory) {
        ContentValues values;
        values = new ContentValues();
        values.put("CreateBy", modelSentHistory.getCreateBy());
        values.put("CreateDate", modelSentHistory.getCreateDate());
        values.put("SentBy", modelSentHistory.getSentBy());
        values.put("SentDate", modelSentHistory.getSentDate());
        values.put("CaneYearId", modelSentHistory.getCaneYearId());
        values.put("CaneYearName", modelSentHistory.getCaneYearName());
        values.put("KeyRef", modelSentHistory.getKeyRef());
        values.put("PlantCode", modelSentHistory.getPlantCode());
        values.put("FarmerId", modelSentHistory.getFarmerId());
        values.put("Area", modelSentHistory.getArea());
        values.put("Topic", modelSentHistory.getTopic());
        values.put("Description", modelSentHistory.getDescription());
        database.insert("SentHistory", null, values);
    }

    public ArrayList<ModelSentHistory> getModelList() {
        ArrayList<ModelSentHistory> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The orderBy text is placed after ORDER BY, giving ORDER BY SentDate limit 10: rows
            // sorted by ascending SentDate and at most ten of them, the earliest ones.
            cursor = database.query("SentHistory", null, null, null, null, null, "SentDate" + " limit 10");
            while (cursor.moveToNext()) {
                // No id column is read into the model here, unlike the event-log listing.
                ModelSentHistory modelSentHistory = new ModelSentHistory();
                modelSentHistory.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelSentHistory.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelSentHistory.setSentBy(cursor.getString(cursor.getColumnIndex("SentBy")));
                modelSentHistory.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                modelSentHistory.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelSentHistory.setCaneYearName(cursor.getString(cursor.getColumnIndex("CaneYearName")));
                modelSentHistory.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelSentHistory.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelSentHistory.setFarmerId(cursor.getString(cursor.getColumnIndex("FarmerId")));
                modelSentHistory.setArea(cursor.getString(cursor.getColumnIndex("Area")));
                modelSentHistory.setTopic(cursor.getString(cursor.getColumnIndex("Topic")));
                modelSentHistory.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                arrayList.add(modelSentHistory);
            }

        } catch (Exception e) {
        } finally {
            // Null when query threw before returning a cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Removes every SentHistory row; the table itself remains.
     */
    public void clear() {
        database.delete("SentHistory", null, null);
    }
}
