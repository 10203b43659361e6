/*
 * Reads and writes rows of the PeriodFarmer1 SQLite table, copying each column by name to or from
 * the matching ModelPeriodFarmer1 field. The constructor builds the SQLiteEvent helper, open()
 * stores the writable database in a shared field, and every insert, update, query and delete goes
 * through that field. So open() has to run first, and close() ends the session. Each query method
 * walks a cursor, copies each row into a new model and closes the cursor in a finally block. Any
 * exception inside a query is caught, so callers get whatever was built before it. The SentSuccess
 * column splits rows into unsent and sent sets, and updateSync sets it to 1 together with
 * SentDate.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelPeriodFarmer1;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

/**
 * Instances hold only the helper and the open database handle. No rows are cached, so every read
 * reflects the table at the moment of the call.
 */
public class FunctionPeriodFarmer1 {

    /**
     * Stays null until open() runs. The insert, update and delete methods use it outside any try,
     * so calling them first throws NullPointerException. The query methods catch that exception
     * and return an empty list, an empty model or null instead.
     */
    private SQLiteDatabase database;
    /**
     * Created once in the constructor and kept for the lifetime of the instance; both open() and
     * close() go through it.
     */
    private SQLiteEvent sqLiteEvent;

    /**
     * Only builds the helper; no database handle exists until open() is called.
     */
    public FunctionPeriodFarmer1(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }

