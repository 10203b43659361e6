/*
 * Stores and reads land measurement records in the "LandMeasure" SQLite table, turning each row
 * into a ModelLandMeasure and back. A caller builds the object with a Context, calls open() to get
 * a writable database from the SQLiteEvent helper, then uses insert, the readers and the update or
 * delete methods, and finally calls close(). Every data method goes through the shared _database
 * field, so each one needs open() first. The SentSuccess column drives a send cycle: rows where it
 * is 0 are read as unsent, updateSync marks one as sent with a date, and updateReturn puts it back
 * to unsent.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;

/**
 * Holds one helper and, after open(), one database handle per instance; every reader builds a
 * fresh ModelLandMeasure per row, so the returned models do not depend on the cursor once the
 * method returns.
 */
public class FunctionLandMeasure {
    /**
     * Helper that supplies the database in open(); close() goes through it rather than through
     * _database.
     */
    private SQLiteEvent sqLiteEvent;
    /**
     * Null until open() runs; insert and every query, update and delete method read it, so each of
     * them needs open() to have been called first.
     */
    private SQLiteDatabase _database;

    /**
     * Only creates the helper from the given Context; no database is opened until open() is
     * called.
     */
    public FunctionLandMeasure(Context _context) {
        this.sqLiteEvent = new SQLiteEvent(_context);
    }

    /**
     * Fetches the writable database from the helper and keeps it in _database for all later calls.
     * The declared SQLiteException is what getWritableDatabase raises when the database cannot be
     * opened for writing; calling open() again simply stores whatever handle the helper returns
     * then.
     */
    public void open() throws SQLiteException {
        this._database = this.sqLiteEvent.getWritableDatabase();
    }

    /**
     * Closes through the helper rather than through _database; _database keeps pointing at the old
     * handle, so open() must be called again before any further data method.
     */
    public void close() {
        this.sqLiteEvent.close();
    }

    /**
     * Copies the model's fields into one new LandMeasure row and returns the row id from
     * SQLiteDatabase.insert, which gives -1 when the insert fails instead of throwing. No id is
     * put, so the table assigns it. The parameter has the same name as the class ModelLandMeasure;
     * inside this method that name means the argument, so each getter call here reads from the
     * argument.
     */
    public long insert(ModelLandMeasure ModelLandMeasure) {
        // Each key must match a table column name; a key with no matching column makes insert fail
        // and return -1 rather than throw.
        ContentValues _contentValues = new ContentValues();
        // CreateBy and CreateDate are written here, but UpdateBy, UpdateDate, SentDate and
        // PlantCode are not, so a new row gets the table's defaults for those columns.
        _contentValues.put("CreateBy", ModelLandMeasure.getCreateBy());
        _contentValues.put("CreateDate", ModelLandMeasure.getCreateDate());
        _contentValues.put("bnm", ModelLandMeasure.getBnm());
        _contentValues.put("codeFarmer", ModelLandMeasure.getCodeFarmer());
        _contentValues.put("nameFarmer", ModelLandMeasure.getNameFarmer());
        _contentValues.put("surnameFarmer", ModelLandMeasure.getSurnameFarmer());
        _contentValues.put("spv", ModelLandMeasure.getSpv());
        _contentValues.put("codeUser", ModelLandMeasure.getCodeUser());
        _contentValues.put("nameUser", ModelLandMeasure.getNameUser());
        _contentValues.put("surnameUser", ModelLandMeasure.getSurnameUser());
        _contentValues.put("CaneYearId", ModelLandMeasure.getCaneYearId());
        _contentValues.put("CaneYearName", ModelLandMeasure.getCaneYearName());
        _contentValues.put("AreaPre", ModelLandMeasure.getAreaPre());
        _contentValues.put("CaneTypeId", ModelLandMeasure.getCaneTypeId());
        _contentValues.put("CaneTypeName", ModelLandMeasure.getCaneTypeName());
        _contentValues.put("SelfLand", ModelLandMeasure.getSelfLand());
        _contentValues.put("WaterSupply", ModelLandMeasure.getWaterSupply());
        _contentValues.put("SoilType", ModelLandMeasure.getSoilType());
        _contentValues.put("WastedSpace", ModelLandMeasure.getWastedSpace());
        _contentValues.put("WastedSpacePercent", ModelLandMeasure.getWastedSpacePercent());
        _contentValues.put("HistoryPlant", ModelLandMeasure.getHistoryPlant());
        _contentValues.put("RiskLevelOfTheArea", ModelLandMeasure.getRiskLevelOfTheArea());
        _contentValues.put("NearbyPlants", ModelLandMeasure.getNearbyPlants());
        _contentValues.put("TheEaseOfTransportation", ModelLandMeasure.getTheEaseOfTransportation());
        _contentValues.put("TargetProductByPlant", ModelLandMeasure.getTargetProductByPlant());
        _contentValues.put("TargetProductByFarmer", ModelLandMeasure.getTargetProductByFarmer());
        _contentValues.put("pHSoil", ModelLandMeasure.getpHSoil());
        _contentValues.put("ProductOld", ModelLandMeasure.getProductOld());
        _contentValues.put("HistoryCountTor", ModelLandMeasure.getHistoryCountTor());
        _contentValues.put("SoilImprovementHistory", ModelLandMeasure.getSoilImprovementHistory());
        _contentValues.put("CuttingHistory", ModelLandMeasure.getCuttingHistory());
        _contentValues.put("GeneCane", ModelLandMeasure.getGeneCane());
        _contentValues.put("DamagedAreaHistory", ModelLandMeasure.getDamagedAreaHistory());
        _contentValues.put("Insect", ModelLandMeasure.getInsect());
        _contentValues.put("NewArea", ModelLandMeasure.getNewArea());
        _contentValues.put("Zone", ModelLandMeasure.getZone());
        _contentValues.put("Root", ModelLandMeasure.getRoot());
        _contentValues.put("Sequence", ModelLandMeasure.getSequence());
        _contentValues.put("NPKSoil", ModelLandMeasure.getNPKSoil());
        _contentValues.put("OM", ModelLandMeasure.getOM());
        _contentValues.put("Micronutrients", ModelLandMeasure.getMicronutrients());
        _contentValues.put("Rainfall", ModelLandMeasure.getRainfall());
        _contentValues.put("Slope", ModelLandMeasure.getSlope());
        _contentValues.put("WeedBasic", ModelLandMeasure.getWeedBasic());
        _contentValues.put("DiseaseBasic", ModelLandMeasure.getDiseaseBasic());
        _contentValues.put("DepthSoil", ModelLandMeasure.getDepthSoil());
        _contentValues.put("FormerLandNo", ModelLandMeasure.getFormerLandNo());
        _contentValues.put("PlantType", ModelLandMeasure.getPlantType());
        _contentValues.put("Coordinates", ModelLandMeasure.getCoordinates());
        _contentValues.put("CoordinatesCenter", ModelLandMeasure.getCoordinatesCenter());
        _contentValues.put("Suggestion", ModelLandMeasure.getSuggestion());
        // isSuccess and SentSuccess are separate columns; the readers filter only on SentSuccess,
        // so the value put here decides whether the new row first shows up through the sent or the
        // unsent readers.
        _contentValues.put("isSuccess", ModelLandMeasure.getIsSuccess());
        _contentValues.put("SentSuccess", ModelLandMeasure.getSentSuccess());
        // The readers take this column back with getBlob, so the image comes back as a byte array.
        _contentValues.put("Image", ModelLandMeasure.getImage());
        // The null second argument is the nullColumnHack; it is not used here because the
        // ContentValues always holds entries.
        return this._database.insert("LandMeasure", null, _contentValues);
    }

