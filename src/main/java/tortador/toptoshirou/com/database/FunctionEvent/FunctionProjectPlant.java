/*
 * Stores and reads rows of the ProjectPlant table in the local SQLite database, converting each
 * row to and from a ModelProjectPlant. A caller builds the object, calls open to get a writable
 * database, then inserts, queries, flags or deletes rows, and calls close when finished. Every
 * data method uses the database field that open sets, so none of them works before open has run.
 * Rows carry a SentSuccess flag: insert stores it from the model, updateSync sets it to 1 by id
 * and updateReturn sets it back to 0, and the not-sent and sent queries select on it. Every query
 * turns its rows into models through addModel.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionProjectPlant {
    /**
     * Helper that owns the connection; close goes through it rather than through the database
     * field.
     */
    private SQLiteEvent sqLiteEvent;
    /**
     * Null until open runs; shared by every read and write below.
     */
    private SQLiteDatabase database;

    public FunctionProjectPlant(Context context) {
        // Only builds the helper; no database is opened until open is called.
        sqLiteEvent = new SQLiteEvent(context);
    }

    // Open
    public void open() throws SQLiteException{
        // getWritableDatabase may create or upgrade the database on first use, and it can throw
        // the SQLiteException declared here.
        database = sqLiteEvent.getWritableDatabase();
    }

    // Close
    public void close(){
        sqLiteEvent.close();
    }

    // Insert
    public void insert(ModelProjectPlant modelProjectPlant){
        // id is not put, so its value comes from the table definition, and UpdateBy, UpdateDate
        // and SentDate are left to their column defaults. The column names here must match the
        // ones addModel reads. The row id returned by insert is not kept.
        ContentValues contentValues = new ContentValues();
        contentValues.put("CreateBy", modelProjectPlant.getCreateBy());
        contentValues.put("CreateDate", modelProjectPlant.getCreateDate());
        contentValues.put("KeyRef", modelProjectPlant.getKeyRef());
        contentValues.put("PlantCode", modelProjectPlant.getPlantCode());
        contentValues.put("CaneYearId", modelProjectPlant.getCaneYearId());
        contentValues.put("IsProFertilizerRound1", modelProjectPlant.getIsProFertilizerRound1());
        contentValues.put("IsProFertilizerRound2", modelProjectPlant.getIsProFertilizerRound2());
        contentValues.put("IsProFertilizerRound3", modelProjectPlant.getIsProFertilizerRound3());
        contentValues.put("IsProNaturalFertilizer", modelProjectPlant.getIsProNaturalFertilizer());
        contentValues.put("IsProDolomite", modelProjectPlant.getIsProDolomite());
        contentValues.put("IsProWatering", modelProjectPlant.getIsProWatering());
        contentValues.put("IsProInjectableContraceptive", modelProjectPlant.getIsProInjectableContraceptive());
        contentValues.put("IsProFoliarFertilizer", modelProjectPlant.getIsProFoliarFertilizer());
        contentValues.put("AmountProFertilizerRound1", modelProjectPlant.getAmountProFertilizerRound1());
        contentValues.put("AmountProFertilizerRound2", modelProjectPlant.getAmountProFertilizerRound2());
        contentValues.put("AmountProFertilizerRound3", modelProjectPlant.getAmountProFertilizerRound3());
        contentValues.put("AmountProNaturalFertilizer", modelProjectPlant.getAmountProNaturalFertilizer());
        contentValues.put("AmountProDolomite", modelProjectPlant.getAmountProDolomite());
        contentValues.put("AmountProWatering", modelProjectPlant.getAmountProWatering());
        contentValues.put("ProInjectableContraceptive", modelProjectPlant.getProInjectableContraceptive());
        contentValues.put("proHardSoilBlast", modelProjectPlant.getProHardSoilBlast());
        contentValues.put("AmountProFoliarFertilizer", modelProjectPlant.getAmountProFoliarFertilizer());
        contentValues.put("isSuccess", modelProjectPlant.getIsSuccess());
        contentValues.put("SentSuccess", modelProjectPlant.getSentSuccess());
        database.insert("ProjectPlant",null,contentValues);
    }

    // Update KeyRef
    public void updateRefKey(ModelProjectPlant modelProjectPlant, String KeyRef){
        // The where argument picks the rows, and those rows then take the model's KeyRef,
        // PlantCode and SentSuccess, so this can move rows to a new key. For example, rows keyed
        // "A" take whatever getKeyRef returns. With no wildcards, LIKE matches equal text
        // regardless of ASCII case, but a % or _ in the argument acts as a wildcard, and every
        // matching row changes.
        ContentValues contentValues = new ContentValues();
        contentValues.put("KeyRef", modelProjectPlant.getKeyRef());
        contentValues.put("PlantCode", modelProjectPlant.getPlantCode());
        contentValues.put("SentSuccess", modelProjectPlant.getSentSuccess());
        database.update("ProjectPlant",contentValues,"KeyRef LIKE ?",new String[]{String.valueOf(KeyRef)});
    }

    // Update PlantCode
    public void updatePlantCode(String PlantCode,long id){
        ContentValues contentValues = new ContentValues();
        contentValues.put("PlantCode", PlantCode);
        // The id is written into the SQL as quoted text and compared with LIKE, so 12 matches a
        // row whose id reads as "12".
        database.update("ProjectPlant",contentValues,"id LIKE '" + id + "'",null);
    }

    // Select
    @SuppressWarnings("deprecation")
    public ArrayList<ModelProjectPlant> getModelList(){
        ArrayList<ModelProjectPlant> modelPlantArrayList = new ArrayList<ModelProjectPlant>();
        Cursor cursor = null;
        try{
            // No selection and no ordering, so every row comes back in whatever order SQLite
            // returns.
            cursor = database.query("ProjectPlant",null,null,null,null,null,null);
            while (cursor.moveToNext()){
                modelPlantArrayList.add(addModel(cursor));
            }
        }catch (Exception e){
            // On a failure while reading, the caller gets the rows collected so far; the finally
            // block still runs first.
            return modelPlantArrayList;
        }finally {
            cursor.close();
        }
        return modelPlantArrayList;
    }

    // Select
    @SuppressWarnings("deprecation")
    public ArrayList<ModelProjectPlant> getModelListByPlantCode(String PlantCode){
        ArrayList<ModelProjectPlant> modelPlantArrayList = new ArrayList<ModelProjectPlant>();
        Cursor cursor = null;
        try{
            // LIKE with the code as the pattern, so matching ignores ASCII case and treats % or _
            // in the code as wildcards.
            cursor = database.query("ProjectPlant",null,"PlantCode LIKE ?",new String[]{String.valueOf(PlantCode)},null,null,null);
            while (cursor.moveToNext()){
                modelPlantArrayList.add(addModel(cursor));
            }
        }catch (Exception e){
            return modelPlantArrayList;
        }finally {
            cursor.close();
        }
        return modelPlantArrayList;
    }

    // Select
    @SuppressWarnings("deprecation")
    public ModelProjectPlant getModelByKeyRef_CaneYearId(String KeyRef,String CaneYearId){
        // If no row matches, this fresh empty model is returned rather than null.
        ModelProjectPlant modelProjectPlant = new ModelProjectPlant();
        Cursor cursor = null;
        try{
            cursor = database.query("ProjectPlant",null,"KeyRef LIKE ? And CaneYearId LIKE ?",new String[]{String.valueOf(KeyRef), String.valueOf(CaneYearId)},null,null,null);
            // Each pass overwrites the model, so the last matching row in query order is the one
            // returned.
            while (cursor.moveToNext()){
                modelProjectPlant = addModel(cursor);
            }
        }catch (Exception e){
            return modelProjectPlant;
        }finally {
            cursor.close();
        }
        return modelProjectPlant;
    }

    // Select not sent
    @SuppressWarnings("deprecation")
    public ArrayList<ModelProjectPlant> getModelListNotSent(){
        ArrayList<ModelProjectPlant> modelPlantArrayList = new ArrayList<ModelProjectPlant>();
        Cursor cursor = null;
        try{
            // Selects only rows whose flag equals 0, meaning rows updateSync has not marked.
            cursor = database.query("ProjectPlant",null,"SentSuccess" + " = 0",null,null,null,null);
            while (cursor.moveToNext()){
                modelPlantArrayList.add(addModel(cursor));
            }
        }catch (Exception e){
            return modelPlantArrayList;
        }finally {
            cursor.close();
        }
        return modelPlantArrayList;
    }

    // Select first not sent
    public ModelProjectPlant getModelNotSent(){
        // Null is returned if the query itself throws. An empty model is returned if the mapping
        // fails after the query. Null is also returned when no row is unsent.
        ModelProjectPlant modelProjectPlant = null;
        Cursor cursor = null;
        try{
            cursor = database.query("ProjectPlant",null,"SentSuccess" + "=0",null,null,null,null);
            modelProjectPlant = new ModelProjectPlant();
            if(cursor.getCount()<=0){
                return null;
            }else{
                // Takes the first unsent row in the order the query returns.
                cursor.moveToFirst();
                modelProjectPlant = addModel(cursor);
            }
        }catch (Exception e){
        }finally {
            if(cursor != null) cursor.close();
        }
        return modelProjectPlant;
    }

    // Select last by KeyRef
    public ModelProjectPlant getModelNotSentDemo(String KeyRef){
        ModelProjectPlant modelProjectPlant = null;
        Cursor cursor = null;
        try{
            // No SentSuccess condition is applied here; any row with the key qualifies, and the
            // last one in query order is returned.
            cursor = database.query("ProjectPlant",null,"KeyRef LIKE ?",new String[]{String.valueOf(KeyRef)},null,null,null);
            modelProjectPlant = new ModelProjectPlant();
            if(cursor.getCount()<=0){
                return null;
            }else{
                cursor.moveToLast();
                modelProjectPlant = addModel(cursor);
            }
        }catch (Exception e){
        }finally {
            if(cursor != null) cursor.close();
        }
        return modelProjectPlant;
    }

    // Select sent
    @SuppressWarnings("deprecation")
    public ArrayList<ModelProjectPlant> getModelListSent(String filterKey){
        ArrayList<ModelProjectPlant> modelPlantArrayList = new ArrayList<ModelProjectPlant>();
        Cursor cursor = null;
        try{
            // An empty filterKey returns every sent row. Otherwise filterKey is used as a LIKE
            // pattern on PlantCode as given, so "12%" would match every sent code starting with
            // 12.
            if(filterKey.isEmpty()) {
                cursor = database.query("ProjectPlant", null, "SentSuccess" + " = 1", null, null, null, null);
            }else{
                cursor = database.query("ProjectPlant", null, "SentSuccess = 1 AND PlantCode LIKE ?", new String[]{filterKey}, null, null, null);
            }

            while (cursor.moveToNext()){
                modelPlantArrayList.add(addModel(cursor));
            }
        }catch (Exception e){
            return modelPlantArrayList;
        }finally {
            cursor.close();
        }
        return modelPlantArrayList;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must position the cursor first.
     * Columns are looked up by name, and a missing name gives index -1. UpdateBy, UpdateDate and
     * SentDate are read although insert never writes them. SentSuccess is not copied into the
     * model; the queries filter on it in SQL instead.
     */
    private ModelProjectPlant addModel(Cursor cursor){
        ModelProjectPlant modelProjectPlant = new ModelProjectPlant();
        modelProjectPlant.setId(cursor.getLong(cursor.getColumnIndex("id")));
        modelProjectPlant.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
        modelProjectPlant.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
        modelProjectPlant.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
        modelProjectPlant.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
        modelProjectPlant.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
        modelProjectPlant.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
        modelProjectPlant.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
        modelProjectPlant.setIsProFertilizerRound1(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound1")));
        modelProjectPlant.setIsProFertilizerRound2(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound2")));
        modelProjectPlant.setIsProFertilizerRound3(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound3")));
        modelProjectPlant.setIsProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("IsProNaturalFertilizer")));
        modelProjectPlant.setIsProDolomite(cursor.getString(cursor.getColumnIndex("IsProDolomite")));
        modelProjectPlant.setIsProWatering(cursor.getString(cursor.getColumnIndex("IsProWatering")));
        modelProjectPlant.setIsProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("IsProInjectableContraceptive")));
        modelProjectPlant.setIsProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("IsProFoliarFertilizer")));
        modelProjectPlant.setAmountProFertilizerRound1(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound1")));
        modelProjectPlant.setAmountProFertilizerRound2(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound2")));
        modelProjectPlant.setAmountProFertilizerRound3(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound3")));
        modelProjectPlant.setAmountProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountProNaturalFertilizer")));
        modelProjectPlant.setAmountProDolomite(cursor.getString(cursor.getColumnIndex("AmountProDolomite")));
        modelProjectPlant.setAmountProWatering(cursor.getString(cursor.getColumnIndex("AmountProWatering")));
        modelProjectPlant.setProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("ProInjectableContraceptive")));
        modelProjectPlant.setProHardSoilBlast(cursor.getString(cursor.getColumnIndex("proHardSoilBlast")));
        modelProjectPlant.setAmountProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountProFoliarFertilizer")));
        modelProjectPlant.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
        modelProjectPlant.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        return modelProjectPlant;
    }

    // Update ส่ง Sync
    public void updateSync(long rowId) {
        try {
            // Marks the row with this id as sent, which drops it from getModelListNotSent and
            // getModelNotSent and adds it to getModelListSent. Any SQL error is swallowed, and an
            // id matching no row changes nothing.
            database.execSQL("UPDATE ProjectPlant SET SentSuccess=1 WHERE id="+ rowId);
        }catch (Exception e){
        }
    }
    //เอากลับ
    public void updateReturn(long id){
        ContentValues contentValues = new ContentValues();
        // Undoes updateSync, so the row is picked up again by the not-sent queries.
        contentValues.put("SentSuccess","0");
        database.update("ProjectPlant",contentValues,"id = " + id,null);
    }

    // Delete
    public void removeById(long id){
        // Deletes the rows whose id equals the argument; the count removed is not returned.
        database.delete("ProjectPlant","id = " + id,null);
    }

    // Delete All
    public void clear(){
        // A null where clause deletes every row while the table itself stays.
        database.delete("ProjectPlant",null,null);
    }
}
