/*
 * Keeps image records in an SQLite table named "ImagePlant", each row holding creator, dates, a
 * plant code, a cane year, a location string, a compass value, an event id, the image bytes, an
 * image URL and a send flag. Every query or update goes through the database handle that open()
 * stores, so open() must run before any other call and close() after the last. Rows are written by
 * insert() and read back into ModelImagePlant objects by the getters. They are found by plant
 * code, event id and send flag, and updateSync() sets the flag to "1" along with the URL and send
 * date. Every read method catches and discards exceptions, so a failed read gives null, an empty
 * list or a partly filled result instead of an error.
 */
package tortador.toptoshirou.com.database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelEvent.ModelImagePlant;
import tortador.toptoshirou.com.database.SQLiteEvent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Thin access layer over one table; the column names used here must match the table that
 * SQLiteEvent creates, since a missing column makes getColumnIndex return -1 and the read of that
 * field fail.
 */
public class FunctionImagePlant {

    /**
     * Helper that opens the database file; created once per instance and shared by open() and
     * close().
     */
    private SQLiteEvent sqLiteEvent;
    /**
     * Writable handle set by open(); it stays null until then, so every other method depends on
     * open() having run.
     */
    private SQLiteDatabase database;



    /**
     * Only creates the helper; no database file is opened here.
     */
    public FunctionImagePlant(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }


