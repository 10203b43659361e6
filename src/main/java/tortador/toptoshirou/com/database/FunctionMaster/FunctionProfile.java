/*
 * Stores and reads user profile rows in a local SQLite table named Profile, moving data between
 * its 23 columns and ModelProfile objects. A caller builds the class with a Context, then calls
 * open() to get a writable connection from the SQLiteMaster helper. It then runs inserts, updates,
 * lookups or clear(), and finally calls close(). Every read method fills ModelProfile objects from
 * the same 23 columns. Code and name lookups filter rows by the Mrole column in Java: the
 * farmer-named methods accept 301 or 302, the Spv-named ones 201 or 202, while getModelFarmerList
 * filters inside the SQL instead. Exceptions raised while reading rows are caught and discarded,
 * so callers get whatever result had been built when the failure happened.
 */
package tortador.toptoshirou.com.database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.database.SQLiteMaster;

import java.util.ArrayList;

/**
 * The database field is set only by open(). Before that call it is null, so insert, update and
 * clear fail with NullPointerException, and every read depends on open() having run first.
 */
public class FunctionProfile {

    /**
     * Connection obtained in open() and shared by every query and write below. After close() it
     * still refers to the closed connection, so open() must be called again before this instance
     * is reused.
     */
    private SQLiteDatabase database;
    /**
     * Helper built from the Context in the constructor; its getWritableDatabase() supplies the
     * connection and its close() releases it.
     */
    private SQLiteMaster sqLiteMaster;

    /**
     * Only creates the helper; the connection itself is requested later by open().
     */
    public FunctionProfile(Context context) {
        sqLiteMaster = new SQLiteMaster(context);

    }

    /**
     * May throw the declared SQLiteException if the database cannot be opened; in that case the
     * assignment does not happen and the field keeps its previous value.
     */
    public void open() throws SQLiteException {
        database = sqLiteMaster.getWritableDatabase();
    }

    /**
     * Closes the connection through the helper; open() must be called again before any further
     * reads or writes on this instance.
     */
    public void close() {
        sqLiteMaster.close();
    }

    /**
     * Adds one Profile row built from every getter of the model. The row id returned by
     * SQLiteDatabase.insert, which is -1 when the insert fails, is not returned, so a caller
     * cannot tell from this method whether the row was added.
     */
    public void insert(ModelProfile model) {
        ContentValues values = new ContentValues();
        values.put("KeyRef", model.getKeyRef());
        values.put("Code", model.getCode());
        values.put("SupCode", model.getSupCode());
        values.put("UserName", model.getUserName());
        values.put("Password", model.getPassword());
        values.put("IdCard", model.getIdCard());
        values.put("ZoneId", model.getZoneId());
        values.put("ZoneName", model.getZoneName());
        values.put("HId", model.getHId());
        values.put("Mrole", model.getMrole());
        values.put("FirstName", model.getFirstName());
        values.put("LastName", model.getLastName());
        values.put("Email", model.getEmail());
        values.put("Address", model.getAddress());
        values.put("PhoneNumber", model.getPhoneNumber());
        values.put("Description", model.getDescription());
        values.put("LoginDate", model.getLoginDate());
        values.put("LogoutDate", model.getLogoutDate());
        values.put("CreateBy", model.getCreateBy());
        values.put("CreateDate", model.getCreateDate());
        values.put("UpdateBy", model.getUpdateBy());
        values.put("UpdateDate", model.getUpdateDate());
        values.put("Url", model.getUrl());

        // The keys put above must be column names of the Profile table; an unknown key makes this
        // insert fail rather than add a partial row.
        database.insert("Profile", null, values);


    }

    /**
     * Overwrites all 23 columns of the row with the model's KeyRef, so null fields clear the
     * stored values.
     */
    public void update(ModelProfile model) {
        ContentValues values = new ContentValues();

        values.put("KeyRef", model.getKeyRef());
        values.put("Code", model.getCode());
        values.put("SupCode", model.getSupCode());
        values.put("UserName", model.getUserName());
        values.put("Password", model.getPassword());
        values.put("IdCard", model.getIdCard());
        values.put("ZoneId", model.getZoneId());
        values.put("ZoneName", model.getZoneName());
        values.put("HId", model.getHId());
        values.put("Mrole", model.getMrole());
        values.put("FirstName", model.getFirstName());
        values.put("LastName", model.getLastName());
        values.put("Email", model.getEmail());
        values.put("Address", model.getAddress());
        values.put("PhoneNumber", model.getPhoneNumber());
        values.put("Description", model.getDescription());
        values.put("LoginDate", model.getLoginDate());
        values.put("LogoutDate", model.getLogoutDate());
        values.put("CreateBy", model.getCreateBy());
        values.put("CreateDate", model.getCreateDate());
        values.put("UpdateBy", model.getUpdateBy());
        values.put("UpdateDate", model.getUpdateDate());
        values.put("Url", model.getUrl());

        // The row is chosen by equality on KeyRef, unlike the LIKE matching used by the lookups.
        // Writing KeyRef back with the same value leaves the key unchanged. If no row has that key
        // nothing changes, and the affected-row count from update is discarded.
        database.update("Profile", values, "KeyRef = ?", new String[]{model.getKeyRef()});
    }

