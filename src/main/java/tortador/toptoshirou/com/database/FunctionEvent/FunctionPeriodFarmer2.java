/*
 * Stores and reads rows of the PeriodFarmer2 SQLite table, turning each row into a
 * ModelPeriodFarmer2 and back. The constructor only builds the SQLiteEvent helper. open() must run
 * before any other method, because it fills the shared database handle that every query, insert,
 * update and delete uses, and close() shuts that helper down. A record is written by insert with
 * whatever SentSuccess the model carries. The not-sent queries pick it up, updateSync flags it
 * with SentSuccess 1 and a SentDate, and getModelListSent then lists it. The read methods catch
 * every exception and return what they had gathered so far, while the write methods let exceptions
 * through.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelPeriodFarmer2;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

/**
 * Each instance owns its own helper and handle, so two instances opened together hold separate
 * references to whatever connection SQLiteEvent hands out.
 */
public class FunctionPeriodFarmer2 {
    /**
     * The helper created in the constructor; open() and close() both go through it, so its
     * lifetime limits when database can be used.
     */
    private SQLiteEvent sqLiteEvent;
    /**
     * Stays null until open() runs. Each data method reads it without a check, so calling them
     * first fails: the write methods throw, and the read methods hide the failure behind an empty
     * or null result.
     */
    private SQLiteDatabase database;

    /**
     * Only creates the helper; no connection is opened here, so building this object is cheap and
     * cannot fail on disk access.
     */
    public FunctionPeriodFarmer2(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }

