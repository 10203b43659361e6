/*
 * Carries one profile as String properties, each reached only through its own getter and setter
 * pair. No method validates, trims, converts or relates values, so null, empty text and any date
 * or number format pass through unchanged, and setting one field never changes another. A new
 * instance has every field null until its setter runs, so callers must set a value before relying
 * on it and must handle null on read.
 */
package tortador.toptoshirou.com.database.ModelMaster;

/**
 * One user or farmer profile. All values, dates included, are kept as text.
 */
public class ModelProfile {
    /**
     * Record key; getKeyRef hands back the exact reference last given to setKeyRef, so an unset
     * profile yields null rather than an empty key.
     */
    private String KeyRef;
    private String Code;
    private String SupCode;
    private String UserName;
    private String Password;
    private String IdCard;
    /**
     * ZoneId and ZoneName are stored separately and never kept in step: setting one leaves the
     * other as it was, so a caller changing zone must set both.
     */
    private String ZoneId;
    private String ZoneName;
    private String HId;
    private String Mrole;
    private String FirstName;
    private String LastName;
    private String Email;
    private String PhoneNumber;
    private String Address;
    private String Url;
    private String Description;
    /**
     * LoginDate and LogoutDate are plain text: comparing or sorting them is only string comparison
     * unless the caller parses them, since nothing here converts them.
     */
    private String LoginDate;
    private String LogoutDate;
    private String CreateBy;
    /**
     * CreateDate and UpdateDate are never stamped automatically, not even when another field is
     * set; they stay null until their own setters are called.
     */
    private String CreateDate;
    private String UpdateBy;
    private String UpdateDate;

    public String getKeyRef() {
        return KeyRef;
    }

    /**
     * Like every setter below, stores the argument as is with no check, so passing null clears the
     * field.
     */
    public void setKeyRef(String keyRef) {
        KeyRef = keyRef;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getSupCode() {
        return SupCode;
    }

    public void setSupCode(String supCode) {
        SupCode = supCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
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

    public String getHId() {
        return HId;
    }

    public void setHId(String hId) {
        HId = hId;
    }

    public String getMrole() {
        return Mrole;
    }

    public void setMrole(String mrole) {
        Mrole = mrole;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getLoginDate() {
        return LoginDate;
    }

    public void setLoginDate(String loginDate) {
        LoginDate = loginDate;
    }

    public String getLogoutDate() {
        return LogoutDate;
    }

    public void setLogoutDate(String logoutDate) {
        LogoutDate = logoutDate;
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
}