    /**
     * Reads every row of LandMeasure in the order SQLite hands them out, since no ORDER BY is
     * given, and maps each row to a new model. An empty table gives an empty list rather than
     * null. If reading a row throws, the catch returns the models built before that row, and
     * finally closes the cursor before the return completes.
     */
    public ArrayList<ModelLandMeasure> getModelList() {
        ArrayList<ModelLandMeasure> _modelList = new ArrayList<ModelLandMeasure>();
        Cursor _cursor = null;
        try {
            // A null column list selects every column, so getColumnIndex below can find each name;
            // the null where, group, having and order arguments mean no filter and no sort.
            _cursor = this._database.query("LandMeasure", null, null, null, null, null, null);
            // A new cursor sits before the first row, so moveToNext visits each row once and ends
            // straight away on an empty result.
            while (_cursor.moveToNext()) {
                // A fresh model per row keeps list entries apart; reusing one object would leave
                // every entry pointing at the last row's values.
                ModelLandMeasure temp = new ModelLandMeasure();
                // Each column is looked up by name on every row; a name the table lacks gives
                // index -1, the getter then throws, and the catch ends the loop with the rows read
                // so far.
                temp.setId(_cursor.getLong(_cursor.getColumnIndex("id")));
                temp.setCreateBy(_cursor.getString(_cursor.getColumnIndex("CreateBy")));
                temp.setCreateDate(_cursor.getString(_cursor.getColumnIndex("CreateDate")));
                temp.setUpdateBy(_cursor.getString(_cursor.getColumnIndex("UpdateBy")));
                temp.setUpdateDate(_cursor.getString(_cursor.getColumnIndex("UpdateDate")));
                temp.setBnm(_cursor.getString(_cursor.getColumnIndex("bnm")));
                temp.setCodeFarmer(_cursor.getString(_cursor.getColumnIndex("codeFarmer")));
                temp.setNameFarmer(_cursor.getString(_cursor.getColumnIndex("nameFarmer")));
                temp.setSurnameFarmer(_cursor.getString(_cursor.getColumnIndex("surnameFarmer")));
                temp.setSpv(_cursor.getString(_cursor.getColumnIndex("spv")));
                temp.setCodeUser(_cursor.getString(_cursor.getColumnIndex("codeUser")));
                temp.setNameUser(_cursor.getString(_cursor.getColumnIndex("nameUser")));
                temp.setSurnameUser(_cursor.getString(_cursor.getColumnIndex("surnameUser")));
                temp.setCaneYearId(_cursor.getString(_cursor.getColumnIndex("CaneYearId")));
                temp.setCaneYearName(_cursor.getString(_cursor.getColumnIndex("CaneYearName")));
                temp.setAreaPre(_cursor.getString(_cursor.getColumnIndex("AreaPre")));
                temp.setCaneTypeId(_cursor.getString(_cursor.getColumnIndex("CaneTypeId")));
                temp.setCaneTypeName(_cursor.getString(_cursor.getColumnIndex("CaneTypeName")));
                temp.setSelfLand(_cursor.getString(_cursor.getColumnIndex("SelfLand")));
                temp.setWaterSupply(_cursor.getString(_cursor.getColumnIndex("WaterSupply")));
                temp.setSoilType(_cursor.getString(_cursor.getColumnIndex("SoilType")));
                temp.setWastedSpace(_cursor.getString(_cursor.getColumnIndex("WastedSpace")));
                temp.setWastedSpacePercent(_cursor.getString(_cursor.getColumnIndex("WastedSpacePercent")));
                temp.setHistoryPlant(_cursor.getString(_cursor.getColumnIndex("HistoryPlant")));
                temp.setRiskLevelOfTheArea(_cursor.getString(_cursor.getColumnIndex("RiskLevelOfTheArea")));
                temp.setNearbyPlants(_cursor.getString(_cursor.getColumnIndex("NearbyPlants")));
                temp.setTheEaseOfTransportation(_cursor.getString(_cursor.getColumnIndex("TheEaseOfTransportation")));
                temp.setTargetProductByPlant(_cursor.getString(_cursor.getColumnIndex("TargetProductByPlant")));
                temp.setTargetProductByFarmer(_cursor.getString(_cursor.getColumnIndex("TargetProductByFarmer")));
                temp.setpHSoil(_cursor.getString(_cursor.getColumnIndex("pHSoil")));
                temp.setProductOld(_cursor.getString(_cursor.getColumnIndex("ProductOld")));
                temp.setHistoryCountTor(_cursor.getString(_cursor.getColumnIndex("HistoryCountTor")));
                temp.setSoilImprovementHistory(_cursor.getString(_cursor.getColumnIndex("SoilImprovementHistory")));
                temp.setCuttingHistory(_cursor.getString(_cursor.getColumnIndex("CuttingHistory")));
                temp.setGeneCane(_cursor.getString(_cursor.getColumnIndex("GeneCane")));
                temp.setDamagedAreaHistory(_cursor.getString(_cursor.getColumnIndex("DamagedAreaHistory")));
                temp.setInsect(_cursor.getString(_cursor.getColumnIndex("Insect")));
                temp.setNewArea(_cursor.getString(_cursor.getColumnIndex("NewArea")));
                temp.setZone(_cursor.getString(_cursor.getColumnIndex("Zone")));
                temp.setRoot(_cursor.getString(_cursor.getColumnIndex("Root")));
                temp.setSequence(_cursor.getString(_cursor.getColumnIndex("Sequence")));
                temp.setNPKSoil(_cursor.getString(_cursor.getColumnIndex("NPKSoil")));
                temp.setOM(_cursor.getString(_cursor.getColumnIndex("OM")));
                temp.setMicronutrients(_cursor.getString(_cursor.getColumnIndex("Micronutrients")));
                temp.setRainfall(_cursor.getString(_cursor.getColumnIndex("Rainfall")));
                temp.setSlope(_cursor.getString(_cursor.getColumnIndex("Slope")));
                temp.setWeedBasic(_cursor.getString(_cursor.getColumnIndex("WeedBasic")));
                temp.setDiseaseBasic(_cursor.getString(_cursor.getColumnIndex("DiseaseBasic")));
                temp.setDepthSoil(_cursor.getString(_cursor.getColumnIndex("DepthSoil")));
                temp.setFormerLandNo(_cursor.getString(_cursor.getColumnIndex("FormerLandNo")));
                temp.setPlantType(_cursor.getString(_cursor.getColumnIndex("PlantType")));
                temp.setCoordinates(_cursor.getString(_cursor.getColumnIndex("Coordinates")));
                temp.setCoordinatesCenter(_cursor.getString(_cursor.getColumnIndex("CoordinatesCenter")));
                temp.setSuggestion(_cursor.getString(_cursor.getColumnIndex("Suggestion")));
                // Only isSuccess is read back; SentSuccess and SentDate are not copied into the
                // model, so a caller knows a row's sent state from which reader returned it.
                temp.setIsSuccess(_cursor.getString(_cursor.getColumnIndex("isSuccess")));
                // getBlob returns the stored bytes, or null when the column holds NULL.
                temp.setImage(_cursor.getBlob(_cursor.getColumnIndex("Image")));
                _modelList.add(temp);
            }

        } catch (Exception e) {
            // Returns the partial list; the finally block still runs and closes the cursor before
            // this return takes effect.
            return _modelList;
        } finally {
            // Runs on both the normal path and the catch path, releasing the cursor before the
            // list is handed back.
            _cursor.close();
        }
        // Reached on normal completion, with one model per row in cursor order.
        return _modelList;
    }

