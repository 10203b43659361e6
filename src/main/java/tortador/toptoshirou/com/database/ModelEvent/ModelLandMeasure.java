/*
 * Holds one record of 58 fields, each with a getter and setter pair that stores or returns the
 * value as given, and does no work of its own. Every field except the id and the image bytes is a
 * String, so numbers, flags, dates and coordinates pass through unparsed and unchecked. Any
 * conversion or validation is left to the code that fills or reads the record. Until a setter
 * runs, the String fields hold null, the id holds 0 and the image is null.
 */
package tortador.toptoshirou.com.database.ModelEvent;

public class ModelLandMeasure {
    /**
     * A primitive long, so it reads 0 until setId runs and 0 cannot be told apart from an unset
     * id; it is lower-case unlike most fields, but its accessors are still getId and setId.
     */
    private long id;
    private String CreateBy;
    private String CreateDate;
    private String UpdateBy;
    private String UpdateDate;
    private String bnm;
    /**
     * Farmer and user details are split into separate code, name and surname strings. Nothing here
     * joins them, so a display of a full name has to concatenate them itself.
     */
    private String codeFarmer;
    private String nameFarmer;
    private String surnameFarmer;
    private String spv;
    private String codeUser;
    private String nameUser;
    private String surnameUser;
    /**
     * Id and name pairs, here and for the cane type below, are stored independently. Setting one
     * never updates the other, so keeping them consistent is up to the caller.
     */
    private String CaneYearId;
    private String CaneYearName;
    /**
     * Area and target values are Strings, so arithmetic on them needs parsing first; a null or
     * non-numeric text passes through the setter untouched.
     */
    private String AreaPre;
    private String CaneTypeId;
    private String CaneTypeName;
    private String SelfLand;
    private String WaterSupply;
    private String SoilType;
    private String WastedSpace;
    /**
     * Kept apart from WastedSpace; neither value is computed from the other inside this class.
     */
    private String WastedSpacePercent;
    private String HistoryPlant;
    private String RiskLevelOfTheArea;
    private String NearbyPlants;
    private String TheEaseOfTransportation;
    private String TargetProductByPlant;
    private String TargetProductByFarmer;
    /**
     * The field and both accessors keep the lower-case p, so the accessor names are getpHSoil and
     * setpHSoil exactly.
     */
    private String pHSoil;
    private String ProductOld;
    /**
     * This count is held as text as well, so adding to it means parsing, changing and storing it
     * back as a String.
     */
    private String HistoryCountTor;
    private String SoilImprovementHistory;
    private String CuttingHistory;
    private String GeneCane;
    private String DamagedAreaHistory;
    private String Insect;
    private String NewArea;
    private String Zone;
    private String Root;
    /**
     * Sequence is a String, so ordering records by comparing it as text puts "10" before "9".
     */
    private String Sequence;
    private String NPKSoil;
    private String OM;
    private String Micronutrients;
    private String Rainfall;
    private String Slope;
    private String WeedBasic;
    private String DiseaseBasic;
    private String DepthSoil;
    private String FormerLandNo;
    private String PlantType;
    /**
     * Both coordinate fields are single Strings, so any list of points or centre pair stays in
     * whatever text format the writer used; nothing here splits or checks it.
     */
    private String Coordinates;
    private String CoordinatesCenter;
    private String Suggestion;
    /**
     * The status flags here and below are Strings rather than booleans, so tests compare text and
     * null means never set.
     */
    private String isSuccess;
    private String SentSuccess;
    private String SentDate;
    /**
     * Raw image bytes, held by reference like the other fields.
     */
    private byte[] Image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getBnm() {
        return bnm;
    }

    public void setBnm(String bnm) {
        this.bnm = bnm;
    }

    public String getCodeFarmer() {
        return codeFarmer;
    }

    public void setCodeFarmer(String codeFarmer) {
        this.codeFarmer = codeFarmer;
    }

    public String getNameFarmer() {
        return nameFarmer;
    }

    public void setNameFarmer(String nameFarmer) {
        this.nameFarmer = nameFarmer;
    }

    public String getSurnameFarmer() {
        return surnameFarmer;
    }

    public void setSurnameFarmer(String surnameFarmer) {
        this.surnameFarmer = surnameFarmer;
    }

    public String getSpv() {
        return spv;
    }

    public void setSpv(String spv) {
        this.spv = spv;
    }

    public String getCodeUser() {
        return codeUser;
    }

    public void setCodeUser(String codeUser) {
        this.codeUser = codeUser;
    }

    public String getNameUser() {
        return nameUser;
    }

    public void setNameUser(String nameUser) {
        this.nameUser = nameUser;
    }

    public String getSurnameUser() {
        return surnameUser;
    }