    /**
     * Must run before any method that touches the table. The declared SQLiteException reaches the
     * caller when the database cannot be opened for writing, and the field then keeps its earlier
     * value.
     */
    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }

    /**
     * Closes through the helper but leaves the database field pointing at the handle it had. Call
     * open() again before any further reads or writes.
     */
    public void close() {
        sqLiteEvent.close();
    }

    /**
     * Builds one ContentValues from the model and inserts a single row. Neither id nor SentDate is
     * put, so both take whatever the table defines for them. A null getter value is stored as SQL
     * NULL.
     */
    public void insert(ModelPeriodFarmer1 modelPeriodFarmer1) {
        ContentValues values = new ContentValues();
        // These column names must match the ones the query methods read back. Renaming a column in
        // one place but not the other breaks the round trip between insert and the readers.
        values.put("CreateBy", modelPeriodFarmer1.getCreateBy());
        values.put("CreateDate", modelPeriodFarmer1.getCreateDate());
        values.put("UpdateBy", modelPeriodFarmer1.getUpdateBy());
        values.put("UpdateDate", modelPeriodFarmer1.getUpdateDate());
        values.put("KeyRef", modelPeriodFarmer1.getKeyRef());
        values.put("PlantCode", modelPeriodFarmer1.getPlantCode());
        values.put("CaneYearId", modelPeriodFarmer1.getCaneYearId());

        values.put("PlantDate", modelPeriodFarmer1.getPlantDate());
        values.put("FertilizerRoundDate", modelPeriodFarmer1.getFertilizerRoundDate());
        values.put("NaturalFertilizerDate", modelPeriodFarmer1.getNaturalFertilizerDate());
        values.put("DolomiteDate", modelPeriodFarmer1.getDolomiteDate());
        values.put("AmountWatering", modelPeriodFarmer1.getAmountWatering());
        values.put("AmountFoliarFertilizer", modelPeriodFarmer1.getAmountFoliarFertilizer());
        values.put("GerminationPercent", modelPeriodFarmer1.getGerminationPercent());
        values.put("Groove", modelPeriodFarmer1.getGroove());
        values.put("SeedCode", modelPeriodFarmer1.getSeedCode());
        values.put("Watering", modelPeriodFarmer1.getWatering());
        values.put("FoliarFertilizer", modelPeriodFarmer1.getFoliarFertilizer());
        values.put("InjectableContraceptive", modelPeriodFarmer1.getInjectableContraceptive());
        values.put("Weed", modelPeriodFarmer1.getWeed());
        values.put("FertilizerRound", modelPeriodFarmer1.getFertilizerRound());
        values.put("AmountFertilizerRound", modelPeriodFarmer1.getAmountFertilizerRound());
        values.put("NaturalFertilizer", modelPeriodFarmer1.getNaturalFertilizer());
        values.put("AmountNaturalFertilizer", modelPeriodFarmer1.getAmountNaturalFertilizer());
        values.put("Dolomite", modelPeriodFarmer1.getDolomite());
        values.put("AmountDolomite", modelPeriodFarmer1.getAmountDolomite());
        values.put("EvaluationTonPerRai", modelPeriodFarmer1.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriodFarmer1.getEvaluationTotalTon());
        values.put("Suggestion", modelPeriodFarmer1.getSuggestion());
        // isSuccess and SentSuccess are separate columns. isSuccess is stored and read back onto
        // models. SentSuccess drives the sent and unsent filters, and no reader copies it back
        // onto a model.
        values.put("isSuccess", modelPeriodFarmer1.getIsSuccess());
        values.put("SentSuccess", modelPeriodFarmer1.getSentSuccess());

        values.put("Image", modelPeriodFarmer1.getImage());

        // values always holds at least these keys, even when every value is null, so the null
        // nullColumnHack is never needed. SQLiteDatabase.insert returns the new row id, or -1 on a
        // constraint failure, and that value is not passed back to the caller.
        database.insert("PeriodFarmer1", null, values);
    }

    /**
     * Rewrites KeyRef, PlantCode and SentSuccess on every row whose KeyRef matches tempKeyRef,
     * leaving the other columns as stored. Example: rows keyed "T1", updated from a model whose
     * KeyRef is "K9", end up keyed "K9", so later lookups must use "K9" rather than "T1".
     */
    public void updateRefKey(ModelPeriodFarmer1 modelPeriodFarmer1, String tempKeyRef) {
        ContentValues values = new ContentValues();
        values.put("KeyRef", modelPeriodFarmer1.getKeyRef());
        values.put("PlantCode", modelPeriodFarmer1.getPlantCode());

        values.put("SentSuccess", modelPeriodFarmer1.getSentSuccess());

        // LIKE with no wildcards acts as an equality test that ignores ASCII case, but a '%' or
        // '_' inside tempKeyRef widens the match. String.valueOf turns a null tempKeyRef into the
        // text "null", which is then matched literally.
        database.update("PeriodFarmer1", values, "KeyRef LIKE ?", new String[]{String.valueOf(tempKeyRef)});
    }

    /**
     * Changes only PlantCode, on the row with the given id; all other columns keep their values.
     */
    public void updatePlantCode(String plantCode, long id) {
        ContentValues values = new ContentValues();
        values.put("PlantCode", plantCode);

        // The long id is formatted into the clause, so id 15 gives id LIKE '15'. LIKE compares the
        // text form of id, and digits contain no wildcards, so only row 15 matches, not 115 or
        // 150.
        database.update("PeriodFarmer1", values, "id LIKE '" + id + "'", null);
    }

    /**
     * Returns one model per row of the whole table, in whatever order SQLite yields, since there
     * is no ORDER BY. An empty table gives an empty list, never null. SentDate is not copied, so
     * that field stays unset on these models.
     */
    public ArrayList<ModelPeriodFarmer1> getModelList() {
        ArrayList<ModelPeriodFarmer1> list = new ArrayList<>();

        Cursor cursor = null;
        ModelPeriodFarmer1 model = null;

        try {

            // Passing null for the column list and for the selection fetches every column of every
            // row.
            cursor = database.query("PeriodFarmer1", null, null, null, null, null, null);

            // The cursor starts before the first row, so moveToNext visits each row exactly once,
            // and the loop ends at once on an empty result.
            while (cursor.moveToNext()) {

                // A fresh model per row stops later rows from overwriting entries already added to
                // the list.
                model = new ModelPeriodFarmer1();
                // getColumnIndex returns -1 for a column the table lacks, and reading at -1
                // throws. The catch then stops the loop, leaving only the rows already added.
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));

                model.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
                model.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                model.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
                model.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
                model.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                model.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                model.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                model.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
                model.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
                model.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                model.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                model.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                model.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
                model.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
                model.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
                model.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                // SentSuccess is not copied onto the model here or in any other reader.
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));

                // Read as raw bytes; getBlob returns null when the column is NULL.
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));

                list.add(model);
            }

        } catch (Exception e) {
        } finally {
            // Closing in finally frees the cursor on the normal path and also after a caught
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Uses the same column mapping as getModelList but keeps only rows whose PlantCode matches.
     * SentSuccess is not filtered, so sent and unsent rows both appear.
     */
    public ArrayList<ModelPeriodFarmer1> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriodFarmer1> list = new ArrayList<>();

        Cursor cursor = null;
        ModelPeriodFarmer1 model = null;

        try {

            // Binding the argument keeps the plant code out of the SQL text. LIKE without
            // wildcards matches ASCII case-insensitively, so "ab12" also finds "AB12". A null
            // plantCode becomes the literal text "null".
            cursor = database.query("PeriodFarmer1", null, "PlantCode LIKE ?",
                    new String[]{String.valueOf(plantCode)},
                    null,
                    null,
                    null);

            // Same row walk as getModelList: one new model per row, and an empty list when nothing
            // matches.
            while (cursor.moveToNext()) {

                model = new ModelPeriodFarmer1();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));

                model.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
                model.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                model.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
                model.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
                model.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                model.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                model.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                model.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
                model.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
                model.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                model.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                model.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                model.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
                model.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
                model.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
                model.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));

                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));

                list.add(model);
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
     * Looks up the row with the highest id for a given KeyRef and CaneYearId pair. When nothing
     * matches, it returns a fresh model with no fields set.
     */
    public ModelPeriodFarmer1 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        // Created before the query, so a miss or a caught exception still returns an object rather
        // than null.
        ModelPeriodFarmer1 model = new ModelPeriodFarmer1();

        Cursor cursor = null;
        try {

            // The orderBy text carries the limit as well, so SQLite receives ORDER BY id DESC
            // LIMIT 1 and returns at most one row. Example: if ids 4 and 9 both match, only row 9
            // comes back and is read.
            cursor = database.query("PeriodFarmer1", null,
                    "KeyRef LIKE ? And CaneYearId LIKE ?",
                    new String[]{String.valueOf(keyRef), String.valueOf(caneYearId)},
                    null,
                    null,
                    "id DESC LIMIT 1");

            if (cursor.getCount() > 0) {
                // With at most one row, moveToLast lands on the same row moveToFirst would.
                cursor.moveToLast();

                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));

                model.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
                model.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                model.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
                model.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
                model.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                model.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                model.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                model.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
                model.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
                model.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                model.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                model.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                model.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
                model.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
                model.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
                model.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));

                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));

            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // If a column read throws partway through, the model returned holds only the fields set
        // before the failure.
        return model;
    }


    /**
     * Collects rows whose SentSuccess equals 0, in unspecified order. Rows where SentSuccess is
     * NULL or any other value are left out. SentDate is not read.
     */
    public ArrayList<ModelPeriodFarmer1> getModelListNotSent() {
        ArrayList<ModelPeriodFarmer1> list = new ArrayList<>();

        Cursor cursor = null;
        ModelPeriodFarmer1 model = null;

        try {

            // The filter is a fixed literal, so no selection arguments are bound.
            cursor = database.query("PeriodFarmer1", null,
                    "SentSuccess = 0", null, null, null, null);

            // Each unsent row becomes its own model; no unsent rows gives an empty list.
            while (cursor.moveToNext()) {

                model = new ModelPeriodFarmer1();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));

                model.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
                model.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                model.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
                model.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
                model.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                model.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                model.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                model.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
                model.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
                model.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                model.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                model.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                model.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
                model.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
                model.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
                model.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));

                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));

                list.add(model);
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
     * Returns the first row SQLite yields with SentSuccess 0. The result is null when no unsent
     * row exists or the query itself throws, a partly filled model when a column read throws, and
     * a full model otherwise.
     */
    public ModelPeriodFarmer1 getModelNotSent() {
        Cursor cursor = null;
        ModelPeriodFarmer1 model = null;

        try {

            cursor = database.query("PeriodFarmer1", null,
                    "SentSuccess=0", null, null, null, null);

            // The model is built before the count check, so the early return below discards it. A
            // return inside try still runs the finally block, so the cursor is closed on that path
            // too.
            model = new ModelPeriodFarmer1();

            if (cursor.getCount() <= 0) {
                return null;
            }
            // With no ORDER BY, which unsent row comes first follows SQLite's scan order, not a
            // defined key.
            cursor.moveToFirst();

            model.setId(cursor.getLong(cursor.getColumnIndex("id")));
            model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
            model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
            model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
            model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
            model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
            model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
            model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));

            model.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
            model.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
            model.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
            model.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
            model.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
            model.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
            model.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
            model.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
            model.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
            model.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
            model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
            model.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
            model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
            model.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
            model.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
            model.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
            model.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
            model.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
            model.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
            model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
            model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
            model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
            model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));

            model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return model;
    }

    /**
     * Lists rows with SentSuccess 1: all of them when plantCode is empty, otherwise only those
     * matching plantCode. Unlike the other readers, it also copies SentDate.
     */
    public ArrayList<ModelPeriodFarmer1> getModelListSent(String plantCode) {
        ArrayList<ModelPeriodFarmer1> list = new ArrayList<>();

        Cursor cursor = null;
        ModelPeriodFarmer1 model = null;

        try {

            // A null plantCode throws here inside the try, so the catch makes the method return an
            // empty list rather than all sent rows.
            if (plantCode.isEmpty()) {
                cursor = database.query("PeriodFarmer1", null,
                        "SentSuccess = 1", null, null, null, null);
            } else {
                // plantCode is bound directly, without String.valueOf, because the null case never
                // reaches this branch. LIKE here matches case-insensitively for ASCII, as in the
                // other lookups.
                cursor = database.query("PeriodFarmer1", null,
                        "SentSuccess = 1 AND PlantCode LIKE ?",
                        new String[]{plantCode},
                        null,
                        null,
                        null);
            }

            // Both branches feed the same loop, so the mapping is identical whichever filter ran.
            while (cursor.moveToNext()) {

                model = new ModelPeriodFarmer1();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));

                model.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
                model.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                model.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
                model.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
                model.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                model.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                model.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                model.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
                model.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
                model.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                model.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                model.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                model.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
                model.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
                model.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
                model.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));

                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                // SentDate is read only in this method; models from every other reader leave it
                // unset.
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));

                list.add(model);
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
     * Records a send on one row: SentDate takes the caller's text and SentSuccess becomes "1".
     * After this, the row no longer matches the SentSuccess = 0 filter used by getModelListNotSent
     * and getModelNotSent.
     */
    public void updateSync(long id, String SentDate) {
        ContentValues values = new ContentValues();
        values.put("SentDate", SentDate);
        values.put("SentSuccess", "1");

        // The long id is concatenated into the clause, so id 7 gives id = 7. An id that matches no
        // row changes nothing and raises no error.
        database.update("PeriodFarmer1", values, "id = " + id, null);
    }

    /**
     * Deletes the row with that id; an id that matches no row deletes nothing and raises no error.
     */
    public void removeById(long id) {
        database.delete("PeriodFarmer1", "id = " + id, null);
    }

    /**
     * A null where clause deletes every row of PeriodFarmer1; the table itself and its columns
     * remain.
     */
    public void clear() {
        database.delete("PeriodFarmer1", null, null);
    }

}
