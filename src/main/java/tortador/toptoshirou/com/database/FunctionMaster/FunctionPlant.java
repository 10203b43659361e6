/*
 * Maps ModelPlant objects to and from rows of the SQLite table Plant. insert and insertMultiple
 * turn models into rows, and the update methods rewrite a few columns of every row whose KeyRef
 * matches. Each query method walks a Cursor and hands each row to getModel, which copies the
 * columns back into a new model. open must be called first, because every other method uses the
 * database field it sets, and close releases the helper afterwards. The distance search compares a
 * trigonometric expression in SQL against the cosine of the search radius, using the precomputed
 * sine and cosine columns each row holds.
 */
package tortador.toptoshirou.com.database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.android.gms.maps.model.LatLng;

import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.database.SQLiteMaster;

import java.util.ArrayList;

public class FunctionPlant {
    /**
     * Null until open() runs; every read, write and transaction call goes through it.
     */
    private SQLiteDatabase database;
    /**
     * Helper built in the constructor; open() obtains the database from it and close() shuts it.
     */
    private SQLiteMaster sqLiteMaster;

    /**
     * Only builds the helper; no database is opened here, so open() must follow before any query.
     */
    public FunctionPlant(Context context) {
        sqLiteMaster = new SQLiteMaster(context);
    }

    /**
     * Use in the order beginTransaction, writes, setTransactionSuccessful, endTransaction; ending
     * without marking success rolls back every write made since the begin.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    /**
     * Asks the helper for a writable database and keeps it in the field; SQLiteException
     * propagates when the database cannot be opened.
     */
    public void open() throws SQLiteException {
        database = sqLiteMaster.getWritableDatabase();
    }

    /**
     * The field still refers to the closed database afterwards, so open() has to be called again
     * before further use.
     */
    public void close() {
        sqLiteMaster.close();
    }

    /**
     * Writes one row with every column this class reads back, including the center coordinates and
     * the four trigonometric columns the distance query needs; the id column is left for the table
     * to assign.
     */
    public void insert(ModelPlant model) {
        ContentValues values = new ContentValues();
        values.put("KeyRef", model.getKeyRef());
        values.put("PlantType", model.getPlantType());
        values.put("PlantCode", model.getPlantCode());
        values.put("FarmerId", model.getFarmerId());
        values.put("FarmerName", model.getFarmerName());
        values.put("ZoneId", model.getZoneId());
        values.put("ZoneName", model.getZoneName());
        values.put("CaneTypeId", model.getCaneTypeId());
        values.put("CaneTypeName", model.getCaneTypeName());
        values.put("CaneYearId", model.getCaneYearId());
        values.put("CaneYearName", model.getCaneYearName());
        values.put("ResponsibleIdcard", model.getResponsibleIdcard());
        values.put("ResponsibleName", model.getResponsibleName());
        values.put("ResponsiblePhone", model.getResponsiblePhone());
        values.put("Description", model.getDescription());
        values.put("AreaPre", model.getAreaPre());
        values.put("AreaApprove", model.getAreaApprove());
        values.put("SoilType", model.getSoilType());
        values.put("pHSoil", model.getpHSoil());
        values.put("TargetProductByPlant", model.getTargetProductByPlant());
        values.put("TargetProductByFarmer", model.getTargetProductByFarmer());
        values.put("ActiveRole", model.getActiveRole());
        values.put("Flood", model.getFlood());
        values.put("Drought", model.getDrought());
        values.put("CaneFloodPercent", model.getCaneFloodPercent());
        values.put("CaneDroughtPercent", model.getCaneDroughtPercent());

        // Only insert and updateStatus write the date columns; insertMultiple leaves them out.
        values.put("plantDate", model.getPlantDate());
        values.put("cutStartDate", model.getCutStartDate());
        values.put("cutEndDate", model.getCutEndDate());
        values.put("waterSupplyId", model.getWaterSupplyId());
        values.put("bnm", model.getBnm());
        ///farmer
        values.put("codeFarmer", model.getCodeFarmer());
        values.put("nameFarmer", model.getNameFarmer());
        values.put("surnameFarmer", model.getSurnameFarmer());
        values.put("spv", model.getSpv());
        //////user
        values.put("codeUser", model.getCodeUser());
        values.put("nameUser", model.getNameUser());
        values.put("surnameUser", model.getSurnameUser());
        values.put("Latitude", model.getLatitude());
        values.put("Longitude", model.getLongitude());

        // The center pair is what getLatLngCenterListByCaneYearIdByZoneId returns as map points.
        values.put("LatitudeCenter", model.getLatitudeCenter());
        values.put("LongitudeCenter", model.getLongitudeCenter());
        // dis reads these as the sine and cosine of the row's latitude and longitude in radians,
        // so they must be filled that way for the distance filter to mean anything.
        values.put("cos_lat_rad", model.getCos_lat_rad());
        values.put("sin_lat_rad", model.getSin_lat_rad());
        values.put("cos_lon_rad", model.getCos_lon_rad());
        values.put("sin_lon_rad", model.getSin_lon_rad());
        // The row id or -1 that SQLiteDatabase.insert returns is not passed back to the caller.
        database.insert("Plant", null, values);
    }