    /**
     * Same row mapping as getModelList, but only for rows whose PlantCode column matches the
     * argument under SQL LIKE. The value is bound as a parameter, so quotes inside it do not
     * change the statement, yet % and _ in it still act as LIKE wildcards; with no wildcards, LIKE
     * matches equal text and ignores case for ASCII letters. insert in this class writes no
     * PlantCode value.
     */
    public ArrayList<ModelLandMeasure> getModelListByPlantCode(String PlantCode) {
        ArrayList<ModelLandMeasure> _modelList = new ArrayList<ModelLandMeasure>();
        Cursor _cursor = null;
        try {
            // String.valueOf turns a null argument into the text "null", so a null PlantCode
            // searches for that literal word and never matches a NULL column.
            _cursor = this._database.query("LandMeasure", null, "PlantCode LIKE ?", new String[]{String.valueOf(PlantCode)}, null, null, null);
            // Example: with stored codes "P01" and "p01", the argument "P01" returns both rows,
            // while "P0%" would also return any other code starting with P0.
            while (_cursor.moveToNext()) {
                ModelLandMeasure temp = new ModelLandMeasure();
                temp.setId(_cursor.getLong(_cursor.getColumnIndex("id")));
                temp.setCreateBy(_cursor.getString(_cursor.getColumnIndex("CreateBy")));
                temp.setCreateDate(_cursor.getString(_cursor.getColumnIndex("CreateDate")));
                temp.setUpdateBy(_cursor.getString(_cursor.getColumnIndex("UpdateBy")));
                temp.setUpdateDate(_cursor.getString(_cursor.getColumnIndex("UpdateDate")));
                temp.setBnm(_cursor.getString(_cursor.getColumnIndex("bnm")));
                temp.setCodeFarmer(_cursor.getString(_cursor.getColumnIndex("codeFarmer")));
                temp.setNameFarmer(_cursor.getString(_cursor.getColumnIndex("nameFarmer")));
                temp.setSurnameFarmer(_cursor.getString(_cursor.getColumnIndex("surnameFarmer")));
                temp.setSpv(_cursor.getString(_cursor.getColumnIndex("spv")));
                temp.setCodeUser(_cursor.getString(_cursor.getColumnIndex("codeUser")));
                temp.setNameUser(_cursor.getString(_cursor.getColumnIndex("nameUser")));
                temp.setSurnameUser(_cursor.getString(_cursor.getColumnIndex("surnameUser")));
                temp.setCaneYearId(_cursor.getString(_cursor.getColumnIndex("CaneYearId")));
                temp.setCaneYearName(_cursor.getString(_cursor.getColumnIndex("CaneYearName")));
                temp.setAreaPre(_cursor.getString(_cursor.getColumnIndex("AreaPre")));
                temp.setCaneTypeId(_cursor.getString(_cursor.getColumnIndex("CaneTypeId")));
                temp.setCaneTypeName(_cursor.getString(_cursor.getColumnIndex("CaneTypeName")));
                temp.setSelfLand(_cursor.getString(_cursor.getColumnIndex("SelfLand")));
                temp.setWaterSupply(_cursor.getString(_cursor.getColumnIndex("WaterSupply")));
                temp.setSoilType(_cursor.getString(_cursor.getColumnIndex("SoilType")));
                temp.setWastedSpace(_cursor.getString(_cursor.getColumnIndex("WastedSpace")));
                temp.setWastedSpacePercent(_cursor.getString(_cursor.getColumnIndex("WastedSpacePercent")));
                temp.setHistoryPlant(_cursor.getString(_cursor.getColumnIndex("HistoryPlant")));
                temp.setRiskLevelOfTheArea(_cursor.getString(_cursor.getColumnIndex("RiskLevelOfTheArea")));
                temp.setNearbyPlants(_cursor.getString(_cursor.getColumnIndex("NearbyPlants")));
                temp.setTheEaseOfTransportation(_cursor.getString(_cursor.getColumnIndex("TheEaseOfTransportation")));
                temp.setTargetProductByPlant(_cursor.getString(_cursor.getColumnIndex("TargetProductByPlant")));
                temp.setTargetProductByFarmer(_cursor.getString(_cursor.getColumnIndex("TargetProductByFarmer")));
                temp.setpHSoil(_cursor.getString(_cursor.getColumnIndex("pHSoil")));
                temp.setProductOld(_cursor.getString(_cursor.getColumnIndex("ProductOld")));
                temp.setHistoryCountTor(_cursor.getString(_cursor.getColumnIndex("HistoryCountTor")));
                temp.setSoilImprovementHistory(_cursor.getString(_cursor.getColumnIndex("SoilImprovementHistory")));
                temp.setCuttingHistory(_cursor.getString(_cursor.getColumnIndex("CuttingHistory")));
                temp.setGeneCane(_cursor.getString(_cursor.getColumnIndex("GeneCane")));
                temp.setDamagedAreaHistory(_cursor.getString(_cursor.getColumnIndex("DamagedAreaHistory")));
                temp.setInsect(_cursor.getString(_cursor.getColumnIndex("Insect")));
                temp.setNewArea(_cursor.getString(_cursor.getColumnIndex("NewArea")));
                temp.setZone(_cursor.getString(_cursor.getColumnIndex("Zone")));
                temp.setRoot(_cursor.getString(_cursor.getColumnIndex("Root")));
                temp.setSequence(_cursor.getString(_cursor.getColumnIndex("Sequence")));
                temp.setNPKSoil(_cursor.getString(_cursor.getColumnIndex("NPKSoil")));
                temp.setOM(_cursor.getString(_cursor.getColumnIndex("OM")));
                temp.setMicronutrients(_cursor.getString(_cursor.getColumnIndex("Micronutrients")));
                temp.setRainfall(_cursor.getString(_cursor.getColumnIndex("Rainfall")));
                temp.setSlope(_cursor.getString(_cursor.getColumnIndex("Slope")));
                temp.setWeedBasic(_cursor.getString(_cursor.getColumnIndex("WeedBasic")));
                temp.setDiseaseBasic(_cursor.getString(_cursor.getColumnIndex("DiseaseBasic")));
                temp.setDepthSoil(_cursor.getString(_cursor.getColumnIndex("DepthSoil")));
                temp.setFormerLandNo(_cursor.getString(_cursor.getColumnIndex("FormerLandNo")));
                temp.setPlantType(_cursor.getString(_cursor.getColumnIndex("PlantType")));
                temp.setCoordinates(_cursor.getString(_cursor.getColumnIndex("Coordinates")));
                temp.setCoordinatesCenter(_cursor.getString(_cursor.getColumnIndex("CoordinatesCenter")));
                temp.setSuggestion(_cursor.getString(_cursor.getColumnIndex("Suggestion")));
                temp.setIsSuccess(_cursor.getString(_cursor.getColumnIndex("isSuccess")));
                // As in getModelList, the model carries no PlantCode and no sent state; the caller
                // only learns that the row matched.
                temp.setImage(_cursor.getBlob(_cursor.getColumnIndex("Image")));
                _modelList.add(temp);
            }

        } catch (Exception e) {
            // A failure part way through returns the models read so far, with the cursor closed in
            // finally.
            return _modelList;
        } finally {
            // Closes the cursor on every path that reached the query successfully.
            _cursor.close();
        }
        return _modelList;
    }

