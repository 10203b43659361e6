/*
 * Keeps a local SQLite table of per-plant records that are written once, listed for display, and
 * later marked as sent. insert() turns a ModelPeriodFarmer3 into a ContentValues row. Each read
 * method runs a query and copies every row back into a fresh model, field by field. Rows move from
 * the "not sent" set to the "sent" set only through updateSync(), which flips COLUMN_SentSuccess
 * to 1 and stamps COLUMN_SentDate. Every method works on the single database handle that open()
 * stores and that close() ends. Every read method swallows exceptions and returns what it had
 * built so far.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelPeriodFarmer3;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

/**
 * Reads and writes the rows of sqLiteEvent.TABLE_BOOKSPeriodFarmer3. open() must run before any other method,
 * because database stays null until then. After close(), open() is needed again before further
 * use.
 */
public class FunctionPeriodFarmer3 {

    /**
     * Handle shared by every CRUD method. It is assigned only in open(), and close() does not
     * reset it, so after close() it still points at the closed database object rather than going
     * back to null.
     */
    private SQLiteDatabase database;
    /**
     * Open helper built in the constructor. It owns the table and column name constants used in
     * every query below, and it is the object close() shuts.
     */
    private SQLiteEvent sqLiteEvent;

    /**
     * Only builds the helper here; no database is opened or created yet. The first
     * getWritableDatabase() call in open() is what creates or upgrades the schema.
     */
    public FunctionPeriodFarmer3(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }

