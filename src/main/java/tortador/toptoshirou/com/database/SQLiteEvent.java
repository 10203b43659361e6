/*
 * Declares the schema of a local SQLite database and creates or upgrades it through Android's
 * SQLiteOpenHelper. Public constants give the file name, schema version, column names and table
 * names, so other code can build queries from the same strings the schema uses. Private CREATE
 * TABLE strings are assembled from those constants. onCreate runs them for a brand-new file, and
 * onUpgrade changes an older file step by step until it matches DATABASE_VERSION. When a column or
 * table is added, both the matching CREATE string and a new onUpgrade step must change, so new
 * installs and upgraded ones end up with the same columns.
 */
package tortador.toptoshirou.com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The helper opens nothing in its constructor; the framework calls onCreate or onUpgrade the first
 * time a readable or writable database is requested, depending on the version stored in the file.
 */
public class SQLiteEvent extends SQLiteOpenHelper {

    /**
     * File name inside the app's private database directory; changing it makes the helper open a
     * different, empty file instead of upgrading the existing one.
     */
    public static final String SQLite_Name = "BookTortadorEvent.db";
    /**
     * The version stored in the file is compared with this value on open: a lower stored value
     * makes the framework call onUpgrade(old, 10), and a fresh file gets onCreate and is then
     * stamped with 10. Raising it without adding a matching oldVersion block in onUpgrade leaves
     * existing installs with the old columns.
     */
    public static final int DATABASE_VERSION = 10;


    //Columns Global
    public static final String COLUMN_ID = "id";

    /**
     * These columns appear only in the LandMeasure DDL, although they are grouped apart from the
     * other LandMeasure columns below.
     */
    public static final String COLUMN_Rainfall = "Rainfall";
    public static final String COLUMN_Slope = "Slope";
    public static final String COLUMN_WeedBasic = "WeedBasic";
    public static final String COLUMN_DiseaseBasic = "DiseaseBasic";
    public static final String COLUMN_DepthSoil = "DepthSoil";
    public static final String COLUMN_ProductOld = "ProductOld";
    public static final String COLUMN_HistoryCountTor = "HistoryCountTor";
    public static final String COLUMN_FormerLandNo = "FormerLandNo";
    public static final String COLUMN_PlantType = "PlantType";
    public static final String COLUMN_Coordinates = "Coordinates";
    public static final String COLUMN_CoordinatesCenter = "CoordinatesCenter";

    /**
     * The audit and sync columns from here down are written into almost every table's DDL;
     * ImagePlant has no UpdateBy, UpdateDate or isSuccess, and only LandMeasure, Period1 to
     * Period7, the PeriodFarmer tables and Flood carry Suggestion where listed.
     */
    public static final String COLUMN_CreateBy = "CreateBy";
    public static final String COLUMN_CreateDate = "CreateDate";
    public static final String COLUMN_UpdateBy = "UpdateBy";
    public static final String COLUMN_UpdateDate = "UpdateDate";
    public static final String COLUMN_Suggestion = "Suggestion";
    public static final String COLUMN_isSuccess = "isSuccess";
    public static final String COLUMN_SentSuccess = "SentSuccess";
    public static final String COLUMN_SentDate = "SentDate";
    /**
     * Every table ends with this column declared as blob, so binary data is stored directly in the
     * row rather than as a path.
     */
    public static final String COLUMN_Image = "Image";

