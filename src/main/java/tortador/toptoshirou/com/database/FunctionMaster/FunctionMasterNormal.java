/*
 * Stores and reads rows of the MasterNormal table, whose columns are MasterKey, MasterId and
 * MasterName, through a database handle taken from a SQLiteMaster helper. open() must run before
 * any other call, because insert and clear use the database field directly and fail while it is
 * still null. The read methods catch every exception and return whatever they have built so far,
 * so a missing open() or a bad query yields an empty list, a blank model or "" rather than an
 * error. Reads copy only MasterId and MasterName into the model and leave MasterKey unset.
 */
package tortador.toptoshirou.com.database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.database.SQLiteMaster;

import java.util.ArrayList;

public class FunctionMasterNormal {
    // Database fields
    private SQLiteDatabase database;
    /**
     * Owns the connection; the database field above is only a handle obtained from it in open().
     */
    private SQLiteMaster sqLiteMaster;

    public FunctionMasterNormal(Context context) {
        this.sqLiteMaster = new SQLiteMaster(context);
    }

    public void open() throws SQLiteException {
        // Declared to throw SQLiteException, so a caller that cannot open the database gets the
        // exception here rather than in a later query.
        database = sqLiteMaster.getWritableDatabase();
    }

    public void close() {
        // Closes through the helper but leaves the database field set, so calls made after close()
        // use a closed handle until open() runs again.
        sqLiteMaster.close();
    }

    public void insert(ModelMasterNormal model) {
        ContentValues value = new ContentValues();
        value.put("MasterKey", model.getMasterKey());
        value.put("MasterId", model.getMasterId());
        value.put("MasterName", model.getMasterName());

        // SQLiteDatabase.insert returns the new row id, or -1 on failure; that result is dropped,
        // so a failed insert goes unnoticed here.
        database.insert("MasterNormal", null,
                value);
    }

    public ArrayList<ModelMasterNormal> getModelList() {
        ArrayList<ModelMasterNormal> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // All columns and rows with no ORDER BY, so the list order is whatever SQLite returns.
            cursor = database.query("MasterNormal",
                    null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ModelMasterNormal model = new ModelMasterNormal();
                model.setMasterId(cursor.getString(cursor.getColumnIndex("MasterId")));
                model.setMasterName(cursor.getString(cursor.getColumnIndex("MasterName")));
                list.add(model);
            }
        } catch (Exception e) {
            // The finally block still closes the cursor before this partial list is returned.
            return list;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ArrayList<ModelMasterNormal> getModelListByKey(String key) {
        ArrayList<ModelMasterNormal> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The key is bound as a LIKE pattern, so % or _ inside it act as wildcards and ASCII
            // letters match case-insensitively; rows come back sorted by MasterId.
            cursor = database.query("MasterNormal",
                    null, "MasterKey LIKE ?", new String[]{key}, null, null, "MasterId");
            while (cursor.moveToNext()) {
                ModelMasterNormal model = new ModelMasterNormal();
                model.setMasterId(cursor.getString(cursor.getColumnIndex("MasterId")));
                model.setMasterName(cursor.getString(cursor.getColumnIndex("MasterName")));
                list.add(model);
            }
        } catch (Exception e) {
            return list;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ModelMasterNormal getModelZone(String masterId) {
        ModelMasterNormal model = new ModelMasterNormal();
        Cursor cursor = null;
        try {
            // The key is fixed to 'zone' in the SQL text and only masterId is bound. When several
            // rows match, the loop overwrites the model each time, so the last row wins; when none
            // match, the model comes back with unset fields.
            cursor = database.query("MasterNormal",
                    null, "MasterKey"
                            + " LIKE '" + "zone"
                            + "' AND " + "MasterId"
                            + " LIKE ?", new String[]{masterId}, null, null, null);
            while (cursor.moveToNext()) {
                model.setMasterId(cursor.getString(cursor.getColumnIndex("MasterId")));
                model.setMasterName(cursor.getString(cursor.getColumnIndex("MasterName")));
            }
        } catch (Exception e) {
            return model;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    public String getSoilTypeByKey(String masterId) {
        String name = "";
        Cursor cursor = null;
        try {
            // Loads every soilType row and filters in Java with an exact equals, unlike the LIKE
            // used elsewhere. The last matching row wins. A null masterId throws inside the loop,
            // which the catch turns into a return of "".
            cursor = database.query("MasterNormal",
                    null, "MasterKey"
                            + " LIKE 'soilType'", null, null, null, null);
            while (cursor.moveToNext()) {
                if (masterId.equals(cursor.getString(cursor.getColumnIndex("MasterId")))) {
                    name = cursor.getString(cursor.getColumnIndex("MasterName"));
                }
            }
        } catch (Exception e) {
            return name;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    public void clear() {
        // Passing a null where-clause deletes every row in the table; the database handle stays
        // open for further use.
        database.delete("MasterNormal", null, null);
    }
}