    /**
     * Finds the first row whose Code matches and returns it only when its Mrole is 301 or 302. The
     * result is null when no row matches, or when the query itself throws, since model is assigned
     * only after it. The result is a ModelProfile with no fields set when the first row has
     * another role or an unparsable Mrole. Otherwise it is the fully filled model.
     */
    public ModelProfile getModelFarmerById(String code) {
        Cursor cursor = null;
        int Mrole = 0;
        ModelProfile model = null;
        try {
            // LIKE with no wildcard added acts as an equality test that ignores ASCII letter case
            // in SQLite's default setup, though a % or _ inside the code still acts as a pattern
            // character. String.valueOf turns a null code into the text "null", so a null argument
            // searches for that literal word instead of binding a null.
            cursor = database.query("Profile", null,
                    "Code LIKE ?", new String[]{String.valueOf(code)}, null, null, null);
            // Created before the row count is checked, so a matching row with the wrong role
            // yields this empty object rather than null.
            model = new ModelProfile();
            if (cursor.getCount() > 0) {
                // Only the first matching row is examined; if several rows match the code, the
                // others are ignored even if one of them has an accepted role.
                cursor.moveToFirst();
                // Mrole is read as text and parsed. A null or non-numeric value throws
                // NumberFormatException, which the empty catch absorbs, so the empty model from
                // above is returned. A stored "301" parses to 301 and passes the check below.
                Mrole = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Mrole")));
                if (Mrole == 301 || Mrole == 302) {

                    model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                    model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                    model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                    model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                    model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                    model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                    model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                    model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                    model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                    model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                    model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                    model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                    model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                    model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                    model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                    model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                    model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                    model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                    model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                    model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                    model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                    model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
                }
            } else {
                // Returning inside try still runs the finally block, so the cursor is closed on
                // this path too.
                return null;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return model;
    }

    /**
     * Collects every row whose first or last name starts with the given text, or whose Code
     * matches it, keeping only rows with Mrole 301 or 302. An empty list results when nothing
     * matches. If a row's Mrole cannot be parsed, the exception ends the loop, and the rows
     * gathered before it are returned.
     */
    public ArrayList<ModelProfile> getModelListFarmerByNameORFarmerId(String name) {
        ModelProfile model;
        ArrayList<ModelProfile> models = new ArrayList<>();
        Cursor cursor = null;
        int Mrole = 0;
        try {
            // The name gets a trailing % for the two name columns, making them prefix matches:
            // "Ann" matches FirstName "Anna" but not "Joann". Code gets no wildcard, so it must
            // match the whole value apart from ASCII case. An empty name turns both name patterns
            // into "%", which matches every row whose FirstName or LastName is not NULL.
            cursor = database.query("Profile", null,
                    "FirstName LIKE ? OR LastName LIKE ? OR Code LIKE ?",
                    new String[]{name + "%", name + "%", String.valueOf(name)}, null, null, null);
            // The cursor starts before the first row, so moveToNext visits each row once and the
            // loop ends when it returns false.
            while (cursor.moveToNext()) {
                model = new ModelProfile();
                Mrole = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Mrole")));
                // The role filter runs after the query, so rows with other roles are still read
                // from the database and a model object is allocated for each before being dropped.
                if (Mrole == 301 || Mrole == 302) {
                    model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                    model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                    model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                    model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                    model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                    model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                    model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                    model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                    model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                    model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                    model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                    model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                    model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                    model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                    model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                    model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                    model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                    model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                    model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                    model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                    model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                    model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));

                    // Only role-matching rows reach the list.
                    models.add(model);
                }
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        // Also reached after a caught exception, in which case the list holds only the rows added
        // before the failure.
        return models;

    }

    /**
     * Same lookup as getModelFarmerById but accepts Mrole 201 or 202. The null, empty-model and
     * filled-model outcomes follow the same rules, including the "null" text search for a null
     * code.
     */
    public ModelProfile getModelSpvById(String code) {
        Cursor cursor = null;
        int Mrole = 0;
        ModelProfile model = null;
        try {
            cursor = database.query("Profile", null,
                    "Code LIKE ?", new String[]{String.valueOf(code)}, null, null, null);
            model = new ModelProfile();
            if (cursor.getCount() > 0) {
                // Only the first matching row decides the result; a later row sharing the code
                // with role 201 or 202 is not considered.
                cursor.moveToFirst();
                Mrole = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Mrole")));
                if (Mrole == 202 || Mrole == 201) {

                    model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                    model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                    model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                    model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                    model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                    model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                    model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                    model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                    model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                    model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                    model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                    model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                    model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                    model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                    model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                    model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                    model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                    model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                    model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                    model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                    model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                    model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
                }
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
     * Returns rows whose first or last name starts with the given text and whose Mrole is 201 or
     * 202. Unlike the farmer search, it does not also match on Code.
     */
    public ArrayList<ModelProfile> getModelListSpvByName(String name) {
        ModelProfile model;
        ArrayList<ModelProfile> models = new ArrayList<>();
        Cursor cursor = null;
        int Mrole = 0;
        try {

            // Both arguments are prefix patterns. A null name becomes "null%" through string
            // concatenation rather than a null bind value.
            cursor = database.query("Profile", null, "FirstName LIKE ? OR LastName LIKE ?",
                    new String[]{name + "%", name + "%"}, null, null, null);
            while (cursor.moveToNext()) {
                model = new ModelProfile();
                Mrole = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Mrole")));
                // The Mrole parse and role check work as in the farmer search: an unparsable value
                // ends the loop with the rows collected so far.
                if (Mrole == 202 || Mrole == 201) {
                    model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                    model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                    model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                    model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                    model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                    model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                    model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                    model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                    model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                    model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                    model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                    model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                    model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                    model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                    model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                    model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                    model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                    model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                    model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                    model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                    model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                    model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));

                    models.add(model);
                }
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * Returns every Profile row with no role filter, in whatever order SQLite yields for a query
     * without ORDER BY; an empty table gives an empty list.
     */
    public ArrayList<ModelProfile> getModelList() {
        ModelProfile model;
        ArrayList<ModelProfile> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Profile", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                model = new ModelProfile();
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));


                // Added without any check, so the list holds one model per row read.
                models.add(model);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * Returns rows whose Mrole is 301 or 302, filtering in SQL instead of parsing Mrole in Java. A
     * row with an unparsable Mrole is therefore just excluded instead of ending the read early.
     */
    public ArrayList<ModelProfile> getModelFarmerList() {
        ModelProfile model;
        ArrayList<ModelProfile> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The two constants are written into the selection text, so no bind arguments are
            // needed. LIKE '301' has no wildcard and matches only the text 301. A number 301
            // stored in the column also matches, because SQLite compares LIKE operands as text.
            cursor = database.query("Profile", null, "Mrole" + " LIKE '301' OR " +
                    "Mrole" + " LIKE '" + "302" + "'", null, null, null, null);
            while (cursor.moveToNext()) {
                model = new ModelProfile();
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));

                models.add(model);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * Returns the first row of the whole table, with no filter or role check, or null when the
     * table is empty. Which row comes first is not fixed, because the query has no ORDER BY; with
     * a single stored row it is that row.
     */
    public ModelProfile getdataModel() {
        Cursor cursor = null;
        ModelProfile model = null;
        try {
            cursor = database.query("Profile", null,
                    null, null, null, null, null);
            model = new ModelProfile();
            // A zero count takes the null branch below, and the finally block still closes the
            // cursor.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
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
     * Looks up a profile by KeyRef with no role check. The result is null when no row matches or
     * when the query throws before model is assigned; otherwise it is the first matching row. The
     * key is compared with LIKE and no wildcard, so a % or _ inside it acts as a pattern
     * character.
     */
    public ModelProfile getUserModel(String keyref) {
        Cursor cursor = null;
        ModelProfile model = null;
        try {
            // String.valueOf makes a null keyref the literal text "null", which is then searched
            // for like any other key.
            cursor = database.query("Profile", null,
                    "KeyRef LIKE ?", new String[]{String.valueOf(keyref)}, null, null, null);
            model = new ModelProfile();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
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
     * Deletes every Profile row, since a null where clause matches all rows; the deleted-row count
     * is discarded. Until rows are inserted again, the single-row lookups return null and the list
     * methods return empty lists.
     */
    public void clear() {
        database.delete("Profile", null, null);
    }

}