    /**
     * SQLiteOpenHelper.getWritableDatabase() can throw SQLiteException, for example when storage
     * is full or the file cannot be opened. The exception is passed straight to the caller instead
     * of being caught here.
     */
    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }

    /**
     * Closes through the helper rather than through the database field. This shuts the handle the
     * helper gave out, which is the same object held in the database field.
     */
    public void close() { sqLiteEvent.close(); }

    // CRUD Create, Read, Update, Delete

    // Create
    public void insert(ModelPeriodFarmer3 item) {
        // COLUMN_ID is never put, so the table definition decides the key of the new row.
        // COLUMN_SentDate is also left unset here; it is only ever written by updateSync().
        ContentValues values = new ContentValues();
        // The getters' return values go to ContentValues.put as they are. A null from any getter
        // is stored as SQL NULL in that column.
        values.put(sqLiteEvent.COLUMN_CreateBy, item.getCreateBy());
        values.put(sqLiteEvent.COLUMN_CreateDate, item.getCreateDate());
        values.put(sqLiteEvent.COLUMN_UpdateBy, item.getUpdateBy());
        values.put(sqLiteEvent.COLUMN_UpdateDate, item.getUpdateDate());
        values.put(sqLiteEvent.COLUMN_KeyRef, item.getKeyRef());
        values.put(sqLiteEvent.COLUMN_PlantCode, item.getPlantCode());
        values.put(sqLiteEvent.COLUMN_CaneYearId, item.getCaneYearId());

        values.put(sqLiteEvent.COLUMN_FertilizerRound, item.getFertilizerRound());
        values.put(sqLiteEvent.COLUMN_AmountFertilizerRound, item.getAmountFertilizerRound());
        values.put(sqLiteEvent.COLUMN_FertilizerRoundDate, item.getFertilizerRoundDate());
        values.put(sqLiteEvent.COLUMN_AmountWatering, item.getAmountWatering());
        values.put(sqLiteEvent.COLUMN_AmountFoliarFertilizer, item.getAmountFoliarFertilizer());
        values.put(sqLiteEvent.COLUMN_GerminationPercent, item.getGerminationPercent());
        values.put(sqLiteEvent.COLUMN_Disease, item.getDisease());

        values.put(sqLiteEvent.COLUMN_Insect, item.getInsect());
        values.put(sqLiteEvent.COLUMN_Watering, item.getWatering());
        values.put(sqLiteEvent.COLUMN_FoliarFertilizer, item.getFoliarFertilizer());
        values.put(sqLiteEvent.COLUMN_Weed, item.getWeed());
        values.put(sqLiteEvent.COLUMN_EvaluationTonPerRai, item.getEvaluationTonPerRai());
        values.put(sqLiteEvent.COLUMN_EvaluationTotalTon, item.getEvaluationTotalTon());
        values.put(sqLiteEvent.COLUMN_Suggestion, item.getSuggestion());

        // Two status columns are written. isSuccess is read back into the model by every reader,
        // but SentSuccess is not. SentSuccess is only used as a filter in the Sent/NotSent
        // queries, so it must hold 0 here for a new row to appear in getModelListNotSent(). A NULL
        // stored here matches neither "= 0" nor "= 1".
        values.put(sqLiteEvent.COLUMN_isSuccess, item.getIsSuccess());
        values.put(sqLiteEvent.COLUMN_SentSuccess, item.getSentSuccess());
        // The image goes in as a BLOB, and the readers get it back with getBlob. The whole byte
        // array is written into the row.
        values.put(sqLiteEvent.COLUMN_Image, item.getImage());
        // The row id that insert() returns is dropped, so a caller cannot learn the new id from
        // this method. SQLiteDatabase.insert reports failure as -1 instead of throwing, so a
        // failed insert is silent here. getModelByKeyRef_CaneYearId, which picks the highest id,
        // is the way to read a new row back.
        database.insert(sqLiteEvent.TABLE_BOOKSPeriodFarmer3, null, values);
    }

    // Read
    public ArrayList<ModelPeriodFarmer3> getModelList() {
        // Starts empty and is returned as is when the table has no rows or the query fails before
        // the first row is added.
        ArrayList<ModelPeriodFarmer3> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            // A null column list selects every column. Null selection and orderBy mean every row,
            // in whatever order SQLite returns them, so callers must not depend on insertion
            // order.
            cursor = database.query(
                    sqLiteEvent.TABLE_BOOKSPeriodFarmer3,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );

            // moveToNext() starts before the first row, so the loop visits each row once and does
            // not run at all on an empty cursor.
            while (cursor.moveToNext()) {
                ModelPeriodFarmer3 model = new ModelPeriodFarmer3();

                // getColumnIndex returns -1 for a column name the table lacks. Reading index -1
                // throws, which lands in the empty catch, so the list then holds only the rows
                // finished before that point.
                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.COLUMN_ID))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_KeyRef))
                );

                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Suggestion))
                );

                // SentDate and SentSuccess are not copied into the model in this reader. Only
                // getModelListSent() reads SentDate.
                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_isSuccess))
                );

                // getBlob returns null when the stored image is NULL, so the model's image may be
                // null.
                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.COLUMN_Image))
                );

                // The model is added only after all its fields are set. A row that throws partway
                // through is therefore never added half-filled.
                items.add(model);
            }
        } catch (Exception e) {
        } finally {
            // The cursor is null only when query() itself threw. Closing in finally releases the
            // cursor on success, on an empty result and on a swallowed exception alike.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Never null. On failure the caller gets an empty or partial list with no sign that an
        // error happened.
        return items;
    }

    // Read
    public ArrayList<ModelPeriodFarmer3> getModelListByPlantCode(String plantcode) {
        // Stays empty when plantcode matches nothing or when the query throws.
        ArrayList<ModelPeriodFarmer3> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            // LIKE with a bound argument, not "=". With no wildcards it is an exact match, but
            // SQLite's LIKE ignores ASCII case, so "ab01" also matches "AB01". A "%" or "_" inside
            // plantcode acts as a wildcard: "AB%" matches both "AB01" and "AB99".
            String whereClause = sqLiteEvent.COLUMN_PlantCode + " LIKE ?";

            // The value goes through selectionArgs, so it is bound as a string and never pasted
            // into the SQL text. A null plantcode fails that bind; the exception is swallowed and
            // an empty list comes back.
            cursor = database.query(
                    sqLiteEvent.TABLE_BOOKSPeriodFarmer3,
                    null,
                    whereClause,
                    new String[]{plantcode},
                    null,
                    null,
                    null
            );

            // Each matching row is turned into a new model and added. No ORDER BY is given, so the
            // order of the results is not defined.
            while (cursor.moveToNext()) {
                ModelPeriodFarmer3 model = new ModelPeriodFarmer3();

                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.COLUMN_ID))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_KeyRef))
                );

                // The stored plant code is copied back rather than reusing the argument. Because
                // of LIKE's case and wildcard rules, it can differ from what the caller passed.
                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Suggestion))
                );

                // As in getModelList(), SentDate and SentSuccess are left unset on these models.
                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_isSuccess))
                );

                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.COLUMN_Image))
                );

                // The model is added only after all its fields are set, so a row that throws
                // partway is never added half-filled.
                items.add(model);
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed whether the loop ended normally or the catch swallowed a
            // failure.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Never null. On failure it is an empty or partial list with no sign that an error
        // happened.
        return items;
    }

    /**
     * Get the latest detail by KeyRef and CaneYearId
     */
    public ModelPeriodFarmer3 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        // Created up front and returned even when nothing matches. A miss therefore gives a model
        // on which no setter was called, not null, and callers have to tell that apart by its
        // field values.
        ModelPeriodFarmer3 model = new ModelPeriodFarmer3();
        Cursor cursor = null;

        try {
            // Both keys use LIKE, so the case-insensitive matching and the "%"/"_" wildcard rules
            // of getModelListByPlantCode apply to keyRef and caneYearId. "And" is valid because
            // SQL keywords ignore case.
            String whereClause = sqLiteEvent.COLUMN_KeyRef + " LIKE ?"
                    + " And " + sqLiteEvent.COLUMN_CaneYearId + " LIKE ?";

            // This query() overload has no limit parameter. Its orderBy text is placed after ORDER
            // BY, so writing "DESC LIMIT 1" into it both sorts by id, newest first, and cuts the
            // result to one row. Example: matching ids 3, 7 and 9 give a cursor holding only row
            // 9.
            cursor = database.query(
                    sqLiteEvent.TABLE_BOOKSPeriodFarmer3,
                    null,
                    whereClause,
                    new String[]{keyRef, caneYearId},
                    null,
                    null,
                    sqLiteEvent.COLUMN_ID + " DESC LIMIT 1"
            );

            // A count of zero leaves the model untouched, giving the "not found" result described
            // above.
            if(cursor.getCount() > 0) {
                // With LIMIT 1 the cursor has at most one row, so moveToLast() lands on the same
                // row that moveToFirst() would, which is the highest matching id.
                cursor.moveToLast();

                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.COLUMN_ID))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_KeyRef))
                );

                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Suggestion))
                );

                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_isSuccess))
                );

                // SentDate and SentSuccess are not read here either, so the model cannot show
                // whether this row was already sent.
                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.COLUMN_Image))
                );
            }
        } catch (Exception e) {
        } finally {
            // Runs after the swallowed catch as well. A failure partway through filling the model
            // returns a partly filled model.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Never null, even when the query throws.
        return model;
    }

    /**
     * Get List Not Sent
     */
    public ArrayList<ModelPeriodFarmer3> getModelListNotSent() {
        // Stays empty when every row has been sent or the query throws.
        ArrayList<ModelPeriodFarmer3> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The literal 0 is written into the SQL, with no bound argument. Rows whose
            // SentSuccess is NULL do not satisfy "= 0", because comparing NULL yields NULL, so
            // such rows are never listed as not sent.
            String whereClause = sqLiteEvent.COLUMN_SentSuccess + " = 0";

            // No ORDER BY is given, so unsent rows come back in no defined order.
            cursor = database.query(
                    sqLiteEvent.TABLE_BOOKSPeriodFarmer3,
                    null,
                    whereClause,
                    null,
                    null,
                    null,
                    null
            );

            // Each unsent row becomes a new model. An empty cursor skips the loop and leaves the
            // list empty.
            while (cursor.moveToNext()) {
                ModelPeriodFarmer3 model = new ModelPeriodFarmer3();

                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.COLUMN_ID))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_KeyRef))
                );

                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Suggestion))
                );

                // SentSuccess is not copied, although the filter above guarantees it is 0 for
                // every row returned here.
                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_isSuccess))
                );

                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.COLUMN_Image))
                );

                // A row is added only after its image has been read, so a failure partway never
                // leaves a half-filled model in the list.
                items.add(model);
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed in every outcome: normal end, empty result or swallowed
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Never null. Callers iterate it and call updateSync() with each model's id after that row
        // is delivered.
        return items;
    }

    /**
     * Get first model not sent, or null if there is none
     */
    public ModelPeriodFarmer3 getModelNotSent() {
        // Stays null only when query() itself throws. In that case the catch swallows the
        // exception and null is returned, the same as for an empty table.
        ModelPeriodFarmer3 model = null;
        Cursor cursor = null;

        try {
            // Same filter as getModelListNotSent(), so rows with a NULL SentSuccess are skipped
            // here too.
            String whereClause = sqLiteEvent.COLUMN_SentSuccess + "=0";

            // No ORDER BY and no LIMIT, so every unsent row is fetched even though only one is
            // read. Which row comes "first" is not defined.
            cursor = database.query(
                    sqLiteEvent.TABLE_BOOKSPeriodFarmer3,
                    null,
                    whereClause,
                    null,
                    null,
                    null,
                    null
            );

            // The model is built before the count check. On the empty path it is thrown away,
            // because the method returns null right after.
            model = new ModelPeriodFarmer3();

            // This return runs inside the try, so the finally block still closes the cursor before
            // null reaches the caller.
            if (cursor.getCount() <= 0) { return null; }
            // The cursor starts before the first row, so it must be moved before any getter is
            // called. Only this one row is copied.
            cursor.moveToFirst();

                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.COLUMN_ID))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_KeyRef))
                );

                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Suggestion))
                );

                // SentSuccess is not copied, even though the filter guarantees it is 0 here.
                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_isSuccess))
                );

                // If any getter above throws, the catch swallows the exception and the partly
                // filled model is returned instead of null. Only an empty result or a failed query
                // gives null.
                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.COLUMN_Image))
                );

        } catch (Exception e) {
        } finally {
            // Closes the cursor on every path, including the early return for an empty result.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Null means no unsent row was found or the query failed. A non-null model is the row to
        // send next, and its id is what updateSync() needs afterwards.
        return model;
    }

    /**
     * Get List Sent
     */
    public ArrayList<ModelPeriodFarmer3> getModelListSent(String plantCode) {
        // Stays empty on no match or on any failure, including a null plantCode, which throws in
        // isEmpty() and is swallowed.
        ArrayList<ModelPeriodFarmer3> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Used only by the first branch. The second branch builds the same "= 1" test again
            // inside its own clause.
            String whereClause = sqLiteEvent.COLUMN_SentSuccess + " = 1";
            // An empty plantCode means no plant filter, so every sent row is returned. Any other
            // value limits the result to plant codes matching it with LIKE.
            if (plantCode.isEmpty()) {
                cursor = database.query(
                        sqLiteEvent.TABLE_BOOKSPeriodFarmer3,
                        null,
                        whereClause,
                        null,
                        null,
                        null,
                        null
                );

            } else {
                // The plant code is bound, not concatenated, and matched with LIKE, so the
                // case-insensitive and "%"/"_" wildcard rules of getModelListByPlantCode apply.
                // Example: "AB%" returns sent rows for both "AB01" and "AB99".
                cursor = database.query(
                        sqLiteEvent.TABLE_BOOKSPeriodFarmer3,
                        null,
                        sqLiteEvent.COLUMN_SentSuccess + " = 1 AND " + sqLiteEvent.COLUMN_PlantCode + " LIKE ?",
                        new String[]{plantCode},
                        null,
                        null,
                        null
                );
            }

            // Each sent row becomes a new model. An empty cursor leaves the list empty.
            while (cursor.moveToNext()) {
                ModelPeriodFarmer3 model = new ModelPeriodFarmer3();

                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.COLUMN_ID))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_KeyRef))
                );

                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_Suggestion))
                );

                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_isSuccess))
                );

                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.COLUMN_Image))
                );

                // This is the only reader that fills SentDate, which updateSync() wrote when the
                // row was marked sent. insert() never sets it, so it is present only for rows that
                // went through updateSync().
                model.setSentDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.COLUMN_SentDate))
                );

                // A row is added only after SentDate is read, so a failure partway never adds a
                // half-filled model.
                items.add(model);
            }
        } catch (Exception e) {
        }  finally {
            // The cursor is released on success, on an empty result and on a swallowed exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Never null. On failure it is an empty or partial list with no sign that an error
        // happened.
        return items;
    }

    /**
     * Update Sync
     */
    public void updateSync(long id, String date) {
        // Only these two columns change; every other column of the row keeps its value.
        ContentValues values = new ContentValues();
        values.put(sqLiteEvent.COLUMN_SentDate, date);
        // Put as the string "1". After this the row no longer matches the "= 0" queries and does
        // match getModelListSent().
        values.put(sqLiteEvent.COLUMN_SentSuccess, "1");

        // The id is a long, so the text joined into the where clause is only digits and an
        // optional minus sign. An id with no row updates nothing and raises no error. The count of
        // updated rows that update() returns is dropped.
        database.update(sqLiteEvent.TABLE_BOOKSPeriodFarmer3, values, sqLiteEvent.COLUMN_ID + " = " + id, null);
    }

    /**
     * Remove By Id
     */
    public void removeById(long id) {
        // Deletes at most the one row with that id, because the id is matched exactly. A missing
        // id deletes nothing and raises no error.
        database.delete(sqLiteEvent.TABLE_BOOKSPeriodFarmer3, sqLiteEvent.COLUMN_ID + " = " + id, null);
    }

    /**
     * Clear
     */
    public void clear() {
        // A null where clause deletes every row in this table. Other tables managed by the same
        // helper are not touched.
        database.delete(sqLiteEvent.TABLE_BOOKSPeriodFarmer3, null, null);
    }

}
