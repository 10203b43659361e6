/*
 * Stores and reads survey rows in the "Period5" SQLite table and converts them to and from
 * ModelPeriod5 objects. open() must run before any other call, because it is the only place the
 * shared database field is set, and close() releases the helper afterwards. Every write builds its
 * ContentValues through setModel, and every read turns cursor rows into models through getModel.
 * The SentSuccess column tracks upload state: the not-sent queries find pending rows, updateSync
 * marks a row as sent, and updateReturn puts it back in the pending set.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod5;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod5 {


    /**
     * Null until open() runs; every query, insert, update and delete goes through this handle.
     */
    private SQLiteDatabase database;
    private SQLiteEvent sqLiteEvent;

    /**
     * Only builds the helper; no database connection exists until open() is called.
     */
    public FunctionPeriod5(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }

    public void open() throws SQLiteException {
        // getWritableDatabase can throw SQLiteException when the database cannot be opened, so
        // callers should be ready for that here rather than in the later calls.
        database = sqLiteEvent.getWritableDatabase();
    }

    public void close() {
        sqLiteEvent.close();
    }


    //------------------------------ Add Model----------------------------------------//
    public void insert(ModelPeriod5 model) {
        ContentValues newRow = setModel(model);
        // No id is put into the values, so the row gets whatever id the table assigns; the return
        // value of insert is discarded.
        database.insert("Period5", null, newRow);
    }

    //------------------------------ Edit Model----------------------------------------//
    public void update(ModelPeriod5 model, long id) {
        ContentValues rowToUpdate = setModel(model);
        // The id is compared as text, so id 42 becomes the clause id LIKE '42' and still matches
        // only the row with that id.
        database.update("Period5", rowToUpdate, "id" + " LIKE '" + id + "'", null);
    }

    /**
     * Copies every editable field except id and SentDate, so SentDate can only be set by
     * updateSync.
     */
    private ContentValues setModel(ModelPeriod5 model) {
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


    //------------------------------ Get Model----------------------------------------//
    public ArrayList<ModelPeriod5> getModelList() {
        ArrayList<ModelPeriod5> UserList = new ArrayList<>();
        Cursor dbCursor = null;
        try {
            // Null selection, ordering and grouping return every row in SQLite's default order.
            dbCursor = database.query("Period5", null, null, null, null, null, null);
            // looping through all rows and adding to list
            while (dbCursor.moveToNext()) {
                ModelPeriod5 model = getModel(dbCursor);
                UserList.add(model);
            }
            return UserList;
        } catch (Exception ex) {
            // If a row fails to convert partway through, the rows read so far are still returned.
            return UserList;
        } finally {
            dbCursor.close();
        }
    }

    public ArrayList<ModelPeriod5> getModelListByPlantCode(String PlantCode) {
        ArrayList<ModelPeriod5> UserList = new ArrayList<>();
        Cursor dbCursor = null;
        try {
            // LIKE treats % and _ in the argument as wildcards and ignores ASCII case, so the
            // match is not strictly exact.
            dbCursor = database.query("Period5", null,
                    "PlantCode" + " LIKE ?", new String[]{String.valueOf(PlantCode)}, null, null, null);
            // looping through all rows and adding to list
            while (dbCursor.moveToNext()) {
                ModelPeriod5 model = getModel(dbCursor);
                UserList.add(model);
            }
            return UserList;
        } catch (Exception ex) {
            return UserList;
        } finally {
            dbCursor.close();
        }
    }

    public ModelPeriod5 getModelByKeyRef_CaneYearId(String KeyRef, String CaneYearId) {
        // The result starts as a blank model, so a caller gets an empty object rather than null
        // when nothing matches.
        ModelPeriod5 ProductList = new ModelPeriod5();
        Cursor dbCursor = null;
        try {
            // The LIMIT is added onto the order-by text, so the cursor holds at most one row, the
            // one with the highest id among the matches.
            dbCursor = database.query("Period5", null,
                    "KeyRef" + " LIKE ?" + " And "
                            + "CaneYearId" + " LIKE ?"
                    , new String[]{String.valueOf(KeyRef), String.valueOf(CaneYearId)}, null, null,
                    "id" + " DESC LIMIT 1");
            // only the row with the highest id is returned

            if (dbCursor.getCount() > 0) {
                // With at most one row, moving to the last row and moving to the first row land on
                // the same record.
                dbCursor.moveToLast();
                ProductList = getModel(dbCursor);
            }
            return ProductList;
        } catch (Exception ex) {
            return ProductList;
        } finally {
            dbCursor.close();
        }
    }

    public ArrayList<ModelPeriod5> getModelListNotSent() {
        ArrayList<ModelPeriod5> UserList = new ArrayList<>();
        Cursor dbCursor = null;
        try {
            // The not-sent list is every row whose SentSuccess is 0, including rows that
            // updateReturn has reset.
            dbCursor = database.query("Period5", null,
                    "SentSuccess" + " = 0", null, null, null, null);
            // looping through all rows and adding to list
            while (dbCursor.moveToNext()) {
                ModelPeriod5 dataQuestions = getModel(dbCursor);
                UserList.add(dataQuestions);
            }
            return UserList;
        } catch (Exception ex) {
            return UserList;
        } finally {
            dbCursor.close();
        }
    }

    /**
     * Get first not sent
     */
    public ModelPeriod5 getModelNotSent() {
        ModelPeriod5 dataQuestions = null;
        Cursor dbCursor = null;
        try {
            // No ordering is given, so the first row is whichever pending row SQLite returns
            // first, not necessarily the oldest.
            dbCursor = database.query("Period5", null,
                    "SentSuccess" + "=0", null, null, null, null);
            // If getModel throws, the blank model created here is returned. If the query itself
            // throws, null is returned. If no rows match, null is returned through the else
            // branch.
            dataQuestions = new ModelPeriod5();
            if (dbCursor.getCount() > 0) {
                dbCursor.moveToFirst();
                dataQuestions = getModel(dbCursor);
            } else
                return null;

        } catch (Exception ex) {
        } finally {
            if (dbCursor != null)
                dbCursor.close();
        }
        return dataQuestions;
    }

    /**
     * The parameters are CaneYearId first and then KeyRef, which is the reverse of
     * getModelByKeyRef_CaneYearId; the selection arguments below follow that same order.
     */
    public ModelPeriod5 getModelNotSentByKeyRefCaneYearId(String CaneYearId, String KeyRef) {
        ModelPeriod5 model = null;
        Cursor dbCursor = null;
        try {
            dbCursor = database.query("Period5", null,
                    "SentSuccess" + "=0 AND " + "CaneYearId" + " LIKE ?"
                            + " AND " + "KeyRef" + " LIKE ?",
                    new String[]{String.valueOf(CaneYearId), String.valueOf(KeyRef)}, null, null, null);
            // Same result rules as getModelNotSent: null when nothing matches, a blank model if
            // reading the row fails.
            model = new ModelPeriod5();
            if (dbCursor.getCount() > 0) {
                dbCursor.moveToFirst();
                model = getModel(dbCursor);
            } else
                return null;

        } catch (Exception ex) {
        } finally {
            if (dbCursor != null)
                dbCursor.close();
        }
        return model;
    }

    public ArrayList<ModelPeriod5> getModelListSent(String PlantCode) {
        ArrayList<ModelPeriod5> UserList = new ArrayList<>();
        Cursor dbCursor = null;
        try {
            // An empty PlantCode removes the plant filter, so the call returns every sent row; any
            // other value is also matched with LIKE.
            if (PlantCode.isEmpty()) {
                dbCursor = database.query("Period5", null,
                        "SentSuccess" + " = 1", null, null, null, null);
            } else {
                dbCursor = database.query("Period5", null,
                        "SentSuccess" + " = 1" + " AND "
                                + "PlantCode" + " LIKE ?", new String[]{PlantCode}, null, null, null);
            }
            // looping through all rows and adding to list
            while (dbCursor.moveToNext()) {
                ModelPeriod5 dataQuestions = getModel(dbCursor);
                UserList.add(dataQuestions);
            }
            return UserList;
        } catch (Exception ex) {
            return UserList;
        } finally {
            dbCursor.close();
        }
    }


    /**
     * Looks up each column by name, so the order of columns in the table does not matter. Image is
     * read as a blob, and id as a long.
     */
    private ModelPeriod5 getModel(Cursor dbCursor) {
        ModelPeriod5 model = new ModelPeriod5();
        model.setId(dbCursor.getLong(dbCursor.getColumnIndex("id")));
        model.setCreateBy(dbCursor.getString(dbCursor.getColumnIndex("CreateBy")));
        model.setCreateDate(dbCursor.getString(dbCursor.getColumnIndex("CreateDate")));
        model.setUpdateBy(dbCursor.getString(dbCursor.getColumnIndex("UpdateBy")));
        model.setUpdateDate(dbCursor.getString(dbCursor.getColumnIndex("UpdateDate")));
        model.setKeyRef(dbCursor.getString(dbCursor.getColumnIndex("KeyRef")));
        model.setPlantCode(dbCursor.getString(dbCursor.getColumnIndex("PlantCode")));
        model.setCaneYearId(dbCursor.getString(dbCursor.getColumnIndex("CaneYearId")));
        model.setDisease(dbCursor.getString(dbCursor.getColumnIndex("Disease")));
        model.setInsect(dbCursor.getString(dbCursor.getColumnIndex("Insect")));
        model.setGroupCutting(dbCursor.getString(dbCursor.getColumnIndex("GroupCutting")));
        model.setWeed(dbCursor.getString(dbCursor.getColumnIndex("Weed")));
        model.setEvaluationTonPerRai(dbCursor.getString(dbCursor.getColumnIndex("EvaluationTonPerRai")));
        model.setEvaluationTotalTon(dbCursor.getString(dbCursor.getColumnIndex("EvaluationTotalTon")));
        model.setSuggestion(dbCursor.getString(dbCursor.getColumnIndex("Suggestion")));
        model.setIsSuccess(dbCursor.getString(dbCursor.getColumnIndex("isSuccess")));
        model.setImage(dbCursor.getBlob(dbCursor.getColumnIndex("Image")));
        // SentDate is read here even though setModel never writes it, so it only holds a value
        // after updateSync.
        model.setSentDate(dbCursor.getString(dbCursor.getColumnIndex("SentDate")));
        model.setSentSuccess(dbCursor.getString(dbCursor.getColumnIndex("SentSuccess")));
        return model;
    }

    //------------------------------ Update Status----------------------------------------//
    public void updateSync(long Id, String SentDate) {
        ContentValues rowToUpdate = new ContentValues();
        rowToUpdate.put("SentDate", SentDate);
        // The flag is stored as the string "1"; the sent and not-sent queries compare it with the
        // numbers 1 and 0.
        rowToUpdate.put("SentSuccess", "1");
        // Ids are concatenated as numbers, so for example Id 7 becomes the clause id = 7.
        database.update("Period5", rowToUpdate, "id" + " = " + Id, null);
    }

    public void updateReturn(long Id) {
        ContentValues rowToUpdate = new ContentValues();
        // SentDate is left unchanged, so a returned row keeps its old send date until it is synced
        // again.
        rowToUpdate.put("SentSuccess", "0");
        database.update("Period5", rowToUpdate, "id" + " = " + Id, null);
    }

    //------------------------------ Remove Model ----------------------------------------//
    public void removeById(long id) {
        // Removes at most the one row with that id, and does nothing if no row has it.
        database.delete("Period5", "id" + " = " + id, null);
    }

    public void clear() {
        // A null where-clause deletes every row in the table.
        database.delete("Period5", null, null);
    }

}
