/*
 * Keeps a local record of the signed-in user in the AccessLog table of the SQLiteMaster database
 * and reads it back. Each instance must call open() before insert, update, query or clear, since
 * those all use the database field that open() sets. close() then closes the helper. IsLogin
 * treats any row in the table as being logged in, and getdataModel maps the first row back into a
 * ModelAccessLog. Both updates and clear pass no where clause, so they act on every row of the
 * table.
 */
package tortador.toptoshirou.com.database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.database.SQLiteMaster;

public class FunctionAccessLog {

    /**
     * Null until open() runs, so calling any data method before open() fails on this field.
     */
    private SQLiteDatabase database;
    private SQLiteMaster sqLiteMaster;

    public FunctionAccessLog(Context context) {
        sqLiteMaster = new SQLiteMaster(context);
    }

    public void open() throws SQLiteException {
        // getWritableDatabase may create or upgrade the database and throws SQLiteException if it
        // cannot be opened.
        database = sqLiteMaster.getWritableDatabase();
    }

    public void close() {
        // Closes the database through the helper; open() must be called again before further use.
        sqLiteMaster.close();
    }

    /**
     * Writes one row from every model field except LogoutDate. SQLiteDatabase.insert reports
     * failure by returning -1 rather than throwing, and that result is not passed on to callers.
     */
    public void insert(ModelAccessLog modelAccessLog) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("KeyRef", modelAccessLog.getKeyRef());
        contentValues.put("UserName", modelAccessLog.getUserName());
        contentValues.put("Password", modelAccessLog.getPassword());
        contentValues.put("IdCard", modelAccessLog.getIdCard());
        contentValues.put("FirstName", modelAccessLog.getFirstName());
        contentValues.put("LastName", modelAccessLog.getLastName());
        contentValues.put("PhoneNumber", modelAccessLog.getPhoneNumber());
        contentValues.put("UserTypeId", modelAccessLog.getUserTypeId());
        contentValues.put("ZoneId", modelAccessLog.getZoneId());
        contentValues.put("Description", modelAccessLog.getDescription());
        contentValues.put("LoginDate", modelAccessLog.getLoginDate());
        contentValues.put("Image", modelAccessLog.getImage());
        database.insert("AccessLog", null, contentValues);
    }

    /**
     * Only names, phone and image change. With null where arguments, every AccessLog row receives
     * these values.
     */
    public void update(ModelAccessLog modelAccessLog) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("FirstName", modelAccessLog.getFirstName());
        contentValues.put("LastName", modelAccessLog.getLastName());
        contentValues.put("PhoneNumber", modelAccessLog.getPhoneNumber());
        contentValues.put("Image", modelAccessLog.getImage());
        database.update("AccessLog", contentValues, null, null);
    }

    /**
     * The same whole-table update as update(), but for LogoutDate only.
     */
    public void updateLogOutDate(ModelAccessLog modelAccessLog) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("LogoutDate", modelAccessLog.getLogoutDate());
        database.update("AccessLog", contentValues, null, null);
    }

    /**
     * Any row at all counts as logged in. Any exception, including a NullPointerException when
     * open() was not called, yields false.
     */
    public boolean IsLogin() {
        boolean isLogin = false;
        try {
            Cursor cursor = database.query("AccessLog", null, null, null, null, null, null);
            if (cursor.getCount() > 0)
                isLogin = true;
            cursor.close();

        } catch (Exception e) {
        }
        return isLogin;
    }

    /**
     * Returns the first row as a model, or null when the table is empty or the query throws.
     * LoginDate and LogoutDate are not read back into the model.
     */
    public ModelAccessLog getdataModel() {
        ModelAccessLog modelAccessLog = null;
        try {
            Cursor Cur = database.query("AccessLog", null, null, null, null, null, null);
            modelAccessLog = new ModelAccessLog();
            if (Cur.getCount() > 0) {
                // The cursor starts before the first row, so it must be moved before any getString
                // call.
                Cur.moveToFirst();
                modelAccessLog.setKeyRef(Cur.getString(Cur.getColumnIndex("KeyRef")));
                modelAccessLog.setUserName(Cur.getString(Cur.getColumnIndex("UserName")));
                modelAccessLog.setPassword(Cur.getString(Cur.getColumnIndex("Password")));
                modelAccessLog.setFirstName(Cur.getString(Cur.getColumnIndex("FirstName")));
                modelAccessLog.setLastName(Cur.getString(Cur.getColumnIndex("LastName")));
                modelAccessLog.setZoneId(Cur.getString(Cur.getColumnIndex("ZoneId")));
                modelAccessLog.setIdCard(Cur.getString(Cur.getColumnIndex("IdCard")));
                modelAccessLog.setPhoneNumber(Cur.getString(Cur.getColumnIndex("PhoneNumber")));
                modelAccessLog.setDescription(Cur.getString(Cur.getColumnIndex("Description")));
                modelAccessLog.setUserTypeId(Cur.getString(Cur.getColumnIndex("UserTypeId")));
                // Image is read as raw bytes with getBlob, while every other field is read as a
                // string.
                modelAccessLog.setImage(Cur.getBlob(Cur.getColumnIndex("Image")));
            } else
                modelAccessLog = null;
            Cur.close();

        } catch (Exception e) {

        }
        return modelAccessLog;
    }

    public void clear() {
        database.delete("AccessLog", null, null);
    }
}
