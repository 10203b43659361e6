/*
 * Stores and reads rows of the Period3 table in the SQLite database opened through SQLiteEvent,
 * mapping each row to and from a ModelPeriod3. Callers construct the object, call open() before
 * any read or write so the shared database field is set, and call close() when finished. Writes
 * pass through setModel and reads through getModel, and SentSuccess marks whether a row still
 * waits to be sent. updateSync and updateReturn switch that flag, which moves a row between the
 * not-sent and sent queries.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod3 {
    /**
     * Null until open() runs; every query, insert, update and delete goes through this handle.
     */
    private SQLiteDatabase database;
    private SQLiteEvent sqLiteEvent;

    /**
     * Only builds the helper; no database connection is opened here.
     */
    public FunctionPeriod3(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }

    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }

    public void close() {
        // Closing the helper also closes the database handed out by open(), so the database field
        // must not be used again until open() is called again.
        sqLiteEvent.close();
    }

    /**
     * The id column is not part of the values, so SQLite assigns the new row id itself.
     */
    public void insert(ModelPeriod3 model) {
        ContentValues values = setModel(model);
        database.insert("Period3", null, values);
    }

    public void update(ModelPeriod3 model, long id) {
        ContentValues values = setModel(model);
        // The id is written straight into the clause, for example 12 gives "id LIKE '12'". A long
        // prints as digits with at most a leading minus, so the pattern holds no LIKE wildcards
        // and matches that id only.
        database.update("Period3", values, "id LIKE '" + id + "'", null);
    }

    /**
     * Copies all editable fields, including the SentSuccess flag, but not id or SentDate. SentDate
     * is written only by updateSync, so a plain insert or update never changes it.
     */
    private ContentValues setModel(ModelPeriod3 model) {
        ContentValues values = new ContentValues();
        values.put("CreateBy", model.getCreateBy());
        values.put("CreateDate", model.getCreateDate());
        values.put("UpdateBy", model.getUpdateBy());
        values.put("UpdateDate", model.getUpdateDate());
        values.put("KeyRef", model.getKeyRef());
        values.put("PlantCode", model.getPlantCode());
        values.put("CaneYearId", model.getCaneYearId());

        values.put("FertilizerRound", model.getFertilizerRound());
        values.put("AmountFertilizerRound", model.getAmountFertilizerRound());
        values.put("FertilizerRoundDate", model.getFertilizerRoundDate());

        values.put("AmountWatering", model.getAmountWatering());
        values.put("AmountFoliarFertilizer", model.getAmountFoliarFertilizer());
        values.put("GerminationPercent", model.getGerminationPercent());
        values.put("Disease", model.getDisease());
        values.put("Insect", model.getInsect());
        values.put("Watering", model.getWatering());
        values.put("FoliarFertilizer", model.getFoliarFertilizer());
        values.put("Weed", model.getWeed());
        values.put("EvaluationTonPerRai", model.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", model.getEvaluationTotalTon());
        values.put("Suggestion", model.getSuggestion());

        values.put("isSuccess", model.getIsSuccess());
        values.put("SentSuccess", model.getSentSuccess());
        values.put("Image", model.getImage());
        return values;
    }

    /**
     * Any exception is swallowed, so the caller gets the rows read before the failure, or an empty
     * list, and never an error. The cursor is still closed in finally.
     */
    @SuppressLint("Recycle")
    public ArrayList<ModelPeriod3> getModelList() {
        ArrayList<ModelPeriod3> array = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period3", null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                ModelPeriod3 model = getModel(cursor);
                array.add(model);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return array;
    }

    @SuppressLint("Recycle")
    public ArrayList<ModelPeriod3> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriod3> array = new ArrayList<>();
        Cursor cursor = null;
        try {
            // SQLite LIKE ignores ASCII case and treats % and _ in plantCode as wildcards, so "ab"
            // also matches "AB".
            cursor = database.query("Period3", null, "PlantCode LIKE ?", new String[]{plantCode}, null, null, null);

            while (cursor.moveToNext()) {
                ModelPeriod3 model = getModel(cursor);
                array.add(model);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return array;
    }

    @SuppressLint("Recycle")
    public ModelPeriod3 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        ModelPeriod3 model = new ModelPeriod3();
        Cursor cursor = null;
        try {
            // "LIMIT 1" rides on the orderBy argument, so only the row with the highest id is
            // returned. On that single-row cursor, moveToLast lands on the same row as moveToFirst
            // would.
            cursor = database.query("Period3", null, "KeyRef LIKE ? And CaneYearId LIKE ?", new String[]{keyRef, caneYearId}, null, null, "id DESC LIMIT 1");
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                model = getModel(cursor);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns a new empty ModelPeriod3 rather than null when no row matches, so callers cannot
        // test for null to detect a missing record.
        return model;
    }

    @SuppressLint("Recycle")
    public ArrayList<ModelPeriod3> getModelListNotSent() {
        ArrayList<ModelPeriod3> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period3", null, "SentSuccess = 0", null, null, null, null);

            while (cursor.moveToNext()) {
                ModelPeriod3 model = getModel(cursor);
                arrayList.add(model);
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Unlike getModelByKeyRef_CaneYearId, this returns null when nothing is pending. With no
     * orderBy, the row picked is the first in SQLite's default order.
     */
    @SuppressLint("Recycle")
    public ModelPeriod3 getModelNotSent() {
        ModelPeriod3 model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Period3", null, "SentSuccess=0", null, null, null, null);
            model = new ModelPeriod3();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                model = getModel(cursor);
            } else {
                // Returning from inside try still runs finally, so the cursor is closed on this
                // path too.
                return null;
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // After a swallowed exception the result depends on where it was thrown. A failing query
        // leaves null, but a failure inside getModel returns the empty model made just after the
        // query.
        return model;
    }

    @SuppressLint("Recycle")
    public ModelPeriod3 getModelNotSentByKeyRefCaneYearId(String caneYearId, String keyRef) {
        ModelPeriod3 model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Period3", null, "SentSuccess=0 AND CaneYearId LIKE ? AND KeyRef LIKE ?", new String[]{caneYearId, keyRef}, null, null, null);
            model = new ModelPeriod3();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                model = getModel(cursor);
            } else {
                return null;
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    @SuppressLint("Recycle")
    public ArrayList<ModelPeriod3> getModelListSent(String plantCode) {
        ArrayList<ModelPeriod3> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // An empty plantCode lists sent rows for every plant. A null plantCode throws here,
            // the exception is swallowed, and an empty list is returned.
            if (plantCode.isEmpty()) {
                cursor = database.query("Period3", null, "SentSuccess = 1", null, null, null, null);
            } else {
                cursor = database.query("Period3", null, "SentSuccess = 1 AND PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            }

            while (cursor.moveToNext()) {
                ModelPeriod3 model = getModel(cursor);
                arrayList.add(model);
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Expects the cursor to be placed on a row and to hold every named column. Both flags come
     * back as strings, and SentDate is read here even though setModel never writes it.
     */
    private ModelPeriod3 getModel(Cursor cursor) {
        ModelPeriod3 model = new ModelPeriod3();
        model.setId(cursor.getLong(cursor.getColumnIndex("id")));
        model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
        model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
        model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
        model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
        model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
        model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
        model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));

        model.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
        model.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
        model.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));

        model.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
        model.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
        model.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
        model.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
        model.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
        model.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
        model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
        model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));

        model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
        model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
        model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));

        model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
        model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));

        model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
        return model;
    }

    /**
     * Marks one row as sent and stamps it with sentDate, which drops it from the SentSuccess = 0
     * queries.
     */
    public void updateSync(long id, String sentDate) {
        ContentValues values = new ContentValues();
        values.put("SentDate", sentDate);
        values.put("SentSuccess", "1");
        database.update("Period3", values, "id = " + id, null);
    }

    /**
     * Puts a sent row back in the pending set. SentDate keeps its earlier value.
     */
    public void updateReturn(long id) {
        ContentValues values = new ContentValues();
        values.put("SentSuccess", "0");
        database.update("Period3", values, "id = " + id, null);
    }

    public void removeById(long id) {
        // Deleting an id that does not exist changes nothing and raises no error.
        database.delete("Period3", "id = " + id, null);
    }

    public void clear() {
        // A null where clause deletes every row in the table, whether sent or not.
        database.delete("Period3", null, null);
    }
}