    public void setSurnameUser(String surnameUser) {
        this.surnameUser = surnameUser;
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

    public String getAreaPre() {
        return AreaPre;
    }

    public void setAreaPre(String areaPre) {
        AreaPre = areaPre;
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

    public String getSelfLand() {
        return SelfLand;
    }

    public void setSelfLand(String selfLand) {
        SelfLand = selfLand;
    }

    public String getWaterSupply() {
        return WaterSupply;
    }

    public void setWaterSupply(String waterSupply) {
        WaterSupply = waterSupply;
    }

    public String getSoilType() {
        return SoilType;
    }

    public void setSoilType(String soilType) {
        SoilType = soilType;
    }

    public String getWastedSpace() {
        return WastedSpace;
    }

    public void setWastedSpace(String wastedSpace) {
        WastedSpace = wastedSpace;
    }

    public String getWastedSpacePercent() {
        return WastedSpacePercent;
    }

    public void setWastedSpacePercent(String wastedSpacePercent) {
        WastedSpacePercent = wastedSpacePercent;
    }

    public String getHistoryPlant() {
        return HistoryPlant;
    }

    public void setHistoryPlant(String historyPlant) {
        HistoryPlant = historyPlant;
    }

    public String getRiskLevelOfTheArea() {
        return RiskLevelOfTheArea;
    }

    public void setRiskLevelOfTheArea(String riskLevelOfTheArea) {
        RiskLevelOfTheArea = riskLevelOfTheArea;
    }

    public String getNearbyPlants() {
        return NearbyPlants;
    }

    public void setNearbyPlants(String nearbyPlants) {
        NearbyPlants = nearbyPlants;
    }

    public String getTheEaseOfTransportation() {
        return TheEaseOfTransportation;
    }

    public void setTheEaseOfTransportation(String theEaseOfTransportation) {
        TheEaseOfTransportation = theEaseOfTransportation;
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

    public String getpHSoil() {
        return pHSoil;
    }

    public void setpHSoil(String pHSoil) {
        this.pHSoil = pHSoil;
    }

    public String getProductOld() {
        return ProductOld;
    }

    public void setProductOld(String productOld) {
        ProductOld = productOld;
    }

    public String getHistoryCountTor() {
        return HistoryCountTor;
    }

    public void setHistoryCountTor(String historyCountTor) {
        HistoryCountTor = historyCountTor;
    }

    public String getSoilImprovementHistory() {
        return SoilImprovementHistory;
    }

    public void setSoilImprovementHistory(String soilImprovementHistory) {
        SoilImprovementHistory = soilImprovementHistory;
    }

    public String getCuttingHistory() {
        return CuttingHistory;
    }

    public void setCuttingHistory(String cuttingHistory) {
        CuttingHistory = cuttingHistory;
    }

    public String getGeneCane() {
        return GeneCane;
    }

    public void setGeneCane(String geneCane) {
        GeneCane = geneCane;
    }

    public String getDamagedAreaHistory() {
        return DamagedAreaHistory;
    }

    public void setDamagedAreaHistory(String damagedAreaHistory) {
        DamagedAreaHistory = damagedAreaHistory;
    }

    public String getInsect() {
        return Insect;
    }

    public void setInsect(String insect) {
        Insect = insect;
    }

    public String getNewArea() {
        return NewArea;
    }

    public void setNewArea(String newArea) {
        NewArea = newArea;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getRoot() {
        return Root;
    }

    public void setRoot(String root) {
        Root = root;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String sequence) {
        Sequence = sequence;
    }

    public String getNPKSoil() {
        return NPKSoil;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the value
     * reach the field; without it the parameter would only be assigned to itself.
     */
    public void setNPKSoil(String NPKSoil) {
        this.NPKSoil = NPKSoil;
    }

    public String getOM() {
        return OM;
    }

    /**
     * The same shadowing as in setNPKSoil, so this assignment also depends on the this qualifier.
     */
    public void setOM(String OM) {
        this.OM = OM;
    }

    public String getMicronutrients() {
        return Micronutrients;
    }

    public void setMicronutrients(String micronutrients) {
        Micronutrients = micronutrients;
    }

    public String getRainfall() {
        return Rainfall;
    }

    public void setRainfall(String rainfall) {
        Rainfall = rainfall;
    }

    public String getSlope() {
        return Slope;
    }

    public void setSlope(String slope) {
        Slope = slope;
    }

    public String getWeedBasic() {
        return WeedBasic;
    }

    public void setWeedBasic(String weedBasic) {
        WeedBasic = weedBasic;
    }

    public String getDiseaseBasic() {
        return DiseaseBasic;
    }

    public void setDiseaseBasic(String diseaseBasic) {
        DiseaseBasic = diseaseBasic;
    }

    public String getDepthSoil() {
        return DepthSoil;
    }

    public void setDepthSoil(String depthSoil) {
        DepthSoil = depthSoil;
    }

    public String getFormerLandNo() {
        return FormerLandNo;
    }

    public void setFormerLandNo(String formerLandNo) {
        FormerLandNo = formerLandNo;
    }

    public String getPlantType() {
        return PlantType;
    }

    public void setPlantType(String plantType) {
        PlantType = plantType;
    }

    public String getCoordinates() {
        return Coordinates;
    }

    public void setCoordinates(String coordinates) {
        Coordinates = coordinates;
    }

    public String getCoordinatesCenter() {
        return CoordinatesCenter;
    }

    public void setCoordinatesCenter(String coordinatesCenter) {
        CoordinatesCenter = coordinatesCenter;
    }

    public String getSuggestion() {
        return Suggestion;
    }

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }

    /**
     * The getter is named getIsSuccess rather than isSuccess because the field is a String, not a
     * boolean.
     */
    public String getIsSuccess() {
        return isSuccess;
    }

    /**
     * The parameter is named success, so it does not shadow isSuccess and no this qualifier is
     * needed.
     */
    public void setIsSuccess(String success) {
        isSuccess = success;
    }

    public String getSentSuccess() {
        return SentSuccess;
    }

    public void setSentSuccess(String sentSuccess) {
        SentSuccess = sentSuccess;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }

    /**
     * Returns the stored array itself, so a caller that modifies it changes this record's image
     * too.
     */
    public byte[] getImage() {
        return Image;
    }

    /**
     * Keeps the caller's array rather than a copy; later changes to that array show through
     * getImage.
     */
    public void setImage(byte[] image) {
        Image = image;
    }
}
