/*
 * Carries one plot row, with its descriptive text fields, the centre point as doubles and the
 * precomputed trigonometric values. writeToParcel and the Parcel constructor are a matched pair.
 * CREATOR is how Android rebuilds the object from an Intent extra, as in MainActivity's watering
 * flow to InputWatering. Getters and setters do no checks or derivation, so a caller that changes
 * the centre must update the sine and cosine fields too.
 */
package tortador.toptoshirou.com.database.ModelMaster;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One plot of the Plant table. Latitude and Longitude hold the boundary points as comma-joined
 * text; LatitudeCenter and LongitudeCenter are the centre, and the sin/cos values (radians) feed the
 * distance query. Parcelable to pass between screens, Serializable for list extras.
 */
public class ModelPlant implements Parcelable, Serializable {
    /**
     * Numeric row id, 0 for an object built with the no-argument constructor and written first in
     * the parcel. No serialVersionUID is declared, so for Serializable Java derives one from the
     * class's shape, and any field change alters it.
     */
    private long Id;
    private String KeyRef;
    private String PlantType;
    /**
     * PlantCode with CaneYearId is the pair MainActivity uses to look up a plot row.
     */
    private String PlantCode;
    private String FarmerId;
    /**
     * FarmerName is the name shown in MainActivity's plot label; NameFarmer and SurnameFarmer
     * further down are separate fields sent as extras.
     */
    private String FarmerName;
    private String ZoneId;
    private String ZoneName;
    private String CaneTypeId;
    private String CaneTypeName;
    private String CaneYearId;
    private String CaneYearName;
    private String ResponsibleIdcard;
    private String ResponsibleName;
    private String ResponsiblePhone;
    private String Description;
    /**
     * AreaPre is what MainActivity sends as the Area extra; AreaApprove is held and set
     * separately.
     */
    private String AreaPre;
    private String AreaApprove;
    private String SoilType;
    private String pHSoil;
    private String TargetProductByPlant;
    private String TargetProductByFarmer;
    private String ActiveRole;
    private String Flood;
    private String Drought;
    /**
     * Percentages are text; no range is enforced, so any string, empty or null is kept.
     */
    private String CaneFloodPercent;
    private String CaneDroughtPercent;
    private String PlantDate;
    private String CutStartDate;
    private String CutEndDate;
    private String WaterSupplyId;
    private String Bnm;
    private String CodeFarmer;
    private String NameFarmer;
    private String SurnameFarmer;
    private String Spv;
    private String CodeUser;
    private String NameUser;
    private String SurnameUser;
    private String Latitude;
    private String Longitude;
    /**
     * The centre as doubles, 0.0 by default; unlike the boundary text, these can be used in
     * arithmetic directly.
     */
    private double LatitudeCenter;
    private double LongitudeCenter;
    /**
     * Must be kept in step with the centre, since no setter derives them. With φ as latitude and λ
     * as longitude in radians, the cosine of the central angle between two points is sin φ1·sin φ2
     * + cos φ1·cos φ2·(cos λ1·cos λ2 + sin λ1·sin λ2), using stored values only. For a point
     * against itself this gives sin²φ + cos²φ = 1, an angle of 0. A centre at latitude 0 and
     * longitude 0 stores 0, 1, 0, 1.
     */
    private double Sin_lat_rad;
    private double Cos_lat_rad;
    private double Sin_lon_rad;
    private double Cos_lon_rad;

    public void setId(long id) {
        Id = id;
    }

    public String getKeyRef() {
        return KeyRef;
    }

    public void setKeyRef(String keyRef) {
        KeyRef = keyRef;
    }

    public String getPlantType() {
        return PlantType;
    }

    public void setPlantType(String plantType) {
        PlantType = plantType;
    }

    public String getPlantCode() {
        return PlantCode;
    }

    public void setPlantCode(String plantCode) {
        PlantCode = plantCode;
    }

    public String getFarmerId() {
        return FarmerId;
    }

    public void setFarmerId(String farmerId) {
        FarmerId = farmerId;
    }

    public String getFarmerName() {
        return FarmerName;
    }

    public void setFarmerName(String farmerName) {
        FarmerName = farmerName;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }

    public String getCaneTypeId() {
        return CaneTypeId;
    }

    public void setCaneTypeId(String caneTypeId) {
        CaneTypeId = caneTypeId;
    }

    public String getCaneTypeName() {
        return CaneTypeName;
    }

    public void setCaneTypeName(String caneTypeName) {
        CaneTypeName = caneTypeName;
    }

    public String getCaneYearId() {
        return CaneYearId;
    }

    public void setCaneYearId(String caneYearId) {
        CaneYearId = caneYearId;
    }

    public String getCaneYearName() {
        return CaneYearName;
    }

    public void setCaneYearName(String caneYearName) {
        CaneYearName = caneYearName;
    }

    public String getResponsibleIdcard() {
        return ResponsibleIdcard;
    }

    public void setResponsibleIdcard(String responsibleIdcard) {
        ResponsibleIdcard = responsibleIdcard;
    }

    public String getResponsibleName() {
        return ResponsibleName;
    }

