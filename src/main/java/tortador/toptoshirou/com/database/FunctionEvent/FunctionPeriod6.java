/*
 * Stores, reads and updates rows of the SQLite table "Period6" through the helper built in the
 * constructor. Callers must call open() before any read or write, because every query uses the
 * database field that open() sets, and close() shuts the helper afterwards. Writes pass through
 * setModel, which turns a model into column values, and reads pass each cursor row through
 * getModel to rebuild a model. A SentSuccess flag marks upload state: readers select rows by 0 or
 * 1, updateSync sets it to 1 with a sent date, and updateReturn sets it back to 0.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod6;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod6 {
    /**
     * Helper that creates the database connection; it is kept so close() can release it.
     */
    private SQLiteEvent sqLiteEvent;
    /**
     * Set only by open(), so it stays null until then and every query or write before that call
     * fails.
     */
    private SQLiteDatabase database;

    public FunctionPeriod6(Context context) {
        this.sqLiteEvent = new SQLiteEvent(context);
    }

    public void open() throws SQLiteException {
        // Getting a writable database lets the same handle serve both queries and the insert,
        // update and delete calls.
        this.database = this.sqLiteEvent.getWritableDatabase();
    }

    public void close() {
        this.sqLiteEvent.close();
    }

    public void insert(ModelPeriod6 modelPeriod6) {
        ContentValues values = setModel(modelPeriod6);
        // The table's id column is not among the values, so its value on insert comes from the
        // table definition, not the model.
        this.database.insert("Period6", null, values);
    }

    public void update(ModelPeriod6 modelPeriod6, long id) {
        ContentValues values = setModel(modelPeriod6);
        // Writes every mapped column except id and SentDate onto the row whose id matches, so a
        // model used for an update must carry all fields, not just changed ones.
        this.database.update(
                "Period6",
                values,
                "id LIKE '" + id + "'",
                null);
    }

    /**
     * Maps model getters to column names; the same names must match those read back in getModel or
     * the round trip loses data.
     */
    private ContentValues setModel(ModelPeriod6 modelPeriod6) {
        ContentValues values = new ContentValues();
        values.put("CreateBy", modelPeriod6.getCreateBy());
        values.put("CreateDate", modelPeriod6.getCreateDate());
        values.put("UpdateBy", modelPeriod6.getUpdateBy());
        values.put("UpdateDate", modelPeriod6.getUpdateDate());
        values.put("KeyRef", modelPeriod6.getKeyRef());
        values.put("PlantCode", modelPeriod6.getPlantCode());
        values.put("CaneYearId", modelPeriod6.getCaneYearId());
        values.put("Disease", modelPeriod6.getDisease());
        values.put("Insect", modelPeriod6.getInsect());
        values.put("Weed", modelPeriod6.getWeed());
        values.put("EvaluationTonPerRai", modelPeriod6.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriod6.getEvaluationTotalTon());
        values.put("GroupCutting", modelPeriod6.getGroupCutting());
        values.put("Suggestion", modelPeriod6.getSuggestion());
        values.put("isSuccess", modelPeriod6.getIsSuccess());
        values.put("SentSuccess", modelPeriod6.getSentSuccess());
        values.put("Image", modelPeriod6.getImage());
        return values;
    }

    public ArrayList<ModelPeriod6> getModelList() {
        ArrayList<ModelPeriod6> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // All columns and all rows, in no set order; a thrown exception is caught below and
            // the rows gathered so far are returned, possibly none.
            cursor = this.database.query("Period6", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ArrayList<ModelPeriod6> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriod6> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The code is bound to the placeholder, but with LIKE any % or _ in it still acts as a
            // wildcard; a null code throws, is caught, and gives an empty list.
            cursor = this.database.query("Period6", null, "PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ModelPeriod6 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        ModelPeriod6 model = new ModelPeriod6();
        Cursor cursor = null;
        try {
            // The LIMIT rides on the order-by text, so SQLite returns at most one row, the
            // matching one with the highest id.
            cursor = this.database.query("Period6",
                    null,
                    "KeyRef LIKE ? And CaneYearId LIKE ?",
                    new String[]{keyRef, caneYearId},
                    null,
                    null,
                    "id DESC LIMIT 1");
            // With no match the fresh empty model from above is returned rather than null, so
            // callers must check its fields to tell a miss.
            if (cursor.getCount() > 0) {
                // The cursor holds one row here, so moving to the last row is the same as moving
                // to the first.
                cursor.moveToLast();
                model = getModel(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    public ArrayList<ModelPeriod6> getModelListNotSent() {
        ArrayList<ModelPeriod6> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.database.query(
                    "Period6",
                    null,
                    "SentSuccess = 0",
                    null, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ModelPeriod6 getModelNotSent() {
        ModelPeriod6 modelPeriod6 = null;
        Cursor cursor = null;
        try {
            cursor = this.database.query(
                    "Period6",
                    null,
                    "SentSuccess=0",
                    null, null, null, null);
            modelPeriod6 = new ModelPeriod6();
            // Returning from inside try still runs finally, so the cursor is closed even on this
            // early null return.
            if (cursor.getCount() <= 0) {
                return null;
            }
            // No ordering is given, so which unsent row comes back first is not fixed by this
            // query.
            cursor.moveToFirst();
            modelPeriod6 = getModel(cursor);
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelPeriod6;
    }

    /**
     * Parameters come in the order caneYearId then keyRef, matching the placeholders below, which
     * is the reverse of the method name.
     */
    public ModelPeriod6 getModelNotSentByKeyRefCaneYearId(String caneYearId, String keyRef) {
        ModelPeriod6 modelPeriod6 = null;
        Cursor cursor = null;
        try {
            cursor = this.database.query(
                    "Period6",
                    null,
                    "SentSuccess=0 " +
                            "AND CaneYearId LIKE ? " +
                            "AND KeyRef LIKE ?",
                    new String[]{caneYearId, keyRef}, null, null, null);
            // If getModel throws after this line, the empty model is returned instead of null.
            modelPeriod6 = new ModelPeriod6();
            if (cursor.getCount() <= 0) {
                return null;
            }
            cursor.moveToFirst();
            modelPeriod6 = getModel(cursor);
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelPeriod6;
    }

    public ArrayList<ModelPeriod6> getModelListSent(String plantCode) {
        ArrayList<ModelPeriod6> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // An empty code selects every sent row regardless of plant; a null code throws here,
            // is caught, and yields an empty list.
            if (plantCode.isEmpty()) {
                cursor = this.database.query(
                        "Period6",
                        null,
                        "SentSuccess = 1",
                        null, null, null, null);
            } else {
                cursor = this.database.query(
                        "Period6",
                        null,
                        "SentSuccess = 1 " +
                                "AND PlantCode LIKE ?",
                        new String[]{plantCode}, null, null, null);
            }
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Reads the row the cursor currently points at, so callers must have moved it onto a row
     * first. Each column is found by name; a name missing from the result set gives an index of
     * -1.
     */
    private ModelPeriod6 getModel(Cursor cursor) {
        ModelPeriod6 modelPeriod6 = new ModelPeriod6();
        modelPeriod6.setId(cursor.getLong(cursor.getColumnIndex("id")));
        modelPeriod6.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
        modelPeriod6.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
        modelPeriod6.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
        modelPeriod6.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
        modelPeriod6.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
        modelPeriod6.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
        modelPeriod6.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
        modelPeriod6.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
        modelPeriod6.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
        modelPeriod6.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
        modelPeriod6.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
        modelPeriod6.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
        modelPeriod6.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
        modelPeriod6.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
        modelPeriod6.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
        modelPeriod6.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
        // SentDate is read here although setModel never writes it; only updateSync stores it.
        modelPeriod6.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        modelPeriod6.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
        return modelPeriod6;
    }

    /**
     * Marks one row as uploaded: for example updateSync(7, date) sets SentSuccess to "1" and
     * SentDate to date on the row with id 7, moving it from the not-sent queries to
     * getModelListSent.
     */
    public void updateSync(long id, String sentDate) {
        ContentValues values = new ContentValues();
        values.put("SentDate", sentDate);
        values.put("SentSuccess", "1");
        this.database.update("Period6",
                values, "id = " + id, null);
    }

    /**
     * Puts the row back into the not-sent set without clearing its SentDate.
     */
    public void updateReturn(long id) {
        ContentValues values = new ContentValues();
        values.put("SentSuccess", "0");
        this.database.update("Period6",
                values, "id = " + id, null);
    }

    public void removeById(long id) {
        this.database.delete("Period6",
                "id = " + id, null);
    }

    /**
     * Passing a null where clause deletes every row in the table.
     */
    public void clear() {
        this.database.delete("Period6", null, null);
    }
}
