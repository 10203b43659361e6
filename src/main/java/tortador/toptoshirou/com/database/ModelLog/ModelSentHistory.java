/*
 * Plain text holder for one sent-history entry. It carries the same plot fields as ModelEventLog
 * (cane year, KeyRef, PlantCode, FarmerId, Area, Topic, Description) but no numeric id and no
 * active or alert flags. SentBy and SentDate sit beside CreateBy and CreateDate, so one entry can
 * record both who made it and who sent it.
 */
package tortador.toptoshirou.com.database.ModelLog;

/**
 * One sent-history entry. Dates are kept as text.
 */
public class ModelSentHistory {
    private String CreateBy;
    private String CreateDate;
    /**
     * Set independently of CreateBy; nothing here requires the two to match or differ.
     */
    private String SentBy;
    /**
     * Text, like CreateDate; no format is imposed.
     */
    private String SentDate;
    private String CaneYearId;
    private String CaneYearName;
    private String KeyRef;
    private String PlantCode;
    private String FarmerId;
    private String Area;
    private String Topic;
    private String Description;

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

    public String getSentBy() {
        return SentBy;
    }

    public void setSentBy(String sentBy) {
        SentBy = sentBy;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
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

    public String getKeyRef() {
        return KeyRef;
    }

    public void setKeyRef(String keyRef) {
        KeyRef = keyRef;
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

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
