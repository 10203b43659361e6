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
 * Reads and writes the rows of sqLiteEvent.TableName3. open() must run before any other method,
 * because database stays null until then. After close(), open() is needed again before further
 * use.
 */
public class FunctionPeriodFarmer3 {

    private SQLiteDatabase database;
    private SQLiteEvent sqLiteEvent;

    public FunctionPeriodFarmer3(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }

    public void open() throws SQLiteException {
        // getWritableDatabase may create or upgrade the schema on its first call and throws
        // SQLiteException if the database cannot be opened for writing.
        database = sqLiteEvent.getWritableDatabase();
    }

    public void close() { sqLiteEvent.close(); }

    // CRUD Create, Read, Update, Delete

    // Create
    public void insert(ModelPeriodFarmer3 item) {
        // The id of item is not written, and SentDate is left unset here. updateSync fills
        // SentDate in later.
        ContentValues values = new ContentValues();
        values.put(sqLiteEvent.CreateBy, item.getCreateBy());
        values.put(sqLiteEvent.CreateDate, item.getCreateDate());
        values.put(sqLiteEvent.UpdateBy, item.getUpdateBy());
        values.put(sqLiteEvent.UpdateDate, item.getUpdateDate());
        values.put(sqLiteEvent.KeyRef, item.getKeyRef());
        values.put(sqLiteEvent.PlantCode, item.getPlantCode());
        values.put(sqLiteEvent.CaneYearId, item.getCaneYearId());

        values.put(sqLiteEvent.FertilizerRound, item.getFertilizerRound());
        values.put(sqLiteEvent.AmountFertilizerRound, item.getAmountFertilizerRound());
        values.put(sqLiteEvent.FertilizerRoundDate, item.getFertilizerRoundDate());
        values.put(sqLiteEvent.AmountWatering, item.getAmountWatering());
        values.put(sqLiteEvent.AmountFoliarFertilizer, item.getAmountFoliarFertilizer());
        values.put(sqLiteEvent.GerminationPercent, item.getGerminationPercent());
        values.put(sqLiteEvent.Disease, item.getDisease());

        values.put(sqLiteEvent.Insect, item.getInsect());
        values.put(sqLiteEvent.Watering, item.getWatering());
        values.put(sqLiteEvent.FoliarFertilizer, item.getFoliarFertilizer());
        values.put(sqLiteEvent.Weed, item.getWeed());
        values.put(sqLiteEvent.EvaluationTonPerRai, item.getEvaluationTonPerRai());
        values.put(sqLiteEvent.EvaluationTotalTon, item.getEvaluationTotalTon());
        values.put(sqLiteEvent.Suggestion, item.getSuggestion());

        values.put(sqLiteEvent.isSuccess, item.getIsSuccess());
        // SentSuccess is copied from item. If it is null, the row matches neither SentSuccess = 0
        // nor = 1, so it is never listed as unsent or as sent.
        values.put(sqLiteEvent.SentSuccess, item.getSentSuccess());
        values.put(sqLiteEvent.Image, item.getImage());
        // The row id that insert returns, or -1 when the insert fails, is dropped, so callers
        // learn neither.
        database.insert(sqLiteEvent.TableName3, null, values);
    }

