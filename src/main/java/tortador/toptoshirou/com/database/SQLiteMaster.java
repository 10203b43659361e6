/*
 * Defines and creates the master database BookTortadorMaster.db at version 7, with six tables for
 * access records, the user profile, generic master lists, cane years, plant records and farmer
 * homes. For a new file onCreate builds all six from the SQL strings below. For an older file
 * onUpgrade walks version steps in order, dropping and rebuilding each table a step touches, so
 * rows in those tables are lost. The column constants are shared across tables and are how query
 * code names columns, so the SQL strings and constants must stay in step.
 */
package tortador.toptoshirou.com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteMaster extends SQLiteOpenHelper {

    /**
     * These names are used by the create and DROP statements below as well as by query code, so a
     * DROP only hits the table if the name matches exactly.
     */
    public static final String TABLE_BOOKSAccessLog = "AccessLog";
    public static final String TABLE_BOOKSProfile = "Profile";
    public static final String TABLE_BOOKSMasterNormal = "MasterNormal";
    public static final String TABLE_BOOKSCaneYear = "CaneYear";
    public static final String TABLE_BOOKSPlant = "Plant";
    public static final String TABLE_BOOKSFarmerHome = "FarmerHome";

    /**
     * One constant serves every table that has that column, so renaming it changes that column in
     * each such table the next time it is created.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_KeyRef = "KeyRef";
    public static final String COLUMN_UserName = "UserName";
    public static final String COLUMN_Password = "Password";
    public static final String COLUMN_IdCard = "IdCard";
    public static final String COLUMN_FirstName = "FirstName";
    public static final String COLUMN_LastName = "LastName";
    public static final String COLUMN_PhoneNumber = "PhoneNumber";
    public static final String COLUMN_Email = "Email";
    public static final String COLUMN_Address = "Address";
    public static final String COLUMN_UserTypeId = "UserTypeId";
    public static final String COLUMN_Url = "Url";
    public static final String COLUMN_ZoneId = "ZoneId";
    public static final String COLUMN_Description = "Description";

    public static final String COLUMN_CreateBy = "CreateBy";
    public static final String COLUMN_CreateDate = "CreateDate";
    public static final String COLUMN_UpdateBy = "UpdateBy";
    public static final String COLUMN_UpdateDate = "UpdateDate";
    public static final String COLUMN_Code = "Code";
    public static final String COLUMN_SupCode = "SupCode";
    public static final String COLUMN_ZoneName = "ZoneName";
    public static final String COLUMN_HId = "HId";
    public static final String COLUMN_Mrole = "Mrole";

    public static final String COLUMN_LoginDate = "LoginDate";
    public static final String COLUMN_LogoutDate = "LogoutDate";
    public static final String COLUMN_Latitude = "Latitude";
    public static final String COLUMN_Longitude = "Longitude";
    public static final String COLUMN_MasterKey = "MasterKey";
    public static final String COLUMN_MasterId = "MasterId";
    public static final String COLUMN_MasterName = "MasterName";
    public static final String COLUMN_Active = "Active";
    public static final String COLUMN_PlantType = "PlantType";
    public static final String COLUMN_PlantCode = "PlantCode";
    public static final String COLUMN_FarmerId = "FarmerId";
    public static final String COLUMN_FarmerName = "FarmerName";
    public static final String COLUMN_DebtLevelId = "DebtLevelId";
    public static final String COLUMN_DebtLevelName = "DebtLevelName";
    public static final String COLUMN_CaneTypeId = "CaneTypeId";
    public static final String COLUMN_CaneTypeName = "CaneTypeName";
    public static final String COLUMN_CaneYearId = "CaneYearId";
    public static final String COLUMN_CaneYearName = "CaneYearName";
    public static final String COLUMN_ResponsibleIdcard = "ResponsibleIdcard";
    public static final String COLUMN_ResponsibleName = "ResponsibleName";
    public static final String COLUMN_ResponsiblePhone = "ResponsiblePhone";

    public static final String COLUMN_AuditRemark = "AuditRemark";
    public static final String COLUMN_AreaPre = "AreaPre";
    public static final String COLUMN_AreaApprove = "AreaApprove";
    public static final String COLUMN_SoilType = "SoilType";
    public static final String COLUMN_pHSoil = "pHSoil";
    public static final String COLUMN_TargetProductByPlant = "TargetProductByPlant";
    public static final String COLUMN_TargetProductByFarmer = "TargetProductByFarmer";
    public static final String COLUMN_ActiveRole = "ActiveRole";
    public static final String COLUMN_Flood = "Flood";
    public static final String COLUMN_Drought = "Drought";
    public static final String COLUMN_CaneFloodPercent = "CaneFloodPercent";
    public static final String COLUMN_CaneDroughtPercent = "CaneDroughtPercent";
    public static final String COLUMN_plantDate = "plantDate";
    public static final String COLUMN_cutStartDate = "cutStartDate";
    public static final String COLUMN_cutEndDate = "cutEndDate";
    public static final String COLUMN_waterSupplyId = "waterSupplyId";
    public static final String COLUMN_bnm = "bnm";
    public static final String COLUMN_codeFarmer = "codeFarmer";
    public static final String COLUMN_nameFarmer = "nameFarmer";
    public static final String COLUMN_surnameFarmer = "surnameFarmer";
    public static final String COLUMN_spv = "spv";
    public static final String COLUMN_codeUser = "codeUser";
    public static final String COLUMN_nameUser = "nameUser";
    public static final String COLUMN_surnameUser = "surnameUser";
    public static final String COLUMN_LatitudeCenter = "LatitudeCenter";
    public static final String COLUMN_LongitudeCenter = "LongitudeCenter";
    public static final String COLUMN_cos_lat_rad = "cos_lat_rad";
    public static final String COLUMN_sin_lat_rad = "sin_lat_rad";
    public static final String COLUMN_cos_lon_rad = "cos_lon_rad";
    public static final String COLUMN_sin_lon_rad = "sin_lon_rad";
    public static final String COLUMN_Suggestion = "Suggestion";

    /**
     * The only blob column; it ends the AccessLog table.
     */
    public static final String COLUMN_Image = "Image";

    public static final String SQLite_Name = "BookTortadorMaster.db";
    /**
     * Raising this makes the helper call onUpgrade on existing files with their stored version, so
     * each increase needs a matching oldVersion block below.
     */
    public static final int DATABASE_VERSION = 7;

    /**
     * An AccessLog row holds user identity and contact fields, login and logout times as text, and
     * an Image blob at the end.
     */
    private static final String DATABASE_CREATEAccessLog = "create table "
            + TABLE_BOOKSAccessLog + "( " + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_KeyRef + " text,"
            + COLUMN_UserName + " text,"+ COLUMN_Password + " text,"
            + COLUMN_IdCard + " text,"
            + COLUMN_FirstName + " text,"
            + COLUMN_LastName + " text,"
            + COLUMN_PhoneNumber + " text,"
            + COLUMN_Email + " text,"
            + COLUMN_Address + " text,"
            + COLUMN_UserTypeId + " text,"
            + COLUMN_ZoneId + " text,"
            + COLUMN_Description + " text,"
            + COLUMN_LoginDate + " text,"
            + COLUMN_LogoutDate + " text,"
            + COLUMN_Image + " blob);";
    /**
     * Profile repeats AccessLog's identity fields and adds codes, zone name, HId, Mrole,
     * create/update audit fields and a Url, with no image column.
     */
    private static final String DATABASE_CREATEProfile = "create table "
            + TABLE_BOOKSProfile + "( " + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_KeyRef + " text,"
            + COLUMN_Code + " text,"
            + COLUMN_SupCode + " text,"
            + COLUMN_UserName + " text,"+ COLUMN_Password + " text,"
            + COLUMN_IdCard + " text,"
            + COLUMN_ZoneId + " text,"
            + COLUMN_ZoneName + " text,"
            + COLUMN_FirstName + " text,"
            + COLUMN_LastName + " text,"
            + COLUMN_PhoneNumber + " text,"
            + COLUMN_Email + " text,"
            + COLUMN_Address + " text,"
            + COLUMN_HId + " text,"
            + COLUMN_Mrole + " text,"
            + COLUMN_LoginDate + " text,"
            + COLUMN_LogoutDate + " text,"
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"
            + COLUMN_Description + " text,"
            + COLUMN_Url + " text);";
    /**
     * Generic id and name pairs grouped by a MasterKey text column.
     */
    private static final String DATABASE_CREATEMasterNormal = "create table "
            + TABLE_BOOKSMasterNormal + "( " + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_MasterKey + " text,"
            + COLUMN_MasterId + " text,"+ COLUMN_MasterName + " text);";
    /**
     * CaneYear keeps Active as text, so filtering on it compares strings.
     */
    private static final String DATABASE_CREATECaneYear = "create table "
            + TABLE_BOOKSCaneYear + "( " + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_MasterId + " text,"
            + COLUMN_MasterName + " text,"+ COLUMN_Active + " text);";

    /**
     * Plant is the widest table and the one the upgrade path rebuilds most often; this string
     * alone decides its columns after any upgrade, because the version-7 step recreates it from
     * here. The center coordinate and its sine and cosine values are DOUBLE, which gives them REAL
     * affinity so they compare and calculate numerically, while the plain Latitude and Longitude
     * columns stay text.
     */
    private static final String DATABASE_CREATEPlant = "create table "
            + TABLE_BOOKSPlant + "( " + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_KeyRef + " text,"
            + COLUMN_PlantType + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_IdCard + " text,"
            + COLUMN_FarmerId + " text,"
            + COLUMN_FarmerName + " text,"
            + COLUMN_DebtLevelId + " text,"
            + COLUMN_DebtLevelName + " text,"

            + COLUMN_ZoneId + " text,"
            + COLUMN_ZoneName + " text,"
            + COLUMN_CaneTypeId + " text,"
            + COLUMN_CaneTypeName + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_CaneYearName + " text,"
            + COLUMN_ResponsibleIdcard + " text,"
            + COLUMN_ResponsibleName + " text,"
            + COLUMN_ResponsiblePhone + " text,"

            + COLUMN_Description + " text,"
            + COLUMN_AuditRemark + " text,"
            + COLUMN_AreaPre + " text,"
            + COLUMN_AreaApprove + " text,"
            + COLUMN_SoilType + " text,"
            + COLUMN_pHSoil + " text,"
            + COLUMN_TargetProductByPlant + " text,"
            + COLUMN_TargetProductByFarmer + " text,"
            + COLUMN_ActiveRole + " text,"

            + COLUMN_Flood + " text,"
            + COLUMN_Drought + " text,"
            + COLUMN_CaneFloodPercent + " text,"
            + COLUMN_CaneDroughtPercent + " text,"
            + COLUMN_plantDate + " text,"
            + COLUMN_cutStartDate + " text,"
            + COLUMN_cutEndDate + " text,"
            + COLUMN_waterSupplyId + " text,"

            + COLUMN_bnm + " text,"
            + COLUMN_codeFarmer + " text,"
            + COLUMN_nameFarmer + " text,"
            + COLUMN_surnameFarmer + " text,"
            + COLUMN_spv + " text,"
            + COLUMN_codeUser + " text,"
            + COLUMN_nameUser + " text,"
            + COLUMN_surnameUser + " text,"

            + COLUMN_LatitudeCenter + " DOUBLE,"
            + COLUMN_LongitudeCenter + " DOUBLE,"
            + COLUMN_cos_lat_rad + " DOUBLE,"
            + COLUMN_sin_lat_rad + " DOUBLE,"
            + COLUMN_cos_lon_rad + " DOUBLE,"
            + COLUMN_sin_lon_rad + " DOUBLE,"

            + COLUMN_Latitude + " text,"
            + COLUMN_Longitude + " text);";

    /**
     * FarmerHome records a farmer's location as text Latitude and Longitude plus a Suggestion, and
     * only the version-3 upgrade step drops and rebuilds it.
     */
    private static final String DATABASE_CREATEFarmerHome = "create table "
            + TABLE_BOOKSFarmerHome + "( " + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_KeyRef + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_CreateBy + " text,"
            + COLUMN_bnm + " text,"
            + COLUMN_codeFarmer + " text,"
            + COLUMN_nameFarmer + " text,"
            + COLUMN_surnameFarmer + " text,"
            + COLUMN_Suggestion + " text,"
            + COLUMN_Latitude + " text,"
            + COLUMN_Longitude + " text);";

    public SQLiteMaster(Context context) {
        // The file is created or upgraded on the first getReadableDatabase or getWritableDatabase
        // call, not in this constructor.
        super(context, SQLite_Name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only for a file that does not exist yet and builds it straight at version 7's
        // schema, so onUpgrade is skipped; the helper wraps this in a transaction, so a failing
        // statement leaves no partial schema.
        database.execSQL(DATABASE_CREATEAccessLog);
        database.execSQL(DATABASE_CREATEProfile);
        database.execSQL(DATABASE_CREATEMasterNormal);
        database.execSQL(DATABASE_CREATECaneYear);
        database.execSQL(DATABASE_CREATEPlant);
        database.execSQL(DATABASE_CREATEFarmerHome);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are separate ifs, not else-if, so a version-1 file runs every block; for example
        // oldVersion 3 runs the <4, <5, <6 and <7 blocks, rebuilding AccessLog once and Plant
        // twice, and leaves FarmerHome's rows untouched.
        if (oldVersion < 2) {
            // IF EXISTS lets the rebuild proceed even if the table was never created.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSAccessLog);
            db.execSQL(DATABASE_CREATEAccessLog);
        }
        if (oldVersion < 3) {
            // Both tables are dropped before either is recreated; their rows are discarded, not
            // migrated.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSFarmerHome);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPlant);
            db.execSQL(DATABASE_CREATEFarmerHome);
            db.execSQL(DATABASE_CREATEPlant);
        }
        if (oldVersion < 4) {
            // A version-1 file reaches both this block and the <2 block, so AccessLog is rebuilt
            // twice, losing its rows either way.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSAccessLog);
            db.execSQL(DATABASE_CREATEAccessLog);
        }
        if (oldVersion < 5) {
            // Plant is dropped and recreated from the current string, discarding its rows.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPlant);
            db.execSQL(DATABASE_CREATEPlant);
        }
        if (oldVersion < 6) {
            // Failures (e.g. columns already present) are ignored
            try {
                // The three ALTERs share one try, so if PlantType already exists the exception
                // skips the other two as well; the version-7 block below then rebuilds Plant
                // anyway, which decides its final columns.
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPlant + " ADD COLUMN " + COLUMN_PlantType + " text");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPlant + " ADD COLUMN " + COLUMN_Drought + " text");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPlant + " ADD COLUMN " + COLUMN_CaneDroughtPercent + " text");
            } catch (Exception e) {
            }
        }
        if (oldVersion < 7) {
            // Every upgrade from versions 1 to 6 ends here, leaving Plant empty and shaped exactly
            // as DATABASE_CREATEPlant defines it.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPlant);
            db.execSQL(DATABASE_CREATEPlant);
        }
    }
}
