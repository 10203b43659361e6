/*
 * Holds one image record: a numeric id, string metadata and the raw image bytes, each field with a
 * plain getter and setter that stores or returns the value unchanged, with no validation or
 * conversion.
 */
package tortador.toptoshirou.com.database.ModelEvent;

public class ModelImagePlant {
    /**
     * A primitive long, so it reads 0 until setId runs and an unset id cannot be told apart from
     * 0.
     */
    private long  Id;
    private String CreateBy;
    private String CreateDate;
    private String KeyRef;
    private String PlantCode;
    private String CaneYearId;
    /**
     * Position is a single String, so any latitude and longitude pair stays in whatever text
     * format the writer used; nothing here parses or checks it.
     */
    private String DataLatLng;
    private String Compass;
    private String EventId;
    /**
     * The sent status is a String rather than a boolean, so checks compare text and null means it
     * was never set.
     */
    private String SentSuccess;
    private String SentDate;
    private String ImageUrl;
    /**
     * Raw image bytes, held by reference.
     */
    private byte[] Image;

    public long getId() {
        return Id;
    }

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

    public String getCaneYearId() {
        return CaneYearId;
    }

    public void setCaneYearId(String caneYearId) {
        CaneYearId = caneYearId;
    }

    public String getDataLatLng() {
        return DataLatLng;
    }

    public void setDataLatLng(String dataLatLng) {
        DataLatLng = dataLatLng;
    }

    public String getCompass() {
        return Compass;
    }

    public void setCompass(String compass) {
        Compass = compass;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * Returns the stored array itself, so a caller that edits it changes this record's image too.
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