    //Columns LandMeasure
    public static final String COLUMN_bnm = "bnm";
    /**
     * Column constants are plain strings used both in the DDL below and by callers; renaming a
     * value changes the column name only for newly created tables, while existing files keep the
     * old name.
     */
    public static final String COLUMN_codeFarmer = "codeFarmer";
    public static final String COLUMN_nameFarmer = "nameFarmer";
    public static final String COLUMN_surnameFarmer = "surnameFarmer";
    public static final String COLUMN_spv = "spv";
    public static final String COLUMN_codeUser = "codeUser";
    public static final String COLUMN_nameUser = "nameUser";
    public static final String COLUMN_surnameUser = "surnameUser";
    public static final String COLUMN_CaneYearId = "CaneYearId";
    public static final String COLUMN_CaneYearName = "CaneYearName";
    public static final String COLUMN_AreaPre = "AreaPre";
    public static final String COLUMN_CaneTypeId = "CaneTypeId";
    public static final String COLUMN_CaneTypeName = "CaneTypeName";
    public static final String COLUMN_SelfLand = "SelfLand";
    public static final String COLUMN_WaterSupply = "WaterSupply";
    public static final String COLUMN_SoilType = "SoilType";
    public static final String COLUMN_WastedSpace = "WastedSpace";
    public static final String COLUMN_WastedSpacePercent = "WastedSpacePercent";
    public static final String COLUMN_HistoryPlant = "HistoryPlant";
    public static final String COLUMN_RiskLevelOfTheArea = "RiskLevelOfTheArea";
    public static final String COLUMN_NearbyPlants = "NearbyPlants";
    public static final String COLUMN_TheEaseOfTransportation = "TheEaseOfTransportation";
    public static final String COLUMN_TargetProductByPlant = "TargetProductByPlant";
    public static final String COLUMN_TargetProductByFarmer = "TargetProductByFarmer";
    public static final String COLUMN_pHSoil = "pHSoil";
    public static final String COLUMN_SoilImprovementHistory = "SoilImprovementHistory";
    public static final String COLUMN_CuttingHistory = "CuttingHistory";
    public static final String COLUMN_GeneCane = "GeneCane";
    public static final String COLUMN_DamagedAreaHistory = "DamagedAreaHistory";
    public static final String COLUMN_Insect = "Insect";
    public static final String COLUMN_Zone = "Zone";
    public static final String COLUMN_NewArea = "NewArea";
    public static final String COLUMN_Root = "Root";
    public static final String COLUMN_Sequence = "Sequence";
    public static final String COLUMN_NPKSoil = "NPKSoil";
    public static final String COLUMN_OM = "OM";
    public static final String COLUMN_Micronutrients = "Micronutrients";

    //Columns ProjectPlant
    public static final String COLUMN_KeyRef = "KeyRef";
    /**
     * KeyRef, PlantCode and CaneYearId together appear in ProjectPlant, ImagePlant, Flood and
     * every Period and PeriodFarmer table; there are no foreign key constraints, so rows in these
     * tables are related only by matching values.
     */
    public static final String COLUMN_PlantCode = "PlantCode";
    public static final String COLUMN_IsProFertilizerRound1 = "IsProFertilizerRound1";
    public static final String COLUMN_IsProFertilizerRound2 = "IsProFertilizerRound2";
    public static final String COLUMN_IsProFertilizerRound3 = "IsProFertilizerRound3";
    public static final String COLUMN_IsProNaturalFertilizer = "IsProNaturalFertilizer";
    public static final String COLUMN_IsProDolomite = "IsProDolomite";
    public static final String COLUMN_IsProWatering = "IsProWatering";
    public static final String COLUMN_IsProInjectableContraceptive = "IsProInjectableContraceptive";
    public static final String COLUMN_IsProFoliarFertilizer = "IsProFoliarFertilizer";
    public static final String COLUMN_proHardSoilBlast = "proHardSoilBlast";
    public static final String COLUMN_AmountProFertilizerRound1 = "AmountProFertilizerRound1";
    public static final String COLUMN_AmountProFertilizerRound2 = "AmountProFertilizerRound2";
    public static final String COLUMN_AmountProFertilizerRound3 = "AmountProFertilizerRound3";
    public static final String COLUMN_AmountProNaturalFertilizer = "AmountProNaturalFertilizer";
    public static final String COLUMN_AmountProDolomite = "AmountProDolomite";
    public static final String COLUMN_AmountProWatering = "AmountProWatering";
    public static final String COLUMN_AmountProFoliarFertilizer = "AmountProFoliarFertilizer";
    /**
     * Declared in ProjectPlant alongside the AmountPro columns, in place of an
     * AmountProInjectableContraceptive column.
     */
    public static final String COLUMN_ProInjectableContraceptive = "ProInjectableContraceptive";