    /**
     * Gets a writable handle from the helper; this can throw SQLiteException, for example when the
     * database cannot be opened for writing.
     */
    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }

    /**
     * Closes through the helper, not through the stored handle; the database field keeps its old
     * reference afterwards, so open() must run again before more calls.
     */
    public void close() {
        sqLiteEvent.close();
    }

    /**
     * Copies eleven model fields into the matching columns; the id column is not set here, so its
     * value comes from the table, and the model's own id is not updated with the new row id.
     */
    public void insert(ModelImagePlant Model) {
        ContentValues values = new ContentValues();
        values.put("CreateBy", Model.getCreateBy());
        values.put("CreateDate", Model.getCreateDate());
        values.put("KeyRef", Model.getKeyRef());
        values.put("PlantCode", Model.getPlantCode());
        values.put("CaneYearId", Model.getCaneYearId());
        values.put("DataLatLng", Model.getDataLatLng());
        values.put("Compass", Model.getCompass());
        values.put("EventId", Model.getEventId());
        values.put("Image", Model.getImage());
        values.put("ImageUrl", Model.getImageUrl());
        values.put("SentSuccess", Model.getSentSuccess());

        // The row id returned by insert, or -1 on failure, is discarded, so a failed insert is
        // silent to the caller.
        database.insert("ImagePlant", null, values);
    }

    /**
     * Returns the first row of the whole table in the order SQLite hands it back, since there is
     * no ORDER BY, or null when the table is empty; SentSuccess and SentDate are not read into the
     * model.
     */
    public ModelImagePlant getdataModel() {
        ModelImagePlant model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("ImagePlant", null, null, null, null, null, null);
            // The model is created only after the query returns, so if the query throws (for
            // example when database is still null) the catch swallows it and null is returned; if
            // a later getter throws, the partly filled model is returned instead.
            model = new ModelImagePlant();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
            } else {
                // Returning from inside the try still runs the finally block, so the cursor is
                // closed on this path too.
                return null;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return model;
    }

    /**
     * Same as getdataModel but limited to rows whose PlantCode matches by LIKE: '%' and '_' in the
     * argument act as wildcards, ASCII letters match without regard to case, and a null plantCode
     * becomes the text "null" through String.valueOf.
     */
    public ModelImagePlant getdataModelByPlantCode(String plantCode) {
        ModelImagePlant model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("ImagePlant", null, "PlantCode LIKE ?", new String[]{String.valueOf(plantCode)}, null, null, null);
            model = new ModelImagePlant();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
            } else {
                return null;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return model;
    }

    /**
     * Collects every row whose PlantCode matches by LIKE into a new list, which is empty when
     * nothing matches or when the query throws.
     */
    public ArrayList<ModelImagePlant> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelImagePlant> ModelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("ImagePlant", null, "PlantCode LIKE ?", new String[]{String.valueOf(plantCode)}, null, null, null);
            while (cursor.moveToNext()) {
                ModelImagePlant model = new ModelImagePlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));

                ModelList.add(model);
            }

            // The list is reversed from cursor order: if the cursor yields ids 3, 5, 9 the caller
            // gets 9, 5, 3.
            Collections.reverse(ModelList);
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return ModelList;
    }

    /**
     * Three LIKE conditions joined by AND, bound in order: ("A01", "0", "0") builds "PlantCode
     * LIKE ? AND EventId LIKE ? AND SentSuccess LIKE ?" and keeps only rows matching all three;
     * the result is reversed like getModelListByPlantCode.
     */
    public ArrayList<ModelImagePlant> getModelListByPlantCodeAEventIdASentSuccess(String plantCode,String EventId,String SentSuccess) {
        ArrayList<ModelImagePlant> ModelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("ImagePlant", null, "PlantCode LIKE ?" + " AND " + "EventId LIKE ?" + " AND " + "SentSuccess LIKE ?", new String[]{String.valueOf(plantCode), String.valueOf(EventId), String.valueOf(SentSuccess)}, null, null, null);
            while (cursor.moveToNext()) {
                ModelImagePlant model = new ModelImagePlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));

                ModelList.add(model);
            }

            Collections.reverse(ModelList);
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return ModelList;
    }

    /**
     * Every row of the table in cursor order, with no reversal and without SentSuccess or
     * SentDate.
     */
    public ArrayList<ModelImagePlant> getModelList() {
        ArrayList<ModelImagePlant> ModelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("ImagePlant", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ModelImagePlant model = new ModelImagePlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));

                ModelList.add(model);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return ModelList;
    }

    /**
     * Rows whose EventId and SentSuccess both match '0'; the int 0 is concatenated into the text,
     * giving the fixed clause "EventId LIKE '0' AND SentSuccess LIKE '0'" with no bound arguments.
     * SentSuccess is read here but SentDate is not.
     */
    public ArrayList<ModelImagePlant> getModelListNotSent() {
        ArrayList<ModelImagePlant> ModelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("ImagePlant", null, "EventId" + " LIKE '" + 0 + "'" + " AND " + "SentSuccess" + " LIKE '" + 0 + "'", null, null, null, null);
            while (cursor.moveToNext()) {
                ModelImagePlant model = new ModelImagePlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));

                ModelList.add(model);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return ModelList;
    }

    /**
     * First row of the same not-sent set, now including SentSuccess and SentDate, or null when
     * none is left; once updateSync has set that row's SentSuccess to "1" it no longer matches
     * '0', so the next call returns another row if one exists.
     */
    public ModelImagePlant getModelNotSent() {
        ModelImagePlant model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("ImagePlant", null, "EventId" + " LIKE '" + 0 + "'" + " AND " + "SentSuccess" + " LIKE '" + 0 + "'", null, null, null, null);
            model = new ModelImagePlant();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
            } else {
                return null;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return model;
    }

    /**
     * Rows with EventId matching '0' and SentSuccess equal to 1, in cursor order; an empty
     * plantcode applies no plant filter, any other value adds a PlantCode LIKE condition with the
     * same wildcard rules as the other plant-code queries.
     */
    public ArrayList<ModelImagePlant> getModelListSent(String plantcode) {
        ArrayList<ModelImagePlant> ModelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (plantcode.isEmpty()) {
                // This branch compares SentSuccess with = 1, unlike the LIKE '0' tests of the
                // not-sent queries.
                cursor = database.query("ImagePlant", null, "EventId" + " LIKE '" + 0 + "'" + " AND " + "SentSuccess" + " = 1", null, null, null, null);
            } else {
                cursor = database.query("ImagePlant", null, "EventId LIKE '0' AND SentSuccess = 1 AND PlantCode LIKE ?", new String[]{plantcode}, null, null, null);
            }
            while (cursor.moveToNext()) {
                ModelImagePlant model = new ModelImagePlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));

                ModelList.add(model);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return ModelList;
    }

    /**
     * Marks one row as sent by storing the URL, the send date and SentSuccess "1"; the id is
     * concatenated into the clause, so 42 gives "id = 42", and an id with no row updates nothing
     * without any error.
     */
    public void updateSync(long Id, String SentDate, String ImageUrl) {
        ContentValues value = new ContentValues();
        value.put("ImageUrl", ImageUrl);
        value.put("SentDate", SentDate);
        value.put("SentSuccess", "1");
        database.update("ImagePlant", value, "id" + " = " + Id, null);
    }

    /**
     * Deletes the row whose id equals the given value, built by concatenation as in updateSync; no
     * matching row means nothing is removed.
     */
    public void delete(long Id) {
        database.delete("ImagePlant", "id" + " = " + Id, null);
    }

    /**
     * Builds the same delete clause as delete(long), so the two calls have the same effect.
     */
    public void removeById(long id) {
        database.delete("ImagePlant", "id" + " = " + id, null);
    }

    /**
     * A null where clause deletes every row; the table itself stays in place.
     */
    public void clear() {
        database.delete("ImagePlant", null, null);
    }
}
