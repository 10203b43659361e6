/*
 * Saves farmer home entries (farmer code and name, coordinates, creator and creation date) in the
 * FarmerHome table and reads them all back. It uses the same open/close pattern as the other table
 * classes: open() sets the database field that every other method uses. insert writes nine
 * columns, while getModelList also reads id and Suggestion. This class never sets those two, so
 * their values come from the table schema or from other writers.
 */
package tortador.toptoshirou.com.database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import tortador.toptoshirou.com.database.ModelMaster.ModelFarmerHome;
import tortador.toptoshirou.com.database.SQLiteMaster;

import java.util.ArrayList;

public class FunctionFarmerHome {

    private SQLiteDatabase database;
    private SQLiteMaster sqLiteMaster;

    public FunctionFarmerHome(Context context) {
        sqLiteMaster = new SQLiteMaster(context);
    }

    public void open() throws SQLiteException {
        database = sqLiteMaster.getWritableDatabase();
    }

    public void close() {
        sqLiteMaster.close();
    }

    public void insert(ModelFarmerHome modelFarmerHome) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("KeyRef", modelFarmerHome.getKeyRef());
        contentValues.put("CreateDate", modelFarmerHome.getCreateDate());
        contentValues.put("CreateBy", modelFarmerHome.getCreateBy());
        contentValues.put("bnm", modelFarmerHome.getBnm());
        contentValues.put("codeFarmer", modelFarmerHome.getCodeFarmer());
        contentValues.put("nameFarmer", modelFarmerHome.getNameFarmer());
        contentValues.put("surnameFarmer", modelFarmerHome.getSurnameFarmer());
        contentValues.put("Latitude", modelFarmerHome.getLatitude());
        contentValues.put("Longitude", modelFarmerHome.getLongitude());
        database.insert("FarmerHome", null, contentValues);
    }

    /**
     * Builds a model for every row. Any exception is logged under this class's tag, and the rows
     * read before it are still returned.
     */
    public ArrayList<ModelFarmerHome> getModelList() {
        ArrayList<ModelFarmerHome> farmerHomeArrayList = new ArrayList<>();
        Cursor Cur = null;
        try {
            Cur = database.query("FarmerHome", null, null, null, null, null, null);
            while (Cur.moveToNext()) {
                ModelFarmerHome modelFarmerHome = new ModelFarmerHome();
                // id is read as a long. It is the only numeric column read here.
                modelFarmerHome.setId(Cur.getLong(Cur.getColumnIndex("id")));
                modelFarmerHome.setKeyRef(Cur.getString(Cur.getColumnIndex("KeyRef")));
                modelFarmerHome.setCreateDate(Cur.getString(Cur.getColumnIndex("CreateDate")));
                modelFarmerHome.setCreateBy(Cur.getString(Cur.getColumnIndex("CreateBy")));
                modelFarmerHome.setBnm(Cur.getString(Cur.getColumnIndex("bnm")));
                modelFarmerHome.setCodeFarmer(Cur.getString(Cur.getColumnIndex("codeFarmer")));
                modelFarmerHome.setNameFarmer(Cur.getString(Cur.getColumnIndex("nameFarmer")));
                modelFarmerHome.setSurnameFarmer(Cur.getString(Cur.getColumnIndex("surnameFarmer")));
                // Latitude and longitude stay strings in both directions; no numeric conversion or
                // range check happens here.
                modelFarmerHome.setLatitude(Cur.getString(Cur.getColumnIndex("Latitude")));
                modelFarmerHome.setLongitude(Cur.getString(Cur.getColumnIndex("Longitude")));
                modelFarmerHome.setSuggestion(Cur.getString(Cur.getColumnIndex("Suggestion")));
                farmerHomeArrayList.add(modelFarmerHome);
            }
        } catch (Exception e) {
            Log.e("FunctionFarmerHome", "getModelList failed", e);
        } finally {
            // Closing in finally releases the cursor even when a row fails partway through.
            if (Cur != null) {
                Cur.close();
            }
        }
        return farmerHomeArrayList;
    }

    /**
     * Deletes every FarmerHome row, using the database set by open().
     */
    public void clear() {
        database.delete("FarmerHome", null, null);
    }
}