    //Columns Period1
    public static final String COLUMN_PlantDate = "PlantDate";
    public static final String COLUMN_FertilizerRoundDate = "FertilizerRoundDate";
    public static final String COLUMN_NaturalFertilizerDate = "NaturalFertilizerDate";
    public static final String COLUMN_DolomiteDate = "DolomiteDate";
    public static final String COLUMN_GerminationPercent = "GerminationPercent";
    public static final String COLUMN_Groove = "Groove";
    public static final String COLUMN_SeedCode = "SeedCode";
    public static final String COLUMN_SoilMoisture = "SoilMoisture";
    public static final String COLUMN_farmerType = "farmerType";
    public static final String COLUMN_wateringSubsidy = "wateringSubsidy";
    public static final String COLUMN_Watering = "Watering";
    public static final String COLUMN_AmountWatering = "AmountWatering";
    public static final String COLUMN_RepairingCane = "RepairingCane";
    public static final String COLUMN_PreservationLeaf = "PreservationLeaf";
    public static final String COLUMN_FoliarFertilizer = "FoliarFertilizer";
    public static final String COLUMN_AmountFoliarFertilizer = "AmountFoliarFertilizer";
    public static final String COLUMN_InjectableContraceptive = "InjectableContraceptive";
    public static final String COLUMN_Weed = "Weed";
    public static final String COLUMN_FertilizerRound = "FertilizerRound";
    public static final String COLUMN_AmountFertilizerRound = "AmountFertilizerRound";
    public static final String COLUMN_NaturalFertilizer = "NaturalFertilizer";
    public static final String COLUMN_AmountNaturalFertilizer = "AmountNaturalFertilizer";
    public static final String COLUMN_Dolomite = "Dolomite";
    public static final String COLUMN_AmountDolomite = "AmountDolomite";
    public static final String COLUMN_EvaluationTonPerRai = "EvaluationTonPerRai";
    public static final String COLUMN_EvaluationTotalTon = "EvaluationTotalTon";
    public static final String COLUMN_hardSoilBlast = "hardSoilBlast";

    //Columns Period2
    public static final String COLUMN_Disease = "Disease";

    //Columns Period4,5,6,7
    public static final String COLUMN_GroupCutting = "GroupCutting";

    //Columns ImagePlant
    public static final String COLUMN_DataLatLng = "DataLatLng";
    public static final String COLUMN_Compass = "Compass";
    public static final String COLUMN_EventId = "EventId";
    public static final String COLUMN_ImageUrl = "ImageUrl";

    //Columns Flood
    public static final String COLUMN_StartDate = "StartDate";
    public static final String COLUMN_EndDate = "EndDate";
    public static final String COLUMN_Flood = "Flood";
    public static final String COLUMN_FloodPercent = "FloodPercent";
    public static final String COLUMN_BalancePercent = "BalancePercent";


    /**
     * Table name constants; the DDL strings and the DROP and ALTER statements in onUpgrade
     * concatenate these directly into SQL, so each must stay a valid unquoted SQLite identifier.
     */
    public static final String TABLE_BOOKSImagePlant = "ImagePlant";
    public static final String TABLE_BOOKSProjectPlant = "ProjectPlant";
    public static final String TABLE_BOOKSLandMeasure = "LandMeasure";
    public static final String TABLE_BOOKSPeriod1 = "Period1";
    public static final String TABLE_BOOKSPeriod2 = "Period2";
    public static final String TABLE_BOOKSPeriod3 = "Period3";
    public static final String TABLE_BOOKSPeriod4 = "Period4";
    public static final String TABLE_BOOKSPeriod5 = "Period5";
    public static final String TABLE_BOOKSPeriod6 = "Period6";
    public static final String TABLE_BOOKSPeriod7 = "Period7";
    public static final String TABLE_BOOKSPeriodFarmer1 = "PeriodFarmer1";
    public static final String TABLE_BOOKSPeriodFarmer2 = "PeriodFarmer2";
    public static final String TABLE_BOOKSPeriodFarmer3 = "PeriodFarmer3";
    public static final String TABLE_BOOKSFlood = "Flood";