    /**
     * Looks up rows by the id column and returns a list, not a single model; the list is empty
     * when no row has that id, and holds at most one model if ids are unique.
     */
    public ArrayList<ModelLandMeasure> getModelListById(long id) {
        ArrayList<ModelLandMeasure> _modelList = new ArrayList<ModelLandMeasure>();
        Cursor _cursor = null;
        try {
            // The long is concatenated into the where text; as a number it can only form an SQL
            // integer literal, so id 42 gives the clause "id = 42" and id -5 gives "id = -5".
            _cursor = this._database.query("LandMeasure", null, "id = " + id, null, null, null, null);
            // Loops like the other list readers even though an id lookup usually yields one row at
            // most.
            while (_cursor.moveToNext()) {
                ModelLandMeasure temp = new ModelLandMeasure();
                temp.setId(_cursor.getLong(_cursor.getColumnIndex("id")));
                temp.setCreateBy(_cursor.getString(_cursor.getColumnIndex("CreateBy")));
                temp.setCreateDate(_cursor.getString(_cursor.getColumnIndex("CreateDate")));
                temp.setUpdateBy(_cursor.getString(_cursor.getColumnIndex("UpdateBy")));
                temp.setUpdateDate(_cursor.getString(_cursor.getColumnIndex("UpdateDate")));
                temp.setBnm(_cursor.getString(_cursor.getColumnIndex("bnm")));
                temp.setCodeFarmer(_cursor.getString(_cursor.getColumnIndex("codeFarmer")));
                temp.setNameFarmer(_cursor.getString(_cursor.getColumnIndex("nameFarmer")));
                temp.setSurnameFarmer(_cursor.getString(_cursor.getColumnIndex("surnameFarmer")));
                temp.setSpv(_cursor.getString(_cursor.getColumnIndex("spv")));
                temp.setCodeUser(_cursor.getString(_cursor.getColumnIndex("codeUser")));
                temp.setNameUser(_cursor.getString(_cursor.getColumnIndex("nameUser")));
                temp.setSurnameUser(_cursor.getString(_cursor.getColumnIndex("surnameUser")));
                temp.setCaneYearId(_cursor.getString(_cursor.getColumnIndex("CaneYearId")));
                temp.setCaneYearName(_cursor.getString(_cursor.getColumnIndex("CaneYearName")));
                temp.setAreaPre(_cursor.getString(_cursor.getColumnIndex("AreaPre")));
                temp.setCaneTypeId(_cursor.getString(_cursor.getColumnIndex("CaneTypeId")));
                temp.setCaneTypeName(_cursor.getString(_cursor.getColumnIndex("CaneTypeName")));
                temp.setSelfLand(_cursor.getString(_cursor.getColumnIndex("SelfLand")));
                temp.setWaterSupply(_cursor.getString(_cursor.getColumnIndex("WaterSupply")));
                temp.setSoilType(_cursor.getString(_cursor.getColumnIndex("SoilType")));
                temp.setWastedSpace(_cursor.getString(_cursor.getColumnIndex("WastedSpace")));
                temp.setWastedSpacePercent(_cursor.getString(_cursor.getColumnIndex("WastedSpacePercent")));
                temp.setHistoryPlant(_cursor.getString(_cursor.getColumnIndex("HistoryPlant")));
                temp.setRiskLevelOfTheArea(_cursor.getString(_cursor.getColumnIndex("RiskLevelOfTheArea")));
                temp.setNearbyPlants(_cursor.getString(_cursor.getColumnIndex("NearbyPlants")));
                temp.setTheEaseOfTransportation(_cursor.getString(_cursor.getColumnIndex("TheEaseOfTransportation")));
                temp.setTargetProductByPlant(_cursor.getString(_cursor.getColumnIndex("TargetProductByPlant")));
                temp.setTargetProductByFarmer(_cursor.getString(_cursor.getColumnIndex("TargetProductByFarmer")));
                temp.setpHSoil(_cursor.getString(_cursor.getColumnIndex("pHSoil")));
                temp.setProductOld(_cursor.getString(_cursor.getColumnIndex("ProductOld")));
                temp.setHistoryCountTor(_cursor.getString(_cursor.getColumnIndex("HistoryCountTor")));
                temp.setSoilImprovementHistory(_cursor.getString(_cursor.getColumnIndex("SoilImprovementHistory")));
                temp.setCuttingHistory(_cursor.getString(_cursor.getColumnIndex("CuttingHistory")));
                temp.setGeneCane(_cursor.getString(_cursor.getColumnIndex("GeneCane")));
                temp.setDamagedAreaHistory(_cursor.getString(_cursor.getColumnIndex("DamagedAreaHistory")));
                temp.setInsect(_cursor.getString(_cursor.getColumnIndex("Insect")));
                temp.setNewArea(_cursor.getString(_cursor.getColumnIndex("NewArea")));
                temp.setZone(_cursor.getString(_cursor.getColumnIndex("Zone")));
                temp.setRoot(_cursor.getString(_cursor.getColumnIndex("Root")));
                temp.setSequence(_cursor.getString(_cursor.getColumnIndex("Sequence")));
                temp.setNPKSoil(_cursor.getString(_cursor.getColumnIndex("NPKSoil")));
                temp.setOM(_cursor.getString(_cursor.getColumnIndex("OM")));
                temp.setMicronutrients(_cursor.getString(_cursor.getColumnIndex("Micronutrients")));
                temp.setRainfall(_cursor.getString(_cursor.getColumnIndex("Rainfall")));
                temp.setSlope(_cursor.getString(_cursor.getColumnIndex("Slope")));
                temp.setWeedBasic(_cursor.getString(_cursor.getColumnIndex("WeedBasic")));
                temp.setDiseaseBasic(_cursor.getString(_cursor.getColumnIndex("DiseaseBasic")));
                temp.setDepthSoil(_cursor.getString(_cursor.getColumnIndex("DepthSoil")));
                temp.setFormerLandNo(_cursor.getString(_cursor.getColumnIndex("FormerLandNo")));
                temp.setPlantType(_cursor.getString(_cursor.getColumnIndex("PlantType")));
                temp.setCoordinates(_cursor.getString(_cursor.getColumnIndex("Coordinates")));
                temp.setCoordinatesCenter(_cursor.getString(_cursor.getColumnIndex("CoordinatesCenter")));
                temp.setSuggestion(_cursor.getString(_cursor.getColumnIndex("Suggestion")));
                temp.setIsSuccess(_cursor.getString(_cursor.getColumnIndex("isSuccess")));
                temp.setImage(_cursor.getBlob(_cursor.getColumnIndex("Image")));
                _modelList.add(temp);
            }

        } catch (Exception e) {
            // Same partial-result rule as the other list readers: models read before the failure
            // are returned.
            return _modelList;
        } finally {
            _cursor.close();
        }
        return _modelList;
    }

