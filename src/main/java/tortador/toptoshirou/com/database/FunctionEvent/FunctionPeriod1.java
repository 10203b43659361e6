/*
 * Stores and reads rows of the "Period1" table through the SQLiteEvent helper, converting each
 * ModelPeriod1 to ContentValues for writes and back from a Cursor for reads. Callers must call
 * open() before any other method, since every insert, update, query and delete goes through the
 * database handle that open() sets. The SentSuccess column tracks upload state: rows written with
 * "0" are returned by the not-sent queries, updateSync flips a row to "1" with a SentDate, and
 * updateReturn sets it back to "0". Query methods catch every exception, so a failed read yields
 * an empty list or an empty or null model rather than an error.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod1 {

    /**
     * Stays null until open() runs; close() closes the helper, not this handle directly.
     */
    private SQLiteDatabase database;
    /**
     * Created once per instance, so open() and close() can be paired repeatedly on the same
     * object.
     */
    private SQLiteEvent sqLiteEvent;

    public FunctionPeriod1(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }

    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }

    public void close() {
        sqLiteEvent.close();
    }

    /**
     * Writes every mapped column from setModel; no id is put, so the row's id is whatever the
     * table assigns.
     */
    public void insert(ModelPeriod1 model) {
        ContentValues values = setModel(model);
        database.insert("Period1", null, values);
    }

    /**
     * The id is matched as text with LIKE and no wildcard, so for Id 5 the clause becomes id LIKE
     * '5' and only that row is rewritten with every column from setModel.
     */
    public void update(ModelPeriod1 model, long Id) {
        ContentValues values = setModel(model);
        database.update("Period1", values, "id LIKE '" + Id + "'", null);
    }

    /**
     * Shared by insert and update so both write the same column set; it does not include id or
     * SentDate, so SentDate is written only by updateSync and an update leaves it unchanged.
     */
    private ContentValues setModel(ModelPeriod1 model) {
        ContentValues values = new ContentValues();
        values.put("CreateBy", model.getCreateBy());
        values.put("CreateDate", model.getCreateDate());
        values.put("UpdateBy", model.getUpdateBy());
        values.put("UpdateDate", model.getUpdateDate());
        values.put("KeyRef", model.getKeyRef());
        values.put("PlantCode", model.getPlantCode());
        values.put("CaneYearId", model.getCaneYearId());
        values.put("PlantDate", model.getPlantDate());
        values.put("FertilizerRoundDate", model.getFertilizerRoundDate());
        values.put("NaturalFertilizerDate", model.getNaturalFertilizerDate());
        values.put("DolomiteDate", model.getDolomiteDate());
        values.put("AmountWatering", model.getAmountWatering());
        values.put("AmountFoliarFertilizer", model.getAmountFoliarFertilizer());
        values.put("GerminationPercent",model.getGerminationPercent());
        values.put("Groove", model.getGroove());
        values.put("hardSoilBlast", model.getHardSoilBlast());
        values.put("SeedCode", model.getSeedCode());
        values.put("SoilMoisture", model.getSoilMoisture());
        values.put("farmerType", model.getFarmerType());
        values.put("wateringSubsidy", model.getWateringSubsidy());
        values.put("Watering", model.getWatering());
        values.put("RepairingCane", model.getRepairingCane());
        values.put("PreservationLeaf", model.getPreservationLeaf());
        values.put("FoliarFertilizer", model.getFoliarFertilizer());
        values.put("InjectableContraceptive", model.getInjectableContraceptive());
        values.put("Weed", model.getWeed());
        values.put("FertilizerRound", model.getFertilizerRound());
        values.put("AmountFertilizerRound", model.getAmountFertilizerRound());
        values.put("NaturalFertilizer", model.getNaturalFertilizer());
        values.put("AmountNaturalFertilizer", model.getAmountNaturalFertilizer());
        values.put("Dolomite", model.getDolomite());
        values.put("AmountDolomite", model.getAmountDolomite());
        values.put("EvaluationTonPerRai", model.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", model.getEvaluationTotalTon());
        values.put("Suggestion", model.getSuggestion());
        values.put("isSuccess", model.getIsSuccess());
        values.put("SentSuccess", model.getSentSuccess());
        values.put("Image", model.getImage());
        return values;
    }

    /**
     * Moves every row whose KeyRef matches refkeyOld to the model's new KeyRef, PlantCode and
     * SentSuccess, leaving all other columns untouched; String.valueOf turns a null refkeyOld into
     * the text "null".
     */
    public void updateRefKey(ModelPeriod1 model, String refkeyOld) {
        ContentValues values = new ContentValues();
        values.put("KeyRef", model.getKeyRef());
        values.put("PlantCode", model.getPlantCode());
        values.put("SentSuccess", model.getSentSuccess());
        database.update("Period1", values, "KeyRef LIKE ?", new String[]{String.valueOf(refkeyOld)});
    }

    /**
     * Changes only PlantCode, using the same text LIKE match on id as update.
     */
    public void updatePlantCode(String plantCode, long id) {
        ContentValues values = new ContentValues();
        values.put("PlantCode", plantCode);
        database.update("Period1", values, "id LIKE '" + id + "'", null);
    }

    /**
     * Returns every row in the table in the order the query gives, with no filter or sort.
     */
    public ArrayList<ModelPeriod1> getModelList() {
        ArrayList<ModelPeriod1> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period1", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
            }
        } catch (Exception ignored) {
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Matches PlantCode with LIKE, so a plantCode containing % or _ acts as a pattern and can
     * match several codes.
     */
    public ArrayList<ModelPeriod1> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriod1> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period1", null, "PlantCode LIKE ?", new String[]{String.valueOf(plantCode)}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
            }
        } catch (Exception ignored) {
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the newest matching row or, when none matches, a fresh empty ModelPeriod1 rather
     * than null, so callers cannot test for absence with a null check.
     */
    public ModelPeriod1 getModelByKeyRef_CaneYearId(String KeyRef, String CaneYearId) {
        ModelPeriod1 model = new ModelPeriod1();
        Cursor cursor = null;
        try {
            String where = "KeyRef LIKE ? And CaneYearId LIKE ?";
            // "id DESC LIMIT 1" is passed as the orderBy argument so the limit is appended after
            // the sort, leaving at most one row: the one with the highest id.
            cursor = database.query("Period1", null, where, new String[]{String.valueOf(KeyRef), String.valueOf(CaneYearId)}, null, null, "id DESC LIMIT 1");
            if (cursor.getCount() > 0) {
                // With at most one row, moving to the last row lands on the same row as moving to
                // the first.
                cursor.moveToLast();
                model = getModel(cursor);
            }
        } catch (Exception ignored) {
        } finally {
            cursor.close();
        }
        return model;
    }

    /**
     * Collects rows still waiting to be sent, meaning those whose SentSuccess compares equal to 0.
     */
    public ArrayList<ModelPeriod1> getModelListNotSent() {
        ArrayList<ModelPeriod1> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period1", null, "SentSuccess = 0", null, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
            }
        } catch (Exception ignored) {
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns null when no unsent row exists; otherwise the first unsent row in query order, which
     * has no ORDER BY and so is not guaranteed to be the oldest.
     */
    public ModelPeriod1 getModelNotSent() {
        ModelPeriod1 model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Period1", null, "SentSuccess=0", null, null, null, null);
            // If a later step throws, the method returns this empty model instead of null; an
            // exception from the query itself leaves model null.
            model = new ModelPeriod1();
            if (cursor.getCount() <= 0) {
                return null;
            }
            cursor.moveToFirst();
            model = getModel(cursor);
        } catch (Exception e) {

        } finally {
            if (cursor != null) cursor.close();
        }
        return model;
    }

    /**
     * The argument order is caneYearId then keyRef, the reverse of getModelByKeyRef_CaneYearId, so
     * callers must not swap them.
     */
    public ModelPeriod1 getModelNotSentByKeyRefCaneYearId(String caneYearId,String keyRef) {
        ModelPeriod1 model = null;
        Cursor cursor = null;
        try {
            // Like getModelNotSent, this returns null when nothing matches and the first matching
            // row otherwise.
            cursor = database.query("Period1", null, "SentSuccess=0 AND CaneYearId LIKE ? AND KeyRef LIKE ?", new String[]{String.valueOf(caneYearId), String.valueOf(keyRef)}, null, null, null);
            model = new ModelPeriod1();
            if (cursor.getCount() <= 0) {
                return null;
            }
            cursor.moveToFirst();
            model = getModel(cursor);
        } catch (Exception e) {

        } finally {
            if (cursor != null) cursor.close();
        }
        return model;
    }

    /**
     * An empty PlantCode selects every sent row; any other value narrows the result to sent rows
     * whose PlantCode matches it with LIKE.
     */
    public ArrayList<ModelPeriod1> getModelListSent(String PlantCode) {
        ArrayList<ModelPeriod1> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (PlantCode.isEmpty())  {
                cursor = database.query("Period1", null, "SentSuccess = 1", null, null, null, null);
            } else {
                cursor = database.query("Period1", null, "SentSuccess = 1 AND PlantCode LIKE ?", new String[]{PlantCode}, null, null, null);
            }
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
            }
        } catch (Exception ignored) {
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reads the row the cursor currently points at, so callers must position the cursor first;
     * each column is found by name, so the table must contain all of them, including SentDate,
     * which setModel never writes.
     */
    private ModelPeriod1 getModel(Cursor cursor) {
        ModelPeriod1 model = new ModelPeriod1();
        // id is the only column read as a long, and Image the only one read as a blob; every other
        // field, SentSuccess included, comes back as a string.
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
        model.setHardSoilBlast(cursor.getString(cursor.getColumnIndex("hardSoilBlast")));
        model.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
        model.setSoilMoisture(cursor.getString(cursor.getColumnIndex("SoilMoisture")));
        model.setFarmerType(cursor.getString(cursor.getColumnIndex("farmerType")));
        model.setWateringSubsidy(cursor.getString(cursor.getColumnIndex("wateringSubsidy")));
        model.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
        model.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
        model.setPreservationLeaf(cursor.getString(cursor.getColumnIndex("PreservationLeaf")));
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
        model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
        return model;
    }

    /**
     * Marks one row as sent and records the given date; after this the row appears in
     * getModelListSent and no longer in the not-sent queries.
     */
    public void updateSync(long id, String date) {
        ContentValues values = new ContentValues();
        values.put("SentDate", date);
        values.put("SentSuccess", "1");
        database.update("Period1", values, "id = " + id, null);
    }

    /**
     * Sets a row back to unsent without clearing its SentDate, so it is picked up again by
     * getModelListNotSent and getModelNotSent.
     */
    public void updateReturn(long id) {
        ContentValues values = new ContentValues();
        values.put("SentSuccess", "0");
        database.update("Period1", values, "id = " + id, null);
    }

    /**
     * Deletes at most the single row with this id; an id with no matching row deletes nothing.
     */
    public void removeById(long id) {
        database.delete("Period1", "id = " + id, null);
    }

    /**
     * A null where clause deletes every row in Period1 but keeps the table itself.
     */
    public void clear() {
        database.delete("Period1", null, null);
    }
}
