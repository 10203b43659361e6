/*
 * Stores and reads inspection records for the Period7 table through a SQLiteEvent helper, turning
 * each ModelPeriod7 into ContentValues on write and back into a model from a Cursor row on read. A
 * caller must call open() before any other method, because every query, insert, update and delete
 * uses the database field that open() assigns. The SentSuccess column tracks upload state: new
 * rows carry whatever value the model holds, updateSync marks a row "1" and updateReturn sets it
 * back to "0". The NotSent and Sent queries select rows on that flag.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod7;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod7 {
    /**
     * Stays null until open() runs, so calling any data method before open() has no database to
     * use.
     */
    private SQLiteDatabase database;
    private SQLiteEvent sqLiteEvent;

    public FunctionPeriod7(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }

    /**
     * getWritableDatabase creates or upgrades the schema through the helper if needed, and throws
     * SQLiteException when the file cannot be opened for writing.
     */
    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }

    /**
     * Closes the helper, which closes the database it handed out; open() must be called again
     * before further use.
     */
    public void close() {
        sqLiteEvent.close();
    }

    public void insert(ModelPeriod7 model) {
        ContentValues cv = setModel(model);
        // The row id returned by insert, or -1 on failure, is discarded, so callers cannot learn
        // the new id here.
        database.insert("Period7", null, cv);
    }

    public void update(ModelPeriod7 model, long id) {
        ContentValues cv = setModel(model);
        // The id is compared as a quoted text pattern, so update(m, 12) rewrites the rows whose id
        // matches '12', replacing every column that setModel writes.
        database.update("Period7", cv, "id" + " LIKE '" + id + "'", null);
    }

    /**
     * The id and SentDate are not put, so an update keeps the row's id and SentDate, and an insert
     * leaves the id to the table.
     */
    private ContentValues setModel(ModelPeriod7 model) {
        ContentValues cv = new ContentValues();
        cv.put("CreateBy", model.getCreateBy());
        cv.put("CreateDate", model.getCreateDate());
        cv.put("UpdateBy", model.getUpdateBy());
        cv.put("UpdateDate", model.getUpdateDate());
        cv.put("KeyRef", model.getKeyRef());
        cv.put("PlantCode", model.getPlantCode());
        cv.put("CaneYearId", model.getCaneYearId());
        cv.put("Disease", model.getDisease());
        cv.put("Insect", model.getInsect());
        cv.put("Weed", model.getWeed());
        cv.put("EvaluationTonPerRai", model.getEvaluationTonPerRai());
        cv.put("EvaluationTotalTon", model.getEvaluationTotalTon());
        cv.put("GroupCutting", model.getGroupCutting());
        cv.put("Suggestion", model.getSuggestion());
        cv.put("isSuccess", model.getIsSuccess());
        cv.put("SentSuccess", model.getSentSuccess());
        cv.put("Image", model.getImage());
        return cv;
    }

    /**
     * Any exception during the read is swallowed, and the list holds whatever rows were read
     * before the failure.
     */
    public ArrayList<ModelPeriod7> getModelList() {
        ArrayList<ModelPeriod7> model_list = new ArrayList<ModelPeriod7>();

        Cursor cursor = null;
        try {
            cursor = database.query("Period7", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                model_list.add(getModel(cursor));
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();
        }
        return model_list;
    }

    public ArrayList<ModelPeriod7> getModelListByPlantCode(String PlantCode) {
        ArrayList<ModelPeriod7> model_list = new ArrayList<ModelPeriod7>();

        Cursor cursor = null;
        try {
            // LIKE with a bound argument and no wildcards matches equal text, ignoring ASCII case
            // in SQLite; a '%' or '_' inside PlantCode would act as a wildcard.
            cursor = database.query("Period7", null, "PlantCode" + " LIKE ?",
                    new String[]{String.valueOf(PlantCode)}, null, null, null);
            while (cursor.moveToNext()) {
                model_list.add(getModel(cursor));
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();
        }
        return model_list;
    }

    public ModelPeriod7 getModelByKeyRef_CaneYearId(String KeyRef, String CaneYearId) {
        ModelPeriod7 model = new ModelPeriod7();

        Cursor cursor = null;
        try {
            cursor = database.query("Period7", null,
                    "KeyRef" + " LIKE ? And " +
                            "CaneYearId" + " LIKE ?",
                    new String[]{String.valueOf(KeyRef), String.valueOf(CaneYearId)},
                    null, null, "id" + " DESC LIMIT 1");
            if (cursor.getCount() > 0) {
                // With at most one row, moveToLast lands on that same row.
                cursor.moveToLast();
                model = getModel(cursor);
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();
        }
        // When nothing matches, a freshly constructed ModelPeriod7 is returned rather than null,
        // unlike the NotSent lookups.
        return model;
    }

    public ArrayList<ModelPeriod7> getModelListNotSent() {
        ArrayList<ModelPeriod7> model_list = new ArrayList<ModelPeriod7>();

        Cursor cursor = null;
        try {
            cursor = database.query("Period7", null,
                    "SentSuccess" + " = 0",
                    null, null, null, null);
            while (cursor.moveToNext()) {
                model_list.add(getModel(cursor));
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();
        }
        return model_list;
    }

    public ModelPeriod7 getModelNotSent() {
        ModelPeriod7 model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Period7", null,
                    "SentSuccess" + "=0", null, null, null, null);
            model = new ModelPeriod7();
            int RowCount = cursor.getCount();
            // Returning inside try still runs finally, so the cursor is closed before null goes
            // back to the caller.
            if (RowCount <= 0) {
                return null;
            }
            // No ORDER BY is given, so which unsent row comes first is left to SQLite.
            cursor.moveToFirst();
            model = getModel(cursor);

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return model;
    }

    /**
     * The arguments are taken as CaneYearId then KeyRef, the reverse of
     * getModelByKeyRef_CaneYearId, and are bound in that same order to the two placeholders.
     */
    public ModelPeriod7 getModelNotSentByKeyRefCaneYearId(String CaneYearId, String KeyRef) {
        ModelPeriod7 model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Period7", null,
                    "SentSuccess" + "=0" + " AND "
                            + "CaneYearId" + " LIKE ?" + " AND "
                            + "KeyRef" + " LIKE ?",
                    new String[]{String.valueOf(CaneYearId), String.valueOf(KeyRef)}, null, null, null);
            model = new ModelPeriod7();
            int RowCount = cursor.getCount();
            if (RowCount <= 0) {
                return null;
            }
            cursor.moveToFirst();
            model = getModel(cursor);

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return model;
    }

    public ArrayList<ModelPeriod7> getModelListSent(String PlantCode) {
        ArrayList<ModelPeriod7> model_list = new ArrayList<ModelPeriod7>();

        Cursor cursor = null;
        try {
            // An empty PlantCode selects every sent row. Any other value narrows the result to
            // rows matching that plant code, e.g. "P01" returns only the sent rows for P01.
            if (PlantCode.isEmpty()) {
                cursor = database.query("Period7", null,
                        "SentSuccess" + " = 1",
                        null, null, null, null);
            } else {
                cursor = database.query("Period7", null,
                        "SentSuccess" + " = 1" + " AND "
                                + "PlantCode" + " LIKE ?",
                        new String[]{PlantCode}, null, null, null);
            }

            while (cursor.moveToNext()) {
                model_list.add(getModel(cursor));
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();
        }
        return model_list;
    }

    /**
     * Reads every column by name from the cursor's current row, so the caller must position the
     * cursor first. Image is read as a blob and all other fields except id as strings.
     */
    private ModelPeriod7 getModel(Cursor cursor) {
        ModelPeriod7 model = new ModelPeriod7();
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

        // SentDate is read here although setModel never writes it; only updateSync fills it in.
        model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
        return model;
    }

    /**
     * After updateSync(5, "x"), row 5 leaves getModelListNotSent and getModelNotSent, and appears
     * in getModelListSent.
     */
    public void updateSync(long ID, String SentDate) {
        ContentValues cv = new ContentValues();
        cv.put("SentDate", SentDate);
        cv.put("SentSuccess", "1");
        database.update("Period7", cv, "id" + " = " + ID, null);
    }

    /**
     * Clears only the flag and leaves SentDate as it was, so the row is picked up again by the
     * NotSent queries.
     */
    public void updateReturn(long ID) {
        ContentValues cv = new ContentValues();
        cv.put("SentSuccess", "0");
        database.update("Period7", cv, "id" + " = " + ID, null);
    }

    /**
     * Deletes by exact numeric id; an id with no row deletes nothing.
     */
    public void removeById(long id) {
        database.delete("Period7", "id" + " = " + id, null);
    }

    /**
     * A null where clause removes every row in Period7 but keeps the table itself.
     */
    public void clear() {
        database.delete("Period7", null, null);
    }
}