    /**
     * Returns every row still waiting to be sent, those whose SentSuccess is 0, whether that value
     * came from insert or was reset by updateReturn.
     */
    public ArrayList<ModelLandMeasure> getModelListNotSent() {
        ArrayList<ModelLandMeasure> _modelList = new ArrayList<ModelLandMeasure>();
        Cursor _cursor = null;
        try {
            // The literal is joined into the where clause as "SentSuccess = 0"; rows where the
            // column is NULL do not match, because NULL = 0 is not true in SQL.
            _cursor = this._database.query("LandMeasure", null, "SentSuccess" + " = 0", null, null, null, null);
            while (_cursor.moveToNext()) {
                ModelLandMeasure temp = new ModelLandMeasure();
                temp.setId(_cursor.getLong(_cursor.getColumnIndex("id")));
                temp.setCreateBy(_cursor.getString(_cursor.getColumnIndex("CreateBy")));
                temp.setCreateDate(_cursor.getString(_cursor.getColumnIndex("CreateDate")));
                temp.setUpdateBy(_cursor.getString(_cursor.getColumnIndex("UpdateBy")));
                temp.setUpdateDate(_cursor.getString(_cursor.getColumnIndex("UpdateDate")));
                temp.setBnm(_cursor.getString(_cursor.getColumnIndex("bnm")));
                temp.setCodeFarmer(_cursor.getString(_cursor.getColumnIndex("codeFarmer")));
                temp.setNameFarmer(_cursor.getString(_cursor.getColumnIndex("nameFarmer")));
                temp.setSurnameFarmer(_cursor.getString(_cursor.getColumnIndex("surnameFarmer")));
                temp.setSpv(_cursor.getString(_cursor.getColumnIndex("spv")));
                temp.setCodeUser(_cursor.getString(_cursor.getColumnIndex("codeUser")));
                temp.setNameUser(_cursor.getString(_cursor.getColumnIndex("nameUser")));
                temp.setSurnameUser(_cursor.getString(_cursor.getColumnIndex("surnameUser")));
                temp.setCaneYearId(_cursor.getString(_cursor.getColumnIndex("CaneYearId")));
                temp.setCaneYearName(_cursor.getString(_cursor.getColumnIndex("CaneYearName")));
                temp.setAreaPre(_cursor.getString(_cursor.getColumnIndex("AreaPre")));
                temp.setCaneTypeId(_cursor.getString(_cursor.getColumnIndex("CaneTypeId")));
                temp.setCaneTypeName(_cursor.getString(_cursor.getColumnIndex("CaneTypeName")));
                temp.setSelfLand(_cursor.getString(_cursor.getColumnIndex("SelfLand")));
                temp.setWaterSupply(_cursor.getString(_cursor.getColumnIndex("WaterSupply")));
                temp.setSoilType(_cursor.getString(_cursor.getColumnIndex("SoilType")));
                temp.setWastedSpace(_cursor.getString(_cursor.getColumnIndex("WastedSpace")));
                temp.setWastedSpacePercent(_cursor.getString(_cursor.getColumnIndex("WastedSpacePercent")));
                temp.setHistoryPlant(_cursor.getString(_cursor.getColumnIndex("HistoryPlant")));
                temp.setRiskLevelOfTheArea(_cursor.getString(_cursor.getColumnIndex("RiskLevelOfTheArea")));
                temp.setNearbyPlants(_cursor.getString(_cursor.getColumnIndex("NearbyPlants")));
                temp.setTheEaseOfTransportation(_cursor.getString(_cursor.getColumnIndex("TheEaseOfTransportation")));
                temp.setTargetProductByPlant(_cursor.getString(_cursor.getColumnIndex("TargetProductByPlant")));
                temp.setTargetProductByFarmer(_cursor.getString(_cursor.getColumnIndex("TargetProductByFarmer")));
                temp.setpHSoil(_cursor.getString(_cursor.getColumnIndex("pHSoil")));
                temp.setProductOld(_cursor.getString(_cursor.getColumnIndex("ProductOld")));
                temp.setHistoryCountTor(_cursor.getString(_cursor.getColumnIndex("HistoryCountTor")));
                temp.setSoilImprovementHistory(_cursor.getString(_cursor.getColumnIndex("SoilImprovementHistory")));
                temp.setCuttingHistory(_cursor.getString(_cursor.getColumnIndex("CuttingHistory")));
                temp.setGeneCane(_cursor.getString(_cursor.getColumnIndex("GeneCane")));
                temp.setDamagedAreaHistory(_cursor.getString(_cursor.getColumnIndex("DamagedAreaHistory")));
                temp.setInsect(_cursor.getString(_cursor.getColumnIndex("Insect")));
                temp.setNewArea(_cursor.getString(_cursor.getColumnIndex("NewArea")));
                temp.setZone(_cursor.getString(_cursor.getColumnIndex("Zone")));
                temp.setRoot(_cursor.getString(_cursor.getColumnIndex("Root")));
                temp.setSequence(_cursor.getString(_cursor.getColumnIndex("Sequence")));
                temp.setNPKSoil(_cursor.getString(_cursor.getColumnIndex("NPKSoil")));
                temp.setOM(_cursor.getString(_cursor.getColumnIndex("OM")));
                temp.setMicronutrients(_cursor.getString(_cursor.getColumnIndex("Micronutrients")));
                temp.setRainfall(_cursor.getString(_cursor.getColumnIndex("Rainfall")));
                temp.setSlope(_cursor.getString(_cursor.getColumnIndex("Slope")));
                temp.setWeedBasic(_cursor.getString(_cursor.getColumnIndex("WeedBasic")));
                temp.setDiseaseBasic(_cursor.getString(_cursor.getColumnIndex("DiseaseBasic")));
                temp.setDepthSoil(_cursor.getString(_cursor.getColumnIndex("DepthSoil")));
                temp.setFormerLandNo(_cursor.getString(_cursor.getColumnIndex("FormerLandNo")));
                temp.setPlantType(_cursor.getString(_cursor.getColumnIndex("PlantType")));
                temp.setCoordinates(_cursor.getString(_cursor.getColumnIndex("Coordinates")));
                temp.setCoordinatesCenter(_cursor.getString(_cursor.getColumnIndex("CoordinatesCenter")));
                temp.setSuggestion(_cursor.getString(_cursor.getColumnIndex("Suggestion")));
                temp.setIsSuccess(_cursor.getString(_cursor.getColumnIndex("isSuccess")));
                temp.setImage(_cursor.getBlob(_cursor.getColumnIndex("Image")));
                // Every unsent row is collected, so the list can be large when many records wait;
                // getModelNotSent reads just one.
                _modelList.add(temp);
            }

        } catch (Exception e) {
            // Returns the unsent models read before the failure; the cursor is still closed in
            // finally.
            return _modelList;
        } finally {
            _cursor.close();
        }
        return _modelList;
    }

