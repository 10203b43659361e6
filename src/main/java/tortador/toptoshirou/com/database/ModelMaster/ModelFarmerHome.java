/*
 * Plain holder for a farmer's home place: farmer code and names, the Bnm value, a creation stamp
 * and a coordinate pair, all text, with getters and setters and no checks.
 */
package tortador.toptoshirou.com.database.ModelMaster;

/**
 * One farmer home place. Latitude and Longitude are kept as text.
 */
public class ModelFarmerHome {
    /**
     * The only numeric field, 0 until setId is called.
     */
    private long Id;
    private String KeyRef;
    private String CreateDate;
    private String CreateBy;
    /**
     * Bnm, CodeFarmer, NameFarmer and SurnameFarmer use the same names as ModelPlant's fields and
     * the plot extras MainActivity sends.
     */
    private String Bnm;
    private String CodeFarmer;
    private String NameFarmer;
    private String SurnameFarmer;
    /**
     * Latitude and Longitude must be parsed by the reader; an empty or null value is kept as is,
     * not turned into 0.
     */
    private String Latitude;
    private String Longitude;
    private String Suggestion;

    public void setId(long id) {
        Id = id;
    }

    public String getKeyRef() {
        return KeyRef;
    }

    public void setKeyRef(String keyRef) {
        KeyRef = keyRef;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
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

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }
}