    /**
     * getWritableDatabase may create or upgrade the database on first use and throws
     * SQLiteException if it cannot open it. A second call just replaces the handle with the one
     * the helper returns.
     */
    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }

    /**
     * Closes the helper and with it the connection, but database keeps the old reference, so
     * open() must be called again before any further use.
     */
    public void close() {
        sqLiteEvent.close();
    }

    /**
     * Writes 26 columns: 24 text fields, SentSuccess and the Image blob. id is not supplied, so
     * its value comes from the table definition. SentDate is also left out, so it is only filled
     * later by updateSync.
     */
    public void insert(ModelPeriodFarmer2 periodFarmer2) {
        ContentValues values = new ContentValues();
        values.put("CreateBy", periodFarmer2.getCreateBy());
        values.put("CreateDate", periodFarmer2.getCreateDate());
        values.put("UpdateBy", periodFarmer2.getUpdateBy());
        values.put("UpdateDate", periodFarmer2.getUpdateDate());
        values.put("KeyRef", periodFarmer2.getKeyRef());
        values.put("PlantCode", periodFarmer2.getPlantCode());
        values.put("CaneYearId", periodFarmer2.getCaneYearId());
        values.put("FertilizerRound", periodFarmer2.getFertilizerRound());
        values.put("AmountFertilizerRound", periodFarmer2.getAmountFertilizerRound());
        values.put("FertilizerRoundDate", periodFarmer2.getFertilizerRoundDate());
        values.put("AmountWatering", periodFarmer2.getAmountWatering());
        values.put("AmountFoliarFertilizer", periodFarmer2.getAmountFoliarFertilizer());
        values.put("GerminationPercent", periodFarmer2.getGerminationPercent());
        values.put("Disease", periodFarmer2.getDisease());
        values.put("Insect", periodFarmer2.getInsect());
        values.put("Watering", periodFarmer2.getWatering());
        values.put("RepairingCane", periodFarmer2.getRepairingCane());
        values.put("FoliarFertilizer", periodFarmer2.getFoliarFertilizer());
        values.put("InjectableContraceptive", periodFarmer2.getInjectableContraceptive());
        values.put("Weed", periodFarmer2.getWeed());
        values.put("EvaluationTonPerRai", periodFarmer2.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", periodFarmer2.getEvaluationTotalTon());
        values.put("Suggestion", periodFarmer2.getSuggestion());
        values.put("isSuccess", periodFarmer2.getIsSuccess());
        values.put("SentSuccess", periodFarmer2.getSentSuccess());
        values.put("Image", periodFarmer2.getImage());
        // SQLiteDatabase.insert reports failure by returning -1 instead of throwing. That result
        // is dropped here, so a rejected row, for example one breaking a NOT NULL constraint, is
        // lost without notice.
        database.insert("PeriodFarmer2", null, values);
    }

    /**
     * Returns every row of the table in the order SQLite produces with no ORDER BY. The row
     * mapping here is repeated in each read method below, so a column added to insert must be
     * added to all of them.
     */
    public ArrayList<ModelPeriodFarmer2> getModelList() {
        ArrayList<ModelPeriodFarmer2> lst = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null selection, arguments and order make this a plain select of all columns and
            // all rows.
            cursor = database.query("PeriodFarmer2", null, null, null, null, null, null);
            // moveToNext starts before the first row, so an empty table skips the loop and returns
            // an empty list.
            while (cursor.moveToNext()) {
                ModelPeriodFarmer2 model = new ModelPeriodFarmer2();
                // getColumnIndex gives -1 for a missing column, and the getter then throws. The
                // catch below then returns only the rows mapped before the failure; for example, a
                // failure on the third row yields a list of two.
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
                model.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                model.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                // SentSuccess and SentDate are not read back here, so callers cannot tell sent
                // from unsent rows from this list.
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                lst.add(model);
            }
            return lst;
        } catch (Exception ex) {
            return lst;
        } finally {
            // The finally block runs after both returns, so the cursor is closed whether the loop
            // finished or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Filters on PlantCode using LIKE with the argument bound as a parameter. Under SQLite's LIKE,
     * % and _ in plantCode act as wildcards and ASCII letters match without regard to case. So
     * "ab%" returns every code starting with ab or AB, while a code without wildcards behaves as a
     * case-insensitive equality.
     */
    public ArrayList<ModelPeriodFarmer2> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriodFarmer2> lst = new ArrayList<>();
        Cursor cursor = null;
        try {
            String strsql = "PlantCode LIKE ?";
            // Binding a null plantCode throws IllegalArgumentException, which the catch turns into
            // an empty list.
            cursor = database.query("PeriodFarmer2", null, strsql, new String[]{plantCode}, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriodFarmer2 model = new ModelPeriodFarmer2();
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
                model.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                model.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                lst.add(model);
            }
            return lst;
        } catch (Exception ex) {
            return lst;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the newest matching row, meaning the one with the highest id, for a KeyRef and
     * CaneYearId pair. Both are compared with LIKE, so the wildcard and case rules above apply to
     * each.
     */
    public ModelPeriodFarmer2 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        ModelPeriodFarmer2 model = new ModelPeriodFarmer2();
        Cursor cursor = null;
        try {
            String strsql = "KeyRef LIKE ? And CaneYearId LIKE ?";
            // The LIMIT is passed inside the orderBy string, so the generated SQL ends in ORDER BY
            // id DESC LIMIT 1 and the cursor holds at most one row.
            cursor = database.query("PeriodFarmer2", null, strsql, new String[]{keyRef, caneYearId}, null, null, "id" + " DESC LIMIT 1");
            // With no match, the freshly constructed model is returned unfilled rather than null,
            // so callers have to inspect its fields to detect a miss.
            if (cursor.getCount() > 0) {
                // With at most one row, the last row is also the first, so moveToLast simply
                // positions the cursor on it.
                cursor.moveToLast();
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
                model.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                model.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
            }

        } catch (Exception e) {
            return model;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Collects rows whose SentSuccess equals 0, which is the queue updateSync drains. Rows
     * inserted with a null SentSuccess do not satisfy = 0 in SQL, so they never appear here or in
     * the sent list.
     */
    public ArrayList<ModelPeriodFarmer2> getModelListNotSent() {
        ArrayList<ModelPeriodFarmer2> lst = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The condition is a fixed literal, so no arguments are bound and null is passed for
            // them.
            String where = "SentSuccess" + " = 0";
            cursor = database.query("PeriodFarmer2", null, where, null, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriodFarmer2 model = new ModelPeriodFarmer2();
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
                model.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                model.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                lst.add(model);
            }
            return lst;
        } catch (Exception ex) {
            return lst;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns just one unsent row, or null when there is none. The query has no ORDER BY, so which
     * unsent row comes first is up to SQLite, and repeated calls only move on once updateSync or
     * removeById takes that row out of the set.
     */
    public ModelPeriodFarmer2 getModelNotSent() {
        // Starting from null means an exception before the model is created, such as a null
        // database, also returns null, the same as an empty result.
        ModelPeriodFarmer2 farmer2 = null;
        Cursor cursor = null;
        try {
            String where = "SentSuccess" + "=0";
            cursor = database.query("PeriodFarmer2", null, where, null, null, null, null);
            // From here on, a thrown exception leaves a partially filled model to be returned
            // instead of null, so the two failure points differ in what the caller receives.
            farmer2 = new ModelPeriodFarmer2();
            // Closes the cursor itself before returning, because this method has no finally block,
            // unlike the list methods.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            } else {
                // The row count was checked above, so moveToFirst is known to land on a row.
                cursor.moveToFirst();
                farmer2.setId(cursor.getLong(cursor.getColumnIndex("id")));
                farmer2.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                farmer2.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                farmer2.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                farmer2.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                farmer2.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                farmer2.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                farmer2.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                farmer2.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                farmer2.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                farmer2.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                farmer2.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                farmer2.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                farmer2.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                farmer2.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                farmer2.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                farmer2.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                farmer2.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                farmer2.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                farmer2.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                farmer2.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                farmer2.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                farmer2.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                farmer2.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                farmer2.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                farmer2.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                // Closes on the success path; the catch below covers the failure path.
                cursor.close();
            }

        } catch (Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return farmer2;
    }

    /**
     * Lists rows with SentSuccess = 1, either all of them or only those matching plantCode. It is
     * the only read method that also loads SentDate, the value updateSync stored.
     */
    public ArrayList<ModelPeriodFarmer2> getModelListSent(String plantCode) {
        ArrayList<ModelPeriodFarmer2> lst = new ArrayList<>();
        Cursor cursor = null;
        try {
            // An empty string selects every sent row rather than matching PlantCode against an
            // empty pattern. A null plantCode throws here, and the catch returns an empty list.
            if (plantCode.isEmpty()) {
                cursor = database.query("PeriodFarmer2", null, "SentSuccess" + " = 1", null, null, null, null);
            } else {
                // The same LIKE wildcard and case rules as getModelListByPlantCode apply to
                // plantCode here.
                cursor = database.query("PeriodFarmer2", null, "SentSuccess = 1 AND PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            }
            while (cursor.moveToNext()) {
                ModelPeriodFarmer2 model = new ModelPeriodFarmer2();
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
                model.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                model.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                // SentDate is read only in this method; for rows not yet marked sent it stays
                // empty, since insert never writes it.
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                lst.add(model);
            }
            return lst;
        } catch (Exception ex) {
            return lst;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Marks one row as sent by storing the given date and SentSuccess "1", which moves it from the
     * not-sent queries to getModelListSent. The date is stored exactly as passed, with no format
     * check.
     */
    public void updateSync(long id, String date) {
        ContentValues values = new ContentValues();
        values.put("SentDate", date);
        // The flag is given as the string "1", while the queries above compare SentSuccess with
        // the number 1 or 0.
        values.put("SentSuccess", "1");
        // The id is a long, so the concatenated clause holds only digits; for example, id 42
        // becomes id = 42. An id with no row updates nothing, and the affected-row count is
        // discarded.
        database.update("PeriodFarmer2", values, "id" + " = " + id, null);
    }

    /**
     * Deletes at most the one row with this id; an unknown id deletes nothing, and the count of
     * deleted rows is not returned.
     */
    public void removeById(long id) {
        database.delete("PeriodFarmer2", "id" + " = " + id, null);
    }

    /**
     * A null where clause makes delete remove every row in the table, whether sent or not.
     */
    public void clear() {
        database.delete("PeriodFarmer2", null, null);
    }
}