    /**
     * Returns one unsent row as a model, or null when no row has SentSuccess 0. Without ORDER BY,
     * which unsent row comes first is up to SQLite. Because updateSync sets SentSuccess to 1,
     * calling this again after updateSync on the returned id yields a different unsent row or
     * null.
     */
    public ModelLandMeasure getModelNotSent() {
        Cursor _cursor = null;
        ModelLandMeasure temp = null;
        try {
            // Same filter as getModelListNotSent, written without spaces; SQL treats
            // "SentSuccess=0" and "SentSuccess = 0" the same way.
            _cursor = this._database.query("LandMeasure", null, "SentSuccess" + "=" + "0", null, null, null, null);
            // The model is made before the count check, so if a later getter throws, the empty
            // catch swallows it and the method returns this partly filled model; if the query
            // itself throws, temp stays null and null is returned.
            temp = new ModelLandMeasure();
            // getCount runs the query to learn the row count; zero rows lead to the null return
            // below.
            if (_cursor.getCount() > 0) {
                // A new cursor sits before the first row, so moveToFirst is needed before any
                // column can be read.
                _cursor.moveToFirst();
                temp.setId(_cursor.getLong(_cursor.getColumnIndex("id")));
                temp.setCreateBy(_cursor.getString(_cursor.getColumnIndex("CreateBy")));
                temp.setCreateDate(_cursor.getString(_cursor.getColumnIndex("CreateDate")));
                temp.setUpdateBy(_cursor.getString(_cursor.getColumnIndex("UpdateBy")));
                temp.setUpdateDate(_cursor.getString(_cursor.getColumnIndex("UpdateDate")));
                temp.setBnm(_cursor.getString(_cursor.getColumnIndex("bnm")));
                temp.setCodeFarmer(_cursor.getString(_cursor.getColumnIndex("codeFarmer")));
                temp.setNameFarmer(_cursor.getString(_cursor.getColumnIndex("nameFarmer")));
                temp.setSurnameFarmer(_cursor.getString(_cursor.getColumnIndex("surnameFarmer")));
                temp.setSpv(_cursor.getString(_cursor.getColumnIndex("spv")));
                temp.setCodeUser(_cursor.getString(_cursor.getColumnIndex("codeUser")));
                temp.setNameUser(_cursor.getString(_cursor.getColumnIndex("nameUser")));
                temp.setSurnameUser(_cursor.getString(_cursor.getColumnIndex("surnameUser")));
                temp.setCaneYearId(_cursor.getString(_cursor.getColumnIndex("CaneYearId")));
                temp.setCaneYearName(_cursor.getString(_cursor.getColumnIndex("CaneYearName")));
                temp.setAreaPre(_cursor.getString(_cursor.getColumnIndex("AreaPre")));
                temp.setCaneTypeId(_cursor.getString(_cursor.getColumnIndex("CaneTypeId")));
                temp.setCaneTypeName(_cursor.getString(_cursor.getColumnIndex("CaneTypeName")));
                temp.setSelfLand(_cursor.getString(_cursor.getColumnIndex("SelfLand")));
                temp.setWaterSupply(_cursor.getString(_cursor.getColumnIndex("WaterSupply")));
                temp.setSoilType(_cursor.getString(_cursor.getColumnIndex("SoilType")));
                temp.setWastedSpace(_cursor.getString(_cursor.getColumnIndex("WastedSpace")));
                temp.setWastedSpacePercent(_cursor.getString(_cursor.getColumnIndex("WastedSpacePercent")));
                temp.setHistoryPlant(_cursor.getString(_cursor.getColumnIndex("HistoryPlant")));
                temp.setRiskLevelOfTheArea(_cursor.getString(_cursor.getColumnIndex("RiskLevelOfTheArea")));
                temp.setNearbyPlants(_cursor.getString(_cursor.getColumnIndex("NearbyPlants")));
                temp.setTheEaseOfTransportation(_cursor.getString(_cursor.getColumnIndex("TheEaseOfTransportation")));
                temp.setTargetProductByPlant(_cursor.getString(_cursor.getColumnIndex("TargetProductByPlant")));
                temp.setTargetProductByFarmer(_cursor.getString(_cursor.getColumnIndex("TargetProductByFarmer")));
                temp.setpHSoil(_cursor.getString(_cursor.getColumnIndex("pHSoil")));
                temp.setProductOld(_cursor.getString(_cursor.getColumnIndex("ProductOld")));
                temp.setHistoryCountTor(_cursor.getString(_cursor.getColumnIndex("HistoryCountTor")));
                temp.setSoilImprovementHistory(_cursor.getString(_cursor.getColumnIndex("SoilImprovementHistory")));
                temp.setCuttingHistory(_cursor.getString(_cursor.getColumnIndex("CuttingHistory")));
                temp.setGeneCane(_cursor.getString(_cursor.getColumnIndex("GeneCane")));
                temp.setDamagedAreaHistory(_cursor.getString(_cursor.getColumnIndex("DamagedAreaHistory")));
                temp.setInsect(_cursor.getString(_cursor.getColumnIndex("Insect")));
                temp.setNewArea(_cursor.getString(_cursor.getColumnIndex("NewArea")));
                temp.setZone(_cursor.getString(_cursor.getColumnIndex("Zone")));
                temp.setRoot(_cursor.getString(_cursor.getColumnIndex("Root")));
                temp.setSequence(_cursor.getString(_cursor.getColumnIndex("Sequence")));
                temp.setNPKSoil(_cursor.getString(_cursor.getColumnIndex("NPKSoil")));
                temp.setOM(_cursor.getString(_cursor.getColumnIndex("OM")));
                temp.setMicronutrients(_cursor.getString(_cursor.getColumnIndex("Micronutrients")));
                temp.setRainfall(_cursor.getString(_cursor.getColumnIndex("Rainfall")));
                temp.setSlope(_cursor.getString(_cursor.getColumnIndex("Slope")));
                temp.setWeedBasic(_cursor.getString(_cursor.getColumnIndex("WeedBasic")));
                temp.setDiseaseBasic(_cursor.getString(_cursor.getColumnIndex("DiseaseBasic")));
                temp.setDepthSoil(_cursor.getString(_cursor.getColumnIndex("DepthSoil")));
                temp.setFormerLandNo(_cursor.getString(_cursor.getColumnIndex("FormerLandNo")));
                temp.setPlantType(_cursor.getString(_cursor.getColumnIndex("PlantType")));
                temp.setCoordinates(_cursor.getString(_cursor.getColumnIndex("Coordinates")));
                temp.setCoordinatesCenter(_cursor.getString(_cursor.getColumnIndex("CoordinatesCenter")));
                temp.setSuggestion(_cursor.getString(_cursor.getColumnIndex("Suggestion")));
                temp.setIsSuccess(_cursor.getString(_cursor.getColumnIndex("isSuccess")));
                // Only the first matching row is read; any other unsent rows stay in the cursor
                // and are dropped when it closes.
                temp.setImage(_cursor.getBlob(_cursor.getColumnIndex("Image")));
            } else {
                // A return inside try still runs finally, so the cursor is closed on this path
                // too.
                return null;
            }

        } catch (Exception e) {
        } finally {
            // The null check covers a query that threw before any cursor was assigned.
            if (_cursor != null) {
                _cursor.close();
            }
        }
        // Reached with the filled model, or with a partly filled one when a getter threw and was
        // swallowed.
        return temp;
    }

