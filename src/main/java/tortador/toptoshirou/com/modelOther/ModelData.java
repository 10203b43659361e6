/*
 * Plain row holder that ListNotSent fills through its setters from each unsent record type, so one
 * adapter can show them alike. Columns a record type lacks are set to empty strings there.
 */
package tortador.toptoshirou.com.modelOther;

public class ModelData
{
    /**
     * Row id copied from the source record; a long, unlike the String columns.
     */
    long Id;
    String Area;
    String CreateDate;
    String UpdateDate;
    /**
     * ListNotSent fills this only for land-measure rows; every other record type puts an empty
     * string here.
     */
    String FarmerId;
    String FarmerName;
    String PlantCode;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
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