    /**
     * Every data column here is declared text, which in SQLite gives TEXT affinity:
     * numeric-looking values such as a pH or an area are stored as text and compare as text unless
     * the query casts them.
     */
    private static final String DATABASE_CREATELandMeasure = "create table " + TABLE_BOOKSLandMeasure
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            +COLUMN_bnm + " text,"
            +COLUMN_codeFarmer + " text,"
            +COLUMN_nameFarmer + " text,"
            +COLUMN_surnameFarmer + " text,"
            +COLUMN_spv + " text,"
            +COLUMN_codeUser + " text,"
            +COLUMN_nameUser + " text,"
            +COLUMN_surnameUser + " text,"
            +COLUMN_CaneYearId + " text,"
            +COLUMN_CaneYearName + " text,"
            +COLUMN_AreaPre + " text,"
            +COLUMN_CaneTypeId + " text,"
            +COLUMN_CaneTypeName + " text,"
            +COLUMN_SelfLand + " text,"
            +COLUMN_WaterSupply + " text,"
            +COLUMN_SoilType + " text,"
            +COLUMN_WastedSpace + " text,"
            +COLUMN_WastedSpacePercent + " text,"
            +COLUMN_HistoryPlant + " text,"
            +COLUMN_RiskLevelOfTheArea + " text,"
            +COLUMN_NearbyPlants + " text,"
            +COLUMN_TheEaseOfTransportation + " text,"
            +COLUMN_TargetProductByPlant + " text,"
            +COLUMN_TargetProductByFarmer + " text,"
            +COLUMN_pHSoil + " text,"
            +COLUMN_SoilImprovementHistory + " text,"
            +COLUMN_CuttingHistory + " text,"
            +COLUMN_GeneCane + " text,"
            +COLUMN_DamagedAreaHistory + " text,"
            +COLUMN_Insect + " text,"
            +COLUMN_NewArea + " text,"
            +COLUMN_Zone + " text,"
            +COLUMN_Root + " text,"
            +COLUMN_Sequence + " text,"
            +COLUMN_NPKSoil + " text,"
            +COLUMN_OM + " text,"
            +COLUMN_Micronutrients + " text,"
            +COLUMN_Rainfall + " text,"
            +COLUMN_Slope + " text,"
            +COLUMN_WeedBasic + " text,"
            +COLUMN_DiseaseBasic + " text,"
            +COLUMN_DepthSoil + " text,"
            +COLUMN_ProductOld + " text,"
            +COLUMN_HistoryCountTor + " text,"
            +COLUMN_FormerLandNo + " text,"
            +COLUMN_PlantType + " text,"
            +COLUMN_Coordinates + " text,"
            +COLUMN_CoordinatesCenter + " text,"



            +COLUMN_Suggestion + " text,"
            +COLUMN_isSuccess + " text,"
            +COLUMN_SentSuccess + " text,"
            +COLUMN_SentDate + " text,"
            +COLUMN_Image + " blob);";

    /**
     * ProjectPlant holds a set of IsPro flags, each with an AmountPro value beside it, keyed by
     * the shared KeyRef, PlantCode and CaneYearId columns; unlike most tables it has no Suggestion
     * column.
     */
    private static final String DATABASE_CREATEProjectPlant = "create table " + TABLE_BOOKSProjectPlant
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_IsProFertilizerRound1 + " text,"
            + COLUMN_IsProFertilizerRound2 + " text,"
            + COLUMN_IsProFertilizerRound3 + " text,"
            + COLUMN_IsProNaturalFertilizer + " text,"
            + COLUMN_IsProDolomite + " text,"
            + COLUMN_IsProWatering + " text,"
            + COLUMN_IsProInjectableContraceptive + " text,"
            + COLUMN_IsProFoliarFertilizer + " text,"

            + COLUMN_AmountProFertilizerRound1 + " text,"
            + COLUMN_AmountProFertilizerRound2 + " text,"
            + COLUMN_AmountProFertilizerRound3 + " text,"
            + COLUMN_AmountProNaturalFertilizer + " text,"
            + COLUMN_AmountProDolomite + " text,"
            + COLUMN_AmountProWatering + " text,"
            + COLUMN_ProInjectableContraceptive + " text,"
            + COLUMN_proHardSoilBlast + " text,"
            + COLUMN_AmountProFoliarFertilizer + " text,"




            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    /**
     * Period1 has the widest period layout: compared with PeriodFarmer1 it also carries
     * hardSoilBlast, SoilMoisture, farmerType, wateringSubsidy, RepairingCane and
     * PreservationLeaf, several of which later upgrade steps add to older files with ALTER TABLE.
     */
    private static final String DATABASE_CREATEPeriod1 = "create table " + TABLE_BOOKSPeriod1
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_PlantDate + " text,"
            + COLUMN_FertilizerRoundDate + " text,"
            + COLUMN_NaturalFertilizerDate + " text,"
            + COLUMN_DolomiteDate + " text,"
            + COLUMN_GerminationPercent + " text,"
            + COLUMN_Groove + " text,"
            + COLUMN_hardSoilBlast + " text,"
            + COLUMN_SeedCode + " text,"
            + COLUMN_SoilMoisture + " text,"
            + COLUMN_farmerType + " text,"
            + COLUMN_wateringSubsidy + " text,"
            + COLUMN_Watering + " text,"
            + COLUMN_AmountWatering + " text,"
            + COLUMN_RepairingCane + " text,"
            + COLUMN_PreservationLeaf + " text,"
            + COLUMN_FoliarFertilizer + " text,"
            + COLUMN_AmountFoliarFertilizer + " text,"
            + COLUMN_InjectableContraceptive + " text,"
            + COLUMN_Weed + " text,"
            + COLUMN_FertilizerRound + " text,"
            + COLUMN_AmountFertilizerRound + " text,"
            + COLUMN_NaturalFertilizer + " text,"
            + COLUMN_AmountNaturalFertilizer + " text,"
            + COLUMN_Dolomite + " text,"
            + COLUMN_AmountDolomite + " text,"
            + COLUMN_EvaluationTonPerRai + " text,"
            + COLUMN_EvaluationTotalTon + " text,"

