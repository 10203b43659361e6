/*
 * Holds the signed-in user's account, profile and session dates as text, with plain getters and
 * setters. MainActivity.logOut reads this model, sets LogoutDate and writes it back before
 * clearing the login.
 */
package tortador.toptoshirou.com.database.ModelMaster;

/**
 * The signed-in user. Image is the profile picture as stored bytes.
 */
public class ModelAccessLog {
    /**
     * Key of the user record, kept as given.
     */
    private String KeyRef;
    private String UserName;
    private String Password;
    private String IdCard;
    private String FirstName;
    private String LastName;
    private String PhoneNumber;
    private String UserTypeId;
    private String ZoneId;
    private String Description;
    private String LoginDate;
    /**
     * MainActivity.logOut stores epoch milliseconds here as text.
     */
    private String LogoutDate;
    /**
     * The only field that is not text.
     */
    private byte[] Image;

    public String getKeyRef() {
        return KeyRef;
    }

    public void setKeyRef(String keyRef) {
        KeyRef = keyRef;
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

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getUserTypeId() {
        return UserTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        UserTypeId = userTypeId;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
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

    public String getLogoutDate() {
        return LogoutDate;
    }

    public void setLogoutDate(String logoutDate) {
        LogoutDate = logoutDate;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made through it show in this model.
     */
    public byte[] getImage() {
        return Image;
    }

    /**
     * Keeps the caller's array as is; later changes by the caller show here too.
     */
    public void setImage(byte[] image) {
        Image = image;
    }
}
