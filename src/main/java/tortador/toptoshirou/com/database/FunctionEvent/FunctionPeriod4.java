/*
 * Stores and reads rows of the "Period4" SQLite table. Writes turn a ModelPeriod4 into
 * ContentValues, and reads turn cursor rows back into models through several filtered queries.
 * open() must run before any read or write, because those methods all use the database field that
 * open() sets. Rows carry a SentSuccess flag: updateSync sets it to "1" with a SentDate,
 * updateReturn sets it back to "0", and the not-sent and sent queries select on it. Read methods
 * catch any exception and return whatever they had built up to that point.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod4;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod4 {

    /**
     * Null until open() runs. Reads made before then fail inside their try blocks and return an
     * empty list, an empty model or null, while writes throw NullPointerException to the caller.
     */
    private SQLiteDatabase database;
    private SQLiteEvent sqLiteEvent;


    /**
     * Only builds the helper; no connection is opened here.
     */
    public FunctionPeriod4(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }


    /**
     * getWritableDatabase can create or upgrade the database file and throws SQLiteException if it
     * cannot be opened for writing.
     */
    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }


    public void close() {
        sqLiteEvent.close();
    }

    public void insert(ModelPeriod4 model) {
        ContentValues values = setModel(model);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that result is
        // dropped here.
        database.insert("Period4", null, values);
    }


    public void update(ModelPeriod4 model, long id) {
        ContentValues values = setModel(model);
        // Because id is a long, the clause only ever contains digits. With no wildcards, LIKE
        // matches the id text exactly, so id 42 gives "id LIKE '42'".
        database.update("Period4", values, "id LIKE '" + id + "'", null);
    }

    /**
     * Copies seventeen columns but neither id nor SentDate. An insert leaves those two unset, and
     * an update keeps them as they were, while still overwriting SentSuccess with the model's
     * value.
     */
    private ContentValues setModel(ModelPeriod4 model) {
        ContentValues values = new ContentValues();
        values.put("CreateBy", model.getCreateBy());
        values.put("CreateDate", model.getCreateDate());
        values.put("UpdateBy", model.getUpdateBy());
        values.put("UpdateDate", model.getUpdateDate());
        values.put("KeyRef", model.getKeyRef());
        values.put("PlantCode", model.getPlantCode());
        values.put("CaneYearId", model.getCaneYearId());
        values.put("Disease", model.getDisease());
        values.put("Insect", model.getInsect());
        values.put("Weed", model.getWeed());
        values.put("EvaluationTonPerRai", model.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", model.getEvaluationTotalTon());
        values.put("GroupCutting", model.getGroupCutting());
        values.put("Suggestion", model.getSuggestion());
        values.put("isSuccess", model.getIsSuccess());
        values.put("SentSuccess", model.getSentSuccess());
        values.put("Image", model.getImage());
        return values;
    }


    public ArrayList<ModelPeriod4> getModelList() {
        ArrayList<ModelPeriod4> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads every row in whatever order the database returns them.
            cursor = database.query("Period4", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriod4 model = new ModelPeriod4();
                // getModel reads the row the cursor currently points at.
                list.add(getModel(cursor));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ArrayList<ModelPeriod4> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriod4> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The argument is bound as a LIKE pattern, so any "%" or "_" in plantCode acts as a
            // wildcard rather than a literal character.
            cursor = database.query("Period4", null, "PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriod4 model = new ModelPeriod4();
                list.add(getModel(cursor));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * When no row matches, this returns a fresh ModelPeriod4 rather than null.
     */
    public ModelPeriod4 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        ModelPeriod4 model = new ModelPeriod4();
        Cursor cursor = null;
        try {

            String whereClause = "KeyRef LIKE ? And CaneYearId LIKE ?";
            // The "LIMIT 1" is passed through the orderBy argument. The cursor therefore holds at
            // most the single row with the highest id, and moveToLast lands on it.
            cursor = database.query("Period4", null,
                    whereClause, new String[]{keyRef, caneYearId}, null, null, "id DESC LIMIT 1");


            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                model = getModel(cursor);

            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    public ArrayList<ModelPeriod4> getModelListNotSent() {
        ArrayList<ModelPeriod4> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only rows whose flag equals 0 are returned; updateReturn is what puts a row back
            // into this set.
            cursor = database.query("Period4", null, "SentSuccess = 0",
                    null, null, null, null);
            while (cursor.moveToNext()) {

                list.add(getModel(cursor));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the first unsent row in cursor order, or null if there is none. It also returns null
     * if the query throws before a model is created.
     */
    public ModelPeriod4 getModelNotSent() {
        ModelPeriod4 model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Period4", null, "SentSuccess=0",
                    null, null, null, null);
            model = new ModelPeriod4();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                model = getModel(cursor);
            } else {
                model = null;
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Takes caneYearId first and keyRef second, which is the reverse of the argument order in
     * getModelByKeyRef_CaneYearId.
     */
    public ModelPeriod4 getModelNotSentByKeyRefCaneYearId(String caneYearId, String keyRef) {
        ModelPeriod4 model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Period4", null, "SentSuccess=0" + " AND CaneYearId LIKE ? AND KeyRef LIKE ?",
                    new String[]{caneYearId, keyRef}, null, null, null);
            model = new ModelPeriod4();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                model = getModel(cursor);
            } else {
                model = null;
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * An empty PlantCode_Category returns every sent row. Any other value is bound as a LIKE
     * pattern on PlantCode. A null value throws on isEmpty, is caught, and gives an empty list.
     */
    public ArrayList<ModelPeriod4> getModelListSent(String PlantCode_Category) {
        ArrayList<ModelPeriod4> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (PlantCode_Category.isEmpty()) {
                cursor = database.query("Period4", null, "SentSuccess = 1",
                        null, null, null, null);

            } else {
                cursor = database.query("Period4", null, "SentSuccess = 1" + " AND PlantCode LIKE ?",
                        new String[]{PlantCode_Category}, null, null, null);
            }

            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Columns are looked up by name. If a name is missing, getColumnIndex gives -1 and the getter
     * throws; each caller catches that and stops reading. Unlike setModel, this also reads id and
     * SentDate.
     */
    private ModelPeriod4 getModel(Cursor cursor) {
        ModelPeriod4 model = new ModelPeriod4();
        model.setId(cursor.getLong(cursor.getColumnIndex("id")));
        model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
        model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
        model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
        model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
        model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
        model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
        model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
        model.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
        model.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
        model.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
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
     * Marks one row as sent and records when that happened, which moves it from the not-sent
     * queries to getModelListSent.
     */
    public void updateSync(long id, String sentDate) {
        ContentValues value = new ContentValues();
        value.put("SentDate", sentDate);
        value.put("SentSuccess", "1");
        database.update("Period4", value, "id = " + id, null);
    }

    /**
     * Clears only the flag, so SentDate keeps its earlier value while the row shows up again in
     * the not-sent queries.
     */
    public void updateReturn(long id) {
        ContentValues value = new ContentValues();
        value.put("SentSuccess", "0");
        database.update("Period4", value, "id = " + id, null);
    }

    /**
     * Deletes the single row with this id; an id with no matching row removes nothing.
     */
    public void removeById(long id) {
        database.delete("Period4", "id" +
                " = " + id, null);
    }

    /**
     * A null where-clause deletes every row but leaves the table in place.
     */
    public void clear() {

        database.delete("Period4", null, null);
    }

}