            + COLUMN_Suggestion + " text,"
            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    /**
     * Period2 matches PeriodFarmer2 column for column except for the extra hardSoilBlast, which
     * the version 10 upgrade step adds to older files.
     */
    private static final String DATABASE_CREATEPeriod2 = "create table " + TABLE_BOOKSPeriod2
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text," 

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_FertilizerRound + " text,"
            + COLUMN_AmountFertilizerRound + " text,"
            + COLUMN_FertilizerRoundDate + " text,"
            + COLUMN_GerminationPercent + " text,"
            + COLUMN_hardSoilBlast + " text,"
            + COLUMN_Disease + " text,"
            + COLUMN_Insect + " text,"
            + COLUMN_Watering + " text,"
            + COLUMN_AmountWatering + " text,"
            + COLUMN_RepairingCane + " text,"
            + COLUMN_FoliarFertilizer + " text,"
            + COLUMN_AmountFoliarFertilizer + " text,"
            + COLUMN_InjectableContraceptive + " text,"
            + COLUMN_Weed + " text,"
            + COLUMN_EvaluationTonPerRai + " text,"
            + COLUMN_EvaluationTotalTon + " text,"
            + COLUMN_Suggestion + " text,"
            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    /**
     * Period3 and PeriodFarmer3 are built with the same column list, differing only in table name.
     */
    private static final String DATABASE_CREATEPeriod3 = "create table " + TABLE_BOOKSPeriod3
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_FertilizerRound + " text,"
            + COLUMN_AmountFertilizerRound + " text,"
            + COLUMN_FertilizerRoundDate + " text,"
            + COLUMN_GerminationPercent + " text,"
            + COLUMN_Disease + " text,"
            + COLUMN_Insect + " text,"
            + COLUMN_Watering + " text,"
            + COLUMN_AmountWatering + " text,"
            + COLUMN_FoliarFertilizer + " text,"
            + COLUMN_AmountFoliarFertilizer + " text,"
            + COLUMN_Weed + " text,"
            + COLUMN_EvaluationTonPerRai + " text,"
            + COLUMN_EvaluationTotalTon + " text,"
            + COLUMN_Suggestion + " text,"
            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    /**
     * Period4 to Period7 share one identical layout, including GroupCutting, and differ only in
     * table name; a column added to one of them has to be added to all four strings to keep them
     * aligned.
     */
    private static final String DATABASE_CREATEPeriod4 = "create table " + TABLE_BOOKSPeriod4
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_Disease + " text,"
            + COLUMN_Insect + " text,"
            + COLUMN_Weed + " text,"
            + COLUMN_EvaluationTonPerRai + " text,"
            + COLUMN_EvaluationTotalTon + " text,"
            + COLUMN_GroupCutting + " text,"
            + COLUMN_Suggestion + " text,"

            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    private static final String DATABASE_CREATEPeriod5 = "create table " + TABLE_BOOKSPeriod5
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_Disease + " text,"
            + COLUMN_Insect + " text,"
            + COLUMN_Weed + " text,"
            + COLUMN_EvaluationTonPerRai + " text,"
            + COLUMN_EvaluationTotalTon + " text,"
            + COLUMN_GroupCutting + " text,"
            + COLUMN_Suggestion + " text,"

            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    private static final String DATABASE_CREATEPeriod6 = "create table " + TABLE_BOOKSPeriod6
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_Disease + " text,"
            + COLUMN_Insect + " text,"
            + COLUMN_Weed + " text,"
            + COLUMN_EvaluationTonPerRai + " text,"
            + COLUMN_EvaluationTotalTon + " text,"
            + COLUMN_GroupCutting + " text,"
            + COLUMN_Suggestion + " text,"

            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    private static final String DATABASE_CREATEPeriod7 = "create table " + TABLE_BOOKSPeriod7
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_Disease + " text,"
            + COLUMN_Insect + " text,"
            + COLUMN_Weed + " text,"
            + COLUMN_EvaluationTonPerRai + " text,"
            + COLUMN_EvaluationTotalTon + " text,"
            + COLUMN_GroupCutting + " text,"
            + COLUMN_Suggestion + " text,"

            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    /**
     * ImagePlant differs from the other tables: it has no update or isSuccess columns, and it
     * stores EventId, DataLatLng, Compass and an ImageUrl text next to the Image blob.
     */
    private static final String DATABASE_CREATEImagePlant = "create table " + TABLE_BOOKSImagePlant
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_DataLatLng + " text,"
            + COLUMN_Compass + " text,"
            + COLUMN_EventId + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_ImageUrl + " text,"
            + COLUMN_Image + " blob);";