    public void setResponsibleName(String responsibleName) {
        ResponsibleName = responsibleName;
    }

    public String getResponsiblePhone() {
        return ResponsiblePhone;
    }

    public void setResponsiblePhone(String responsiblePhone) {
        ResponsiblePhone = responsiblePhone;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAreaPre() {
        return AreaPre;
    }

    public void setAreaPre(String areaPre) {
        AreaPre = areaPre;
    }

    public String getAreaApprove() {
        return AreaApprove;
    }

    public void setAreaApprove(String areaApprove) {
        AreaApprove = areaApprove;
    }

    public String getSoilType() {
        return SoilType;
    }

    public void setSoilType(String soilType) {
        SoilType = soilType;
    }

    public String getpHSoil() {
        return pHSoil;
    }

    public void setpHSoil(String pHSoil) {
        this.pHSoil = pHSoil;
    }

    public String getTargetProductByPlant() {
        return TargetProductByPlant;
    }

    public void setTargetProductByPlant(String targetProductByPlant) {
        TargetProductByPlant = targetProductByPlant;
    }

    public String getTargetProductByFarmer() {
        return TargetProductByFarmer;
    }

    public void setTargetProductByFarmer(String targetProductByFarmer) {
        TargetProductByFarmer = targetProductByFarmer;
    }

    public String getActiveRole() {
        return ActiveRole;
    }

    public void setActiveRole(String activeRole) {
        ActiveRole = activeRole;
    }

    public String getFlood() {
        return Flood;
    }

    public void setFlood(String flood) {
        Flood = flood;
    }

    public String getDrought() {
        return Drought;
    }

    public void setDrought(String drought) {
        Drought = drought;
    }

    public String getCaneFloodPercent() {
        return CaneFloodPercent;
    }

    public void setCaneFloodPercent(String caneFloodPercent) {
        CaneFloodPercent = caneFloodPercent;
    }

    public String getCaneDroughtPercent() {
        return CaneDroughtPercent;
    }

    public void setCaneDroughtPercent(String caneDroughtPercent) {
        CaneDroughtPercent = caneDroughtPercent;
    }

    public String getPlantDate() {
        return PlantDate;
    }

    public void setPlantDate(String plantDate) {
        PlantDate = plantDate;
    }

    public String getCutStartDate() {
        return CutStartDate;
    }

    public void setCutStartDate(String cutStartDate) {
        CutStartDate = cutStartDate;
    }

    public String getCutEndDate() {
        return CutEndDate;
    }

    public void setCutEndDate(String cutEndDate) {
        CutEndDate = cutEndDate;
    }

    public String getWaterSupplyId() {
        return WaterSupplyId;
    }

    public void setWaterSupplyId(String waterSupplyId) {
        WaterSupplyId = waterSupplyId;
    }

    public String getBnm() {
        return Bnm;
    }

    public void setBnm(String bnm) {
        Bnm = bnm;
    }

    public String getCodeFarmer() {
        return CodeFarmer;
    }

    public void setCodeFarmer(String codeFarmer) {
        CodeFarmer = codeFarmer;
    }

    public String getNameFarmer() {
        return NameFarmer;
    }

    public void setNameFarmer(String nameFarmer) {
        NameFarmer = nameFarmer;
    }

    public String getSurnameFarmer() {
        return SurnameFarmer;
    }

    public void setSurnameFarmer(String surnameFarmer) {
        SurnameFarmer = surnameFarmer;
    }

    public String getSpv() {
        return Spv;
    }

    public void setSpv(String spv) {
        Spv = spv;
    }

    public String getCodeUser() {
        return CodeUser;
    }

    public void setCodeUser(String codeUser) {
        CodeUser = codeUser;
    }

    public String getNameUser() {
        return NameUser;
    }

    public void setNameUser(String nameUser) {
        NameUser = nameUser;
    }

    public String getSurnameUser() {
        return SurnameUser;
    }

    public void setSurnameUser(String surnameUser) {
        SurnameUser = surnameUser;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public double getLatitudeCenter() {
        return LatitudeCenter;
    }

    /**
     * Sets only the centre latitude; Sin_lat_rad and Cos_lat_rad keep their old values until set
     * separately.
     */
    public void setLatitudeCenter(double latitudeCenter) {
        LatitudeCenter = latitudeCenter;
    }

    public double getLongitudeCenter() {
        return LongitudeCenter;
    }

    /**
     * Likewise leaves Sin_lon_rad and Cos_lon_rad untouched.
     */
    public void setLongitudeCenter(double longitudeCenter) {
        LongitudeCenter = longitudeCenter;
    }

    public double getSin_lat_rad() {
        return Sin_lat_rad;
    }

    /**
     * Takes the value as given; nothing checks that it lies between −1 and 1 or agrees with
     * LatitudeCenter.
     */
    public void setSin_lat_rad(double sin_lat_rad) {
        Sin_lat_rad = sin_lat_rad;
    }

    public double getCos_lat_rad() {
        return Cos_lat_rad;
    }

    public void setCos_lat_rad(double cos_lat_rad) {
        Cos_lat_rad = cos_lat_rad;
    }

    public double getSin_lon_rad() {
        return Sin_lon_rad;
    }

    public void setSin_lon_rad(double sin_lon_rad) {
        Sin_lon_rad = sin_lon_rad;
    }

    public double getCos_lon_rad() {
        return Cos_lon_rad;
    }

    public void setCos_lon_rad(double cos_lon_rad) {
        Cos_lon_rad = cos_lon_rad;
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit default one; fields
     * start as null, 0 and 0.0.
     */
    public ModelPlant() {
    }

    /**
     * 0 means the parcel holds no file descriptors; every field is a long, String or double.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field. The order must match the read order in ModelPlant(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id comes first, then the 40 strings, then the six doubles; writeString accepts null, and
        // the reader gets null back.
        dest.writeLong(Id);
        dest.writeString(KeyRef);
        dest.writeString(PlantType);
        dest.writeString(PlantCode);
        dest.writeString(FarmerId);
        dest.writeString(FarmerName);
        dest.writeString(ZoneId);
        dest.writeString(ZoneName);
        dest.writeString(CaneTypeId);
        dest.writeString(CaneTypeName);
        dest.writeString(CaneYearId);
        dest.writeString(CaneYearName);
        dest.writeString(ResponsibleIdcard);
        dest.writeString(ResponsibleName);
        dest.writeString(ResponsiblePhone);
        dest.writeString(Description);
        dest.writeString(AreaPre);
        dest.writeString(AreaApprove);
        dest.writeString(SoilType);
        dest.writeString(pHSoil);
        dest.writeString(TargetProductByPlant);
        dest.writeString(TargetProductByFarmer);
        dest.writeString(ActiveRole);
        dest.writeString(Flood);
        dest.writeString(Drought);
        dest.writeString(CaneFloodPercent);
        dest.writeString(CaneDroughtPercent);
        dest.writeString(PlantDate);
        dest.writeString(CutStartDate);
        dest.writeString(CutEndDate);
        dest.writeString(WaterSupplyId);
        dest.writeString(Bnm);
        dest.writeString(CodeFarmer);
        dest.writeString(NameFarmer);
        dest.writeString(SurnameFarmer);
        dest.writeString(Spv);
        dest.writeString(CodeUser);
        dest.writeString(NameUser);
        dest.writeString(SurnameUser);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        // Doubles come last; NaN or infinity passes through unchanged.
        dest.writeDouble(LatitudeCenter);
        dest.writeDouble(LongitudeCenter);
        dest.writeDouble(Sin_lat_rad);
        dest.writeDouble(Cos_lat_rad);
        dest.writeDouble(Sin_lon_rad);
        dest.writeDouble(Cos_lon_rad);
    }

    /**
     * Reads fields in the exact order and type writeToParcel wrote them. A field added on one side
     * only shifts every later read. For example, an extra string written after KeyRef but not read
     * here would land in PlantType, each later string would take its neighbour's value, and the
     * doubles would be read from the wrong bytes.
     */
    protected ModelPlant(Parcel in) {
        Id = in.readLong();
        KeyRef = in.readString();
        PlantType = in.readString();
        PlantCode = in.readString();
        FarmerId = in.readString();
        FarmerName = in.readString();
        ZoneId = in.readString();
        ZoneName = in.readString();
        CaneTypeId = in.readString();
        CaneTypeName = in.readString();
        CaneYearId = in.readString();
        CaneYearName = in.readString();
        ResponsibleIdcard = in.readString();
        ResponsibleName = in.readString();
        ResponsiblePhone = in.readString();
        Description = in.readString();
        AreaPre = in.readString();
        AreaApprove = in.readString();
        SoilType = in.readString();
        pHSoil = in.readString();
        TargetProductByPlant = in.readString();
        TargetProductByFarmer = in.readString();
        ActiveRole = in.readString();
        Flood = in.readString();
        Drought = in.readString();
        CaneFloodPercent = in.readString();
        CaneDroughtPercent = in.readString();
        PlantDate = in.readString();
        CutStartDate = in.readString();
        CutEndDate = in.readString();
        WaterSupplyId = in.readString();
        Bnm = in.readString();
        CodeFarmer = in.readString();
        NameFarmer = in.readString();
        SurnameFarmer = in.readString();
        Spv = in.readString();
        CodeUser = in.readString();
        NameUser = in.readString();
        SurnameUser = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        LatitudeCenter = in.readDouble();
        LongitudeCenter = in.readDouble();
        Sin_lat_rad = in.readDouble();
        Cos_lat_rad = in.readDouble();
        Sin_lon_rad = in.readDouble();
        Cos_lon_rad = in.readDouble();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, for example for
     * getParcelableExtra; renaming it or making it non-static stops ModelPlant being read from an
     * Intent.
     */
    public static final Parcelable.Creator<ModelPlant> CREATOR = new Parcelable.Creator<ModelPlant>() {
        @Override
        public ModelPlant createFromParcel(Parcel source) {
            return new ModelPlant(source);
        }

        @Override
        public ModelPlant[] newArray(int size) {
            // Returns an array of nulls, sized for the caller to fill.
            return new ModelPlant[size];
        }
    };
}
