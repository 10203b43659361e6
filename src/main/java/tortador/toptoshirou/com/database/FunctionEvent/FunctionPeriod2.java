/*
 * Stores and reads rows of the Period2 SQLite table, mapping each ModelPeriod2 object to and from
 * its columns. A caller builds the object with a Context, calls open() to get the writable
 * database from SQLiteEvent, uses the insert, update, query and delete methods, and calls close()
 * at the end. setModel is the single object-to-column mapping for writes, and getModel turns each
 * cursor row back into an object for every query. Sync state lives in the SentSuccess column: rows
 * holding 0 come back from the not-sent queries, updateSync sets it to 1 with a date, and
 * updateReturn sets it back to 0.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod2 {
    /**
     * Set only by open(); it stays null until then, so every read and write method needs open() to
     * have been called first.
     */
    private SQLiteDatabase database;
    private SQLiteEvent sqLiteEvent;

    public FunctionPeriod2(Context context) {
        // Only the helper is created here; no database is opened until open() runs.
        this.sqLiteEvent = new SQLiteEvent(context);
    }

    public void open() throws SQLiteException {
        // getWritableDatabase can create or upgrade the database on its first call and throws
        // SQLiteException if it cannot open it for writing.
        this.database = this.sqLiteEvent.getWritableDatabase();
    }

    public void close() {
        // Closing goes through the helper, which closes the database it handed out; the field
        // keeps the old reference, so call open() again before any further use.
        this.sqLiteEvent.close();
    }

    /*insert data in sqlite*/
    public void insert(ModelPeriod2 modelPeriod2) {
        ContentValues values = this.setModel(modelPeriod2);
        // setModel puts no id, so the table supplies it; the row id that insert returns is not
        // passed back to the caller.
        this.database.insert("Period2", null, values);
    }

        /*update data in sqlite*/
    public void update(ModelPeriod2 modelPeriod2, long model_id) {
        ContentValues values = this.setModel(modelPeriod2);
        // The id is written into the where clause as a quoted literal, and every column from
        // setModel is rewritten, including CreateBy and CreateDate.
        this.database.update("Period2", values, "id LIKE '" + model_id + "'", null);
    }

    /**
     * Shared mapping for insert and update that writes every column except id and SentDate, which
     * only updateSync sets. Column names must match the table and getModel exactly, including the
     * lower-case hardSoilBlast and isSuccess.
     */
    private ContentValues setModel(ModelPeriod2 modelPeriod2) {
        ContentValues values = new ContentValues();
        values.put("CreateBy", modelPeriod2.getCreateBy());
        values.put("CreateDate", modelPeriod2.getCreateDate());
        values.put("UpdateBy", modelPeriod2.getUpdateBy());
        values.put("UpdateDate", modelPeriod2.getUpdateDate());
        values.put("KeyRef", modelPeriod2.getKeyRef());
        values.put("PlantCode", modelPeriod2.getPlantCode());
        values.put("CaneYearId", modelPeriod2.getCaneYearId());
        values.put("FertilizerRound", modelPeriod2.getFertilizerRound());
        values.put("AmountFertilizerRound", modelPeriod2.getAmountFertilizerRound());
        values.put("FertilizerRoundDate", modelPeriod2.getFertilizerRoundDate());
        values.put("AmountWatering", modelPeriod2.getAmountWatering());
        values.put("AmountFoliarFertilizer", modelPeriod2.getAmountFoliarFertilizer());
        values.put("GerminationPercent", modelPeriod2.getGerminationPercent());
        values.put("hardSoilBlast", modelPeriod2.getHardSoilBlast());
        values.put("Disease", modelPeriod2.getDisease());
        values.put("Insect", modelPeriod2.getInsect());
        values.put("Watering", modelPeriod2.getWatering());
        values.put("RepairingCane", modelPeriod2.getRepairingCane());
        values.put("FoliarFertilizer", modelPeriod2.getFoliarFertilizer());
        values.put("InjectableContraceptive", modelPeriod2.getInjectableContraceptive());
        values.put("Weed", modelPeriod2.getWeed());
        values.put("EvaluationTonPerRai", modelPeriod2.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriod2.getEvaluationTotalTon());
        values.put("Suggestion", modelPeriod2.getSuggestion());
        values.put("isSuccess", modelPeriod2.getIsSuccess());
        values.put("SentSuccess",modelPeriod2.getSentSuccess());
        values.put("Image", modelPeriod2.getImage());
        return values;
    }

    /*get all data in table of period2*/
    public ArrayList<ModelPeriod2> getModelList() {
        ArrayList<ModelPeriod2> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // All-null arguments select every column of every row, with no ordering.
            cursor = this.database.query("Period2", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                dataList.add(this.getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return dataList;
    }

    public ArrayList<ModelPeriod2> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriod2> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // With no % or _ in the argument, LIKE acts as an equality test that ignores ASCII
            // case.
            cursor = this.database.query("Period2", null,
                    "PlantCode LIKE ?",
                    new String[]{String.valueOf(plantCode)}, null, null, null);
            while (cursor.moveToNext()) {
                dataList.add(this.getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return dataList;
    }

    /*get the newest row for the key ref and cane year*/
    public ModelPeriod2 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId){
        // If nothing matches, the caller gets an empty ModelPeriod2 rather than null, so emptiness
        // has to be checked through its fields.
        ModelPeriod2 dataList = new ModelPeriod2();
        Cursor cursor = null;

        try{
            // The orderBy string carries LIMIT 1, so at most the matching row with the highest id
            // comes back; for example, if ids 3 and 7 match, only 7 is returned, and moveToLast on
            // that one-row cursor lands on it.
            cursor = this.database.query("Period2", null,
                    "KeyRef LIKE ?" +
                            " And CaneYearId LIKE ?",
                    new String[]{String.valueOf(keyRef), String.valueOf(caneYearId)}, null, null,"id"+" DESC"+" LIMIT 1");
            if(cursor.getCount() > 0) {
                cursor.moveToLast();
                dataList = getModel(cursor);
            }
        } catch (Exception e) {
            return dataList;
        } finally {
            cursor.close();
        }
        return dataList;
    }


    public ArrayList<ModelPeriod2> getModelListNotSent() {
        ArrayList<ModelPeriod2> dataList = new ArrayList<>();
        Cursor cursor = null;
        try{
            // The filter is a fixed literal, so no argument array is passed.
            cursor = database.query("Period2", null,
                    "SentSuccess"+" = 0",
                    null, null, null, null);
            while (cursor.moveToNext()){
                dataList.add(getModel(cursor));
            }
        } catch (Exception e) {
            return dataList;
        } finally {
            cursor.close();
        }
        return dataList;
    }

    /**
     * Returns only the first unsent row in table order, even when several are pending, or null
     * when there are none.
     */
    public ModelPeriod2 getModelNotSent() {
        ModelPeriod2 dataList = null;
        Cursor cursor = null;
        try {
            cursor = this.database.query("Period2", null, "SentSuccess"+"=0", null, null, null, null);
            dataList = new ModelPeriod2();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Returning inside try still runs finally, so the cursor is closed before the
                // model reaches the caller.
                return this.getModel(cursor);
            } else {
                return null;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

    /**
     * Takes the cane year first and the key ref second, the reverse of
     * getModelByKeyRef_CaneYearId; the args array follows that order to match the two
     * placeholders.
     */
    public ModelPeriod2 getModelNotSentByKeyRefCaneYearId(String CaneYearId,String KeyRef) {
        ModelPeriod2 dataList = null;
        Cursor cursor = null;
        try {
            cursor = this.database.query("Period2", null,
                    "SentSuccess=0" + " AND " +
                            "CaneYearId LIKE ?" +
                            " AND " + "KeyRef LIKE ?",
                    new String[]{String.valueOf(CaneYearId), String.valueOf(KeyRef)},
                    null, null, null);
            dataList = new ModelPeriod2();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return this.getModel(cursor);
            } else {
                return null;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

    public ArrayList<ModelPeriod2> getModelListSent(String plantCode) {
        ArrayList<ModelPeriod2> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // An empty plantCode drops the plant filter, so every sent row is returned.
            if (plantCode.isEmpty()) {
                cursor = this.database.query("Period2", null, "SentSuccess"+" = 1", null, null, null, null);
            } else {
                cursor = this.database.query("Period2", null, "SentSuccess = 1" + " AND " + "PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            }
            while (cursor.moveToNext()) {
                dataList.add(this.getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return dataList;
    }

    /*get model data in sqlite*/

    private ModelPeriod2 getModel(Cursor cursor) {
        // Columns are looked up by name, so their order in the table does not matter, but each
        // name read here must exist, including SentDate, which setModel never writes. Every field
        // is read as a string except id, which is read as a long, and Image, which is read as a
        // blob.
        ModelPeriod2 modelPeriod2 = new ModelPeriod2();
        modelPeriod2.setId(cursor.getLong(cursor.getColumnIndex("id")));
        modelPeriod2.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
        modelPeriod2.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
        modelPeriod2.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
        modelPeriod2.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
        modelPeriod2.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
        modelPeriod2.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
        modelPeriod2.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
        modelPeriod2.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
        modelPeriod2.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
        modelPeriod2.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
        modelPeriod2.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
        modelPeriod2.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
        modelPeriod2.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
        modelPeriod2.setHardSoilBlast(cursor.getString(cursor.getColumnIndex("hardSoilBlast")));
        modelPeriod2.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
        modelPeriod2.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
        modelPeriod2.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
        modelPeriod2.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
        modelPeriod2.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
        modelPeriod2.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
        modelPeriod2.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
        modelPeriod2.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
        modelPeriod2.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
        modelPeriod2.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
        modelPeriod2.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
        modelPeriod2.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
        modelPeriod2.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        modelPeriod2.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
        return modelPeriod2;
    }

    /**
     * Marks one row as sent and stamps it with sentDate; afterwards the not-sent queries skip it
     * and getModelListSent returns it.
     */
    public void updateSync(long _id,String sentDate) {
        ContentValues values = new ContentValues();
        values.put("SentDate", sentDate);
        values.put("SentSuccess", "1");
        this.database.update("Period2", values, "id" + " = " + _id, null);
    }

    /**
     * Resets the flag set by updateSync so the not-sent queries pick the row up again; SentDate is
     * left as it was.
     */
    public void updateReturn(long _id) {
        ContentValues values = new ContentValues();
        values.put("SentSuccess", "0");
        database.update("Period2", values, "id" + " = " + _id, null);
    }

    public void removeById(long _id) {
        // Deletes the rows whose id equals _id; if none match, nothing changes.
        database.delete("Period2", "id" + " = " + _id, null);
    }

    public void clear() {
        // A null where clause deletes every row in Period2 but keeps the table itself.
        database.delete("Period2", null, null);
    }
}