    /**
     * PeriodFarmer1 is the narrower counterpart of Period1 and is never touched by the ALTER steps
     * in onUpgrade, so its columns come only from this string.
     */
    private static final String DATABASE_CREATEPeriodFarmer1 = "create table " + TABLE_BOOKSPeriodFarmer1
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_PlantDate + " text,"
            + COLUMN_FertilizerRoundDate + " text,"
            + COLUMN_NaturalFertilizerDate + " text,"
            + COLUMN_DolomiteDate + " text,"
            + COLUMN_GerminationPercent + " text,"
            + COLUMN_Groove + " text,"
            + COLUMN_SeedCode + " text,"
            + COLUMN_Watering + " text,"
            + COLUMN_AmountWatering + " text,"
            + COLUMN_FoliarFertilizer + " text,"
            + COLUMN_AmountFoliarFertilizer + " text,"
            + COLUMN_InjectableContraceptive + " text,"
            + COLUMN_Weed + " text,"
            + COLUMN_FertilizerRound + " text,"
            + COLUMN_AmountFertilizerRound + " text,"
            + COLUMN_NaturalFertilizer + " text,"
            + COLUMN_AmountNaturalFertilizer + " text,"
            + COLUMN_Dolomite + " text,"
            + COLUMN_AmountDolomite + " text,"
            + COLUMN_EvaluationTonPerRai + " text,"
            + COLUMN_EvaluationTotalTon + " text,"

            + COLUMN_Suggestion + " text,"
            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    /**
     * Used by onCreate and by the oldVersion < 2 and oldVersion < 4 steps, which drop and rebuild
     * this table from this exact string.
     */
    private static final String DATABASE_CREATEPeriodFarmer2 = "create table " + TABLE_BOOKSPeriodFarmer2
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_FertilizerRound + " text,"
            + COLUMN_AmountFertilizerRound + " text,"
            + COLUMN_FertilizerRoundDate + " text,"
            + COLUMN_GerminationPercent + " text,"
            + COLUMN_Disease + " text,"
            + COLUMN_Insect + " text,"
            + COLUMN_Watering + " text,"
            + COLUMN_AmountWatering + " text,"
            + COLUMN_RepairingCane + " text,"
            + COLUMN_FoliarFertilizer + " text,"
            + COLUMN_AmountFoliarFertilizer + " text,"
            + COLUMN_InjectableContraceptive + " text,"
            + COLUMN_Weed + " text,"
            + COLUMN_EvaluationTonPerRai + " text,"
            + COLUMN_EvaluationTotalTon + " text,"
            + COLUMN_Suggestion + " text,"
            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    /**
     * Same column list as Period3; both tables are dropped and rebuilt together during the early
     * upgrade steps.
     */
    private static final String DATABASE_CREATEPeriodFarmer3 = "create table " + TABLE_BOOKSPeriodFarmer3
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_FertilizerRound + " text,"
            + COLUMN_AmountFertilizerRound + " text,"
            + COLUMN_FertilizerRoundDate + " text,"
            + COLUMN_GerminationPercent + " text,"
            + COLUMN_Disease + " text,"
            + COLUMN_Insect + " text,"
            + COLUMN_Watering + " text,"
            + COLUMN_AmountWatering + " text,"
            + COLUMN_FoliarFertilizer + " text,"
            + COLUMN_AmountFoliarFertilizer + " text,"
            + COLUMN_Weed + " text,"
            + COLUMN_EvaluationTonPerRai + " text,"
            + COLUMN_EvaluationTotalTon + " text,"
            + COLUMN_Suggestion + " text,"
            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    /**
     * Flood keeps StartDate, EndDate, Flood, FloodPercent and BalancePercent under the shared
     * KeyRef, PlantCode and CaneYearId keys.
     */
    private static final String DATABASE_CREATEFlood = "create table " + TABLE_BOOKSFlood
            + "( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CreateBy + " text,"
            + COLUMN_CreateDate + " text,"
            + COLUMN_UpdateBy + " text,"
            + COLUMN_UpdateDate + " text,"