    /**
     * Bulk load: one SQL string is built once and run per model with bound arguments, so each
     * value's position in bindArgs must match its column's position in the column list.
     */
    public void insertMultiple(ArrayList<ModelPlant> modelList) {

        // Columns not named here (dates, waterSupplyId, the center coordinates and the
        // trigonometric columns) get the table's default for every row added this way.
        String sql = "INSERT INTO ";
        sql += "Plant" + "( ";
        sql += "KeyRef" + ",";
        sql += "PlantType" + ",";
        sql += "PlantCode" + ",";
        sql += "IdCard" + ",";
        sql += "FarmerId" + ",";
        sql += "FarmerName" + ",";
        sql += "DebtLevelId" + ",";
        sql += "DebtLevelName" + ",";
        sql += "ZoneId" + ",";
        sql += "ZoneName" + ",";

        sql += "CaneTypeId" + ",";
        sql += "CaneTypeName" + ",";
        sql += "CaneYearId" + ",";
        sql += "CaneYearName" + ",";
        sql += "ResponsibleIdcard" + ",";
        sql += "ResponsibleName" + ",";
        sql += "ResponsiblePhone" + ",";
        sql += "Description" + ",";
        sql += "AuditRemark" + ",";
        sql += "AreaPre" + ",";
        sql += "AreaApprove" + ",";
        sql += "SoilType" + ",";
        sql += "pHSoil" + ",";
        sql += "TargetProductByPlant" + " ,";
        sql += "TargetProductByFarmer" + " ,";
        sql += "ActiveRole" + " ,";
        sql += "Flood" + " ,";
        sql += "Drought" + " ,";
        sql += "CaneFloodPercent" + " ,";
        sql += "CaneDroughtPercent" + " ,";
        //farmer
        sql += "bnm" + " ,";
        sql += "codeFarmer" + " ,";
        sql += "nameFarmer" + " ,";
        sql += "surnameFarmer" + " ,";
        sql += "spv" + " ,";
        //user
        sql += "codeUser" + " ,";
        sql += "nameUser" + " ,";
        sql += "surnameUser" + " ,";
        sql += "Latitude" + " ,";
        sql += "Longitude" + " )";

        sql += " VALUES ( ";
        // Four groups of ten placeholders give 40, one for each of the 40 columns listed above;
        // adding a column needs a new placeholder and a bind value in the same place.
        sql += "?,?,?,?,?,?,?,?,?,?,";
        sql += "?,?,?,?,?,?,?,?,?,?,";
        sql += "?,?,?,?,?,?,?,?,?,?,";
        sql += "?,?,?,?,?,?,?,?,?,? );";

        // All rows commit together: if any execSQL throws, setTransactionSuccessful is skipped,
        // endTransaction rolls the whole batch back, and the exception propagates to the caller.
        database.beginTransaction();
        try {
            for (int i = 0; i < modelList.size(); i++) {
                ModelPlant model = modelList.get(i);
                // The four empty strings fill IdCard, DebtLevelId, DebtLevelName and AuditRemark,
                // the 4th, 7th, 8th and 19th columns, which ModelPlant does not supply here.
                Object[] bindArgs = new Object[]{
                        model.getKeyRef(),
                        model.getPlantType(),
                        model.getPlantCode(),
                        "",
                        model.getFarmerId(),
                        model.getFarmerName(),
                        "",
                        "",
                        model.getZoneId(),
                        model.getZoneName(),

                        model.getCaneTypeId(),
                        model.getCaneTypeName(),
                        model.getCaneYearId(),
                        model.getCaneYearName(),
                        model.getResponsibleIdcard(),
                        model.getResponsibleName(),
                        model.getResponsiblePhone(),
                        model.getDescription(),
                        "",
                        model.getAreaPre(),
                        model.getAreaApprove(),
                        model.getSoilType(),
                        model.getpHSoil(),
                        model.getTargetProductByPlant(),
                        model.getTargetProductByFarmer(),
                        model.getActiveRole(),
                        model.getFlood(),
                        model.getDrought(),
                        model.getCaneFloodPercent(),
                        model.getCaneDroughtPercent(),
                        //farmer
                        model.getBnm(),
                        model.getCodeFarmer(),
                        model.getNameFarmer(),
                        model.getSurnameFarmer(),
                        model.getSpv(),
                        //user
                        model.getCodeUser(),
                        model.getNameUser(),
                        model.getSurnameUser(),
                        model.getLatitude(),
                        model.getLongitude()
                };
                database.execSQL(sql, bindArgs);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }


    /**
     * Changes only the three date columns, on every row whose KeyRef matches; when no row matches,
     * nothing changes and no error is raised.
     */
    public void updateStatus(ModelPlant model, String whereKeyRef) {
        ContentValues values = new ContentValues();
        values.put("plantDate", model.getPlantDate());
        values.put("cutStartDate", model.getCutStartDate());
        values.put("cutEndDate", model.getCutEndDate());
        // SQLite LIKE without wildcards acts as an equality that ignores ASCII case, so a key
        // containing % or _ would match more rows.
        database.update("Plant", values, "KeyRef LIKE ?", new String[]{String.valueOf(whereKeyRef)});
    }

    /**
     * Changes only zone id, zone name and the farmer's target product, for every row matching the
     * KeyRef.
     */
    public void updateDetail(ModelPlant model, String whereKeyRef) {
        ContentValues values = new ContentValues();
        values.put("ZoneId", model.getZoneId());
        values.put("ZoneName", model.getZoneName());
        values.put("TargetProductByFarmer", model.getTargetProductByFarmer());
        database.update("Plant", values, "KeyRef LIKE ?", new String[]{String.valueOf(whereKeyRef)});
    }

    /**
     * Changes only the flood flag and its percentage, for every row matching the KeyRef.
     */
    public void updateFlood(ModelPlant model, String whereKeyRef) {
        ContentValues values = new ContentValues();
        values.put("Flood", model.getFlood());
        values.put("CaneFloodPercent", model.getCaneFloodPercent());
        database.update("Plant", values, "KeyRef LIKE ?", new String[]{String.valueOf(whereKeyRef)});
    }

    /**
     * Returns every row in the order SQLite yields them, since no ORDER BY is given.
     */
    public ArrayList<ModelPlant> getModelList() {
        ArrayList<ModelPlant> list = new ArrayList<>();
        Cursor cursor = null;
        // Any exception ends the loop and the rows gathered so far are returned, so a failure
        // shows up as an empty or shorter list rather than an error; the finally block closes the
        // cursor either way.
        try {
            cursor = database.query("Plant", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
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
     * An empty zoneId drops the zone condition, so all zones of that cane year are returned; a
     * null zoneId throws inside the try and yields an empty list.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdAndZoneId(String caneYearId, String zoneId) {
        ArrayList<ModelPlant> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (zoneId.isEmpty()) {
                cursor = database.query("Plant", null, "CaneYearId LIKE ?", new String[]{caneYearId}, null, null, null);
            } else {
                cursor = database.query("Plant", null, "CaneYearId LIKE ? And ZoneId LIKE ?", new String[]{caneYearId, zoneId}, null, null, null);
            }
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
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
     * The long is written straight into the SQL text; the loop keeps the last matching row, and
     * null is returned when none matches or the read fails.
     */
    public ModelPlant getModelById(long id) {
        ModelPlant model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Plant", null, "id LIKE '" + id + "'", null, null, null, null);
            while (cursor.moveToNext()) {
                model = getModel(cursor);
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
     * Several rows sharing the year and KeyRef leave only the last one read in the result; null
     * means no match.
     */
    public ModelPlant getModelByCaneYearIdAndKeyRef(String caneYearId, String whereKeyRef) {
        ModelPlant model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Plant", null, "CaneYearId LIKE ? And KeyRef LIKE ?", new String[]{caneYearId, whereKeyRef}, null, null, null);
            while (cursor.moveToNext()) {
                model = getModel(cursor);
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
     * Same as the zone variant with an empty zoneId.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearId(String caneYearId) {
        ArrayList<ModelPlant> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Plant", null, "CaneYearId LIKE ?", new String[]{caneYearId}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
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
     * queryFilter is appended unchanged after the year (and zone) conditions, so it must be empty
     * or a complete clause beginning with AND or OR; its text becomes part of the SQL.
     */
    public ArrayList<LatLng> getLatLngCenterListByCaneYearIdByZoneId(String caneYearId, String zoneId, String queryFilter) {
        ArrayList<LatLng> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (zoneId.isEmpty()) {
                cursor = database.query("Plant", null, "CaneYearId LIKE ? " + queryFilter, new String[]{caneYearId}, null, null, null);
            } else {
                cursor = database.query("Plant", null, "CaneYearId LIKE ? AND ZoneId LIKE ? " + queryFilter, new String[]{caneYearId, zoneId}, null, null, null);
            }
            ModelPlant model;
            while (cursor.moveToNext()) {
                model = new ModelPlant();
                // Read as doubles here, while getModel uses getFloat, so points from this method
                // keep full precision and coordinates from getModel are rounded to float.
                model.setLatitudeCenter(cursor.getDouble(cursor.getColumnIndex("LatitudeCenter")));
                model.setLongitudeCenter(cursor.getDouble(cursor.getColumnIndex("LongitudeCenter")));
                list.add(new LatLng(model.getLatitudeCenter(), model.getLongitudeCenter()));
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
     * distance arrives in meters; rows inside that radius of latLng are returned nearest first,
     * and viewName "ViewActive" keeps only rows whose ActiveRole is '1'.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdByZoneIdDistance(String viewName, LatLng latLng, String caneYearId, String zoneId, double distance) {
        ArrayList<ModelPlant> list = new ArrayList<>();
        // Example: 5000 m becomes 5.0 km.
        distance = distance / 1000; // km
        Cursor cursor = null;
        try {
            double userlat = latLng.latitude;
            double userlon = latLng.longitude;
            // 6371.0 is the earth radius in km
            double cosDistance = Math.cos(distance / 6371.0);
            // The point's sines and cosines are computed once here so the SQL only multiplies them
            // with each row's stored values.
            double cosLat = Math.cos(deg2rad(userlat));
            double sinLat = Math.sin(deg2rad(userlat));
            double cosLon = Math.cos(deg2rad(userlon));
            double sinLon = Math.sin(deg2rad(userlon));
            // The cosine is passed as text and concatenated into the SQL by dis.
            cursor = dis(String.valueOf(cosDistance), cosLat, sinLat, cosLon, sinLon, caneYearId, zoneId, viewName);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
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
     * Builds the raw distance query; the returned cursor belongs to the caller, who must close it,
     * as getModelListByCaneYearIdByZoneIdDistance does in its finally block.
     */
    public Cursor dis(String cosDistance, double cosLat, double sinLat, double cosLon, double sinLon, String caneYearId, String zoneId, String viewName) {
        String sql = "";
        String[] selectionArgs;
        // Four SQL variants cover empty versus given zoneId and "ViewActive" versus any other view
        // name; selectionArgs must hold one value per ? in the chosen text.
        if (zoneId.isEmpty()) {
            selectionArgs = new String[]{String.valueOf(caneYearId)};
            if (viewName.equals("ViewActive")) {
                // sinLat*sin_lat_rad + cosLat*cos_lat_rad*(sinLon*sin_lon_rad +
                // cosLon*cos_lon_rad) is the spherical law of cosines, with cos(lon1-lon2)
                // expanded, giving the cosine of the angle between the point and the row.
                sql = "SELECT * ," +
                        "(" + sinLat + "*\"sin_lat_rad\"+" + cosLat + "*\"cos_lat_rad\"*(" + sinLon + "*\"sin_lon_rad\"+" + cosLon + "*\"cos_lon_rad\")) AS distance_acos " +
                        "FROM Plant " +
                        "WHERE distance_acos >" + cosDistance + " " +
                        "AND CaneYearId LIKE ? " +
                        "AND ActiveRole LIKE '1' " +
                        "ORDER BY " + "\"distance_acos\"" + " DESC ";

            } else {
                sql = "SELECT * ," +
                        "(" + sinLat + "*\"sin_lat_rad\"+" + cosLat + "*\"cos_lat_rad\"*(" + sinLon + "*\"sin_lon_rad\"+" + cosLon + "*\"cos_lon_rad\")) AS distance_acos " +
                        "FROM Plant " +
                        "WHERE distance_acos >" + cosDistance + " " +
                        "AND CaneYearId LIKE ? " +
                        "ORDER BY " + "\"distance_acos\"" + " DESC ";
            }

        } else {
            selectionArgs = new String[]{String.valueOf(caneYearId), zoneId};
            if (viewName.equals("ViewActive")) {
                sql = "SELECT * ," +
                        "(" + sinLat + "*\"sin_lat_rad\"+" + cosLat + "*\"cos_lat_rad\"*(" + sinLon + "*\"sin_lon_rad\"+" + cosLon + "*\"cos_lon_rad\")) AS distance_acos " +
                        "FROM Plant " +
                        "WHERE distance_acos >" + cosDistance + " " +
                        "AND CaneYearId LIKE ? " +
                        "AND ZoneId LIKE ? " +
                        "AND ActiveRole LIKE '1' " +
                        "ORDER BY " + "\"distance_acos\"" + " DESC ";
            } else {
                sql = "SELECT * ," +
                        "(" + sinLat + "*\"sin_lat_rad\"+" + cosLat + "*\"cos_lat_rad\"*(" + sinLon + "*\"sin_lon_rad\"+" + cosLon + "*\"cos_lon_rad\")) AS distance_acos " +
                        "FROM Plant " +
                        "WHERE distance_acos >" + cosDistance + " " +
                        "AND CaneYearId LIKE ? " +
                        "AND ZoneId LIKE ? " +
                        "ORDER BY " + "\"distance_acos\"" + " DESC ";
            }
        }
        // SELECT * plus distance_acos returns every Plant column, so getModel can read each row.
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * The keyword is matched against both PlantCode and FarmerId in SQL, while the cane year is
     * checked afterwards in Java.
     */
    public ArrayList<ModelPlant> getModelListByPlantCodeOrFarmerIdFixCaneYear(String keyWord, String caneYearId) {
        ArrayList<ModelPlant> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Plant", null, "PlantCode LIKE ? OR FarmerId LIKE ?", new String[]{keyWord, keyWord}, null, null, null);
            while (cursor.moveToNext()) {
                // String.equals is exact and case-sensitive, unlike the LIKE used in SQL; a row
                // with a null CaneYearId never matches.
                if (caneYearId.equals(cursor.getString(cursor.getColumnIndex("CaneYearId")))) {
                    list.add(getModel(cursor));
                }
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
     * An empty zoneId checks only the cane year; otherwise both year and zone must equal the given
     * strings exactly.
     */
    public ArrayList<ModelPlant> getModelListByPlantCodeOrFarmerIdFixCaneYearFixZone(String keyWord, String caneYearId, String zoneId) {
        ArrayList<ModelPlant> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Plant", null, "PlantCode LIKE ? OR FarmerId LIKE ?", new String[]{keyWord, keyWord}, null, null, null);
            while (cursor.moveToNext()) {
                if (zoneId.isEmpty()) {
                    if (caneYearId.equals(cursor.getString(cursor.getColumnIndex("CaneYearId")))) {
                        list.add(getModel(cursor));
                    }
                } else {
                    if (caneYearId.equals(cursor.getString(cursor.getColumnIndex("CaneYearId"))) && zoneId.equals(cursor.getString(cursor.getColumnIndex("ZoneId")))) {
                        list.add(getModel(cursor));
                    }
                }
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
     * Returns rows from every cane year that carry this plant code.
     */
    public ArrayList<ModelPlant> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPlant> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Plant", null, "PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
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
     * Narrows the plant code search to one cane year.
     */
    public ArrayList<ModelPlant> getModelListByPlantCodeByCaneYearId(String plantCode, String caneYearId) {
        ArrayList<ModelPlant> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Plant", null, "PlantCode LIKE ?" +
                    " And CaneYearId LIKE ?", new String[]{plantCode, caneYearId}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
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
     * ActiveRole '1' marks the rows kept as active here.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdAndActive(String caneYearId) {
        ArrayList<ModelPlant> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Plant", null,
                    "CaneYearId LIKE ?"
                            + " AND ActiveRole LIKE '1'",
                    new String[]{caneYearId}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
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
     * Rows whose waterSupplyId is '0', empty or NULL are all left out, because NOT LIKE on NULL
     * yields NULL and fails the WHERE.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdAndWaterSupplyIdAndActive(String caneYearId) {
        ArrayList<ModelPlant> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Plant", null,
                    "CaneYearId LIKE ?"
                            + " AND ActiveRole LIKE '1'"
                            + " AND waterSupplyId NOT LIKE '0'"
                            + " AND waterSupplyId NOT LIKE ''",
                    new String[]{caneYearId}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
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
     * Empty zoneId means every zone of the year; otherwise the zone must match too, and ActiveRole
     * must be '1' in both cases.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdAndZoneIdAndActive(String caneYearId, String zoneId) {
        ArrayList<ModelPlant> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (zoneId.isEmpty()) {
                cursor = database.query("Plant", null,
                        "CaneYearId LIKE ?"
                                + " AND ActiveRole LIKE '1'",
                        new String[]{caneYearId}, null, null, null);
            } else {
                cursor = database.query("Plant", null,
                        "CaneYearId LIKE ?"
                                + " AND ZoneId LIKE ?"
                                + " AND ActiveRole LIKE '1'",
                        new String[]{caneYearId, zoneId}, null, null, null);
            }
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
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
     * With an empty zoneId, rows are matched on zoneActive alone; otherwise ZoneId must match both
     * zoneId and zoneActive, so a zoneId that differs from zoneActive returns nothing.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdAndByZoneIdByZoneActive(String caneYearId, String zoneId, String zoneActive) {
        ArrayList<ModelPlant> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (zoneId.isEmpty()) {
                cursor = database.query("Plant", null, "CaneYearId LIKE ?"
                        + " AND ZoneId LIKE ?", new String[]{caneYearId, zoneActive}, null, null, null);
            } else {
                cursor = database.query("Plant", null, "CaneYearId LIKE ?"
                        + " AND ZoneId LIKE ?" + " AND ZoneId LIKE ?", new String[]{caneYearId, zoneId, zoneActive}, null, null, null);
            }
            while (cursor.moveToNext()) {
                list.add(getModel(cursor));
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
     * Returns true when no row has this cane year and plant code, false when one does; a failed
     * query leaves the result true.
     */
    public boolean checkPlantByPlantCode(String caneYearId, String plantCode) {
        Cursor cursor = null;
        boolean isOk = true;
        try {
            cursor = database.query("Plant", null,
                    "CaneYearId LIKE ?" + " AND PlantCode LIKE ?",
                    new String[]{caneYearId, plantCode}, null, null,
                    "KeyRef" + " DESC limit 1");

            // Any single row is enough to flip the result, so reading one row settles it.
            while (cursor.moveToNext()) {
                isOk = false;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isOk;
    }

    /**
     * Every column named here must exist in the cursor; a missing one makes getColumnIndex return
     * -1 and the read throw, which the calling method's catch turns into a shorter list or a null
     * model.
     */
    private ModelPlant getModel(Cursor cursor) {
        ModelPlant model = new ModelPlant();
        // id is read back here although neither insert method writes it; its value comes from the
        // table.
        model.setId(cursor.getLong(cursor.getColumnIndex("id")));
        model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
        model.setPlantType(cursor.getString(cursor.getColumnIndex("PlantType")));
        model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
        model.setFarmerId(cursor.getString(cursor.getColumnIndex("FarmerId")));
        model.setFarmerName(cursor.getString(cursor.getColumnIndex("FarmerName")));
        model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
        model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));

        model.setCaneTypeId(cursor.getString(cursor.getColumnIndex("CaneTypeId")));
        model.setCaneTypeName(cursor.getString(cursor.getColumnIndex("CaneTypeName")));
        model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
        model.setCaneYearName(cursor.getString(cursor.getColumnIndex("CaneYearName")));

        model.setResponsibleIdcard(cursor.getString(cursor.getColumnIndex("ResponsibleIdcard")));
        model.setResponsibleName(cursor.getString(cursor.getColumnIndex("ResponsibleName")));
        model.setResponsiblePhone(cursor.getString(cursor.getColumnIndex("ResponsiblePhone")));
        model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));

        model.setAreaPre(cursor.getString(cursor.getColumnIndex("AreaPre")));
        model.setAreaApprove(cursor.getString(cursor.getColumnIndex("AreaApprove")));
        model.setSoilType(cursor.getString(cursor.getColumnIndex("SoilType")));
        model.setpHSoil(cursor.getString(cursor.getColumnIndex("pHSoil")));
        model.setTargetProductByPlant(cursor.getString(cursor.getColumnIndex("TargetProductByPlant")));
        model.setTargetProductByFarmer(cursor.getString(cursor.getColumnIndex("TargetProductByFarmer")));

        model.setActiveRole(cursor.getString(cursor.getColumnIndex("ActiveRole")));
        model.setFlood(cursor.getString(cursor.getColumnIndex("Flood")));
        model.setDrought(cursor.getString(cursor.getColumnIndex("Drought")));
        model.setCaneFloodPercent(cursor.getString(cursor.getColumnIndex("CaneFloodPercent")));
        model.setCaneDroughtPercent(cursor.getString(cursor.getColumnIndex("CaneDroughtPercent")));

        model.setPlantDate(cursor.getString(cursor.getColumnIndex("plantDate")));
        model.setCutStartDate(cursor.getString(cursor.getColumnIndex("cutStartDate")));
        model.setCutEndDate(cursor.getString(cursor.getColumnIndex("cutEndDate")));
        model.setWaterSupplyId(cursor.getString(cursor.getColumnIndex("waterSupplyId")));

        model.setBnm(cursor.getString(cursor.getColumnIndex("bnm")));
        ////Farmer
        model.setCodeFarmer(cursor.getString(cursor.getColumnIndex("codeFarmer")));
        model.setNameFarmer(cursor.getString(cursor.getColumnIndex("nameFarmer")));
        model.setSurnameFarmer(cursor.getString(cursor.getColumnIndex("surnameFarmer")));
        model.setSpv(cursor.getString(cursor.getColumnIndex("spv")));
        ////User
        model.setCodeUser(cursor.getString(cursor.getColumnIndex("codeUser")));
        model.setNameUser(cursor.getString(cursor.getColumnIndex("nameUser")));
        model.setSurnameUser(cursor.getString(cursor.getColumnIndex("surnameUser")));
        model.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
        model.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));

        // getFloat keeps about seven significant digits, so these coordinates and the
        // trigonometric values lose precision compared with the stored doubles.
        model.setLatitudeCenter(cursor.getFloat(cursor.getColumnIndex("LatitudeCenter")));
        model.setLongitudeCenter(cursor.getFloat(cursor.getColumnIndex("LongitudeCenter")));

        model.setSin_lat_rad(cursor.getFloat(cursor.getColumnIndex("sin_lat_rad")));
        model.setCos_lat_rad(cursor.getFloat(cursor.getColumnIndex("cos_lat_rad")));
        model.setSin_lon_rad(cursor.getFloat(cursor.getColumnIndex("sin_lon_rad")));
        model.setCos_lon_rad(cursor.getFloat(cursor.getColumnIndex("cos_lon_rad")));
        return model;
    }

    /**
     * Deletes every row whose CaneYearId matches, with the same LIKE rules as the queries.
     */
    public void clearByCaneYearId(String caneYearId) {
        database.delete("Plant", "CaneYearId LIKE ?", new String[]{String.valueOf(caneYearId)});
    }

    /**
     * Empties the whole Plant table.
     */
    public void clear() {
        database.delete("Plant", null, null);
    }

    /**
     * Degrees to radians: 180 becomes π and 90 becomes π/2.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }
}