    /**
     * Returns every row marked sent, where SentSuccess = 1 as written by updateSync. This is the
     * only reader that also copies SentDate into the model, so it is the one to use when the send
     * date is needed.
     */
    public ArrayList<ModelLandMeasure> getModelListSent() {
        ArrayList<ModelLandMeasure> _modelList = new ArrayList<ModelLandMeasure>();
        Cursor _cursor = null;
        try {
            _cursor = this._database.query("LandMeasure", null, "SentSuccess" + " = 1", null, null, null, null);
            while (_cursor.moveToNext()) {
                ModelLandMeasure temp = new ModelLandMeasure();
                temp.setId(_cursor.getLong(_cursor.getColumnIndex("id")));
                temp.setCreateBy(_cursor.getString(_cursor.getColumnIndex("CreateBy")));
                temp.setCreateDate(_cursor.getString(_cursor.getColumnIndex("CreateDate")));
                temp.setUpdateBy(_cursor.getString(_cursor.getColumnIndex("UpdateBy")));
                temp.setUpdateDate(_cursor.getString(_cursor.getColumnIndex("UpdateDate")));
                temp.setBnm(_cursor.getString(_cursor.getColumnIndex("bnm")));
                temp.setCodeFarmer(_cursor.getString(_cursor.getColumnIndex("codeFarmer")));
                temp.setNameFarmer(_cursor.getString(_cursor.getColumnIndex("nameFarmer")));
                temp.setSurnameFarmer(_cursor.getString(_cursor.getColumnIndex("surnameFarmer")));
                temp.setSpv(_cursor.getString(_cursor.getColumnIndex("spv")));
                temp.setCodeUser(_cursor.getString(_cursor.getColumnIndex("codeUser")));
                temp.setNameUser(_cursor.getString(_cursor.getColumnIndex("nameUser")));
                temp.setSurnameUser(_cursor.getString(_cursor.getColumnIndex("surnameUser")));
                temp.setCaneYearId(_cursor.getString(_cursor.getColumnIndex("CaneYearId")));
                temp.setCaneYearName(_cursor.getString(_cursor.getColumnIndex("CaneYearName")));
                temp.setAreaPre(_cursor.getString(_cursor.getColumnIndex("AreaPre")));
                temp.setCaneTypeId(_cursor.getString(_cursor.getColumnIndex("CaneTypeId")));
                temp.setCaneTypeName(_cursor.getString(_cursor.getColumnIndex("CaneTypeName")));
                temp.setSelfLand(_cursor.getString(_cursor.getColumnIndex("SelfLand")));
                temp.setWaterSupply(_cursor.getString(_cursor.getColumnIndex("WaterSupply")));
                temp.setSoilType(_cursor.getString(_cursor.getColumnIndex("SoilType")));
                temp.setWastedSpace(_cursor.getString(_cursor.getColumnIndex("WastedSpace")));
                temp.setWastedSpacePercent(_cursor.getString(_cursor.getColumnIndex("WastedSpacePercent")));
                temp.setHistoryPlant(_cursor.getString(_cursor.getColumnIndex("HistoryPlant")));
                temp.setRiskLevelOfTheArea(_cursor.getString(_cursor.getColumnIndex("RiskLevelOfTheArea")));
                temp.setNearbyPlants(_cursor.getString(_cursor.getColumnIndex("NearbyPlants")));
                temp.setTheEaseOfTransportation(_cursor.getString(_cursor.getColumnIndex("TheEaseOfTransportation")));
                temp.setTargetProductByPlant(_cursor.getString(_cursor.getColumnIndex("TargetProductByPlant")));
                temp.setTargetProductByFarmer(_cursor.getString(_cursor.getColumnIndex("TargetProductByFarmer")));
                temp.setpHSoil(_cursor.getString(_cursor.getColumnIndex("pHSoil")));
                temp.setProductOld(_cursor.getString(_cursor.getColumnIndex("ProductOld")));
                temp.setHistoryCountTor(_cursor.getString(_cursor.getColumnIndex("HistoryCountTor")));
                temp.setSoilImprovementHistory(_cursor.getString(_cursor.getColumnIndex("SoilImprovementHistory")));
                temp.setCuttingHistory(_cursor.getString(_cursor.getColumnIndex("CuttingHistory")));
                temp.setGeneCane(_cursor.getString(_cursor.getColumnIndex("GeneCane")));
                temp.setDamagedAreaHistory(_cursor.getString(_cursor.getColumnIndex("DamagedAreaHistory")));
                temp.setInsect(_cursor.getString(_cursor.getColumnIndex("Insect")));
                temp.setNewArea(_cursor.getString(_cursor.getColumnIndex("NewArea")));
                temp.setZone(_cursor.getString(_cursor.getColumnIndex("Zone")));
                temp.setRoot(_cursor.getString(_cursor.getColumnIndex("Root")));
                temp.setSequence(_cursor.getString(_cursor.getColumnIndex("Sequence")));
                temp.setNPKSoil(_cursor.getString(_cursor.getColumnIndex("NPKSoil")));
                temp.setOM(_cursor.getString(_cursor.getColumnIndex("OM")));
                temp.setMicronutrients(_cursor.getString(_cursor.getColumnIndex("Micronutrients")));
                temp.setRainfall(_cursor.getString(_cursor.getColumnIndex("Rainfall")));
                temp.setSlope(_cursor.getString(_cursor.getColumnIndex("Slope")));
                temp.setWeedBasic(_cursor.getString(_cursor.getColumnIndex("WeedBasic")));
                temp.setDiseaseBasic(_cursor.getString(_cursor.getColumnIndex("DiseaseBasic")));
                temp.setDepthSoil(_cursor.getString(_cursor.getColumnIndex("DepthSoil")));
                temp.setFormerLandNo(_cursor.getString(_cursor.getColumnIndex("FormerLandNo")));
                temp.setPlantType(_cursor.getString(_cursor.getColumnIndex("PlantType")));
                temp.setCoordinates(_cursor.getString(_cursor.getColumnIndex("Coordinates")));
                temp.setCoordinatesCenter(_cursor.getString(_cursor.getColumnIndex("CoordinatesCenter")));
                temp.setSuggestion(_cursor.getString(_cursor.getColumnIndex("Suggestion")));
                temp.setIsSuccess(_cursor.getString(_cursor.getColumnIndex("isSuccess")));
                temp.setImage(_cursor.getBlob(_cursor.getColumnIndex("Image")));
                // SentDate holds the text given to updateSync; whatever string the caller passed
                // there comes back unchanged here.
                temp.setSentDate(_cursor.getString(_cursor.getColumnIndex("SentDate")));

                _modelList.add(temp);
            }

        } catch (Exception e) {
            // Returns the sent models read before the failure, with the cursor closed in finally.
            return _modelList;
        } finally {
            _cursor.close();
        }
        return _modelList;
    }