    // Read
    public ArrayList<ModelPeriodFarmer3> getModelList() {
        ArrayList<ModelPeriodFarmer3> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Null columns, selection and order mean every column of every row, in whatever order
            // SQLite returns them.
            cursor = database.query(
                    sqLiteEvent.TableName3,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );

            // Any exception while reading, such as a column missing from the table, ends the loop.
            // The rows read before it are still returned, so the list is never null but may be
            // partial.
            while (cursor.moveToNext()) {
                ModelPeriodFarmer3 model = new ModelPeriodFarmer3();

                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.id))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.KeyRef))
                );

                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Suggestion))
                );

                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.isSuccess))
                );

                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.Image))
                );

                // SentSuccess and SentDate are not read back here, so those fields stay unset on
                // the returned models.
                items.add(model);
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed on every path, including after an exception in the loop.
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    // Read
    public ArrayList<ModelPeriodFarmer3> getModelListByPlantCode(String plantcode) {
        ArrayList<ModelPeriodFarmer3> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            // LIKE makes plantcode a pattern: % and _ act as wildcards and ASCII letters match
            // regardless of case, so one code can match several plants.
            String whereClause = sqLiteEvent.PlantCode + " LIKE ?";

            cursor = database.query(
                    sqLiteEvent.TableName3,
                    null,
                    whereClause,
                    new String[]{plantcode},
                    null,
                    null,
                    null
            );

            while (cursor.moveToNext()) {
                ModelPeriodFarmer3 model = new ModelPeriodFarmer3();

                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.id))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.KeyRef))
                );

                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Suggestion))
                );

                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.isSuccess))
                );

                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.Image))
                );

                items.add(model);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Get the latest detail by KeyRef and CaneYearId
     */
    public ModelPeriodFarmer3 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        // Callers always get a model back. When nothing matches or the query fails, it is this
        // fresh one with no setter called, unlike getModelNotSent, which returns null when empty.
        ModelPeriodFarmer3 model = new ModelPeriodFarmer3();
        Cursor cursor = null;

        try {
            // Both values are LIKE patterns, so % and _ in them act as wildcards and ASCII letters
            // match regardless of case. They are bound as arguments, not concatenated into the
            // SQL.
            String whereClause = sqLiteEvent.KeyRef + " LIKE ?"
                    + " And " + sqLiteEvent.CaneYearId + " LIKE ?";

            // The LIMIT rides inside the orderBy argument, so the cursor holds at most one row:
            // the match with the highest id.
            cursor = database.query(
                    sqLiteEvent.TableName3,
                    null,
                    whereClause,
                    new String[]{keyRef, caneYearId},
                    null,
                    null,
                    sqLiteEvent.id + " DESC LIMIT 1"
            );

            if(cursor.getCount() > 0) {
                // With at most one row, the last row is also the first, so this lands on the
                // newest match.
                cursor.moveToLast();

                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.id))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.KeyRef))
                );

                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Suggestion))
                );

                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.isSuccess))
                );

                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.Image))
                );
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return model;
    }

    /**
     * Get List Not Sent
     */
    public ArrayList<ModelPeriodFarmer3> getModelListNotSent() {
        ArrayList<ModelPeriodFarmer3> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Only rows flagged 0 are picked up. updateSync is what flips a row to 1 and so
            // removes it from this list.
            String whereClause = sqLiteEvent.SentSuccess + " = 0";

            cursor = database.query(
                    sqLiteEvent.TableName3,
                    null,
                    whereClause,
                    null,
                    null,
                    null,
                    null
            );

            while (cursor.moveToNext()) {
                ModelPeriodFarmer3 model = new ModelPeriodFarmer3();

                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.id))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.KeyRef))
                );

                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Suggestion))
                );

                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.isSuccess))
                );

                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.Image))
                );

                items.add(model);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Get first model not sent, or null if there is none
     */
    public ModelPeriodFarmer3 getModelNotSent() {
        ModelPeriodFarmer3 model = null;

        try {
            String whereClause = sqLiteEvent.SentSuccess + "=0";

            Cursor cursor = database.query(
                    sqLiteEvent.TableName3,
                    null,
                    whereClause,
                    null,
                    null,
                    null,
                    null
            );

            // The model is created before the count check, so an exception while reading columns
            // below returns a partly filled model, not null. Only a failing query leaves it null.
            model = new ModelPeriodFarmer3();

            if (cursor.getCount() <= 0) { return null; }
            // No ORDER BY is given, so which unsent row comes first is left to SQLite.
            cursor.moveToFirst();

                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.id))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.KeyRef))
                );

                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Suggestion))
                );

                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.isSuccess))
                );

                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.Image))
                );

        } catch (Exception e) {
        }

        return model;
    }

    /**
     * Get List Sent
     */
    public ArrayList<ModelPeriodFarmer3> getModelListSent(String plantCode) {
        ArrayList<ModelPeriodFarmer3> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            String whereClause = sqLiteEvent.SentSuccess + " = 1";
            // A null plantCode makes isEmpty throw, and the catch below ends the method with an
            // empty list. An empty string means no plant filter at all.
            if (plantCode.isEmpty()) {
                cursor = database.query(
                        sqLiteEvent.TableName3,
                        null,
                        whereClause,
                        null,
                        null,
                        null,
                        null
                );

            } else {
                // This branch spells out the sent condition again instead of reusing whereClause,
                // so a change to that condition has to be made in both branches.
                cursor = database.query(
                        sqLiteEvent.TableName3,
                        null,
                        sqLiteEvent.SentSuccess + " = 1 AND " + sqLiteEvent.PlantCode + " LIKE ?",
                        new String[]{plantCode},
                        null,
                        null,
                        null
                );
            }

            while (cursor.moveToNext()) {
                ModelPeriodFarmer3 model = new ModelPeriodFarmer3();

                model.setId(
                        cursor.getLong(cursor.getColumnIndex(sqLiteEvent.id))
                );

                model.setCreateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateBy))
                );

                model.setCreateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CreateDate))
                );

                model.setUpdateBy(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateBy))
                );

                model.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.UpdateDate))
                );

                model.setKeyRef(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.KeyRef))
                );

                model.setPlantCode(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.PlantCode))
                );

                model.setCaneYearId(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.CaneYearId))
                );

                model.setFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRound))
                );

                model.setAmountFertilizerRound(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFertilizerRound))
                );

                model.setFertilizerRoundDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FertilizerRoundDate))
                );

                model.setAmountWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountWatering))
                );

                model.setAmountFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.AmountFoliarFertilizer))
                );

                model.setGerminationPercent(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.GerminationPercent))
                );

                model.setDisease(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Disease))
                );

                model.setInsect(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Insect))
                );

                model.setWatering(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Watering))
                );

                model.setFoliarFertilizer(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.FoliarFertilizer))
                );

                model.setWeed(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Weed))
                );

                model.setEvaluationTonPerRai(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTonPerRai))
                );

                model.setEvaluationTotalTon(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.EvaluationTotalTon))
                );

                model.setSuggestion(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.Suggestion))
                );

                model.setIsSuccess(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.isSuccess))
                );

                model.setImage(
                        cursor.getBlob(cursor.getColumnIndex(sqLiteEvent.Image))
                );

                // Only this read fills SentDate. Within this class, updateSync is the only writer
                // of that column.
                model.setSentDate(
                        cursor.getString(cursor.getColumnIndex(sqLiteEvent.SentDate))
                );

                items.add(model);
            }
        } catch (Exception e) {
        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Update Sync
     */
    public void updateSync(long id, String date) {
        ContentValues values = new ContentValues();
        values.put(sqLiteEvent.SentDate, date);
        // Setting the flag moves the row out of the not-sent queries and into getModelListSent.
        // The date goes into SentDate, which only getModelListSent reads back.
        values.put(sqLiteEvent.SentSuccess, "1");

        // id is a long, so the concatenated clause holds only a number. If no row has that id,
        // nothing changes and nothing is reported.
        database.update(sqLiteEvent.TableName3, values, sqLiteEvent.id + " = " + id, null);
    }

    /**
     * Remove By Id
     */
    public void removeById(long id) {
        // Deleting an id that no row has changes nothing and reports nothing.
        database.delete(sqLiteEvent.TableName3, sqLiteEvent.id + " = " + id, null);
    }

    /**
     * Clear
     */
    public void clear() {
        // A null where clause deletes every row of this one table. Other tables are not touched.
        database.delete(sqLiteEvent.TableName3, null, null);
    }

}
