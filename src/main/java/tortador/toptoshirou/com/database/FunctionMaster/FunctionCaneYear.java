/*
 * Stores cane year rows (MasterId, MasterName, Active) and looks them up by the active flag and by
 * id arithmetic. As with the other table classes, open() must run before any query. In these
 * lookups, neighbouring years have ids 101 apart: the active id minus 101 gives the previous year,
 * and a given id plus 101 gives the next one. When several rows have Active '1', the last row read
 * wins. The read methods return empty lists or empty models instead of throwing.
 */
package tortador.toptoshirou.com.database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.database.SQLiteMaster;

import java.util.ArrayList;

public class FunctionCaneYear {

    private SQLiteDatabase database;
    private SQLiteMaster sqLiteMaster;

    public FunctionCaneYear(Context context) {
        sqLiteMaster = new SQLiteMaster(context);
    }

    public void open() throws SQLiteException {
        database = sqLiteMaster.getWritableDatabase();
    }

    public void close() {
        sqLiteMaster.close();
    }

    public void insert(ModelCaneYear modelCaneYear) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("MasterId", modelCaneYear.getMasterId());
        contentValues.put("MasterName", modelCaneYear.getMasterName());
        contentValues.put("Active", modelCaneYear.getActive());
        database.insert("CaneYear", null, contentValues);
    }

    /**
     * Returns every row in query order. If reading fails partway, it returns the rows read so far,
     * possibly none.
     */
    public ArrayList<ModelCaneYear> getModelList() {
        ArrayList<ModelCaneYear> caneYearArrayList = new ArrayList<>();
        Cursor Cur = null;
        try {
            Cur = database.query("CaneYear", null, null, null, null, null, null);
            // moveToNext from the before-first position visits each row once; an empty table skips
            // the loop.
            while (Cur.moveToNext()) {
                ModelCaneYear modelCaneYear = new ModelCaneYear();
                modelCaneYear.setMasterId(Cur.getString(Cur.getColumnIndex("MasterId")));
                modelCaneYear.setMasterName(Cur.getString(Cur.getColumnIndex("MasterName")));
                modelCaneYear.setActive(Cur.getString(Cur.getColumnIndex("Active")));
                caneYearArrayList.add(modelCaneYear);
            }
        } catch (Exception e) {
        } finally {
            if (Cur != null)
                Cur.close();
        }
        return caneYearArrayList;
    }

    /**
     * Returns the active year and the year before it. For example, active id "2526" gives 2526 -
     * 101 = 2425, so the second query matches MasterId 2526 or 2425 and yields up to two rows.
     */
    public ArrayList<ModelCaneYear> getModelActive2YearList() {
        ArrayList<ModelCaneYear> caneYearArrayList = new ArrayList<>();
        Cursor Cur = null;
        try {
            Cur = database.query("CaneYear", null, "Active" + " LIKE '1'", null, null, null, null);
            // A single object is overwritten for each row, so only the last active row is kept.
            ModelCaneYear modelCaneYearActive = new ModelCaneYear();
            while (Cur.moveToNext()) {
                modelCaneYearActive.setMasterId(Cur.getString(Cur.getColumnIndex("MasterId")));
                modelCaneYearActive.setMasterName(Cur.getString(Cur.getColumnIndex("MasterName")));
                modelCaneYearActive.setActive(Cur.getString(Cur.getColumnIndex("Active")));
            }
            // The year before the active one has an id lower by 101
            String CaneYear1 = modelCaneYearActive.getMasterId();
            // A missing or non-numeric id makes parseInt throw. The catch then returns the list
            // still empty.
            int CaneYear_2 = Integer.parseInt(CaneYear1) - 101;
            String CaneYear2 = CaneYear_2 + "";

            // The first cursor is closed before the variable is reused, because the finally block
            // can only close the second one.
            Cur.close();
            // No orderBy is given, so the two rows are not guaranteed to come back in year order.
            Cur = database.query("CaneYear", null, "MasterId" + " = " + CaneYear1 + " OR " + "MasterId" + " = " + CaneYear2, null, null, null, null);
            while (Cur.moveToNext()) {
                // Unlike the first loop, a new object is created for each row, so every list entry
                // is distinct.
                modelCaneYearActive = new ModelCaneYear();
                modelCaneYearActive.setMasterId(Cur.getString(Cur.getColumnIndex("MasterId")));
                modelCaneYearActive.setMasterName(Cur.getString(Cur.getColumnIndex("MasterName")));
                modelCaneYearActive.setActive(Cur.getString(Cur.getColumnIndex("Active")));
                caneYearArrayList.add(modelCaneYearActive);
            }
        } catch (Exception e) {
        } finally {
            if (Cur != null)
                Cur.close();
        }
        return caneYearArrayList;
    }

    /**
     * With no active row, or on failure, this returns an empty ModelCaneYear rather than null, so
     * callers must check its fields.
     */
    public ModelCaneYear getModelCaneYearActive() {
        ModelCaneYear modelCaneYearActive = new ModelCaneYear();
        Cursor Cur = null;
        try {
            Cur = database.query("CaneYear", null, "Active" + " LIKE '1'", null, null, null, null);
            while (Cur.moveToNext()) {
                modelCaneYearActive.setMasterId(Cur.getString(Cur.getColumnIndex("MasterId")));
                modelCaneYearActive.setMasterName(Cur.getString(Cur.getColumnIndex("MasterName")));
                modelCaneYearActive.setActive(Cur.getString(Cur.getColumnIndex("Active")));
            }
        } catch (Exception e) {
        } finally {
            if (Cur != null)
                Cur.close();
        }
        return modelCaneYearActive;
    }

    /**
     * Looks up the year after MasterId2; for example, "2425" becomes 2425 + 101 = 2526. If nothing
     * matches or the id is not numeric, it returns an empty model.
     */
    public ModelCaneYear getModelCaneYearNext(String MasterId2) {
        ModelCaneYear modelCaneYearNext = new ModelCaneYear();
        Cursor Cur = null;
        try {
            // The next cane year has an id higher by 101
            int CaneYear_2 = Integer.parseInt(MasterId2) + 101;
            String CaneYear2 = CaneYear_2 + "";

            // LIKE with no wildcard characters compares the whole text, so it acts as an exact
            // match on the digits.
            Cur = database.query("CaneYear", null, "MasterId" + " LIKE '" + CaneYear2 + "'", null, null, null, null);
            while (Cur.moveToNext()) {
                modelCaneYearNext.setMasterId(Cur.getString(Cur.getColumnIndex("MasterId")));
                modelCaneYearNext.setMasterName(Cur.getString(Cur.getColumnIndex("MasterName")));
                modelCaneYearNext.setActive(Cur.getString(Cur.getColumnIndex("Active")));
            }
        } catch (Exception e) {
        } finally {
            if (Cur != null)
                Cur.close();
        }
        return modelCaneYearNext;
    }

    /**
     * Deletes every cane year row; the table itself stays and can take new inserts.
     */
    public void clear() {
        database.delete("CaneYear", null, null);
    }
}
