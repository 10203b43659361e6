/*
 * Row holder for a sent-history entry that also serves as its own Comparator, ordering rows by
 * their SentDate text. The comparator never reads the instance it is called on, so any instance,
 * even an empty one, can be passed to a sort.
 */
package tortador.toptoshirou.com.modelOther;

import java.util.Comparator;

public class ModelHistorySent implements Comparator<ModelHistorySent>
{
    long Id;
    String EventName;
    String PlantCode;
    String Area;
    String CreateDate;
    String UpdateDate;
    String SentDate;
    String FarmerId;
    String FarmerName;

    @Override
    public int compare(ModelHistorySent MHL1, ModelHistorySent MHL2) {
        // Lexicographic String comparison by character codes: "10" sorts before "9" because '1'
        // precedes '9'. Dates sort in time order only if their text is fixed-width with the
        // largest unit first. A null SentDate on either argument throws NullPointerException.
        return MHL1.SentDate.compareTo(MHL2.SentDate);
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        this.Id = id;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        this.EventName = eventName;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.UpdateDate = updateDate;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        this.SentDate = sentDate;
    }

    public String getFarmerId() {
        return FarmerId;
    }

    public void setFarmerId(String farmerId) {
        this.FarmerId = farmerId;
    }

    public String getFarmerName() {
        return FarmerName;
    }

    public void setFarmerName(String farmerName) {
        this.FarmerName = farmerName;
    }

    public String getPlantCode() {
        return PlantCode;
    }

    public void setPlantCode(String plantCode) {
        this.PlantCode = plantCode;
    }
}