            + COLUMN_KeyRef + " text,"
            + COLUMN_PlantCode + " text,"
            + COLUMN_CaneYearId + " text,"
            + COLUMN_StartDate + " text,"
            + COLUMN_EndDate + " text,"
            + COLUMN_Flood + " text,"
            + COLUMN_FloodPercent + " text,"
            + COLUMN_BalancePercent + " text,"
            + COLUMN_isSuccess + " text,"
            + COLUMN_SentSuccess + " text,"
            + COLUMN_SentDate + " text,"
            + COLUMN_Image + " blob);";

    /**
     * Takes any Context; the helper uses it to locate the app's database directory when the file
     * is first opened.
     */
    public SQLiteEvent(Context context)  {
        // A null CursorFactory makes queries return the framework's default cursor type.
        super(context, SQLite_Name, null, DATABASE_VERSION);
    }
    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any of these statements
        // throws, none of the tables are kept and creation is attempted again on the next open.
        database.execSQL(DATABASE_CREATELandMeasure);
        database.execSQL(DATABASE_CREATEProjectPlant);
        // The tables have no foreign keys between them, so the order of these CREATE statements
        // does not matter to SQLite.
        database.execSQL(DATABASE_CREATEImagePlant);
        database.execSQL(DATABASE_CREATEPeriod1);
        database.execSQL(DATABASE_CREATEPeriod2);
        database.execSQL(DATABASE_CREATEPeriod3);
        database.execSQL(DATABASE_CREATEPeriod4);
        database.execSQL(DATABASE_CREATEPeriod5);
        database.execSQL(DATABASE_CREATEPeriod6);
        database.execSQL(DATABASE_CREATEPeriod7);
        database.execSQL(DATABASE_CREATEPeriodFarmer1);
        database.execSQL(DATABASE_CREATEPeriodFarmer2);
        database.execSQL(DATABASE_CREATEPeriodFarmer3);
    }


    // Method is called during an upgrade of the database,