    /**
     * Returns the id of the last row in the cursor's order over the whole table, or null when the
     * table is empty. No ORDER BY is given, so "last" follows SQLite's scan order, not a sort by
     * id or date. A whole model is created only to carry that one id.
     */
    public Long getIdLast() {
        Cursor _cursor = null;
        ModelLandMeasure temp = null;
        try {
            // All columns are selected, though only id is read.
            _cursor = this._database.query("LandMeasure", null, null, null, null, null, null);
            temp = new ModelLandMeasure();
            if (_cursor.getCount() > 0) {
                // moveToLast puts the cursor on the final row; the getCount check above has
                // confirmed that one exists.
                _cursor.moveToLast();
                temp.setId(_cursor.getLong(_cursor.getColumnIndex("id")));
            } else {
                // The Long return type lets this path give null; a caller that unboxes the result
                // into a long must check for null first or get a NullPointerException.
                return null;
            }

        } catch (Exception e) {
        } finally {
            if (_cursor != null) {
                _cursor.close();
            }
        }
        // Hands back the id that was copied from the last row.
        return temp.getId();
    }


    /**
     * Marks one row as sent: SentSuccess becomes "1" and SentDate takes the given text, after
     * which the row leaves the unsent readers and appears in getModelListSent. The id is
     * concatenated into the where clause as in getModelListById; an id with no row changes
     * nothing, and since the affected-row count from update is discarded, the caller cannot tell.
     */
    public void updateSync(long id, String sentDate) {
        ContentValues _contentValues = new ContentValues();
        _contentValues.put("SentDate", sentDate);
        // Written as the text "1"; getModelListSent filters with "SentSuccess = 1", and
        // updateReturn writes "0" for the opposite state.
        _contentValues.put("SentSuccess", "1");
        this._database.update("LandMeasure", _contentValues, "id = " + id, null);
    }

    /**
     * Puts a row back into the unsent set by writing "0" to SentSuccess, so getModelListNotSent
     * and getModelNotSent return it again. SentDate is left as it was, so the row keeps its
     * earlier send date while unsent.
     */
    public void updateReturn(long id) {
        ContentValues _contentValues = new ContentValues();
        _contentValues.put("SentSuccess", "0");
        this._database.update("LandMeasure", _contentValues, "id = " + id, null);
    }

    /**
     * Deletes the row with this id; the where clause is built the same way as in the other id
     * methods, and an id with no row deletes nothing without any error.
     */
    public void removeById(long id) {
        this._database.delete("LandMeasure", "id = " + id, null);
    }

    /**
     * A null where clause deletes every row of LandMeasure; the table itself and its columns
     * remain.
     */
    public void clear() {
        this._database.delete("LandMeasure", null, null);
    }


}
