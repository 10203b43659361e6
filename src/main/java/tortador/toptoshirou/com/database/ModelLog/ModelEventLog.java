/*
 * Keeps one event-log entry as text fields with plain getters and setters and no logic. KeyRef,
 * PlantCode and CaneYearId name the plot, with CaneYearName kept beside the id, as in ModelPlant.
 * Topic and Description hold the entry's content.
 */
package tortador.toptoshirou.com.database.ModelLog;

/**
 * One event log entry. CreateDate holds epoch milliseconds as text.
 */
public class ModelEventLog {
    /**
     * The only numeric field, 0 until setId is called.
     */
    private long Id;
    private String CreateBy;
    private String CreateDate;
    private String UpdateBy;
    private String UpdateDate;
    private String CaneYearId;
    private String CaneYearName;
    /**
     * IsActive and Alert are text flags; this class gives no meaning to their values.
     */
    private String IsActive;
    private String Alert;
    private String KeyRef;
    private String PlantCode;
    /**
     * FarmerId and Area are text, as in ModelSentHistory.
     */
    private String FarmerId;
    private String Area;
    /**
     * Both free text; no length or content rule is enforced here.
     */
    private String Topic;
    private String Description;

    public void setId(long id) {
        Id = id;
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

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getAlert() {
        return Alert;
    }

    public void setAlert(String alert) {
        Alert = alert;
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