// e.g. if you increase the database version
    @Override
    public void onUpgrade(SQLiteDatabase database,int oldVersion,
                          int newVersion)  {
        // The steps are independent if statements rather than else-if, so every step above the
        // stored version runs in order; for example, a file at version 7 runs only the < 8, < 9
        // and < 10 steps, while a file at version 1 runs every step from < 2 through < 10. Like
        // onCreate, the whole method runs in one transaction, and the new version is recorded only
        // if it returns without throwing.
        if(oldVersion < 2){
            // Dropping discards every row in these tables; DROP TABLE IF EXISTS keeps the
            // statement from failing when a table was never created in the old file.
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriod1);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriod2);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriod3);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriodFarmer1);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriodFarmer2);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriodFarmer3);

            // Recreating from the current strings means these tables immediately have every column
            // declared today, so later ALTER steps that add one of those columns hit an existing
            // column.
            database.execSQL(DATABASE_CREATEPeriod1);
            database.execSQL(DATABASE_CREATEPeriod2);
            database.execSQL(DATABASE_CREATEPeriod3);
            database.execSQL(DATABASE_CREATEPeriodFarmer1);
            database.execSQL(DATABASE_CREATEPeriodFarmer2);
            database.execSQL(DATABASE_CREATEPeriodFarmer3);
            // ProjectPlant is created here without a preceding DROP, so this statement throws if
            // the table already exists in a version 1 file, and that exception aborts the whole
            // upgrade.
            database.execSQL(DATABASE_CREATEProjectPlant);
        }
        if(oldVersion < 3){
            // ImagePlant is created without IF NOT EXISTS, so this step depends on the table being
            // absent in files older than version 3.
            database.execSQL(DATABASE_CREATEImagePlant);
        }
        // Any file below version 4 loses the data in all ten period tables here, and the tables
        // come back with the current layout; Period4 to Period7 first appear in upgraded files
        // through this step.
        if(oldVersion < 4){
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriod1);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriod2);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriod3);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriod4);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriod5);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriod6);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriod7);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriodFarmer1);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriodFarmer2);
            database.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKSPeriodFarmer3);

            // After this rebuild, Period1 and Period2 already hold farmerType, wateringSubsidy,
            // RepairingCane and hardSoilBlast, which is why the later ALTER steps wrap their
            // statements in try blocks.
            database.execSQL(DATABASE_CREATEPeriod1);
            database.execSQL(DATABASE_CREATEPeriod2);
            database.execSQL(DATABASE_CREATEPeriod3);
            database.execSQL(DATABASE_CREATEPeriod4);
            database.execSQL(DATABASE_CREATEPeriod5);
            database.execSQL(DATABASE_CREATEPeriod6);
            database.execSQL(DATABASE_CREATEPeriod7);
            database.execSQL(DATABASE_CREATEPeriodFarmer1);
            database.execSQL(DATABASE_CREATEPeriodFarmer2);
            database.execSQL(DATABASE_CREATEPeriodFarmer3);
        }
        if (oldVersion < 5) {
            // Tables recreated above already carry these columns
            try {
                // Inside one try block, execution stops at the first statement that throws, so
                // once this first ALTER fails on an existing column the remaining three are
                // skipped and the empty catch lets the upgrade continue with the version 6 step.
                database.execSQL("ALTER TABLE "+ TABLE_BOOKSPeriod1 +" ADD COLUMN "+ COLUMN_EvaluationTonPerRai +" text");
                database.execSQL("ALTER TABLE "+ TABLE_BOOKSPeriod1 +" ADD COLUMN "+ COLUMN_EvaluationTotalTon +" text");
                database.execSQL("ALTER TABLE "+ TABLE_BOOKSPeriodFarmer1 +" ADD COLUMN "+ COLUMN_EvaluationTonPerRai +" text");
                database.execSQL("ALTER TABLE "+ TABLE_BOOKSPeriodFarmer1 +" ADD COLUMN "+ COLUMN_EvaluationTotalTon +" text");
            } catch (Exception e) {}
        }
        if ( oldVersion < 6 ) {
            // This ALTER has no try block, so if it throws, the exception leaves onUpgrade, the
            // transaction rolls back and the stored version stays unchanged.
            database.execSQL("ALTER TABLE "+ TABLE_BOOKSLandMeasure +" ADD COLUMN "+ COLUMN_PlantType +" text");
        }
        if ( oldVersion < 7 ) {
            try {
                // These steps write the table and column names as literals instead of the
                // constants, so renaming COLUMN_farmerType, COLUMN_wateringSubsidy or
                // TABLE_BOOKSPeriod1 does not change what these statements add.
                database.execSQL("ALTER TABLE Period1 ADD COLUMN farmerType text");
                // When Period1 already has the first column, the exception from the statement
                // above skips this one as well; each added column is nullable, so existing rows
                // read NULL for it.
                database.execSQL("ALTER TABLE Period1 ADD COLUMN wateringSubsidy text");
            } catch (Exception e) {}
        }
        if ( oldVersion < 8 ) {
            try {
                // With DEFAULT '', SQLite fills the new column with an empty string in every
                // existing row, so old rows read '' rather than NULL while new rows get ''
                // whenever the column is not supplied.
                database.execSQL("ALTER TABLE ProjectPlant ADD COLUMN proHardSoilBlast text DEFAULT ''");
            } catch (Exception e) {}
        }
        if ( oldVersion < 9 ) {
            try {
                // Period1 files rebuilt by the oldVersion < 4 step already have RepairingCane, so
                // here the ALTER throws and the empty catch ignores it; only Period1 tables
                // created between versions 4 and 8 gain the column this way.
                database.execSQL("ALTER TABLE Period1 ADD COLUMN RepairingCane text DEFAULT ''");
            } catch (Exception e) {}
        }
        if ( oldVersion < 10 ) {
            try {
                // Period1 and Period2 share one try block, so if Period1 already has hardSoilBlast
                // and this statement throws, the Period2 statement below does not run either.
                database.execSQL("ALTER TABLE Period1 ADD COLUMN hardSoilBlast text DEFAULT ''");
                database.execSQL("ALTER TABLE Period2 ADD COLUMN hardSoilBlast text DEFAULT ''");
            } catch (Exception e) {}
        }
    }


}
